/*
 * Collects the hits of one page as LogEntry rows, one per distinct message, and reports them as
 * counts or HTML tables. addHit either updates the row whose message matches or appends a new one,
 * so each row's date, time and status are those of its latest hit. The counting and HTML methods
 * all walk the same list, and the period versions keep only rows whose date falls in a range. The
 * currentEntry field is a cursor that each loop overwrites before use.
 */
package belnolin;

import java.util.Calendar;
import java.util.Vector;

/**
 * Répertorie les hits d'une page, regroupés par message.
 */
public class PageHits {
	
	private String 		name;
	/**
	 * LogEntry rows in the order their messages first appeared; no two rows share a message.
	 */
	private Vector 		entries;
	private LogEntry 	currentEntry;

	public PageHits(String pageName) {
		this.name = pageName;
		this.entries = new Vector();
	}
	/**
	 * Nom de la page.
	 */
	public String getName() {
		return this.name;
	}
	/**
	 * Ajouter un hit à la page.
	 */
	public void addHit(int day, int month, int year, int hour,int minute,int second, String message, String httpStatus)
	{
		// Matching is exact and case-sensitive through compareTo, so the hits "a", "b", "a" leave
		// two rows, and the "a" row is incremented once.
		boolean exist = false;
		for (int i=0; i<this.entries.size();i++) {
			this.currentEntry = (LogEntry)this.entries.get(i);			
			if ( message.compareTo(this.currentEntry.getMessage()) == 0 ) {
				exist = true;
				this.currentEntry.increment();
				this.currentEntry.setTime(hour,minute,second); // Heure du hit.
				this.currentEntry.setDate(day,month,year);
				// For an existing row the status text is parsed here, so a non-numeric httpStatus
				// throws NumberFormatException; the row's earlier date, time and status are
				// overwritten.
				this.currentEntry.setStatus(Integer.parseInt(httpStatus));
				break;
			}
		}
		if (!exist) {
			entries.add(new LogEntry(day,month,year,hour,minute,second,message,httpStatus));
		}
	}
	/**
	 * Calcul du nombre total de hits.
	 */
	public int totalHits() {
		int total = 0;
		for (int i=0; i<this.entries.size();i++) {
			total = total + ((LogEntry)this.entries.get(i)).getCount();
		}
		return total;
	}
	
	/**
	 * Obtenir le nombre de hits entre 2 dates.
	 */
	public int countHitsBetween(Calendar from, Calendar to) {
		int total = 0;
		for (int i=0; i<this.entries.size();i++) {
			LogEntry row = (LogEntry)this.entries.get(i);			
			// Each date becomes year*1000 plus the day of the year. For example, 13 June 2003 is
			// day 164 and gives 2003164. A day of the year stays below 1000, so these keys order
			// dates correctly across years.
			Calendar c = row.getCalendar();
			// The comparison uses the year and the day of the year, not the time of day; the ends
			// are inclusive.
			if ( c.get(Calendar.YEAR)*1000 + c.get(Calendar.DAY_OF_YEAR) >= from.get(Calendar.YEAR)*1000 + from.get(Calendar.DAY_OF_YEAR) && c.get(Calendar.YEAR)*1000 + c.get(Calendar.DAY_OF_YEAR) <= to.get(Calendar.YEAR)*1000 + to.get(Calendar.DAY_OF_YEAR) ) {
				total = total + row.getCount();
			}
			row = null;
		}
		return total;
	}		
	
	/**
	 * Conversion de la page au format html.
	 */
	public String toHtml() {
		StringBuffer html = new StringBuffer();
		int totalHits = 0;
		html.append("<table><tr><td valign='top'>");
		html.append("<table border='1'>");
		for (int i=0;i<this.entries.size();i++) {
			this.currentEntry = (LogEntry)this.entries.get(i);
			// Rows whose latest status is 404 get a red background.
			if (this.currentEntry.getStatus() == 404) html.append("<tr bgcolor='#FF0000'>");
			else html.append("<tr>");
		    html.append("<td>"+escapeHtml(this.currentEntry.getMessage())+"</td><td align='center'>");
		    // A count above 1 is shown and summed. Otherwise the cell is left blank and the row
		    // adds 1, so a row with count 3 shows 3 and a row with count 1 shows nothing.
		    if (this.currentEntry.getCount() > 1) {
		    	html.append(this.currentEntry.getCount());
		    	totalHits = totalHits + this.currentEntry.getCount();
		    } else {
		    	totalHits++;
		    	html.append("&nbsp;");
		    }
			html.append("</td><td align='center'>"+this.currentEntry.formatDate()+"</td><td align='center'>"+this.currentEntry.formatTime()+"</td></tr>");
		}
		html.append("</table>");
		html.append("</td><td valign='top'>");
		html.append("<table>");
		html.append("<tr><td>Total des requêtes</td><td align='center'>"+totalHits+"</td></tr>");
		html.append("<tr><td>Requêtes uniques</td><td align='center'>"+this.entries.size()+"</td></tr>");
		html.append("</table>");
		html.append("<br/><a href=\"#\" onclick=\"window.print()\">Imprimer cette page</a><br/><a href=\"logs.html\">Retour</a></center></body></html>");
		html.append("</td></tr></table>");
		return html.toString();
	}			
	
