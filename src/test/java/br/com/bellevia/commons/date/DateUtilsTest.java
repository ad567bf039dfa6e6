/*
 * Checks that DateUtils widens a timestamp to the first and last millisecond of the same day and
 * passes null through.
 */
package br.com.bellevia.commons.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

	@Test
	public void limitesDoDia() throws Exception {
		// Millisecond precision in the pattern lets the assertions see 13:45:10.123 become
		// 00:00:00.000 and 23:59:59.999.
		SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		Date data = formato.parse("2026-03-15 13:45:10.123");

		assertEquals("2026-03-15 00:00:00.000", formato.format(DateUtils.lowDateTime(data)));
		assertEquals("2026-03-15 23:59:59.999", formato.format(DateUtils.highDateTime(data)));
		assertNull(DateUtils.lowDateTime(null));
		assertNull(DateUtils.highDateTime(null));
	}
}
