/*
 * Runs the sign-up form. newInstance stores the optional prefilled username and password next to
 * the config options, and onCreateView fills the form and applies the config. onClick validates
 * the fields, then submits a forum sign-up for the current module. Validation stops at the first
 * rule that fails and shows a toast for it; only a form that passes every rule reaches submit,
 * whose completion action reports a successful login to the host activity. The email and name
 * rules apply only when the layout has those fields, or, for email, when the email doubles as the
 * username.
 */
package com.wellaren.auth.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthOnLoadingListener;
import com.wellaren.activity.auth.AuthOnLoginSuccessListener;
import com.myanmar.football.R;

/**
 * Fragment for the user sign up screen.
 */
public final class AuthSignupFragment extends AuthBaseFragment
    implements View.OnClickListener{

    public static AuthSignupFragment newInstance(
            Bundle configOptions, String username, String password) {
        AuthSignupFragment signupFragment = new AuthSignupFragment();
        // Copying the options lets the username and password be added without writing into the
        // caller's bundle.
        Bundle args = new Bundle(configOptions);

        // Prefilled username and password
        args.putString(USERNAME, username);
        args.putString(PASSWORD, password);

        signupFragment.setArguments(args);
        return signupFragment;
    }

    /**
     * Argument keys for the prefilled values, which onCreateView reads back.
     */
    private static final String USERNAME = "com.parse.ui.AuthSignupFragment.USERNAME";
    private static final String PASSWORD = "com.parse.ui.AuthSignupFragment.PASSWORD";

    private EditText usernameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText emailInput; // optional
    private EditText nameInput; // optional
    private Button createAccountButton;

    private AuthOnLoginSuccessListener successListener;
    private AuthConfig authConfig;

    /**
     * Set in onCreateView from the config and checked in onClick.
     */
    private int minPasswordLength;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof AuthOnLoginSuccessListener)) {
            throw new IllegalArgumentException("Activity must implemement " +
                    "AuthOnLoginSuccessListener");
        }
        successListener = (AuthOnLoginSuccessListener) activity;
        if (!(activity instanceof AuthOnLoadingListener)) {
            throw new IllegalArgumentException("Activity must implemement " +
                    "AuthOnLoadingListener");
        }
        loadingListener = (AuthOnLoadingListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        authConfig = AuthConfig.fromArguments(args, getActivity());

        minPasswordLength = 6; // default of 6
        if (authConfig.minPasswordLength != null) {
            minPasswordLength = authConfig.minPasswordLength;
        }

        // A missing prefill key gives null, and setText(null) leaves that field empty.
        String username = args.getString(USERNAME);
        String password = args.getString(PASSWORD);

        View result = inflater.inflate(
                R.layout.auth_signup_fragment, container, false);

        ImageView appLogo = (ImageView) result.findViewById(R.id.app_logo);
        usernameInput = (EditText) result.findViewById(R.id.signup_username_input);
        passwordInput = (EditText) result.findViewById(R.id.signup_password_input);
        confirmPasswordInput = (EditText) result.findViewById(R.id.signup_confirm_password_input);
        emailInput = (EditText) result.findViewById(R.id.signup_email_input);
        nameInput = (EditText) result.findViewById(R.id.signup_name_input);
        createAccountButton = (Button) result.findViewById(R.id.create_account);

        // Set up the input/button
        usernameInput.setText(username);
        passwordInput.setText(password);

        if (appLogo != null && authConfig.appLogo != null) {
            appLogo.setImageResource(authConfig.appLogo);
        }

        if (authConfig.isEmailAsUsername()) {
            usernameInput.setHint(R.string.auth_email_input_hint);
            usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // When the email is the username, the separate email field is hidden and onClick reads
            // the email from the username field instead.
            if (emailInput != null) { // only if it exists
                emailInput.setVisibility(View.GONE);
            }
        }

        if (authConfig.createAccountButtonText != null) {
            createAccountButton.setText(authConfig.createAccountButtonText);
        }

        createAccountButton.setOnClickListener(this);

        return result;
    }

    @Override
    public void onClick(View v) {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        String passwordAgain = confirmPasswordInput.getText().toString();
        // email stays null when neither source exists, which skips its emptiness check below. name
        // also stays null when there is no name field.
        String email = null;
        if (authConfig.isEmailAsUsername()) {
            email = usernameInput.getText().toString();
        } else if (emailInput != null) {
            email = emailInput.getText().toString();
        }

        String name = null;
        if (nameInput != null) {
            name = nameInput.getText().toString();
        }

        // Validate the sign up data
        if (username.length() == 0) {
            if (authConfig.isEmailAsUsername()) {
                showToast(R.string.auth_no_email_toast);
            } else {
                showToast(R.string.auth_no_username_toast);
            }
        } else if (password.length() == 0) {
            showToast(R.string.auth_no_password_toast);
        } else if (password.length() < minPasswordLength) {
            // The first minPasswordLength picks the plural form and the second fills in the
            // message. For example, with the default minimum of 6, a 4-character password passes
            // the empty checks and is rejected here.
            showToast(getResources().getQuantityString(
                    R.plurals.auth_password_too_short_toast,
                    minPasswordLength,
                    minPasswordLength));
        } else if (passwordAgain.length() == 0) {
            showToast(R.string.auth_reenter_password_toast);
        } else if (!password.equals(passwordAgain)) {
            showToast(R.string.auth_mismatch_confirm_password_toast);
            // Selecting the confirm text and focusing it lets the user retype just that field.
            confirmPasswordInput.selectAll();
            confirmPasswordInput.requestFocus();
        } else if (email != null && email.length() == 0) {
            showToast(R.string.auth_no_email_toast);
        } else if (name != null && name.length() == 0) {
            showToast(R.string.auth_no_name_toast);
        } else {
            // email and name are assigned more than once above, so they are not effectively final.
            // These copies let the lambda capture them.
            final String userEmail = email, userName = name;
            submit(() -> forum().signUp(moduleId(), username, password, userEmail, userName),
                    () -> successListener.onLoginSuccess());
        }
    }
}
