/*
 * Shows one forum message in a WebView that is built in code and placed in the layout's content
 * frame. onCreate reads module, box and message ids from the arguments and looks up the account;
 * onViewCreated finds the views and calls setupWebView, which configures the WebView, attaches the
 * chrome client, web client, download and touch listeners, and starts a WebViewLoadTask. Refresh
 * destroys the current WebView and task and builds new ones, and the new-message menu item opens
 * either sign-in or the compose screen. The helper classes get the fragment itself and read its
 * package-visible fields.
 */
package com.wellaren.forum;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.data.forum.UserAccount;
import com.wellaren.explore.BaseFragment;
import com.wellaren.manager.AppSetup;
import com.wellaren.util.ColorUtils;
import com.wellaren.util.ErrorLogger;
import com.myanmar.football.R;

import java.io.File;
import java.lang.reflect.Method;

public final class ForumMessageFragment extends BaseFragment {
	String baseUrl = "http://wellaren_base";
	Long moduleId;
	String boxId;	
	String messageId;
	TextView errorView;
	WebView webView;
	ProgressBar progressBar;

	/**
	 * The compose menu item does nothing unless this is non-null and has a non-empty user name.
	 */
	ForumMessage selectedMessage;
	ApplicationContext app;

	private UserAccount account;
	private FrameLayout contentFrame;
	private String imageKey = "IMG_WELLAREN";
	private WebViewLoadTask loadTask;

	/**
	 * Needs app from onCreate and errorView and contentFrame from onViewCreated. Whatever the
	 * content frame held is replaced by the new WebView, and a new load task is started on each
	 * call.
	 */
	private void setupWebView() {
		webView = new WebView(getActivity());
		if (app.themeManager.theme.PrimaryBgColor
				.equals("DARK")) {
			webView.setBackgroundColor(getResources()
					.getColor(R.color.main_background_dark));
			errorView.setTextColor(getResources()
					.getColor(R.color.main_text_dark));

		} else {
			webView.setBackgroundColor(getResources()
					.getColor(R.color.main_background_light));
			errorView.setTextColor(getResources()
					.getColor(R.color.main_text_light));
		}

		webView.setFocusableInTouchMode(true);
		webView.setFocusable(true);
		webView.setVerticalScrollBarEnabled(false);

		webView.setOnTouchListener(new WebViewTouchListener(this));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setDomStorageEnabled(true);
		}

		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebChromeClient(new ForumChromeClient(this, (AppCompatActivity) getActivity()));
		webView.setWebViewClient(new ForumWebViewClient(this,
				(AppCompatActivity) getActivity()));
		webView.setDownloadListener(new ForumDownloadListener(this));

		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings settings = webView.getSettings();
		// Form data and passwords are not stored; JavaScript is on while plugins, popup windows,
		// zoom and geolocation are off.
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setUserAgentString(app.userAgent);
		settings.setJavaScriptEnabled(true);
		settings
				.setPluginState(WebSettings.PluginState.OFF);
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setSupportMultipleWindows(false);
		settings.setSupportZoom(false);
		settings.setUseWideViewPort(false);
		settings.setLoadWithOverviewMode(false);
		settings.setGeolocationEnabled(false);

		// The cache goes under an "http" folder in external cache, or internal cache when external
		// is unavailable, capped at 100 * 1024 * 1024 = 104857600 bytes. If any step throws, the
		// app cache is disabled and the error logged; file access is only switched on when every
		// step succeeds.
		try {
			File dir = getActivity().getApplicationContext()
					.getExternalCacheDir();
			if (dir == null)
				dir = getActivity().getApplicationContext().getCacheDir();
			settings.setAppCachePath(new File(dir, "http").getAbsolutePath());
			settings.setAppCacheMaxSize(100 * 1024 * 1024L);
			settings.setAppCacheEnabled(true);
			settings.setAllowFileAccess(true);
		} catch (Exception ex) {
			settings.setAppCacheEnabled(false);
			ErrorLogger.log(ex);
		}
		// Runs on both paths, so the cache mode is set even when the app cache was disabled.
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		contentFrame.removeAllViews();
		contentFrame.addView(webView);

