package ect.emessager.serve.utils;

import java.util.Locale;

public class MyLocal {

	/** The default locale as language_COUNTRY, such as "en_US". */
	public static String getLocale() {
		return Locale.getDefault().toString();
	}
}
