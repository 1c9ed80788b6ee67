/*
 * Runs the whole program over small generated access logs, then checks the console counters, the
 * summary report, each client's page and the cleaned log. The cases cover month parsing, bot
 * detection, the HTTP code breakdown and malformed lines. Each test starts from the fixture
 * Scratch.setUp lays down and rewrites only the configuration or log it needs.
 */
package belnolin;

import static belnolin.Scratch.line;
import static belnolin.Scratch.read;
import static belnolin.Scratch.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class LogReportTest {

	/**
	 * Recreates every working directory and default configuration file, so no test sees another's
	 * output.
	 */
	@Before
	public void setUp() throws Exception {
		Scratch.setUp();
	}

	@Test
	public void combinedFormatMonthsGiveTheLineDates() throws Exception {
		// Feb, Jul and Aug must come out as months 2, 7 and 8 in the page's day-month-year dates.
		Scratch.log(
			line("66.249.66.1", "12/Feb/2000", "GET /b", "-", "Googlebot/2.1"),
			line("66.249.66.1", "12/Jul/2000", "GET /c", "-", "Googlebot/2.1"),
			line("66.249.66.1", "12/Aug/2000", "GET /d", "-", "Googlebot/2.1"));

		run();

		String page = read("web/access.log/66.249.66.1.html");
		assertTrue(page.contains("<td>/b</td><td align='center'>&nbsp;</td><td align='center'>12-2-2000</td>"));
		assertTrue(page.contains("<td>/c</td><td align='center'>&nbsp;</td><td align='center'>12-7-2000</td>"));
		assertTrue(page.contains("<td>/d</td><td align='center'>&nbsp;</td><td align='center'>12-8-2000</td>"));
	}

	@Test
	public void firstBotFoundWithoutActiveBotKeepsItsHit() throws Exception {
		Scratch.write("conf/robots.txt", "#66.249.66.1");
		Scratch.log(
			line("10.1.1.1", "10/Oct/2000", "GET /robots.txt", "-", "SomeBot/1.0"),
			line("10.1.1.1", "10/Oct/2000", "GET /page.html", "-", "SomeBot/1.0"));

		// Both lines count, so the robots.txt request that reveals the bot is kept as one of its
		// hits.
		assertTrue(run().contains("requests from bots : 2"));

		assertTrue(read("web/access.log/logs.html").contains("<td>10.1.1.1</td><td align='center'>2</td>"));
		String page = read("web/access.log/10.1.1.1.html");
		assertTrue(page.contains("<td>/robots.txt</td>"));
		assertTrue(page.contains("<td>/page.html</td>"));
	}

	@Test
	public void httpCodesAreBrokenDownPerConfiguredCode() throws Exception {
		// The code x cannot be parsed, so it is reported on the console, while 200 and 404 still
		// get rows.
		Scratch.write("conf/codes.txt", "200", "404", "x");
		Scratch.log(
			line("66.249.66.1", "10/Oct/2000", "GET /a", "-", "Googlebot/2.1"),
			line("66.249.66.1", "10/Oct/2000", "GET /missing", "-", "Googlebot/2.1").replace(" 200 ", " 404 "),
			line("66.249.66.1", "10/Oct/2000", "GET /moved", "-", "Googlebot/2.1").replace(" 200 ", " 301 "));

		assertTrue(run().contains("x is not a correct HTTP code !"));

		String report = read("web/access.log/logs.html");
		// One 404 out of three requests gives 33.33 %, cut to two decimals.
		assertTrue(report.contains("HTTP responses 404</td><td align='center'>1</td><td align='center'>33.33 %"));
		// The 301 line is not in codes.txt, so it falls into Other codes.
		assertTrue(report.contains("Other codes</td><td align='center'>1</td>"));
		// The row for the 404 request is painted red on the client's page.
		assertTrue(read("web/access.log/66.249.66.1.html").contains("<tr bgcolor='#FF0000'><td>/missing</td>"));
	}

	@Test
	public void truncatedLineIsSkippedAndTheOthersAreReported() throws Exception {
		String good = line("66.249.66.1", "10/Oct/2000", "GET /a", "-", "Googlebot/2.1");
		// Cutting at the last space-quote drops the user agent field, which leaves a line that
		// cannot be parsed.
		Scratch.log(good.substring(0, good.lastIndexOf(" \"")), good);

		String out = run();

		// Both lines are read, but only the complete one is processed.
		assertTrue(out.contains("Log file lines : 2"));
		assertTrue(out.contains("requests processed : 1"));
		assertTrue(read("web/access.log/logs.html").contains("<td>66.249.66.1</td><td align='center'>1</td>"));
		// Only the good line reaches the cleaned log, ended with CRLF.
		assertEquals(good + "\r\n", read("web/access.log/logs_epures.txt"));
	}

	@Test
	public void reportIsWrittenWithNoBotAndWithNoCodesFile() throws Exception {
		// With the single bot commented out and a browser agent, no client is a bot, yet the
		// report is still written.
		Scratch.write("conf/robots.txt", "#66.249.66.1");
		Scratch.log(line("10.9.9.9", "10/Oct/2000", "GET /a", "-", "Mozilla/5.0"));
		run();
		assertTrue(read("web/access.log/logs.html").contains("Number of bots</td><td align='center'>1</td>"));

		// The second run has a known bot but no codes.txt, so its 200 response lands in Other
		// codes.
		Scratch.write("conf/robots.txt", "66.249.66.1");
		new File("conf/codes.txt").delete();
		Scratch.log(line("66.249.66.1", "10/Oct/2000", "GET /a", "-", "Googlebot/2.1"));
		run();
		assertTrue(read("web/access.log/logs.html").contains("Other codes</td><td align='center'>1</td>"));
	}
}
