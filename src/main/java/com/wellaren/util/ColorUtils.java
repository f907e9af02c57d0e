/*
 * Picks a readable text colour for a given background colour.
 */
package com.wellaren.util;

import android.graphics.Color;

public final class ColorUtils {

	/**
	 * White on dark colours, black on light ones, by the colour's perceived brightness (0-255).
	 */
	public static int getContrastColor(int color) {
		// The weights add up to 1000, so the result stays in 0 to 255. For pure red, 255 × 299 /
		// 1000 = 76, which is under 128, so the text is white.
		int brightness = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
		return brightness < 128 ? Color.WHITE : Color.BLACK;
	}
}
