/*
 * Maps the device's default locale to one entry in a fixed table of supported locale tags. When
 * asked, it returns that entry with a one-digit prefix chosen by a process-wide flag, using
 * prefixed tables kept index-aligned with the base table. getCurrentLocale reads the app's
 * resource configuration instead.
 */
package com.v2.nhe.common.utils;

import com.v2.nhe.common.CLLog;

import java.util.Locale;

public class LocaleUtils {
	/**
	 * Order matters: the search stops at the first entry whose text contains the device language,
	 * and entry 0 is the fallback for no match or an error.
	 */
	private static final String[] locales = new String[]{"en_US", "zh_CN", "zh_TW", "de_DE", "it_IT", "ja_JP", "fr_FR", "es_ES", "tr_TR", "ko_KR", "zh_HK", "iw_IL", "pt_PT", "ru_RU", "vi_VN", "he_IL", "th_TH", "cs-CZ", "sk-SK"};
	private static final String[] domesticLocales = new String[]{"0en_US", "0zh_CN", "0zh_TW", "0de_DE", "0it_IT", "0ja_JP", "0fr_FR", "0es_ES", "0tr_TR", "0ko_KR", "0zh_HK", "0iw_IL", "0pt_PT", "0ru_RU", "0vi_VN", "0he_IL", "0th_TH", "0cs-CZ", "0sk-SK"};
	private static final String[] domesticLocalesPrefixed1 = new String[]{"1en_US", "1zh_CN", "1zh_TW", "1de_DE", "1it_IT", "1ja_JP", "1fr_FR", "1es_ES", "1tr_TR", "1ko_KR", "1zh_HK", "1iw_IL", "1pt_PT", "1ru_RU", "1vi_VN", "1he_IL", "1th_TH", "1cs-CZ", "1sk-SK"};
	private static final String[] domesticLocalesPrefixed5 = new String[]{"5en_US", "5zh_CN", "5zh_TW", "5de_DE", "5it_IT", "5ja_JP", "5fr_FR", "5es_ES", "5tr_TR", "5ko_KR", "5zh_HK", "5iw_IL", "5pt_PT", "5ru_RU", "5vi_VN", "5he_IL", "5cs-CZ", "5sk-SK"};
	private static final String TAG = "LocaleUtils";
	private static boolean domestic = true;

	private LocaleUtils() {
	}

	public static String getLocale() {
		return getLocale(false);
	}

	public static String getLocale(boolean withPersonalizationPrefix) {
		try {
			String toReturn = null;
			String country = Locale.getDefault().getCountry().toLowerCase();
			String language = Locale.getDefault().getLanguage().toLowerCase();
			for (int i = 0; i < locales.length; i++) {
				String currentLocale = locales[i].toLowerCase();
				// Chinese entries need both language and country, so zh with country tw gives
				// "zh_TW" rather than the earlier "zh_CN". Other languages match on language
				// alone, so pt with country br gives "pt_PT". An empty language matches entry 0,
				// because every string contains "".
				if (currentLocale.contains("zh")) {
					if (currentLocale.contains(language) && currentLocale.contains(country)) {
						toReturn = locales[i];
						break;
					}
				} else if (currentLocale.contains(language)) {
					toReturn = locales[i];
					break;
				}
			}
			// default to first local
			if (toReturn == null) {
				toReturn = locales[0];
			}

			if (withPersonalizationPrefix) {
				// The domestic flag starts true, so "ja_JP" becomes "0ja_JP" by default and
				// "1ja_JP" after setIsDomestic(false).
				if (domestic) {
					for (int i = 0; i < locales.length; i++) {
						if (locales[i].equals(toReturn)) {
							return domesticLocales[i];
						}
					}
				} else {
					for (int i = 0; i < locales.length; i++) {
						if (locales[i].equals(toReturn)) {
							return domesticLocalesPrefixed1[i];
						}
					}
				}


				// default to first local
				if (domestic) {
					return domesticLocales[0];
				} else {
					return domesticLocalesPrefixed1[0];
				}

			}

			return toReturn;

		} catch (Exception e) {
			CLLog.info(TAG, e, "LocaleUtils getLocale");
		}

		// default to first local
		if (withPersonalizationPrefix) {
			if (domestic) {
				return domesticLocales[0];
			} else {
				return domesticLocalesPrefixed1[0];
			}

		}
		return locales[0];
	}

	public static void setIsDomestic(boolean isDomestic) {
		domestic = isDomestic;
	}

	/**
	 * The locale the app's resources use now (the first of the configuration's locales).
	 */
	public static Locale getCurrentLocale(android.content.Context context) {
		android.content.res.Configuration config = context.getResources().getConfiguration();
		// An empty locale list falls back to the JVM default locale.
		return config.getLocales().isEmpty() ? Locale.getDefault() : config.getLocales().get(0);
	}

}
