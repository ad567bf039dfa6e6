/*
 * Checks that LocaleFactory holds one shared current locale, starting at pt_BR, and that
 * MessageFactory picks a bundle by the language it is given.
 */
package br.com.bellevia.commons.i18n;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class MessageFactoryTest {

	@Test
	public void localeEBundlePorNome() {
		assertEquals(new Locale("pt", "BR"), LocaleFactory.getLocale());
		assertEquals("Bom dia", MessageFactory.getInstance("pt", "mensagens").getString("saudacao"));

		// The instance getLocale takes the country first and replaces the shared locale, yet a
		// bundle asked for by language still follows that argument.
		assertEquals(Locale.US, new LocaleFactory().getLocale("US", "en"));
		assertEquals(Locale.US, LocaleFactory.getLocale());
		assertEquals("Good morning", MessageFactory.getInstance("en", "mensagens").getString("saudacao"));
		assertEquals("Bom dia", MessageFactory.getInstance("pt", "mensagens").getString("saudacao"));
	}
}
