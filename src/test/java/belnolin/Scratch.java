/*
 * Builds the tests' working tree and drives the program in it. setUp must come first, since it
 * wipes and recreates the conf, logs, web and archives directories and writes a default
 * configuration. log then replaces the access log with lines built by line, and run calls
 * Main.main and returns the console output it captured.
 */
package belnolin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Lays a fresh conf/, log, report and archives directory in the tests' working directory
 * (target/scratch), and runs the program there as the command line does.
 */
public class Scratch {

	public static void setUp() throws IOException {
		// Deleting before recreating clears out files a previous test left behind.
		for (String dir : new String[] {"conf", "logs", "web", "archives"}) {
			delete(new File(dir));
			new File(dir).mkdirs();
		}
		// The first line is a comment, and the next three give the log, web and archives
		// directories in that order.
		write("conf/configuration.txt", "# log, report and archives directories", "logs", "web", "archives");
		write("conf/logs.txt", "access.log");
		write("conf/robots.txt", "66.249.66.1");
		write("conf/codes.txt", "200", "404");
		write("conf/extensions.txt", "gif");
		write("conf/pages.txt", "/admin/");
		write("conf/browser.txt", "EmailCollector");
		write("conf/signatures.txt", "crawler");
		// stats.gif only holds a marker text that tests expect to find copied.
		write("web/stats.gif", "GIF89a");
	}

	public static void log(String... lines) throws IOException {
		write("logs/access.log", lines);
	}

	public static String line(String ip, String date, String request, String referer, String agent) {
		// Every line has the same time, status 200 and size 100, so tests change the status by
		// replacing " 200 ".
		return ip + " - - [" + date + ":13:55:36 -0700] \"" + request + " HTTP/1.0\" 200 100 \"" + referer + "\" \"" + agent + "\"";
	}

	public static void write(String path, String... lines) throws IOException {
		// Lines are joined with \n and get no trailing newline, and any existing file is
		// overwritten.
		Files.write(new File(path).toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
	}

	public static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	/** Runs Main.main with these arguments and returns what it printed. */
	public static String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes every println reach the buffer before it is read.
		System.setOut(new PrintStream(printed, true));
		try {
			Main.main(args);
		} finally {
			// Restoring System.out in finally keeps later output visible even when main throws.
			System.setOut(out);
		}
		return printed.toString();
	}

	private static void delete(File file) {
		// listFiles returns null for a plain file or a missing path, so recursion stops there.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children) delete(child);
		file.delete();
	}
}
