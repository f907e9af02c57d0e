/*
 * Holds the active theme, which AppSetup sets to the parsed config. ActionBarBgColor is read there
 * with Color.parseColor.
 */
package com.wellaren.manager;

public final class ThemeManager {
	public Theme theme;

	/** "DARK" or any other value for a light background; a "#RRGGBB" action bar colour. */
	public static class Theme {
		public String PrimaryBgColor;
		public String ActionBarBgColor;
	}
}
