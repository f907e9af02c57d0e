/*
 * Checks the account card that MainActivity shows for forum module 1. Signed out, it offers sign
 * in and sign up. Signed in, it shows the user and rows for messages, conversations, profile and
 * sign out. A forum flag set to "0" drops its row. Each test holds the same UserAccount that
 * ForumManager caches for module 1.
 */
package com.wellaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.myanmar.football.R;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.data.forum.UserAccount;

import it.gmariotti.cardslib.library.prototypes.CardWithList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class ForumAccountTest extends AppTest {
	private static final List<String> SIGNED_OUT = List.of("Account", "Sign in", "Sign up");
	private ActivityController<MainActivity> controller;
	private ViewGroup content;
	private UserAccount account;

	@Before
	public void startMain() {
		// With no extras, the main screen opens on the account card.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		content = (ViewGroup) controller.get().findViewById(R.id.main_content_frame);
		// This is the cached object the card reads, so changes made here show once the card is
		// rebuilt.
		account = app().forumManager.getAccount(1L);
	}

	private void signIn() throws Exception {
		app().forumManager.signIn(1L, "demo", "secret");
		// Sign-in bypasses the UI; a pause and resume makes the activity redraw the card from the
		// account.
		controller.pause().resume();
		idle();
	}

	@Test
	public void cardFollowsTheSignIn() throws Exception {
		assertEquals(SIGNED_OUT, texts(content));
		signIn();
		// The header joins the user name and a second line with a newline, for example
		// demo\nFootball fan.
		assertEquals(List.of("demo\nFootball fan", "Messages", "Conversations", "Profile", "Sign out"), texts(content));
	}

	@Test
	public void rowsOpenWhatTheyName() throws Exception {
		click(content, "Sign in");
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(ForumSignInActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1L, intent.getLongExtra("ARG_MODULE_ID", 0));
		// A default of true proves the extra is present and set to false.
		assertFalse(intent.getBooleanExtra("ARG_SIGNUP", true));
		click(content, "Sign up");
		assertEquals(true, shadowOf(controller.get()).getNextStartedActivity().getBooleanExtra("ARG_SIGNUP", false));
		signIn();
		click(content, "Sign out");
		// Signing out clears the account and redraws the card at once.
		assertFalse(account.isSignedIn());
		assertEquals(SIGNED_OUT, texts(content));
	}

	@Test
	public void forumFlagsHideTheirRows() throws Exception {
		CardWithList card = (CardWithList) content.getChildAt(0);
		// Flags are strings, and "0" hides the row. card.init rebuilds the rows from them without
		// a resume.
		account.forumConfig.signUpEnabled = "0";
		card.init();
		assertEquals(List.of("Account", "Sign in"), texts(content));
		// Signing in here without a resume works because the next init alone picks up the user.
		app().forumManager.signIn(1L, "demo", "secret");
		account.forumConfig.messages = "0";
		card.init();
		assertEquals(List.of("demo\nFootball fan", "Conversations", "Profile", "Sign out"), texts(content));
		// Restores messages, so only conversations is off in the last check.
		account.forumConfig.messages = "1";
		account.forumConfig.conversations = "0";
		card.init();
		assertEquals(List.of("demo\nFootball fan", "Messages", "Profile", "Sign out"), texts(content));
	}
}
