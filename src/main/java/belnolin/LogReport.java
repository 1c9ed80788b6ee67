/*
 * Builds an HTML report of crawler traffic from one access log, along with a text file of the
 * lines that pass the filters and a text file of the passing lines tied to no bot, and can then
 * zip the output directory. Each constructor does the whole run: it opens the three writers,
 * writes the page head and the bot table header, calls parseLog, then a bot-listing method that
 * ends in writeGeneralInfo, closes the writers and only then archives. parseLog loads the word
 * lists from the conf directory, puts each line through four filters, attributes the survivors by
 * client IP to a PageHits entry or records a new bot, and updates the counters that
 * writeGeneralInfo turns into tables and pie charts. The instance fields carry this state from one
 * step to the next, so an object performs one run inside its constructor.
 */
package belnolin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogReport
{
  /**
   * Tokens of the current log line split on single spaces; kept in a field only while one line is
   * parsed, then reset to null.
   */
  private StringTokenizer lineTokens;
  /**
   * Splits the bracketed timestamp on ':'. The first token holds the date; the hour, minute and
   * second tokens stay unread until the line's hit is recorded, so they can be consumed only once
   * per line.
   */
  private StringTokenizer timeTokens;
  private StringTokenizer dateTokens;

  /**
   * clientIp is compared exactly with bot names, and requestUrl is what the extension and page
   * filters search.
   */
  private String clientIp;
  private String timestamp;
  private String requestUrl;

  /**
   * PageHits entries, one per active bot, named by client IP. Stays null after loadBots when
   * conf/robots.txt has no active line; parseLog replaces null with an empty Vector before any
   * report code reads it.
   */
  private Vector bots = null;
  private PageHits currentBot;
  /**
   * lineCount counts non-empty lines, malformed ones included. processedRequests counts those in
   * the period, and each of them either goes to toFlushCount and exactly one of the four flush
   * counters, or to parsedCount and then to botRequestCount or unknownCount.
   */
  private int lineCount = 0;
  private int processedRequests = 0;
  private int toFlushCount = 0;
  private int unknownCount = 0;
  private int parsedCount = 0;
  private int botRequestCount = 0;
  private int extensionFlushCount = 0;
  private int pageFlushCount = 0;
  /**
   * Commented-out lines of conf/robots.txt; added to bots.size() to give the total number of bots
   * shown in the report.
   */
  private int inactiveBotCount = 0;
  /**
   * Bots discovered during this run; they are also in bots, so the active count already includes
   * them.
   */
  private int addedBotCount = 0;
  private int postFlushCount = 0;
  private int browserFlushCount = 0;

  /**
   * reportWriter receives the HTML page, filteredWriter every line that passes all filters, and
   * quarantineWriter the passing lines that belong to no bot.
   */
  private FileWriter reportWriter;
  private FileWriter filteredWriter;
  private FileWriter quarantineWriter;

  /**
   * Position in this array is the zero-based month index returned by monthIndex, so "Oct" maps to
   * 9.
   */
  private final String[] monthNames =
      {
        "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
        "Nov", "Dec"
      };
  /**
   * Each list is null when its conf file is absent; an empty file gives an empty array, which
   * filters nothing.
   */
  private String[] prohibitedExtensions = null;
  private String[] prohibitedPages = null;
  private String [] prohibitedBrowsers = null;
  private String[] botSignatures = null;
  /**
   * Codes tallied per bot in writeGeneralInfo; never null, and empty when conf/codes.txt is
   * absent.
   */
  private int[] httpCodes;
  /**
   * Renders and saves the pie charts and supplies the palette used for the matching table row
   * colours.
   */
  private ChartRenderer grapher = new ChartRenderer();

  boolean archiveEnabled = true;

  /**
   * Reports on the whole log. The bot table header is written before parseLog runs,
   * writeBotDetails fills its rows and appends the general section, and the writers are closed
   * before archiveLogs so the zipped files are complete. An IOException is printed to standard
   * output and stops the run at that point.
   */
  public LogReport(boolean isArchiving, String logDirectory,
                   String outputDirectory, String archivesDirectory,
                   String logFileName)
  {
    try
    {
      setArchiveEnabled(isArchiving);
      // Each file is created or truncated in outputDirectory, which must already exist or
      // FileWriter throws.
      reportWriter = new FileWriter(outputDirectory + "/logs.html");
      filteredWriter = new FileWriter(outputDirectory + "/logs_epures.txt");
      quarantineWriter = new FileWriter(outputDirectory + "/quarantaine.txt");
      writeHeader();
      reportWriter.write("<h1><u>BelnoLin : Report for " +
                         Utils.formatFrenchDate(Calendar.getInstance()) +
                         "</u></h1><br/>");
      reportWriter.write(
        "<small>Freeware by <a href=\"http://www.report-tools.example\">www.report-tools.example</a></small><br/>");
      reportWriter.write(
        "<table><tr><td valign='top'><H1><u>Requests sorted by bots</u></H1>");
      reportWriter.write(
                  "<table cellspacing=\"0px\" cellpadding=\"0px\"><tr bgcolor=\"#C1C1C1\"><td>&nbsp;</td><td><b><u>Bot</u></b></td>"+
                  "<td align='center'><b><u>Requests</u></b>&nbsp;</td><td align='center'><b><u>Percent</u></b></td></tr>");
      // Null bounds make parseLog keep every well-formed line regardless of its date.
      parseLog(logDirectory + "/" + logFileName, null, null);
      writeBotDetails(outputDirectory);
      reportWriter.write("</table></td></tr></table>");
      writeFooter();
      reportWriter.close();
      filteredWriter.close();
      quarantineWriter.close();
      if (isArchiving)
        archiveLogs(archivesDirectory, outputDirectory);
    }
    catch (IOException e)
    {
      e.printStackTrace(System.out);
    }
  }

  /**
   * Same run restricted to a period: the two date strings are parsed by Utils.parseCalendar,
   * parseLog skips lines dated outside the day range, and bot rows count only hits between the two
   * dates.
   */
  public LogReport(boolean isArchiving, String logDirectory,
                   String outputDirectory, String archivesDirectory,
                   String logFileName, String fromDate, String toDate)
  {
    try
    {
      setArchiveEnabled(isArchiving);
      reportWriter = new FileWriter(outputDirectory + "/logs.html");
      filteredWriter = new FileWriter(outputDirectory + "/logs_epures.txt");
      quarantineWriter = new FileWriter(outputDirectory + "/quarantaine.txt");
      writeHeader();
      reportWriter.write("<h1><u>BelnoLin : Report for " +
                         Utils.formatFrenchDate(Calendar.getInstance()) +
                         " (" + Utils.toFrenchDate(fromDate) + " - " +
                         Utils.toFrenchDate(toDate) + ")</u></h1><br/>");
      reportWriter.write(
        "<small>Freeware by <a href=\"http://www.report-tools.example\">www.report-tools.example</a></small><br/>");
      reportWriter.write(
        "<table><tr><td valign='top'><H1><u>Requests sorted by bots</u></H1>");
      reportWriter.write(
                  "<table cellspacing=\"0px\" cellpadding=\"0px\"><tr bgcolor=\"#C1C1C1\"><td>&nbsp;</td><td><b><u>Bot</u></b></td>"+
                  "<td align='center'><b><u>Requests</u></b>&nbsp;</td><td align='center'><b><u>Percent</u></b></td></tr>");
      // The bounds are compared by day, so a line dated on toDate itself is still kept.
      parseLog(logDirectory + "/" + logFileName,
               Utils.parseCalendar(fromDate), Utils.parseCalendar(toDate));
      // Rows here come from countHitsBetween, while their percentages are still taken against
      // botRequestCount.
      writeBotDetailsForPeriod(outputDirectory, fromDate, toDate);
      writeFooter();
      reportWriter.close();
      filteredWriter.close();
      quarantineWriter.close();
      if (isArchiving)
        archiveLogs(archivesDirectory, outputDirectory);
    }
    catch (IOException e)
    {
      e.printStackTrace(System.out);
    }
  }

  /**
   * Reads the log line by line and sorts each line into the counters, the filtered file, the
   * quarantine file and the bots list, reloading the conf lists at the start. A missing log file
   * is reported and leaves every counter at zero. An IOException while reading is printed and ends
   * the loop with the counts reached so far.
   */
  private void parseLog(String logPath, Calendar from, Calendar to) throws
      IOException
  {
    loadBots();
    prohibitedExtensions = loadExtensions();
    prohibitedPages = loadPages();
    httpCodes = loadCodes();
    prohibitedBrowsers = loadBrowsers();
    botSignatures = loadSignatures();

    int day, month, year;
    boolean isBotCandidate;
    boolean isPost;
    boolean shallSave;
    boolean botFound;
    String errorCode;
    String referer;
    String browser;
    Calendar logDate = null;
    File logFile = new File(logPath);
    FileReader logReader = null;
    BufferedReader logBuffer = null;
    System.out.println("------------------------------");
    if (logFile.exists())
    {
      System.out.println("Log file founded : " + logPath + "\r\n");
      try
      {
        logReader = new FileReader(logPath);
        logBuffer = new BufferedReader(logReader);
        String line;
        while ( (line = logBuffer.readLine()) != null)
        {
          // Empty lines are skipped before lineCount, so they appear in no counter.
          if (line.compareTo("") != 0)
          {
            // Counted before parsing, so malformed and out-of-period lines still add to lineCount.
            lineCount++;
            // requests for robots.txt and HEAD requests mark the client as a bot candidate
            isBotCandidate = false;
            if ( (line.indexOf("/robots.txt") != -1) ||
                (line.indexOf("\"HEAD") != -1))
              isBotCandidate = true;
            // ip ident user [dd/Mon/yyyy:hh:mm:ss zone] "method url protocol" status size "referer" "agent"
            try
            {
              lineTokens = new StringTokenizer(line, " ");
              clientIp = lineTokens.nextToken();
              lineTokens.nextToken();
              lineTokens.nextToken();
              timestamp = lineTokens.nextToken();
              timeTokens = new StringTokenizer(timestamp, ":");
              // For "[10/Oct/2000:13:55:36" the first ':' token is "[10/Oct/2000"; dropping the
              // bracket and splitting on '/' yields day 10, "Oct" and year 2000, while 13, 55 and
              // 36 remain in timeTokens.
              dateTokens = new StringTokenizer(timeTokens.nextToken().substring(1),
                                               "/");
              day = Integer.parseInt(dateTokens.nextToken()) ;
              // An unknown month name yields -1 rather than an exception, so such a line is still
              // processed.
              month = monthIndex(dateTokens.nextToken()) ;
              year = Integer.parseInt(dateTokens.nextToken()) ;

              // Skips the zone token, such as "-0700]".
              lineTokens.nextToken();
              // The method token keeps its opening quote, hence the comparison with "\"POST".
              isPost = (lineTokens.nextToken().compareTo("\"POST") == 0);
              requestUrl = lineTokens.nextToken();
              lineTokens.nextToken();
              errorCode = lineTokens.nextToken();
              lineTokens.nextToken();
              // The referer keeps its quotes, so an absent referer is the token "\"-\"".
              referer = lineTokens.nextToken() ;
              // Only the first space-separated word of the user agent is kept, lowercased with its
              // leading quote, e.g. "\"mozilla/5.0"; a referer containing a space shifts this
              // token.
              browser = lineTokens.nextToken().toLowerCase();
            }
            catch (NoSuchElementException | NumberFormatException e)
            {
              // A truncated or malformed line is counted in lineCount, then skipped.
              System.out.println("malformed line : " + line);
              continue;
            }

            // logDate is built only in period mode; in whole-log mode the test below is settled by
            // the null bounds and never reads it.
            if ( (from != null) && (to != null))
            {
              // Day, month and year are rebuilt into a Calendar so the test can use YEAR and
              // DAY_OF_YEAR; e.g. 1 Feb 2000 keys to 2000*1000+32 = 2000032 and 31 Dec 1999 to
              // 1999365, which order like the dates because a day of the year never exceeds 366.
              logDate = Utils.parseCalendar(Utils.formatDateParts(day, month, year));
            }

            // The period test compares the year, then the day of the year, so the time of day is
            // ignored; if only one bound is non-null, no line passes.
            if ( ( (from == null) && (to == null)) ||
                ( (from != null) && (to != null) &&
                 (logDate.get(Calendar.YEAR) * 1000 + logDate.get(Calendar.DAY_OF_YEAR) >=
                  from.get(Calendar.YEAR) * 1000 + from.get(Calendar.DAY_OF_YEAR)) &&
                 (logDate.get(Calendar.YEAR) * 1000 + logDate.get(Calendar.DAY_OF_YEAR) <=
                  to.get(Calendar.YEAR) * 1000 + to.get(Calendar.DAY_OF_YEAR))))
            {
              processedRequests++;

              // The four filters run in a fixed order and stop at the first match, so a line is
              // charged to one flush counter even when several would match.
              shallSave = true;
              if ( prohibitedBrowsers != null )
              {
                // Browser entries are searched in the whole raw line, not only in the user agent.
                for (int depistageSignature = 0; depistageSignature < prohibitedBrowsers.length ; depistageSignature++)
                {
                  if ( line.indexOf(prohibitedBrowsers[depistageSignature]) != -1 )
                  {
                    shallSave = false ;
                    browserFlushCount++ ;
                    break ;
                  }
                }
              }
              if (shallSave)
              {
                // A line with any referer is dropped as well and charged to browserFlushCount, so
                // only requests whose referer is "-" reach the bot lookup.
                if (referer.compareTo("\"-\"") != 0)
                {
                  shallSave = false;
                  browserFlushCount++;
                }
              }
              if (shallSave)
              {
                // Entries are stored without the dot; e.g. "gif" matches "/img/a.gif" and any URL
                // containing ".gif" elsewhere, such as "/a.gifx".
                if (prohibitedExtensions != null)
                  for (int filterExtension = 0; filterExtension < prohibitedExtensions.
                       length; filterExtension++)
                    if (requestUrl.indexOf("." + prohibitedExtensions[filterExtension]) !=
                        -1)
                    {
                      shallSave = false;
                      extensionFlushCount++;
                      break;
                    }
              }
              if (shallSave)
              {
                // Page entries match as plain substrings of the URL, query string included.
                if (prohibitedPages != null)
                  for (int filterPage = 0; filterPage < prohibitedPages.length;
                       filterPage++)
                    if (requestUrl.indexOf(prohibitedPages[filterPage]) != -1)
                    {
                      shallSave = false;
                      pageFlushCount++;
                      break;
                    }
              }
              if (shallSave)
              {
                // POST is tested after the other three filters, so a POST to a prohibited page
                // counts under pageFlushCount.
                if (isPost)
                {
                  shallSave = false;
                  postFlushCount++;
                }
              }

              if (shallSave)
              {
                // Every line passing all filters is copied here, bot or not, so this file ends up
                // holding parsedCount lines.
                filteredWriter.write(line + "\r\n");
                parsedCount++;
                botFound = false;
                if (bots != null)
                {
                  // Linear search by exact IP; the first matching entry takes the hit, so a name
                  // duplicated in conf/robots.txt leaves its later copies with no hits.
                  for (int depistageBot = 0; depistageBot < bots.size();
                       depistageBot++)
                  {
                    currentBot = (PageHits) bots.get(depistageBot);
                    if (clientIp.compareTo(currentBot.getName()) == 0)
                    {
                      // Clearing isBotCandidate means a known bot is never appended to
                      // conf/robots.txt a second time.
                      isBotCandidate = false;
                      // These parseInt calls consume hour, minute and second from timeTokens; a
                      // non-numeric time field here is not handled by the malformed-line catch,
                      // and its NumberFormatException leaves parseLog.
                      currentBot.addHit(day, month, year,
                                        Integer.parseInt(timeTokens.nextToken()),
                                        Integer.parseInt(timeTokens.nextToken()),
                                        Integer.parseInt(timeTokens.nextToken()),
                                        requestUrl, errorCode);
                      botRequestCount++;
                      botFound = true;
                      break;
                    }
                  }
                }
                // Signatures are tried only for lines neither attributed nor already flagged; they
                // are searched in the lowercased agent word, so an entry containing capitals never
                // matches.
                if ( (!isBotCandidate) && (!botFound) && (botSignatures != null))
                {
                  for (int depistageSignature = 0; depistageSignature < botSignatures.length;
                       depistageSignature++)
                  {
                    // The loop does not break, so several matching signatures each print a message
                    // but the bot is still added once.
                    if (browser.indexOf(botSignatures[depistageSignature]) !=
                        -1)
                    {
                      System.out.println("signature founded !!");
                      isBotCandidate = true;
                    }
                  }
                }

                // A new bot is created from the first line that flags its IP; later lines from
                // that IP find it in bots, so it is added once per run.
                if (isBotCandidate)
                {
                  System.out.println("Adding a new Bot !");
                  addedBotCount++;
                  // Opened in append mode and closed for each new bot; the IP becomes an active
                  // entry for the next run, preceded by a line break so it does not join the
                  // file's last line.
                  FileWriter fichierRobotswr = new
                      FileWriter("conf/robots.txt", true);
                  fichierRobotswr.write("\r\n" + clientIp);
                  fichierRobotswr.close();

                  // bots is null here when conf/robots.txt held no active entry and no bot has
                  // been added yet.
                  if (bots == null)
                  {
                    System.out.println("robots null");
                    bots = new Vector();
                  }
                  currentBot = new PageHits(clientIp);
                  bots.add(currentBot);
                  currentBot.addHit(day, month, year,
                                    Integer.parseInt(timeTokens.nextToken()),
                                    Integer.parseInt(timeTokens.nextToken()),
                                    Integer.parseInt(timeTokens.nextToken()),
                                    requestUrl, errorCode);
                  botRequestCount++;
                  botFound = true;
                }
                // Lines that are neither a known nor a new bot go to quarantine, which keeps
                // parsedCount equal to botRequestCount plus unknownCount.
                if ( (isBotCandidate == false) && (botFound == false))
                {
                  quarantineWriter.write(line + "\r\n");
                  unknownCount++;
                }
              }
              else
                toFlushCount++;
              lineTokens = null;
            }
          }
        }
        logBuffer.close();
        logReader.close();
        lineTokens = null;
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace(System.out);
      }
    }
    else
    {
      System.out.println("file " + logPath + " does not exist");
    }

    // With no active bot in conf/robots.txt and none found in the log, the report gets an empty
    // bot list.
    if (bots == null)
      bots = new Vector();

    System.out.println("Log file lines : " + lineCount);
    System.out.println("requests processed : " + processedRequests);
    System.out.println("requests to flush : " + toFlushCount);
    System.out.println("requests flushed (browser) : " + browserFlushCount);
    System.out.println("requests flushed (prohibited pages) : " + pageFlushCount);
    System.out.println("requests flushed (prohibited file ext) : " + extensionFlushCount);
    System.out.println("requests flushed (prohibited requests type) : " + postFlushCount);
    System.out.println("requests to parse : " + parsedCount);
    System.out.println("requests from bots : " + botRequestCount);
    System.out.println("unknown requests : " + unknownCount);
  }

  /**
   * Writes the right-hand column of the report: bot counts, filter counts, attribution counts and
   * per-code totals, each a small table beside a pie chart saved as a JPEG in directory. Its first
   * write closes the bot table opened by the constructor, so it must follow all bot rows. It reads
   * only counters and bots, so parseLog must have run first.
   */
  private void writeGeneralInfo(String directory) throws IOException
  {
    // Row colours are taken by index from the chart palette; indexes up to 4 are read below, so
    // the palette must hold at least five entries.
    String [] colorsHex = grapher.getPaletteHex();

    reportWriter.write("</table></td><td valign='top' align='center'>");
    reportWriter.write("<H1><u>General informations</u></H1>");
    reportWriter.write("<table width=\"100%\">");
    reportWriter.write("<tr><td>");
    reportWriter.write("<table cellspacing=\"0px\" width=\"100%\">");
    // Total bots are the active entries, added ones included, plus the commented-out ones; e.g. 5
    // active and 2 inactive give 7, with an active share of 5 out of 7.
    reportWriter.write(
      "<tr bgcolor=\"#C1C1C1\"><td>Number of bots</td><td align='center'>" +
      (bots.size() + inactiveBotCount) + "</td><td>&nbsp;</td></tr>");
    reportWriter.write("<tr bgcolor=\""+colorsHex[1]+"\"><td>Number of active bots</td><td align='center'>" +
                       bots.size() + "</td><td align='center'>" +
                       Utils.percentageInt(bots.size(), bots.size() + inactiveBotCount, 2) +
                       "%</td></tr>");
    reportWriter.write("<tr bgcolor=\""+colorsHex[2]+"\"><td>Number of inactive bots</td><td align='center'>" + inactiveBotCount +
                       "</td><td align='center'>"+
                       Utils.percentageInt(inactiveBotCount, bots.size() + inactiveBotCount, 2) +
                       "%</td></tr>");
    // The added-bots row, and the fourth chart slice below, appear only when this run added at
    // least one bot.
    if (addedBotCount != 0)
      reportWriter.write("<tr bgcolor=\""+colorsHex[3]+"\"><td>Number of added bots</td><td align='center'>" +
                         addedBotCount + "</td><td align='center'>"+
                         Utils.percentageInt(addedBotCount, bots.size() + inactiveBotCount, 2) +
                         "%</td></tr>");
    reportWriter.write("</table>");
    reportWriter.write("</td><td colspan='2' align='center'>");
    reportWriter.write("<img src=\"graph_bot.jpg\" width=\"100px\" height=\"100px\"/>");
    System.out.println("number of added bots = " + addedBotCount + "\r\n");
    if (addedBotCount != 0 )
    {
      String [] labels = {"Total","actif","inactif","Ajout\u00e9s"} ;
      int [] values = {bots.size() + inactiveBotCount,bots.size(), inactiveBotCount, addedBotCount} ;
      grapher.saveImage("graph_bot","jpg",directory,grapher.renderPieChart(bots.size() + inactiveBotCount,labels,values)) ;
      labels = null ;
      values = null ;
    }
    else
    {
      String [] labels = {"Total","actif","inactif"} ;
      int [] values = {bots.size() + inactiveBotCount,bots.size(), inactiveBotCount} ;
      grapher.saveImage("graph_bot","jpg",directory,grapher.renderPieChart(bots.size() + inactiveBotCount,labels,values)) ;
      labels = null ;
      values = null ;
    }
    reportWriter.write("</td></tr>");

    reportWriter.write("<tr><td>");
    reportWriter.write("<table cellspacing=\"0px\" width=\"100%\">");
    // lineCount also includes malformed and out-of-period lines, so processed requests can be
    // fewer than this total.
    reportWriter.write(
      "<tr bgcolor=\"#C1C1C1\"><td>Total number of requests</td><td align='center'>" +
      lineCount + "</td><td>&nbsp;</td></tr>");
    reportWriter.write("<tr bgcolor=\"#C1C1C1\"><td>Number of processed requests</td><td align='center'>" +
                       processedRequests + "</td><td align='center'>" +
                       Utils.percentageInt(processedRequests, lineCount, 2) +
                       "%</td></tr>");
    reportWriter.write("<tr bgcolor=\""+colorsHex[1]+"\"><td>including prohibited requests (browser)</td><td align='center'>" + browserFlushCount +
                       "</td><td align='center'>"+
                       Utils.percentageInt(browserFlushCount, processedRequests, 2) +
                       "%</td></tr>");
    reportWriter.write("<tr bgcolor=\""+colorsHex[2]+"\"><td>including prohibited requests (extension)</td><td align='center'>" + extensionFlushCount +
                       "</td><td align='center'>"+
                       Utils.percentageInt(extensionFlushCount, processedRequests, 2) +
                       "%</td></tr>");
    reportWriter.write("<tr bgcolor=\""+colorsHex[3]+"\"><td>including prohibited requests (document)</td><td align='center'>" + pageFlushCount +
                       "</td><td align='center'>"+
                       Utils.percentageInt(pageFlushCount, processedRequests, 2) +
                       "%</td></tr>");
    reportWriter.write("<tr bgcolor=\""+colorsHex[4]+"\"><td>including prohibited requests (request type)</td><td align='center'>" + postFlushCount +
                       "</td><td align='center'>" +
                       Utils.percentageInt(postFlushCount,processedRequests, 2) +
                       "%</td></tr>");
    // Subtracting the four flush counters from processedRequests gives parsedCount, since each
    // flushed line was charged to exactly one of them.
    reportWriter.write("<tr bgcolor=\""+colorsHex[0]+"\"><td>Number of requests for analysis</td><td align='center'>" +
                       (processedRequests -
                        (extensionFlushCount + pageFlushCount + postFlushCount +
                         browserFlushCount)) +
                       "</td><td align='center'>" +
                       Utils.percentageInt( (processedRequests -
        (extensionFlushCount + pageFlushCount + postFlushCount +
         browserFlushCount)), processedRequests, 2) + "%</td></tr>");
    reportWriter.write("</table>");
    reportWriter.write("</td><td align='center'>");
    reportWriter.write(
        "<img src=\"graph_trash.jpg\" width=\"100px\" height=\"100px\"/>");
    String [] labels = {"Total","browser","ext","file","post"} ;
    int [] values = {processedRequests, browserFlushCount, extensionFlushCount, pageFlushCount, postFlushCount} ;
    grapher.saveImage("graph_trash","jpg",directory,grapher.renderPieChart(processedRequests,labels,values)) ;
    labels = null ;
    values = null ;
    reportWriter.write("</td></tr><tr><td>");
    reportWriter.write("<table cellspacing=\"0px\" width=\"100%\">");
    reportWriter.write("<tr bgcolor=\"#C1C1C1\"><td>Number of requests (after filtering)</td><td align='center'>" +
                       parsedCount + "</td><td>&nbsp;</td></tr>");
    // Percentages in this block are taken against parsedCount, and the sandboxed count equals
    // unknownCount.
    reportWriter.write("<tr bgcolor=\""+colorsHex[1]+"\"><td>Number of requests (identified bots)</td><td align='center'>" +
                       botRequestCount + "</td><td align='center'>"+
                       Utils.percentageInt(botRequestCount, parsedCount,2) +
                       " %</td></tr>");
    reportWriter.write("<tr bgcolor=\""+colorsHex[2]+"\"><td>Number of sandboxed requests</td><td align='center'>" +
                       (parsedCount - botRequestCount) + "</td><td align='center'>"+
                       Utils.percentageInt( (parsedCount - botRequestCount), parsedCount,2) +
                       " %</td></tr>");
    reportWriter.write("</table>");
    reportWriter.write("</td><td align='center'>");
    reportWriter.write(
        "<img src=\"graph_requete.jpg\" width=\"100px\" height=\"100px\"/>");
    String [] labels2 = {"Total","Robots","?"} ;
    int [] values2 = {parsedCount, botRequestCount, (parsedCount - botRequestCount)} ;
    grapher.saveImage("graph_requete","jpg",directory,grapher.renderPieChart(parsedCount,labels2,values2)) ;
    labels2 = null ;
    values2 = null ;
    reportWriter.write("</td></tr><tr><td>");
    reportWriter.write("<table border='1' width=\"100%\">");
    // Per-code totals stay null when nothing was processed; the code chart below is skipped under
    // the same guard.
    int [] totalCodes = null ;
    if (processedRequests != 0)
    {
      // totalCodes[i] sums countByStatus(httpCodes[i]) over all bots, so it counts bot requests
      // only, and a code with no hit gets no row. Colours are indexed by code position, so the
      // palette needs one entry per listed code.
      totalCodes = new int[httpCodes.length];
      int defaultCodes = 0;
      String [] codeColors = grapher.getPaletteHex();
      for (int respectiveCodes = 0; respectiveCodes < httpCodes.length;
           respectiveCodes++)
      {
        for (int bot = 0; bot < bots.size(); bot++)
        {
          currentBot = (PageHits) bots.get(bot);
          totalCodes[respectiveCodes] += currentBot.countByStatus(httpCodes[
              respectiveCodes]);
        }
        defaultCodes += totalCodes[respectiveCodes];
        if (totalCodes[respectiveCodes] != 0)
          reportWriter.write("<tr><td bgcolor=\""+codeColors[respectiveCodes]+"\">&nbsp;&nbsp;</td><td>HTTP responses " +
                             httpCodes[respectiveCodes] +
                             "</td><td align='center'>" +
                             totalCodes[respectiveCodes] + "</td><td align='center'>" +
                             Utils.percentageInt(totalCodes[respectiveCodes],
                              botRequestCount, 2) + " %</td></tr>");
      }
      // Other codes is what remains of botRequestCount after the listed codes; e.g. 40 bot
      // requests with 30 under 200 and 6 under 404 leave 4. With no codes listed, every bot
      // request lands here.
      if ( (botRequestCount - defaultCodes) != 0)
        reportWriter.write("<tr><td bgcolor=\""+codeColors[0]+"\">&nbsp;</td><td>Other codes</td><td align='center'>" +
                           (botRequestCount - defaultCodes) +
                           "</td><td align='center'>" +
                           Utils.percentageInt( (botRequestCount -
              defaultCodes), botRequestCount, 2) + " %</td></tr>");
    }
    else
      reportWriter.write("<tr><td>No HTTP codes to study !</td></tr>");
    reportWriter.write("</table>");
    reportWriter.write("</td><td align='center'>");
    if (processedRequests != 0)
    {
      reportWriter.write(
          "<img src=\"graph_code.jpg\" width=\"100px\" height=\"100px\"/>");
      // This chart gets the per-code totals against botRequestCount as the whole.
      grapher.saveImage("graph_code","jpg",directory,grapher.renderPieChart(botRequestCount, totalCodes)) ;
    }
    reportWriter.write("</td></tr>");
    reportWriter.write(
        "<tr><td><a href='logs_epures.txt'>See filtered requests</a></td></tr>");
    reportWriter.write(
        "<tr><td><a href='quarantaine.txt'>See sandboxed requests</a></td></tr>");
    reportWriter.write("</table></td></tr></table>");

  }

  /**
   * Writes one striped row per bot in bots order plus a detail page per bot, then the general
   * section. Each row shows totalHits and its share of botRequestCount, with the name HTML-escaped
   * both in the link and in the text. A bot whose page would resolve outside outputDirectory still
   * gets its row but no page.
   */
  private void writeBotDetails(String outputDirectory) throws IOException
  {
    int compteur = 0;
    PageHits bot;
    // Rows alternate starting with the shaded colour, so rows 1, 3 and 5 are shaded.
    boolean isStriped = true ;
    int requests;
    // This loop reads bots.size(); parseLog leaves bots empty, not null, when no bot is known or
    // found.
    while (compteur < bots.size())
    {
      bot = (PageHits) bots.get(compteur);
      requests = bot.totalHits();
      if (isStriped)
      {
        reportWriter.write("<tr bgcolor=\"#AED7FF\">") ;
        isStriped = false ;
      }
      else
      {      
        reportWriter.write("<tr>") ;
        isStriped = true ;
      }
      reportWriter.write("<td align='center'><a href=\"" + escapeHtml(bot.getName()) +
                         ".html\"><img src='stats.gif' border='0' alt='see details'/></a></td><td>" +
                         escapeHtml(bot.getName()) + "</td><td align='center'>" + requests +
                         "</td><td align='center'>" +
                         Utils.percentageInt(requests, botRequestCount, 2) +
                         " %</td></tr>");
      File page = botPageFile(outputDirectory, bot.getName());
      if (page != null)
      {
        // The page is created or overwritten, and its listing comes from the bot's toHtml.
        FileWriter writer = new FileWriter(page);
        writer.write(
            "<html><head><title>Details for " + escapeHtml(bot.getName()) + "</title></head>" +
            "<body><center><p><b>Listing of " + escapeHtml(bot.getName()) + "</b></p>");
        writer.write(bot.toHtml());
        writer.close();
      }
      compteur++;
    }
    bot = null;
    writeGeneralInfo(outputDirectory);
  }

  /**
   * Period variant of writeBotDetails: same layout, but row counts and page listings cover only
   * hits between the two parsed dates, and each page title states the period.
   */
  private void writeBotDetailsForPeriod(String outputDirectory, String from,
                                        String to) throws IOException
  {
    int compteur = 0;
    PageHits bot;
    int requests;
    Calendar startLog = Utils.parseCalendar(from);
    Calendar endLog = Utils.parseCalendar(to);
    boolean isStriped = true ;
    while (compteur < bots.size())
    {
      bot = (PageHits) bots.get(compteur);
      requests = bot.countHitsBetween(startLog, endLog);
      if (isStriped)
      {
        reportWriter.write("<tr bgcolor=\"#AED7FF\">") ;
        isStriped = false ;
      }
      else
      {      
        reportWriter.write("<tr>") ;
        isStriped = true ;
      }
      reportWriter.write("<td align='center'><a href=\"" + escapeHtml(bot.getName()) +
                         ".html\"><img src='stats.gif' border='0' alt='see details'/></a></td><td>" +
                         escapeHtml(bot.getName()) + "</td><td align='center'>" + requests +
                         "</td><td align='center'>" +
                         Utils.percentageInt(requests, botRequestCount, 2) +
                         " %</td></tr>");
      File page = botPageFile(outputDirectory, bot.getName());
      if (page != null)
      {
        FileWriter writer = new FileWriter(page);
        writer.write(
            "<html><head><title>Details for " + escapeHtml(bot.getName()) + "</title></head>" +
            "<body><center><p><b>Listing of " + escapeHtml(bot.getName()) + " from " +
            Utils.formatFrenchDate(startLog) + " to " +
            Utils.formatFrenchDate(endLog) + "</b></p>");
        writer.write(bot.toHtmlBetween(startLog, endLog));
        writer.close();
      }
      compteur++;
    }
    bot = null;
    startLog = null;
    endLog = null;
    writeGeneralInfo(outputDirectory);
  }

  /**
   * Returns the page file for a bot name only when its canonical parent equals the canonical
   * output directory, otherwise null. E.g. "crawler" gives outputDirectory/crawler.html, while
   * "../crawler" or "sub/crawler" resolve to another parent and give null. getCanonicalFile may
   * throw an IOException, which ends the report run.
   */
  private File botPageFile(String outputDirectory, String name) throws
      IOException
  {
    File page = new File(outputDirectory + "/" + name + ".html");
    File base = new File(outputDirectory + "/").getCanonicalFile();
    File parent = page.getCanonicalFile().getParentFile();
    return base.equals(parent) ? page : null;
  }

  /**
   * Replaces the five characters special in HTML text and attribute values with entities and
   * copies every other character, e.g. a"b<c becomes a&quot;b&lt;c; the buffer starts at the input
   * length and grows as needed.
   */
  private static String escapeHtml(String text)
  {
    StringBuffer out = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  /**
   * Case-sensitive, so "oct" returns -1, as does any name not in monthNames.
   */
  private int monthIndex(String monthToCompare)
  {
    for (int indiceMois = 0; indiceMois < monthNames.length;
         indiceMois++)
    {
      if (monthToCompare.compareTo(this.monthNames[indiceMois]) == 0)
        return indiceMois;
    }
    return - 1;
  }

  /**
   * Opens the html, body and center elements that writeFooter closes; it must be the first write
   * to reportWriter.
   */
  private void writeHeader() throws IOException
  {
    this.reportWriter.write(
      "<html><head><title>BelnoLin v1.0 - report</title></head><body><center>");
  }

  private void writeFooter() throws IOException
  {
    this.reportWriter.write(
      "<br/><br/><a href=\"#\" onclick=\"window.print()\">Print this page</a></center></body></html>");
  }

  /**
   * Zips every entry name listed in reportDirectory into a new zip file in the archives directory,
   * named with the current date and time.
   */
  private void archiveLogs(String archives, String reportDirectory) throws IOException
  {
    System.out.println("saving in progress...");
    FileInputStream fileInput;
    FileOutputStream fileOutput = null;
    ZipOutputStream zipOutput = null;
    ZipEntry zipEntry;
    File targetFile = new File(reportDirectory);
    int reader;
    // Files are copied in 100-byte chunks, writing only the count that each read actually filled.
    byte[] reading = new byte[100];
    if (targetFile.exists() && targetFile.isDirectory())
    {
      // Named from Utils.today and Utils.currentTime with '-' as separator; the archives directory
      // must exist, and an existing zip of the same name is overwritten.
      fileOutput = new FileOutputStream(archives + "/logs_" +
                                        Utils.today() + "_" +
                                        Utils.currentTime("-") + ".zip");
      zipOutput = new ZipOutputStream(fileOutput);
      zipOutput.setComment("RobotsLogs save from " + Utils.today() + " to " +
                     Utils.currentTime(":"));
      // Only direct children are listed, so entry names carry no directory part.
      String[] fileTable = targetFile.list();
      for (int fileIndex = 0; fileIndex < fileTable.length;
           fileIndex++)
      {
        zipEntry = new ZipEntry(fileTable[fileIndex]);
        // putNextEntry closes any entry still open, which covers the skipped entries that never
        // reach closeEntry.
        zipOutput.putNextEntry(zipEntry);
        // Sub-directories of reportDirectory and zip files are skipped; a skipped entry is still
        // added to the zip, but with no data.
        if ( (new File(reportDirectory + "/" + fileTable[fileIndex]).isDirectory() == true) ||
            fileTable[fileIndex].indexOf(".zip") != -1)
        {
        }
        else
        {
          fileInput = new FileInputStream(reportDirectory + "/" +
                                          fileTable[fileIndex]);
          reader = 0;
          while ( (reader = fileInput.read(reading)) != - 1)
            zipOutput.write(reading, 0, reader);
          fileInput.close();
          zipOutput.closeEntry();
        }
      }
      fileInput = null;
      // The zip is only complete once this close writes its central directory and comment.
      zipOutput.close();
      fileOutput.close();
      System.out.println("OK");
    }
    else
    {
      // Printed when reportDirectory is missing or is not a directory; no zip is created.
      System.out.println("FAILED");
    }
    targetFile = null;
    fileInput = null;
    fileOutput = null;
    zipOutput = null;
    zipEntry = null;
  }

  public void setArchiveEnabled(boolean arch)
  {
    archiveEnabled = arch;
  }

  /**
   * Reads conf/robots.txt relative to the working directory: each non-empty line not starting with
   * '#' becomes a PageHits named by that line, and each line starting with '#' adds one to
   * inactiveBotCount. Names are compared with client IPs exactly, so a line with surrounding
   * spaces never matches. bots is assigned only when at least one active line exists, and
   * otherwise keeps its current value.
   */
  private void loadBots()
  {
    System.out.println("------------------------------");
    File fichierRobots = new File("conf/robots.txt");
    if (fichierRobots.exists())
    {
      System.out.println("bots definition file founded :\r\n");
      FileReader lecteurRobots;
      BufferedReader tamponRobots;
      try
      {
        lecteurRobots = new FileReader(fichierRobots);
        tamponRobots = new BufferedReader(lecteurRobots);
        Vector tableauTemp = new Vector();
        String ligneLecture;
        while ( (ligneLecture = tamponRobots.readLine()) != null)
        {
          if ( (ligneLecture.compareTo("") != 0) &&
              (ligneLecture.length() != 0) && (ligneLecture.charAt(0) != '#'))
            tableauTemp.add(ligneLecture);
          else if ( (ligneLecture.compareTo("") != 0) &&
                   (ligneLecture.length() != 0) &&
                   (ligneLecture.charAt(0) == '#'))
          {
            inactiveBotCount++;
          }

        }
        tamponRobots.close();
        tamponRobots = null;
        lecteurRobots.close();
        lecteurRobots = null;
        ligneLecture = null;

        if (tableauTemp.size() != 0)
        {
          bots = new Vector(tableauTemp.size());
          for (int indexNomRobot = 0;
               indexNomRobot < tableauTemp.size();
               indexNomRobot++)
          {
            bots.add(new PageHits( (String) tableauTemp.get(indexNomRobot)));
            System.out.println("robot " + tableauTemp.get(indexNomRobot) +
                               " initialized !");
          }
        }
        tableauTemp = null;
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace(System.out);
      }
    }
    else
    {
      System.out.println("Bots definition file cannot be found\r\n");
    }
  }

  /**
   * Returns the non-empty, non-comment lines of conf/extensions.txt in file order, or null when
   * the file is missing or reading fails before the array is built; an empty or all-comment file
   * gives an empty array.
   */
  private String[] loadExtensions()
  {
    File fichierExtensions = new File("conf/extensions.txt");
    String[] tabExtensions = null;
    System.out.println("------------------------------");
    if (fichierExtensions.exists())
    {
      System.out.println("prohibited extension file founded :\r\n");
      FileReader lecteurExtensions = null;
      BufferedReader tamponExtensions = null;
      try
      {
        lecteurExtensions = new FileReader(fichierExtensions);
        tamponExtensions = new BufferedReader(lecteurExtensions);
        Vector tableauTemp = new Vector();
        String ligneLecture;

        while ( (ligneLecture = tamponExtensions.readLine()) != null)
        {
          // Lines are kept exactly as written, so a leading dot or a trailing space becomes part
          // of the pattern; e.g. ".gif" would only match "..gif".
          if ( (ligneLecture.compareTo("") != 0) &&
              (ligneLecture.charAt(0) != '#'))
            tableauTemp.add(ligneLecture);
        }
        tamponExtensions.close();
        tamponExtensions = null;
        lecteurExtensions.close();
        lecteurExtensions = null;
        ligneLecture = null;
        tabExtensions = new String[tableauTemp.size()];
        for (int indexExtension = 0;
             indexExtension < tableauTemp.size();
             indexExtension++)
        {
          tabExtensions[indexExtension] = (String) tableauTemp.get(
              indexExtension);
          System.out.println("File xextension ." + tabExtensions[indexExtension] +
                             " will be prohibited !");
        }
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace(System.out);
      }
    }
    else
    {
      System.out.println("prohibited extension file cannot be found\r\n");
    }
    return tabExtensions;
  }

  /**
   * Same reading rules as loadExtensions for conf/pages.txt; parseLog matches the entries as
   * substrings of the request URL.
   */
  private String[] loadPages()
  {
    File fichierPages = new File("conf/pages.txt");
    String[] tabPages = null;
    System.out.println("------------------------------");
    if (fichierPages.exists() == true)
    {
      System.out.println("prohibited pages file founded :\r\n");
      FileReader lecteurPages = null;
      BufferedReader tamponPages = null;
      try
      {
        lecteurPages = new FileReader(fichierPages);
        tamponPages = new BufferedReader(lecteurPages);
        Vector tableauTemp = new Vector();
        String ligneLecture;

        while ( (ligneLecture = tamponPages.readLine()) != null)
        {
          if ( (ligneLecture.compareTo("") != 0) &&
              (ligneLecture.charAt(0) != '#'))
            tableauTemp.add(ligneLecture);
        }
        tamponPages.close();
        tamponPages = null;
        lecteurPages.close();
        lecteurPages = null;
        ligneLecture = null;
        tabPages = new String[tableauTemp.size()];
        for (int nomPage = 0; nomPage < tableauTemp.size(); nomPage++)
        {
          tabPages[nomPage] = (String) tableauTemp.get(nomPage);
          System.out.println("Page " + tabPages[nomPage] + " will be prohibited !");
        }
        tableauTemp = null;
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace(System.out);
      }
    }
    else
    {
      System.out.println("prohibited pages file cannot be found\r\n");
    }
    return tabPages;
  }

  private int [] loadCodes()
  {
    File fichierCodesHTTP = new File("conf/codes.txt");
    // Without the file no code is listed, and every bot request counts under "Other codes".
    int [] tabCodesHTTP = new int[0];
    System.out.println("------------------------------");
    if (fichierCodesHTTP.exists() == true)
    {
      System.out.println("HTTP codes file founded :\r\n");
      FileReader lecteurCodesHTTP = null;
      BufferedReader tamponCodesHTTP = null;
      try
      {
        lecteurCodesHTTP = new FileReader(fichierCodesHTTP);
        tamponCodesHTTP = new BufferedReader(lecteurCodesHTTP);
        Vector tableauTemp = new Vector();
        String ligneLecture;
        while ( (ligneLecture = tamponCodesHTTP.readLine()) != null)
        {
          if ( (ligneLecture.compareTo("") != 0) &&
              (ligneLecture.charAt(0) != '#'))
            tableauTemp.add(ligneLecture);
        }
        tamponCodesHTTP.close();
        tamponCodesHTTP = null;
        lecteurCodesHTTP.close();
        lecteurCodesHTTP = null;
        ligneLecture = null;
        tabCodesHTTP = new int[tableauTemp.size()];
        for (int code = 0; code < tableauTemp.size();
             code++)
        {
          // A line that does not parse as an int is reported and leaves its slot at 0, which
          // writeGeneralInfo still looks up like any other code.
          try
          {
            tabCodesHTTP[code] = Integer.parseInt( (String) tableauTemp.get(code));
            System.out.println("HTTP code " + tabCodesHTTP[code] +
                               " will be listed !");
          }
          catch (NumberFormatException e)
          {
            System.out.println(tableauTemp.get(code) +
                               " is not a correct HTTP code !");
          }
        }
        tableauTemp = null;
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace(System.out);
      }
    }
    else
    {
      System.out.println("HTTP codes file cannot be found\r\n");
    }
    return tabCodesHTTP;
  }

  /**
   * Same reading rules for conf/browser.txt; parseLog matches each entry case-sensitively against
   * the whole raw log line and drops any line that contains it.
   */
  private String[] loadBrowsers()
  {
    File fichierSignaturesMalveillantesWeb = new File("conf/browser.txt");
    String[] tabNaviguateurMalf = null;
    System.out.println("------------------------------");
    if (fichierSignaturesMalveillantesWeb.exists() == true)
    {
      System.out.println("prohibited browser's signatures file founded :\r\n");
      FileReader lecteurSignaturesMalveillantesWeb = null;
      BufferedReader tamponSignaturesMalveillantesWeb = null;
      try
      {
        lecteurSignaturesMalveillantesWeb = new FileReader(fichierSignaturesMalveillantesWeb);
        tamponSignaturesMalveillantesWeb = new BufferedReader(lecteurSignaturesMalveillantesWeb);
        Vector tableauTemp = new Vector();
        String ligneLecture;

        while ( (ligneLecture = tamponSignaturesMalveillantesWeb.readLine()) != null)
        {
          if ( (ligneLecture.compareTo("") != 0) &&
              (ligneLecture.charAt(0) != '#'))
            tableauTemp.add(ligneLecture);
        }

        tamponSignaturesMalveillantesWeb.close();
        tamponSignaturesMalveillantesWeb = null;
        lecteurSignaturesMalveillantesWeb.close();
        lecteurSignaturesMalveillantesWeb = null;
        ligneLecture = null;
        tabNaviguateurMalf = new String[tableauTemp.size()];
        for (int numNavigateurMalf = 0;
             numNavigateurMalf < tableauTemp.size();
             numNavigateurMalf++)
        {
          tabNaviguateurMalf[numNavigateurMalf] = (String) tableauTemp.get(
              numNavigateurMalf);
          System.out.println("signature : " + tabNaviguateurMalf[numNavigateurMalf] +
                             " has been prohibited !");
        }
        tableauTemp = null;
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace(System.out);
      }
    }
    else
    {
      System.out.println("prohibited browser's signatures file cannot be found\r\n");
    }
    fichierSignaturesMalveillantesWeb = null ;
    return tabNaviguateurMalf;
  }

  /**
   * Same reading rules for conf/signatures.txt; parseLog searches the entries in the lowercased
   * first word of the user agent, and a match turns an unknown IP into a new bot.
   */
  private String [] loadSignatures()
  {
   File fichierSignatures = new File("conf/signatures.txt");
    String[] tabSignatures = null;
    System.out.println("------------------------------");
    if (fichierSignatures.exists() == true)
    {
      System.out.println("bot's signatures file founded :\r\n");
      FileReader lecteurSignatures = null;
      BufferedReader tamponSignatures = null;
      try
      {
        lecteurSignatures = new FileReader(fichierSignatures);
        tamponSignatures = new BufferedReader(lecteurSignatures);
        Vector tableauTemp = new Vector();
        String ligneLecture;

        while ( (ligneLecture = tamponSignatures.readLine()) != null)
        {
          if ( (ligneLecture.compareTo("") != 0) &&
              (ligneLecture.charAt(0) != '#'))
            tableauTemp.add(ligneLecture);
        }

        tamponSignatures.close();
        tamponSignatures = null;
        lecteurSignatures.close();
        lecteurSignatures = null;
        ligneLecture = null;
        tabSignatures = new String[tableauTemp.size()];
        for (int signature = 0;
             signature < tableauTemp.size();
             signature++)
        {
          tabSignatures[signature] = (String) tableauTemp.get(
              signature);
          System.out.println("signature : " + tabSignatures[signature] +
                             " has been added !");
        }
        tableauTemp = null;
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace(System.out);
      }
    }
    else
    {
      System.out.println("bot's signatures file cannot be found\r\n");
    }
    
    return tabSignatures;
  }
}
