/*
 * Drives Main.main through the command line paths: a full run whose every log line hits one
 * filter, the -s option that zips the report into archives, a date range, bad arguments and a
 * broken configuration. Each test works in the directories Scratch.setUp recreates and reads back
 * the files the run writes under the report directory.
 */
package belnolin;

import static belnolin.Scratch.line;
import static belnolin.Scratch.read;
import static belnolin.Scratch.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;

public class MainTest {

	/**
	 * The report directory is the configured web directory plus the log name from logs.txt.
	 */
	private static final String REPORT = "web/access.log/";

	@Before
	public void setUp() throws Exception {
		Scratch.setUp();
	}

	@Test
	public void fullReportSortsBotsAndCountsEachFilter() throws Exception {
		// A browser agent with no referer matches no filter, so this line is expected in
		// quarantaine.txt.
		String unknown = line("10.9.9.9", "10/Oct/2000", "GET /c.html", "-", "Mozilla/5.0");
		Scratch.log(
			line("66.249.66.1", "10/Oct/2000", "GET /index.html", "-", "Googlebot/2.1"),
			line("66.249.66.1", "11/Oct/2000", "GET /index.html", "-", "Googlebot/2.1"),
			line("66.249.66.1", "11/Oct/2000", "GET /robots.txt", "-", "Googlebot/2.1"),
			line("10.1.1.1", "10/Oct/2000", "GET /robots.txt", "-", "SomeBot/1.0"),
			line("10.2.2.2", "10/Oct/2000", "GET /a.html", "-", "MyCrawler/1.0"),
			line("10.3.3.3", "10/Oct/2000", "GET /b.html", "-", "EmailCollector/1.0"),
			line("10.3.3.3", "10/Oct/2000", "GET /b.html", "http://example.org/", "Mozilla/5.0"),
			line("10.4.4.4", "10/Oct/2000", "GET /logo.gif", "-", "Mozilla/5.0"),
			line("10.4.4.4", "10/Oct/2000", "GET /admin/x.html", "-", "Mozilla/5.0"),
			line("10.4.4.4", "10/Oct/2000", "POST /form.html", "-", "Mozilla/5.0"),
			unknown);

		String out = run();

		assertTrue(out.contains("requests processed : 11"));
		assertTrue(out.contains("requests flushed (browser) : 2"));
		assertTrue(out.contains("requests flushed (prohibited pages) : 1"));
		assertTrue(out.contains("requests flushed (prohibited file ext) : 1"));
		assertTrue(out.contains("requests flushed (prohibited requests type) : 1"));
		// The 5 bot lines are three from the known bot, one robots.txt request and one agent
		// containing the configured signature crawler despite the case difference. The flushed
		// lines take five more: browser 2, the /admin/ page, the gif extension and the POST
		// request. The last of the 11 is the quarantined line.
		assertTrue(out.contains("requests from bots : 5"));
		// The known bot's robots.txt request does not append it again.
		assertEquals("66.249.66.1\r\n10.1.1.1\r\n10.2.2.2", read("conf/robots.txt"));
		String report = read(REPORT + "logs.html");
		assertTrue(report.contains("<td>66.249.66.1</td><td align='center'>3</td>"));
		assertTrue(report.contains("<td>10.1.1.1</td><td align='center'>1</td>"));
		assertTrue(report.contains("<td>10.2.2.2</td><td align='center'>1</td>"));
		String page = read(REPORT + "66.249.66.1.html");
		// Two hits on /index.html collapse into one row with count 2, dated by the later request.
		assertTrue(page.contains("<td>/index.html</td><td align='center'>2</td><td align='center'>11-10-2000</td>"));
		assertTrue(page.contains("<td>/robots.txt</td>"));
		for (String chart : new String[] {"bot", "trash", "requete", "code"})
			assertTrue(chart, new File(REPORT + "graph_" + chart + ".jpg").length() > 0);
		// The cleaned log is split on CRLF, the separator the program writes.
		assertEquals(6, read(REPORT + "logs_epures.txt").split("\r\n").length);
		assertEquals(unknown + "\r\n", read(REPORT + "quarantaine.txt"));
		// stats.gif is copied unchanged from the web directory into the report directory.
		assertEquals("GIF89a", read(REPORT + "stats.gif"));
	}

	@Test
	public void saveOptionZipsTheReportIntoTheArchives() throws Exception {
		Scratch.log(line("66.249.66.1", "10/Oct/2000", "GET /index.html", "-", "Googlebot/2.1"));
		// A sub-directory in the report directory is skipped, not read as a file.
		new File(REPORT + "old").mkdirs();

		// The -s option archives the report after writing it.
		run("-s");

		String[] zips = new File("archives").list();
		assertEquals(1, zips.length);
		// The archive name is logs_ followed by two dash-separated dates, joined by an underscore.
		assertTrue(zips[0].matches("logs_[-0-9]+_[-0-9]+\\.zip"));
		try (ZipFile zip = new ZipFile("archives/" + zips[0])) {
			assertNotNull(zip.getEntry("logs.html"));
			assertNotNull(zip.getEntry("66.249.66.1.html"));
		}
	}

	@Test
	public void reportBetweenTwoDatesTakesTheGivenMonth() throws Exception {
		Scratch.log(
			line("66.249.66.1", "10/Oct/2000", "GET /a.html", "-", "Googlebot/2.1"),
			line("66.249.66.1", "11/Oct/2000", "GET /b.html", "-", "Googlebot/2.1"),
			line("66.249.66.1", "12/Oct/2000", "GET /c.html", "-", "Googlebot/2.1"));

		// The bounds are inclusive, so the requests of the 10th and 11th count and the 12th is
		// left out.
		assertTrue(run("2000-10-10", "2000-10-11").contains("requests processed : 2"));

		assertTrue(read(REPORT + "logs.html").contains("(10/10/2000 - 11/10/2000)"));
		String page = read(REPORT + "66.249.66.1.html");
		assertTrue(page.contains("from 10/10/2000 to 11/10/2000"));
		assertTrue(page.contains("<td>/b.html</td><td align='center'>&nbsp;</td><td align='center'>11-10-2000</td>"));
		assertFalse(page.contains("/c.html"));
		// The first run had no -s, so this run's archive is the only one.
		assertTrue(run("-s", "2000-10-10", "2000-10-11").contains("requests processed : 2"));
		assertEquals(1, new File("archives").list().length);
	}

	@Test
	public void wrongArgumentsPrintUsageOrUnknownOption() throws Exception {
		// Three values after -s are too many arguments, so the usage text is printed first.
		assertTrue(run("-s", "a", "b", "c").startsWith("How to use BelnoLin :"));
		// An unknown option is rejected both on its own and when followed by dates.
		assertTrue(run("-x").contains("-x : unknown option"));
		assertTrue(run("-x", "2000-10-10", "2000-10-11").contains("-x : unknown option"));
		// None of these runs gets as far as writing a report.
		assertFalse(new File(REPORT + "logs.html").exists());
	}

	@Test
	public void missingOrIncompleteConfigurationIsReported() throws Exception {
		// With the comment and the blank line skipped, only two of the three directories remain.
		Scratch.write("conf/configuration.txt", "logs", "", "# web", "web");
		assertTrue(run().contains("Configuration file is incomplete !"));
		new File("conf/configuration.txt").delete();
		assertTrue(run().contains("Configuration file cannot be found !"));
		// Neither run creates the report directory.
		assertFalse(new File(REPORT).exists());
	}
}
