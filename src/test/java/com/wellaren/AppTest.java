/*
 * Base for the UI tests. Before each test it starts the stub server and makes AsyncTasks run
 * inline on the calling thread, so a test only has to drain the main looper to see their posted
 * results. start builds, sets up and idles an activity. texts and click read and drive views by
 * the text a person would see.
 */
package com.wellaren;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/** Runs the app under Robolectric against the stub server; tasks run inline, results on idle(). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startServer() throws Exception {
		StubServer.start();
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	protected static ApplicationContext app() {
		return (ApplicationContext) RuntimeEnvironment.getApplication();
	}

	protected static <T extends AppCompatActivity> T start(Class<T> type, Intent intent) {
		// setClass changes the caller's intent, pointing it at the activity class.
		T activity = Robolectric.buildActivity(type, intent.setClass(app(), type)).setup().get();
		// Draining the looper lets results posted during setup reach the views before the test
		// looks.
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/** The texts that a person sees on the view, in screen order. */
	protected static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// A parent that is GONE or INVISIBLE hides its whole subtree from the list.
		if (view.getVisibility() == View.VISIBLE) {
			// Empty texts are skipped, so blank fields add no entries.
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				texts.add(((TextView) view).getText().toString());
			}
			// Children are walked in index order, depth first.
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** Clicks the visible view that shows the text, or the row that holds it. */
	protected static void click(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Throws when no view shows the text, which fails the test.
		View view = found.get(0);
		// Climbs to the nearest ancestor with a click listener, such as the list row that holds
		// the text.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		// Lets work started by the click finish before the test checks results.
		idle();
	}
}
