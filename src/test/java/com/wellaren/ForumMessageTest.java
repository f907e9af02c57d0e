/*
 * Exercises the forum message screens for module 1 after signing in as demo. It covers paging the
 * message list, the error shown when a page fails, a message WebView that is replaced and
 * destroyed on refresh, a new message that first needs a session, full-screen custom views, and
 * downloads from a message. @Before opens Messages from the account card, so each test starts on
 * the list.
 */
package com.wellaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.myanmar.football.R;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.forum.ForumMessageFragment;
import com.wellaren.forum.MessageListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class ForumMessageTest extends AppTest {
	private MainActivity activity;
	private ListView list;

	@Before
	public void openMessages() throws Exception {
		app().forumManager.signIn(1L, "demo", "secret");
		activity = start(MainActivity.class, new Intent());
		click(activity.findViewById(R.id.main_content_frame), "Messages");
		list = (ListView) activity.findViewById(R.id.list);
	}

	private <T> T content() {
		return (T) activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
	}

	private WebView openFirstMessage() {
		list.performItemClick(null, 0, 0);
		idle();
		return (WebView) ((ViewGroup) activity.findViewById(R.id.webview_content_frame)).getChildAt(0);
	}

	@Test
	public void pagesUntilAShortPage() {
		// The first page holds 10 messages plus a loading footer, which ListView counts as the
		// 11th row.
		assertEquals(11, list.getCount());
		assertEquals(1, list.getFooterViewsCount());
		// Rows 5 to 10 of 11 are visible, so the last row is in view and page 2 is requested. It
		// brings 2 messages, fewer than the 10 of a full page, so the footer is removed and paging
		// stops at 12 rows.
		this.<MessageListFragment>content().onScroll(list, 5, 6, 11);
		idle();
		assertEquals(12, list.getCount());
		assertEquals(0, list.getFooterViewsCount());
		assertEquals("Match report 1", ((com.wellaren.data.forum.ForumMessage) list.getItemAtPosition(11)).subject);
	}

	@Test
	public void failingPageShowsErrorAndToast() {
		// An unknown session makes the server refuse the page request.
		app().forumManager.getAccount(1L).session = "expired";
		// Going back to the account card lets Messages be clicked again with the bad session.
		activity.getSupportFragmentManager().popBackStackImmediate();
		click(activity.findViewById(R.id.main_content_frame), "Messages");
		assertEquals("Please sign in", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.error).getVisibility());
	}

	@Test
	public void readsAndRefreshesAMessage() {
		WebView webView = openFirstMessage();
		// The first row is the newest message, Match report 12.
		assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Match report 12"));
		// Refresh builds a new WebView and destroys the old one; leaving the screen destroys the
		// current one too.
		this.<ForumMessageFragment>content().onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
		idle();
		WebView refreshed = (WebView) ((ViewGroup) activity.findViewById(R.id.webview_content_frame)).getChildAt(0);
		assertNotSame(webView, refreshed);
		assertTrue(shadowOf(webView).wasDestroyCalled());
		activity.getSupportFragmentManager().popBackStackImmediate();
		assertTrue(shadowOf(refreshed).wasDestroyCalled());
	}

	@Test
	public void newMessageSignsInFirstThenSends() throws Exception {
		openFirstMessage();
		String session = app().forumManager.getAccount(1L).session;
		// Without a session, New message starts the sign-in activity for module 1 rather than the
		// writer.
		app().forumManager.getAccount(1L).session = null;
		this.<ForumMessageFragment>content().onOptionsItemSelected(new RoboMenuItem(R.id.menu_new_message));
		Intent signIn = shadowOf(app()).getNextStartedActivity();
		assertEquals(1L, signIn.getLongExtra("ARG_MODULE_ID", 0));
		// With the session back, the writer opens addressed to the message's sender, admin.
		app().forumManager.getAccount(1L).session = session;
		this.<ForumMessageFragment>content().onOptionsItemSelected(new RoboMenuItem(R.id.menu_new_message));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("admin", intent.getStringExtra("ARG_USER_NAME"));
		ForumNewMessageActivity writer = start(ForumNewMessageActivity.class, intent);
		((EditText) writer.findViewById(R.id.body)).setText("Thanks for the report");
		click(writer.findViewById(R.id.send), "Send");
		assertEquals(Activity.RESULT_OK, shadowOf(writer).getResultCode());
		assertTrue(writer.isFinishing());
		// Reading admin's first MESSAGE page shows the reply arrived as the newest message.
		app().forumManager.signIn(1L, "admin", "admin");
		assertEquals("Thanks for the report", app().forumManager.getMessages(1L, "MESSAGE", 1, 10).data.get(0).body);
	}

	@Test
	public void customViewTakesTheScreenUntilHidden() {
		WebChromeClient chrome = shadowOf(openFirstMessage()).getWebChromeClient();
		View video = new View(activity);
		// Showing a custom view hides the main content, puts the view in main_custom_frame, hides
		// the action bar and sets full screen. Hiding it brings the content and the action bar
		// back.
		chrome.onShowCustomView(video, () -> { });
		idle();
		assertEquals(View.GONE, activity.findViewById(R.id.main_content_frame).getVisibility());
		assertEquals(video, ((ViewGroup) activity.findViewById(R.id.main_custom_frame)).getChildAt(0));
		assertFalse(activity.getSupportActionBar().isShowing());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		chrome.onHideCustomView();
		idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_content_frame).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.main_custom_frame).getVisibility());
		assertTrue(activity.getSupportActionBar().isShowing());
	}

	@Test
	public void downloadIsQueuedWifiOnlyWhenSet() {
		WebView webView = openFirstMessage();
		// commit writes synchronously, so the setting holds before the download starts.
		android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
				.putBoolean("download_wifi_only", true).commit();
		// With no name given, the file name report.pdf comes from the URL. The queued request is
		// Wi-Fi only and points into the download folder.
		shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:8765/files/report.pdf", null, null,
				"application/pdf", 100);
		assertEquals("Downloading: report.pdf", ShadowToast.getTextOfLatestToast());
		DownloadManager manager = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = shadowOf(manager).getRequest(0);
		assertEquals(DownloadManager.Request.NETWORK_WIFI, shadowOf(request).getAllowedNetworkTypes());
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("/report.pdf"));
	}
}
