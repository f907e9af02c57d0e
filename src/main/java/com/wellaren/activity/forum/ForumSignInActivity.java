/*
 * Hosts the login, sign-up and login-help fragments in the content view and acts as their listener
 * for navigation, loading and success. onCreate copies the start intent's extras into one Bundle,
 * forces two options on, and hands that same Bundle to every fragment it creates. Sign-up and help
 * are pushed onto the back stack, so Back returns to the screen below. Every activity result is
 * forwarded as an AuthEvent.
 */
package com.wellaren.activity.forum;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.myanmar.football.R;
import com.wellaren.activity.auth.AuthOnLoadingListener;
import com.wellaren.activity.auth.AuthOnLoginSuccessListener;
import com.wellaren.auth.fragment.AuthLoginFragment;
import com.wellaren.auth.fragment.AuthLoginFragmentListener;
import com.wellaren.auth.fragment.AuthLoginHelpFragment;
import com.wellaren.auth.fragment.AuthOnLoginHelpSuccessListener;
import com.wellaren.auth.fragment.AuthSignupFragment;
import com.wellaren.event.AuthEvent;

import de.greenrobot.event.EventBus;

/**
 * The forum's sign-in screen, started with ARG_MODULE_ID (and ARG_SIGNUP to open on sign-up). Its
 * extras, with username and Google login on, are the options of the auth fragments it hosts.
 */
public class ForumSignInActivity extends AppCompatActivity implements AuthLoginFragmentListener,
		AuthOnLoadingListener, AuthOnLoginSuccessListener, AuthOnLoginHelpSuccessListener {
	private Bundle config;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The copy takes the extra options, so the intent's own extras stay as they came.
		config = new Bundle(getIntent().getExtras());
		config.putBoolean("usernameLoginEnabled", true);
		config.putBoolean("googleLoginEnabled", true);
		// On recreation the fragment manager restores the fragment it already holds; adding again
		// would put a second one on top.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, config.getBoolean("ARG_SIGNUP")
					? AuthSignupFragment.newInstance(config, null, null) : AuthLoginFragment.newInstance(config)).commit();
		}
	}

	/**
	 * Replacing with a back-stack entry lets Back, or popBackStack, return to the previous sign-in
	 * screen.
	 */
	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null)
				.commit();
	}

	@Override
	public void onSignUpClicked(String username, String password) {
		// The typed username and password go along, so sign-up opens prefilled.
		show(AuthSignupFragment.newInstance(config, username, password));
	}

	@Override
	public void onLoginHelpClicked() {
		show(AuthLoginHelpFragment.newInstance(config));
	}

	@Override
	public void onLoginHelpSuccess() {
		// Help is on the back stack, so popping it returns to the screen that opened it.
		getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onLoadingStart() {
		// Each start replaces the dialog reference, and onLoadingFinish dismisses the last one
		// shown. A finish must therefore follow a start.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_title));
	}

	@Override
	public void onLoadingFinish() {
		progressDialog.dismiss();
	}

	@Override
	public void onLoginSuccess() {
		setResult(RESULT_OK);
		finish();
	}

	/** The Google sign-in resolution (request code 0) reports back through the EventBus. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is posted, whatever its request or result code.
		EventBus.getDefault().post(new AuthEvent(requestCode, resultCode));
	}
}
