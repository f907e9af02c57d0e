/*
 * Drives ForumSignInActivity for module 1 against the stub server. It covers the options set by
 * intent extras, the order of local checks before a request, server refusals shown as toasts,
 * password help, and Google sign-in with and without an account on the device. assertSignedIn
 * checks that the activity finished with RESULT_OK and that ForumManager's cached account holds
 * the user.
 */
package com.wellaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.myanmar.football.R;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.auth.fragment.AuthLoginHelpFragment;
import com.wellaren.auth.fragment.AuthSignupFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class AuthTest extends AppTest {
	/**
	 * Later starts reuse this intent, so extras a test adds always come on top of ARG_MODULE_ID 1.
	 */
	private final Intent intent = new Intent().putExtra("ARG_MODULE_ID", 1L);
	/**
	 * Started when the test object is built, so every test begins on the login form.
	 */
	private ForumSignInActivity activity = start(ForumSignInActivity.class, intent);

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private void assertToast(String text) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	private void assertSignedIn(String userName) {
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Reads the user that openSession stored into the cached account for module 1.
		assertEquals(userName, app().forumManager.getAccount(1L).user.userName);
	}

	@Test
	public void showsConfiguredOptions() {
		// putExtra returns the same intent, so this start also carries module id 1.
		activity = start(ForumSignInActivity.class, intent.putExtra("emailAsUsername", true)
				.putExtra("loginButtonText", "Enter"));
		assertEquals("Email", ((EditText) activity.findViewById(R.id.login_username_input)).getHint().toString());
		assertEquals("Enter", ((TextView) activity.findViewById(R.id.auth_login_button)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.auth_login).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.google_login).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.facebook_login).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.twitter_login).getVisibility());
		// The expected value combines the text class with the email-address variation. It is
		// checked on the login and sign-up username fields alike.
		int email = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
		assertEquals(email, ((EditText) activity.findViewById(R.id.login_username_input)).getInputType());
		// Switching to sign-up keeps the emailAsUsername setting.
		click(activity.findViewById(android.R.id.content), "Sign up");
		assertEquals(email, ((EditText) activity.findViewById(R.id.signup_username_input)).getInputType());
	}

	@Test
	public void signsInOrShowsTheRefusal() {
		// An empty form is refused locally with a toast, before any request.
		click(activity.findViewById(android.R.id.content), "Log in");
		assertToast("Please enter your username");
		type(R.id.login_username_input, "demo");
		type(R.id.login_password_input, "wrong");
		// The server refuses the wrong password; its message becomes the toast and the activity
		// stays open.
		click(activity.findViewById(android.R.id.content), "Log in");
		assertToast("Wrong username or password");
		assertFalse(activity.isFinishing());
		type(R.id.login_password_input, "secret");
		click(activity.findViewById(android.R.id.content), "Log in");
		// demo with secret is the pair the server accepts here and in the other tests.
		assertSignedIn("demo");
	}

	@Test
	public void signsUpWithWhatWasTyped() {
		// The username and password typed on the login form carry over to sign-up, so only the
		// remaining fields are filled there.
		type(R.id.login_username_input, "newcomer");
		type(R.id.login_password_input, "goal123");
		click(activity.findViewById(android.R.id.content), "Sign up");
		type(R.id.signup_confirm_password_input, "goal123");
		type(R.id.signup_email_input, "newcomer@example.com");
		type(R.id.signup_name_input, "New Comer");
		click(activity.findViewById(android.R.id.content), "Create account");
		assertSignedIn("newcomer");
	}

	@Test
	public void signUpRulesInTheirOrder() {
		// ARG_SIGNUP opens the sign-up fragment directly.
		activity = start(ForumSignInActivity.class, intent.putExtra("ARG_SIGNUP", true));
		assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof AuthSignupFragment);
		// Each step types one field and expects the next rule's toast. The rules thus fire in this
		// order: username, password, at least 6 characters, confirmation present, confirmation
		// matching, email, name, and finally the server's taken-username refusal.
		String[][] steps = {{"signup_username_input", "", "Please enter your username"},
				{"signup_username_input", "demo", "Please enter your password"},
				{"signup_password_input", "abc", "Password must be at least 6 characters"},
				{"signup_password_input", "abcdef", "Please re-enter your password"},
				{"signup_confirm_password_input", "abcdeg", "Your passwords do not match"},
				{"signup_confirm_password_input", "abcdef", "Please enter your email"},
				{"signup_email_input", "demo@example.com", "Please enter your name"},
				{"signup_name_input", "Demo", "That username is taken"}};
		EditText confirm = (EditText) activity.findViewById(R.id.signup_confirm_password_input);
		for (String[] step : steps) {
			type(activity.getResources().getIdentifier(step[0], "id", activity.getPackageName()), step[1]);
			click(activity.findViewById(android.R.id.content), "Create account");
			assertToast(step[2]);
			// Only the mismatched confirmation "abcdeg" gets its whole 6-character text selected;
			// every other step leaves an empty selection.
			assertEquals(step[1].equals("abcdeg") ? 6 : 0, confirm.getSelectionEnd() - confirm.getSelectionStart());
		}
		assertFalse(activity.isFinishing());
	}

	@Test
	public void passwordHelpAsksTheForumThenReturns() {
		click(activity.findViewById(android.R.id.content), "Trouble logging in?");
		assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof AuthLoginHelpFragment);
		// Submitting with no email is refused locally with a toast.
		click(activity.findViewById(android.R.id.content), "Submit");
		assertToast("Please enter your email");
		type(R.id.login_help_email_input, "demo@example.com");
		click(activity.findViewById(android.R.id.content), "Submit");
		// After the reset request, a further Submit is expected to bring back the login form.
		click(activity.findViewById(android.R.id.content), "Submit");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.auth_login).getVisibility());
	}

	@Test
	public void signsInWithTheGoogleAccount() {
		// With a Google account on the device, its name becomes the signed-in user name.
		shadowOf(AccountManager.get(app())).addAccount(new Account("fan@gmail.com", "com.google"));
		click(activity.findViewById(android.R.id.content), "Log in with Google");
		assertSignedIn("fan@gmail.com");
	}

	@Test
	public void googleFailureResolvesThenReconnects() {
		// With no account on the device, the activity starts a chooser for a result with request
		// code 0.
		click(activity.findViewById(android.R.id.content), "Log in with Google");
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(0, chooser.requestCode);
		shadowOf(AccountManager.get(app())).addAccount(new Account("keeper@gmail.com", "com.google"));
		// Answering RESULT_OK after an account appears makes the activity try again and sign in
		// with that account. idle lets that request's result land.
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
		idle();
		assertSignedIn("keeper@gmail.com");
	}
}
