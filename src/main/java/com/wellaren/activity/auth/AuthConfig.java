/*
 * Holds the sign-in screens' options, read in one step by fromArguments from a Bundle whose keys
 * equal the field names. The boxed fields keep null for a missing key, so callers can tell "not
 * given" apart from false or zero. emailAsUsername is the exception and falls back to false. The
 * two setters let a host turn Facebook or Twitter login on or off after reading.
 */
package com.wellaren.activity.auth;

import android.content.Context;
import android.os.Bundle;

/**
 * The options of the sign-in screens, read from the fragment arguments under the field names.
 * An option that is absent stays null.
 */
public final class AuthConfig {
	public Integer appLogo;
	public Boolean usernameLoginEnabled;
	public Boolean facebookLoginEnabled;
	public Boolean twitterLoginEnabled;
	public Boolean googleLoginEnabled;
	private boolean emailAsUsername;
	public CharSequence loginButtonText;
	public CharSequence signupButtonText;
	public CharSequence loginHelpText;
	public CharSequence facebookLoginButtonText;
	public CharSequence twitterLoginButtonText;
	public CharSequence googleLoginButtonText;
	public CharSequence createAccountButtonText;
	public Integer minPasswordLength;

	public static AuthConfig fromArguments(Bundle args, Context context) {
		AuthConfig config = new AuthConfig();
		// A null Bundle gives a config with every option null and emailAsUsername false.
		if (args != null) {
			// Bundle.get returns null for a missing key. A value stored under the key with another
			// type fails the cast with ClassCastException.
			config.appLogo = (Integer) args.get("appLogo");
			config.usernameLoginEnabled = (Boolean) args.get("usernameLoginEnabled");
			config.facebookLoginEnabled = (Boolean) args.get("facebookLoginEnabled");
			config.twitterLoginEnabled = (Boolean) args.get("twitterLoginEnabled");
			config.googleLoginEnabled = (Boolean) args.get("googleLoginEnabled");
			// getBoolean returns false when the key is absent, so this option can never be null.
			config.emailAsUsername = args.getBoolean("emailAsUsername");
			// getCharSequence returns null for an absent key, which keeps these texts unset.
			config.loginButtonText = args.getCharSequence("loginButtonText");
			config.signupButtonText = args.getCharSequence("signupButtonText");
			config.loginHelpText = args.getCharSequence("loginHelpText");
			config.facebookLoginButtonText = args.getCharSequence("facebookLoginButtonText");
			config.twitterLoginButtonText = args.getCharSequence("twitterLoginButtonText");
			config.googleLoginButtonText = args.getCharSequence("googleLoginButtonText");
			config.createAccountButtonText = args.getCharSequence("createAccountButtonText");
			config.minPasswordLength = (Integer) args.get("minPasswordLength");
		}
		return config;
	}

	public boolean isEmailAsUsername() {
		return emailAsUsername;
	}

	public void setFacebookLoginEnabled(boolean enabled) {
		facebookLoginEnabled = enabled;
	}

	public void setTwitterLoginEnabled(boolean enabled) {
		twitterLoginEnabled = enabled;
	}
}
