/*
 * Holds one log record: a timestamp in a French-locale Calendar, a message, a numeric status and
 * an occurrence count that callers raise with increment(). The date and time setters write into
 * the same Calendar that the formatters read.
 */
package belnolin;

import java.util.Calendar;
import java.util.Locale;

public class LogEntry {
	private Calendar calendar;
	private String message;
	private int status;
	/**
	 * Starts at 1, counting the entry itself.
	 */
	int count = 1; 

	
	public LogEntry(int day, int month, int year, int hour, int minute, int second, String message, String status) {
		calendar = Calendar.getInstance(new Locale("fr"));
		// Month goes to Calendar unchanged, so it is zero-based; formatDate adds one, e.g. month 0
		// prints as 1.
		calendar.set(year, month, day, hour, minute, second);
		this.message = message;
		// Throws NumberFormatException unless status parses as an int.
		this.status = Integer.parseInt(status);
	}

	public String getMessage() {	
		return message;
	}
	
	public String formatDate() {
		StringBuffer date = new StringBuffer();
		date.append(calendar.get(Calendar.DATE) + "-");
		date.append(calendar.get(Calendar.MONTH)+1 +"-");
		date.append(calendar.get(Calendar.YEAR));
		return date.toString();
	}
	
	public Calendar getCalendar() {
		return calendar;
	}

	public void setDate(int day, int month, int year) {
		calendar.set(year, month, day);
	}
	
	public String formatTime() {
		// Fields are not zero-padded, so 9:05:03 prints as "9:5:3".
		return calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE)+":"+calendar.get(Calendar.SECOND);
	}
	
	public void setTime(int hour, int minute, int second) {
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
	}

	public int getStatus() {
		return status;
	}
	
	/**
	 * Returns the value just stored.
	 */
	public int setStatus(int status) {
		this.status = status;
		return status;
	}

	public int getCount() {
		return count;
	}
	public void increment() {
		count++;
	}
}
