/*
 * Holds the parsed app config. Because AppConfig inherits the theme colour fields, one parsed
 * object fills both the config and the theme.
 */
package com.wellaren.manager;

import com.wellaren.data.Module;

import java.util.List;

public final class ConfigManager {
	public AppConfig appConfig;

	/** The settings of assets/config.json. */
	public static final class AppConfig extends ThemeManager.Theme {
		public String SearchUrl;
		public List<Module> Modules;
	}
}
