package com.wellaren.auth.fragment;

import android.view.View;

import com.myanmar.football.R;

/**
 * Checks username first, then password. The message mentions email when email serves as username.
 * Only the first failure is shown; valid input signs in.
 */
final class LoginClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;
    LoginClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String username = fragment.usernameInput.getText().toString();
        String password = fragment.passwordInput.getText().toString();

        if (username.length() == 0) {
            if (fragment.authConfig.isEmailAsUsername()) {
                fragment.showToast(R.string.auth_no_email_toast);
            } else {
            	fragment.showToast(R.string.auth_no_username_toast);
            }
        } else if (password.length() == 0) {
        	fragment.showToast(R.string.auth_no_password_toast);
        } else {
        	fragment.signIn(username, password);
        }
    }
}
