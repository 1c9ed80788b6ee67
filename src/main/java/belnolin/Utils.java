package belnolin;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Cette classe contient des méthodes et valeurs utiles aux autres classes.
 */
public class Utils {
	
	/**
	 * Each character is a digit with probability 1/2, an upper-case letter with 1/4 and a
	 * lower-case letter with 1/4. Rounding makes the end values half as likely, so '0' and '9'
	 * come up less often than '5'.
	 */
	public static String randomString(int length) {
		StringBuffer str = new StringBuffer();
		int count = 0;
		while ( count < length ) {
			if ( (float)Math.random()<= 0.5f ) {			
				str.append((char)(Math.round((float)Math.random()*9.0f) +48));
			}
			else if ( (float)Math.random()<= 0.5f ) {
				str.append((char)(Math.round((float)Math.random()*25.0f) +65));
			}
			else {
				str.append((char)(Math.round((float)Math.random()*25.0f) +97));
			}
			count++;
		}
		return str.toString();
	}
	
	/**
	 * The month is one-based, as in SQL dates: "2003-6-13" gives "13/6/2003". Input with fewer
	 * than three '-' parts throws NoSuchElementException.
	 */
	public static String toFrenchDate(String sqlDate) {
		StringBuffer out = new StringBuffer("");
		StringTokenizer str = new StringTokenizer(sqlDate,"-");
		String year = str.nextToken();
		String month = str.nextToken();
		String day = str.nextToken();
		str = null;
		out.append(day+"/");
		out.append(Integer.parseInt(month)+"/");
		out.append(year);
		year = null;
		month = null;
		day = null;
		return out.toString();
	}
	
	public static String formatFrenchDate(Calendar format) {
		return format.get(Calendar.DAY_OF_MONTH)+"/"+(format.get(Calendar.MONTH)+1)+"/"+format.get(Calendar.YEAR);
	}
	/**
	 * Nom du jour de la semaine correspondant à la date specifiée. 
	 */	
	public static String dayOfWeekName(Calendar format) {
		// Calendar.DAY_OF_WEEK counts from SUNDAY=1, so Monday (2) maps to index 0, and Sunday (1)
		// uses the last entry.
		String weekName[] = {"Lundi","Mardi","Mercredi","Jeudi","Vendredi","Samedi","Dimanche"};
		int day = format.get(Calendar.DAY_OF_WEEK);
		if ( day >= 2 && day <= 7 )
			return weekName[day-2];
		return weekName[6];
	}
	
	/**
	 * Here the month is one-based: "2003-6-13" becomes 13 June, because Calendar months start at
	 * 0.
	 */
	public static GregorianCalendar parseGregorian(String sqlDate) {
		StringTokenizer str = new StringTokenizer(sqlDate,"-");
		GregorianCalendar date = new GregorianCalendar(Integer.parseInt(str.nextToken()),Integer.parseInt(str.nextToken())-1,Integer.parseInt(str.nextToken()));
		str = null;
		return date;
	}
	
