/*
 * Resolves "@string/" references in configurable texts; null and plain texts pass through
 * unchanged.
 */
package com.wellaren.text;

import android.content.Context;

public final class LocalizedText {

	/**
	 * A text of the form "@string/name" is replaced by that string resource in the device's
	 * language; any other text is shown as it is.
	 */
	public static String localize(Context context, String text) {
		if (text != null && text.startsWith("@string/")) {
			// substring(8) drops the eight-character "@string/" prefix, so "@string/app_name"
			// looks up app_name.
			int id = context.getResources().getIdentifier(text.substring(8), "string", context.getPackageName());
			// getIdentifier gives 0 for an unknown name, and the raw text is then returned.
			if (id != 0) {
				return context.getString(id);
			}
		}
		return text;
	}
}
