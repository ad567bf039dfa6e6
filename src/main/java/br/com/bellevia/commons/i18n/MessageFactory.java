/*
 * Caches ResourceBundles in a lazily created static map keyed by a caller-chosen name. Each bundle
 * is loaded from path with LocaleFactory's shared locale on its first request.
 */
package br.com.bellevia.commons.i18n;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class MessageFactory {

	private static Map<String, ResourceBundle> mapResources = null;

	public static ResourceBundle getInstance(String name, String path) {
		if (mapResources == null) {
			mapResources = new HashMap<String, ResourceBundle>();
		}
		// The key is name, not path, so a later call with the same name but another path returns
		// the first bundle. A later locale change never reloads a cached bundle.
		ResourceBundle bundle = mapResources.get(name);
		if (bundle == null) {
			Locale locale = getLocale();
			bundle = ResourceBundle.getBundle(path, locale);
			mapResources.put(name, bundle);
			return bundle;
		}
		return bundle;
	}

	private static Locale getLocale() {
		return LocaleFactory.getLocale();
	}

}
