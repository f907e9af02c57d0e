/*
 * Creates one of each manager per process as final fields. Field initialisers run during
 * construction, before onCreate, so the managers that take this receive it before onCreate has
 * run. Screens cast getApplicationContext() to this class to share modules, forum accounts and
 * settings. The user agent is read once from the http.agent system property.
 */
package com.wellaren.context;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.wellaren.manager.AppSetup;
import com.wellaren.manager.ConfigManager;
import com.wellaren.manager.FileManager;
import com.wellaren.manager.ForumManager;
import com.wellaren.manager.ModuleManager;
import com.wellaren.manager.PreferenceManager;
import com.wellaren.manager.ThemeManager;
import com.wellaren.manager.Tracker;

/**
 * The application: holds the managers that the screens reach through getApplicationContext().
 */
public class ApplicationContext extends Application {
	public final ThemeManager themeManager = new ThemeManager();
	public final ConfigManager configManager = new ConfigManager();
	public final ModuleManager moduleManager = new ModuleManager();
	public final ForumManager forumManager = new ForumManager(this);
	public final FileManager fileManager = new FileManager(this);
	public final PreferenceManager preferenceManager = new PreferenceManager(this);
	public final Tracker tracker = new Tracker();
	public final String userAgent = System.getProperty("http.agent");

	@Override
	public void onCreate() {
		super.onCreate();
		// Fresco must be initialised before any drawee view is inflated, which is why this runs at
		// application start, ahead of AppSetup.init.
		Fresco.initialize(this);
		AppSetup.init(this);
	}
}