	public static Calendar parseCalendar(String sqlDate) {
		StringTokenizer str = new StringTokenizer(sqlDate,"-");
		Calendar date = Calendar.getInstance(new Locale("fr"));
		// As in parseGregorian, the month is one-based, so "2003-6-13" sets June; the time fields
		// keep the current clock time.
		date.set(Integer.parseInt(str.nextToken()),Integer.parseInt(str.nextToken())-1,Integer.parseInt(str.nextToken()));
		str = null;
		return date;
	}
	/**
	 * Formate la date donnée sous la forme "2003-6-13".<br>
	 */
	public static String formatIsoDate(GregorianCalendar format) {
		return format.get(Calendar.YEAR)+"-"+(format.get(Calendar.MONTH)+1)+"-"+format.get(Calendar.DAY_OF_MONTH);
	}
	/**
	 * Formate la date donnée sous la forme "2003-6-13".<br>
	 */
	public static String formatIsoDate(Calendar format) {
		return format.get(Calendar.YEAR)+"-"+(format.get(Calendar.MONTH)+1)+"-"+format.get(Calendar.DAY_OF_MONTH);
	}
	/**
	 * Formate la date donnée sous la forme "2003-6-13".<br>
	 */
	public static String formatDateParts(int jour, int mois, int annee) {
		// mois is zero-based, like Calendar.MONTH: (13, 5, 2003) gives "2003-6-13".
		return annee+"-"+(mois+1)+"-"+jour;
	}
	/**
	 * Today.
	 */
	public static String today() {
		return formatIsoDate(Calendar.getInstance());
	}
	/**
	 * Obtenir le temps courant.
	 */
	public static String currentTime(String sep) {
		Calendar time = Calendar.getInstance();
		return time.get(Calendar.HOUR_OF_DAY)+ sep + time.get(Calendar.MINUTE)+ sep + time.get(Calendar.SECOND);
	}	
	/**
	 * Fonction trunc.
	 */
	public static float truncateDecimal(float f, int decimales) {
		// The value is truncated by cutting its decimal text, not rounded: 12.3456 with 2 gives
		// 12.34. A value printed in exponent form or with few digits is returned as it is.
		String str = Float.toString(f);
		StringBuffer decim = new StringBuffer("");
		int pointIndex; 
		if ((pointIndex=str.indexOf("."))!=-1 && str.indexOf("E")==-1) {
			if ((pointIndex+1+decimales)<str.length()) {
				decim.append(str.substring(0,pointIndex+1+decimales));
				return (Float.parseFloat(decim.toString()));				
			}
		}
		return f;
	}	
	/**
	 * Calculer un pourcentage.
	 */
	public static float percentage(float part, float total, int decimals) {
		if ( total == 0 ) return 0;
		// The result is part*100/total: (5, 20, 1) gives 25.0. A zero total gives 0 rather than
		// Infinity.
		return Utils.truncateDecimal(((part*100)/total),decimals);
	}
	/**
	 * Calculer un pourcentage.
	 */
	public static float percentageInt(int part, int total, int decimals) {
		if ( total == 0 ) return 0;
		return Utils.truncateDecimal(((part*100.0f)/total),decimals);
	}
	/**
	 * Formate une durée (s'il s'agit d'une durée moins d'1 minute, on affiche pas de minute).
	 */
	public static String formatDuration(int seconds) {
		StringBuffer duration = new StringBuffer();
		for (int i=0;;i++) {
			int sec;
			// Each step takes away 60, so i counts whole minutes even though the label says "h":
			// 150 gives "2h30". An exact 0 shows nothing, and 120 gives "2h".
			if (((sec=(seconds - (i*60)))<60)) {
				if (i!=0) {
					duration.append(i); duration.append("h");
				}
				if (sec!=0) {
					duration.append(sec);
				}
				return duration.toString();
			}			
		}
	}
	/**
	 * Obtenir un certain nombre d'indices différents et répartis de manière uniformes.
	 */
	private int[] randomDistinctIndices(int maxVal, int nbIndices) {
		int index[] = new int[nbIndices];
		for (int i=0; i<nbIndices;i++) {
			// Values run from 0 to maxVal-1, with maxVal folded into maxVal-1. On a duplicate, i--
			// repeats that slot, so nbIndices must not be greater than maxVal or the loop never
			// ends.
			int random = Math.round((float)Math.random()*maxVal);
			// Si le random est = à la valeur maximum, on la traite.
			if ( random == maxVal )
				random = (random-1);
			// Test fréquent pour eviter de reboucler sur le même index.
			boolean unique = true;
			for (int j=0;j<i;j++) {
				if ( index[j] == random ) {
					unique = false;
					i--;
					break;
				}
			}
			if ( unique )
				index[i] = random;
		}
		return index;
	}
}
