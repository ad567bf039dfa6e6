/*
 * Static helpers that move a Date to the first or last millisecond of its calendar day in the JVM
 * default time zone, so the two results bound a whole day; null passes through unchanged.
 */
package br.com.bellevia.commons.date;

import java.util.Calendar;
import java.util.Date;

public final class DateUtils {
	private DateUtils() {
		
	}
	
	public static Date lowDateTime(Date date) {
		if (date != null) {
			Calendar aux = Calendar.getInstance();
	
			aux.setTime(date);
	
			aux.set(Calendar.HOUR_OF_DAY, 0);
			aux.set(Calendar.MINUTE, 0);
			aux.set(Calendar.SECOND, 0);
			aux.set(Calendar.MILLISECOND, 0);
	
			return aux.getTime();
		}
		else return date;
	}

	/**
	 * For example, 14:30:12.500 on a given day becomes 23:59:59.999 on that same day.
	 */
	public static Date highDateTime(Date date) {
		if (date != null) {
			Calendar aux = Calendar.getInstance();
	
			aux.setTime(date);
	
			aux.set(Calendar.HOUR_OF_DAY, 23);
			aux.set(Calendar.MINUTE, 59);
			aux.set(Calendar.SECOND, 59);
			aux.set(Calendar.MILLISECOND, 999);
	
			return aux.getTime();
		}
		else return date;
	}
}