	/**
	 * Conversion de la page au format html entre une certaine période donnée.
	 */
	public String toHtmlBetween(Calendar from, Calendar to) 
	{
		StringBuffer html = new StringBuffer();
		int totalHits = 0;
		html.append("<table><tr><td valign='top'>");
		html.append("<table border='1'>");
		for (int i=0;i<this.entries.size();i++) {
			this.currentEntry = (LogEntry)this.entries.get(i);			
			Calendar c = this.currentEntry.getCalendar();
			// Same inclusive filter on the day as countHitsBetween.
			if ( c.get(Calendar.YEAR)*1000 + c.get(Calendar.DAY_OF_YEAR) >= from.get(Calendar.YEAR)*1000 + from.get(Calendar.DAY_OF_YEAR) && c.get(Calendar.YEAR)*1000 + c.get(Calendar.DAY_OF_YEAR) <= to.get(Calendar.YEAR)*1000 + to.get(Calendar.DAY_OF_YEAR) ) {
				if (this.currentEntry.getStatus() == 404) html.append("<tr bgcolor='#FF0000'>");
				else html.append("<tr>");
			    html.append("<td>"+escapeHtml(this.currentEntry.getMessage())+"</td><td align='center'>");
			    if (this.currentEntry.getCount() > 1) {
			    	html.append(this.currentEntry.getCount());
			    	totalHits = totalHits + this.currentEntry.getCount();
			    } else {
			    	totalHits++;
			    	html.append("&nbsp;");
			    }
				html.append("</td><td align='center'>"+this.currentEntry.formatDate()+"</td><td align='center'>"+this.currentEntry.formatTime()+"</td></tr>");
			}
			c = null;
		}
		html.append("</table>");
		html.append("</td><td valign='top'>");
		html.append("<table>");
		html.append("<tr><td>Total des requêtes</td><td align='center'>"+totalHits+"</td></tr>");
		// This number counts every row of the list, including rows outside the period, while the
		// request total above covers only the rows in the period.
		html.append("<tr><td>Requêtes uniques</td><td align='center'>"+this.entries.size()+"</td></tr>");
		html.append("</table>");
		html.append("<br/><a href=\"#\" onclick=\"window.print()\">Imprimer cette page</a><br/><a href=\"logs.html\">Retour</a></center></body></html>");
		html.append("</td></tr></table>");
		return html.toString();
	}			
	/**
	 * Replaces the five characters that are special in HTML text and attributes, so a<b&c becomes
	 * a&lt;b&amp;c; null gives an empty string.
	 */
	private static String escapeHtml(String text) {
		if (text == null) return "";
		StringBuffer out = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			switch (ch) {
				case '<' : out.append("&lt;"); break;
				case '>' : out.append("&gt;"); break;
				case '&' : out.append("&amp;"); break;
				case '"' : out.append("&quot;"); break;
				case '\'' : out.append("&#39;"); break;
				default : out.append(ch); break;
			}
		}
		return out.toString();
	}
	/**
	 * Calcule le nombre de hits en fonction du code de retour dans la page considérée.
	 */
	public int countByStatus(int status) {
		int total = 0;
		for(int i=0;i<this.entries.size();i++) {
			this.currentEntry = (LogEntry)this.entries.get(i);
			// A row keeps only the status of its latest hit, so its whole count goes to that
			// status. For example, a message hit twice with 200 and then once with 404 adds 3 to
			// the 404 total and nothing to 200.
			if (this.currentEntry.getStatus() == status)
				total = total + this.currentEntry.getCount();
		}
		return total;		
	}
	
	/**
	 * Calcule le nombre de hits par code de retour dans la page considérée entre 2 dates.
	 */
	public int countStatusBetween(int status, Calendar from, Calendar to) {
		int total = 0;
		for(int i=0;i<this.entries.size();i++) {
			this.currentEntry = (LogEntry)this.entries.get(i);
			Calendar c = this.currentEntry.getCalendar();
			// Unlike countHitsBetween, this test compares the full date and time and is strict, so
			// a hit exactly at from or to is not counted.
			if (this.currentEntry.getStatus()==status && c.after(from) && c.before(to)) {
				total = total + this.currentEntry.getCount();
			}
		}
		return total;		
	}
}
