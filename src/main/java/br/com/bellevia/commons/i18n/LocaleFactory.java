/*
 * Keeps one Locale in a shared static field. The static getter lazily fills it with pt-BR, and the
 * instance getter replaces it whenever the country or language differs. Later static calls
 * therefore return the last locale requested.
 */
package br.com.bellevia.commons.i18n;

import java.util.Locale;

public class LocaleFactory {

	private static Locale locale = null;

	public static Locale getLocale() {
		if (locale == null) {
			obterLocalePadrao();
		}
		return locale;
	}

	public Locale getLocale(String pais, String lingua) {
		if (locale != null && locale.getLanguage().equals(lingua) && locale.getCountry().equals(pais)) {
			return locale;
		}
		obterLocale(pais, lingua);
		return locale;
	}

	private void obterLocale(String pais, String lingua) {
		// Locale takes language first, so the parameters are swapped here.
		locale = new Locale(lingua, pais);
	}

	private static void obterLocalePadrao() {
		locale = new Locale("pt", "BR");
	}

}
