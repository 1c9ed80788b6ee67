/*
 * Runs log reports from two configuration files. The constructor reads the first three meaningful
 * lines of conf/configuration.txt into the log, web and archive directories. Only when all three
 * are set does it read conf/logs.txt, where each meaningful line names a subdirectory of the web
 * directory that is created if needed and passed to runReport. Without conf/logs.txt, one report
 * runs on the web directory itself. runReport turns the command-line arguments into a LogReport
 * constructor call.
 */
package belnolin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class Main {

	/**
	 * These stay empty strings when the configuration file has fewer than three meaningful lines,
	 * and then no report runs.
	 */
	private String	logDirectory	= "";
	private String	dirWeb			= "";
	private String	archivesDirectory	= "";

	/**
	 * Holds the LogReport built by the last runReport call; each successful call replaces it.
	 */
	private LogReport				m_lRep;

	public Main(String args[]) {

		try {
			// Counts the configuration values read so far; it picks the field that the next
			// meaningful line fills and must reach 3 before any report runs.
			int configured = 0; 
			System.out.println("------------------------------");
			System.out.println("Configuration file founded\r\n");
			File finput = new File("conf/configuration.txt");
			if (finput.exists()) {
				BufferedReader input = null;
				FileReader fileReader = new FileReader(finput);
				input = new BufferedReader(fileReader);				
				String line; 
				while ((line = input.readLine()) != null) {
					// Blank lines and lines starting with '#' are skipped; the remaining lines
					// fill logDirectory, dirWeb and archivesDirectory in that order, and any line
					// after the third is ignored.
					if (line.compareTo("") != 0 && line.charAt(0) != '#') {
						switch (configured) {
							case 0 : this.logDirectory = line; configured++; break;
							case 1 : this.dirWeb = line;configured++; break;
							case 2 : this.archivesDirectory = line; configured++; break;
							default : break;
						}
					}
				}
				// Cleanup.
				input.close();
				input = null;
				fileReader.close();
				fileReader = null;
				finput = null;
				if ( configured == 3 ) {
					File dirOutput = null;
					File parsingDirectives = new File("conf/logs.txt");
					if ( parsingDirectives.exists() ) {
						FileReader dirReader = new FileReader(parsingDirectives);
						BufferedReader parserDirectives = new BufferedReader(dirReader);
						System.out.println("Parsing directives file founded\r\n");
						String dir;
						while((dir = parserDirectives.readLine()) != null ) {
							// The empty-string test comes first so that charAt(0) is never called
							// on a blank line.
							if (dir.compareTo("") != 0 && dir.charAt(0) != '#') {
								// Si le répertoire existe, on va juste le parser.
								dirOutput = new File(this.dirWeb+"/"+dir);
								// A path that exists but is a plain file fails this test and then
								// fails mkdir too, so it is reported as not creatable.
								if ( dirOutput.exists() && dirOutput.isDirectory()) {
									System.out.println("parsing of " + dir);									
									// An IOException from runReport or from the image copy leaves
									// this loop for the catch at the end of the constructor, so
									// directories listed after it are not processed.
									this.runReport(args , dir);
								}
								else {
									// sinon
									if ( dirOutput.mkdir()) {
										// on rajoute l'image stats.gif
										FileInputStream image = new FileInputStream(this.dirWeb+"/stats.gif");
										FileOutputStream dirImage = new FileOutputStream(this.dirWeb+"/"+dir+"/stats.gif");
										// stats.gif is copied in chunks of up to ten bytes, and
										// only the count actually read is written, so the last
										// partial chunk is not padded.
										byte buffer[]=new byte[10];
										int read;
										while((read = image.read(buffer))!=-1) dirImage.write(buffer, 0, read);
										image.close();
										image = null;
										dirImage.close();
										dirImage = null;
										buffer = null;
										// et on parse
										System.out.println("parsing of " + dir);
										this.runReport(args, dir);
									}
									else {
										System.out.println("Not able to create sub-directory " + dir);
									}
								}
								dirOutput = null;							
							}
						}
						parserDirectives.close();
						parserDirectives = null;
						dirReader = null;
					}
					else {
						this.runReport(args, "");
					}				
				}
				else {
					System.out.println("Configuration file is incomplete !");
				}
				finput = null;		
			}
			else {
				System.out.println("Configuration file cannot be found !");
			}
		}
		catch (IOException e) {
			e.printStackTrace(System.out);
		}
	}

	public static void main(String[] args) {
		if ( args.length > 3 ) {
			System.out.println("How to use BelnoLin :\r\n");
			System.out.println("Full report on a log file:");
			System.out.println("java -jar BelnoLin.jar");
			System.out.println("Full report on a log file + saving a zip archive:");
			System.out.println("java -jar BelnoLin.jar -s");
			System.out.println("Report on a log file between 2 dates (in SQL format : YYYY-MM-DD):");
			System.out.println("java -jar BelnoLin.jar begin_sql_date end_sql_date");
			System.out.println("Report on a log file between 2 dates (in SQL format : YYYY-MM-DD) + saving a zip archive:");
			System.out.println("java -jar BelnoLin.jar -s begin_sql_date end_sql_date");
		} 
		else {
			new Main(args);
		}
	}
	
	public void runReport(String args[] , String dir) throws IOException {
		// Arguments map by count: three must be -s followed by the begin and end dates, two are
		// the dates alone, one must be -s, and none gives a full report. The first LogReport
		// argument is true exactly when -s is given. An unknown option only prints a message and
		// leaves m_lRep unchanged.
		if ( args.length == 3 ) {
			if ( args[0].compareTo("-s") == 0 )
				this.m_lRep = new LogReport(true,this.logDirectory,this.dirWeb+"/"+dir,this.archivesDirectory,dir,args[1],args[2]);			
			else
				System.out.println(args[0]+" : unknown option");
		}
		else if ( args.length == 2 ) {
			this.m_lRep = new LogReport(false,this.logDirectory,this.dirWeb+"/"+dir,this.archivesDirectory,dir,args[0],args[1]);
		}
		else if ( args.length == 1 ) {
			if ( args[0].compareTo("-s") == 0 )
				this.m_lRep = new LogReport(true,this.logDirectory,this.dirWeb+"/"+dir,this.archivesDirectory,dir);
			else
				System.out.println(args[0]+" : unknown option");
		}
		else
			this.m_lRep = new LogReport(false,this.logDirectory,this.dirWeb+"/"+dir,this.archivesDirectory,dir);
		
	}

}
