/*
 * Checks that SoapUtils.getResultado cuts the element with the given local name out of a SOAP
 * envelope, keeping any prefix and inner line breaks, and returns null when that element is
 * absent.
 */
package br.com.bellevia.commons.saaj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SoapUtilsTest {

	private static final String ENVELOPE = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
			+ "<soap:Body>%s</soap:Body></soap:Envelope>";

	@Test
	public void getResultado() {
		assertEquals("<ns2:resultado>\n42\n</ns2:resultado>", SoapUtils.getResultado(
				String.format(ENVELOPE, "<ns2:resultado>\n42\n</ns2:resultado>"), "resultado"));
		assertEquals("<resultado>42</resultado>",
				SoapUtils.getResultado(String.format(ENVELOPE, "<resultado>42</resultado>"), "resultado"));
		assertNull(SoapUtils.getResultado(String.format(ENVELOPE, "<outro>42</outro>"), "resultado"));
	}
}
