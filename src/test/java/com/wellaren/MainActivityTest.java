/*
 * Starts MainActivity with an empty Intent and checks that the forum account screen fills the main
 * content frame under the title "Forum". It then selects the second options-menu item and checks
 * that the explore screen takes over both the frame and the title.
 */
package com.wellaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;

import com.myanmar.football.R;
import com.wellaren.activity.MainActivity;
import com.wellaren.explore.ExploreFragment;
import com.wellaren.forum.ForumAccountFragment;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import java.util.List;

public class MainActivityTest extends AppTest {

	/** Also the README's start: prints what the first screen shows. */
	@Test
	public void startsOnFirstModuleAndMenuShowsTheOther() {
		MainActivity activity = start(MainActivity.class, new Intent());
		System.out.println("MainActivity shows: " + texts(activity.getWindow().getDecorView()));
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame) instanceof ForumAccountFragment);
		assertEquals("Forum", activity.getTitle());
		assertEquals(List.of("Account", "Sign in", "Sign up"), texts(activity.findViewById(R.id.main_content_frame)));

		// A standalone Robolectric menu lets the test run onPrepareOptionsMenu itself and read the
		// items it adds.
		Menu menu = new RoboMenu(activity);
		activity.onPrepareOptionsMenu(menu);
		assertEquals("Explore", menu.getItem(1).getTitle());
		activity.onOptionsItemSelected(menu.getItem(1));
		// Sits between the click and the checks so that work the click queued can run first.
		idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame) instanceof ExploreFragment);
		assertEquals("Explore", activity.getTitle());
	}
}
