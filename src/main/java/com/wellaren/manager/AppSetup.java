/*
 * Reads the bundled JSON config once into the application's managers, and later paints each
 * activity's action bar from the theme it loaded. init must run before setup, because setup reads
 * themeManager.theme and only init fills it.
 */
package com.wellaren.manager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.wellaren.context.ApplicationContext;
import com.wellaren.util.ErrorLogger;

import java.io.InputStreamReader;
import java.io.Reader;

public final class AppSetup {

	/**
	 * Loads assets/config.json (colours, search URL, modules) the first time it is called.
	 */
	public static void init(ApplicationContext app) {
		// Only the first successful load counts; any later call returns here and keeps those
		// values.
		if (app.configManager.appConfig != null) {
			return;
		}
		// Any failure to open or parse the file is logged and swallowed, which leaves appConfig
		// null, so the next init call tries again.
		try (Reader in = new InputStreamReader(app.getAssets().open("config.json"), "UTF-8")) {
			ConfigManager.AppConfig config = new Gson().fromJson(in, ConfigManager.AppConfig.class);
			app.configManager.appConfig = config;
			// AppConfig extends Theme, so the one parsed object also serves as the theme.
			app.themeManager.theme = config;
			app.moduleManager.modules = config.Modules;
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Applies the theme to the activity: its action bar colour.
	 */
	public static void setup(Activity activity) {
		// The cast needs the application to be an ApplicationContext.
		ApplicationContext app = (ApplicationContext) activity.getApplicationContext();
		((AppCompatActivity) activity).getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(app.themeManager.theme.ActionBarBgColor)));
	}
}