		// The field is overwritten, so a caller replacing a running task should cancel the old one
		// first, as refresh does.
		loadTask = new WebViewLoadTask(this, webView);
		loadTask.execute();
	}

	/**
	 * Returns true when at least one installed activity resolves a VIEW intent for the URI,
	 * checked with no resolve flags.
	 */
	public static boolean canHandleUri(Context context, String uri) {
		PackageManager packageManager = context.getPackageManager();
		Intent testIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		if (packageManager.resolveActivity(testIntent, 0) == null) {
			return false;
		}
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// State goes back only into a WebView that already exists; any failure is logged and the
		// fresh page stays.
		if (savedInstanceState != null) {
			try {
				if (webView != null)
					webView.restoreState(savedInstanceState);
			}
			catch (Exception ex) {
				ErrorLogger.log(ex);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// app is assigned first because the argument and account lookups below depend on it.
		this.app = (ApplicationContext)getActivity().getApplicationContext();

		setHasOptionsMenu(true);

		// Missing arguments throw here and are logged, leaving the ids and account unset.
		try {
			Bundle args = getArguments();
			moduleId = args.getLong("ARG_MODULE_ID");
			boxId = args.getString("ARG_BOX_ID");
			messageId = args.getString("ARG_MESSAGE_ID");
			account = this.app.forumManager
					.getAccount(moduleId);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.forum_message_option_menu, menu);

		try {
			MenuItem menuRefresh = menu.findItem(R.id.menu_refresh);
			MenuItem menuNewMessage = menu
					.findItem(R.id.menu_new_message);

			// Icons are white when the contrast colour against the action-bar background is white,
			// black otherwise; a colour that fails to parse is logged and the inflated icons
			// remain.
			if (ColorUtils.getContrastColor(Color
					.parseColor(app.themeManager.theme.ActionBarBgColor)) == Color.WHITE) {
				menuRefresh.setIcon(R.drawable.ic_refresh_white_24dp);
				menuNewMessage.setIcon(R.drawable.ic_mode_edit_white_24dp);
			} else {
				menuRefresh.setIcon(R.drawable.ic_refresh_black_24dp);
				menuNewMessage.setIcon(R.drawable.ic_mode_edit_black_24dp);
			}

		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.forum_message, null);
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			// The pending load is cancelled before the WebView it writes into is destroyed.
			loadTask.cancel(true);
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_refresh: {
			// The shown WebView is destroyed and its load task cancelled before a new one replaces them.
			loadTask.cancel(true);
			webView.destroy();
			setupWebView();
			break;
		}

		case R.id.menu_new_message: {
			// A signed-out user is sent to sign in for this module instead of composing.
			if (!account.isSignedIn()) {

				Intent signInIntent = new Intent(app,
						ForumSignInActivity.class);
				signInIntent.putExtra("ARG_MODULE_ID", moduleId);
				// Started from the application context, so it needs a task of its own.
				signInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				app.startActivity(signInIntent);

			} else {
				// Signed in with no selected message or an empty user name, the item does nothing.
				if (selectedMessage != null
						&& !TextUtils.isEmpty(selectedMessage.userName)) {
					Intent intent = new Intent(app,
							ForumNewMessageActivity.class);
					intent.putExtra("ARG_MODULE_ID", moduleId);
					intent.putExtra("ARG_USER_NAME", selectedMessage.userName);
					intent.putExtra("ARG_SUBJECT", selectedMessage.subject);
					// Request code 5; onActivityResult only forwards to super, so the result is
					// not acted on here.
					startActivityForResult(intent, 5);
				}
			}
			break;
		}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.menu_refresh).setEnabled(true);
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		AppSetup.setup(getActivity());
		if (webView != null) {
			// On Honeycomb and later onResume is called directly; earlier releases look it up by
			// reflection, and a failure is only printed.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webView.onResume();
			} else {
				try {
					Method method = Class.forName("android.webkit.WebView")
							.getMethod("onResume");
					method.invoke(webView);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null)
			webView.saveState(outState);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		try {
			errorView = (TextView) v.findViewById(R.id.error);
			errorView.setVisibility(View.GONE);
			// A WebView left from an earlier view is paused, stopped and destroyed before a new
			// one is built, so only one stays live.
			if (webView != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					webView.onPause();
				} else {
					try {
						Method method = Class.forName("android.webkit.WebView").getMethod("onPause");
						method.invoke(webView);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				webView.stopLoading();
				webView.destroy();
			}

			progressBar = (ProgressBar) v.findViewById(R.id.progress);

			contentFrame = (FrameLayout) v
					.findViewById(R.id.webview_content_frame);

			// Both views it needs are found just above; any exception is logged and
			// super.onViewCreated still runs.
			setupWebView();
		}
		catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		super.onViewCreated(v, savedInstanceState);
	}

}
