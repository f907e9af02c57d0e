/*
 * Shows the password-help screen, where the user enters an email and the submit button asks the
 * forum to reset that email's password. The same button works in two phases, tracked by done.
 * Before a successful submit it validates the field and submits; after one, it tells the host
 * activity that help is finished. onAttach requires the host to implement the loading and
 * login-help listener interfaces.
 */
package com.wellaren.auth.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthOnLoadingListener;
import com.myanmar.football.R;

/**
 * Fragment for the login help screen.
 */
public final class AuthLoginHelpFragment extends AuthBaseFragment
    implements View.OnClickListener {

    public static AuthLoginHelpFragment newInstance(Bundle configOptions) {
        AuthLoginHelpFragment fragment = new AuthLoginHelpFragment();
        fragment.setArguments(configOptions);
        return fragment;
    }

    private TextView instructionsView;
    private EditText emailInput;
    private Button submitButton;

    private AuthOnLoginHelpSuccessListener listener;
    private AuthConfig authConfig;

    /**
     * Set to true only by submit's completion action. Once it is true, further clicks skip
     * validation and go straight to the listener.
     */
    private boolean done = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A missing interface throws IllegalArgumentException; they are checked in this order, so
        // the first one missing is named.
        if (!(activity instanceof AuthOnLoadingListener)) {
            throw new IllegalArgumentException("Activity must implemement " +
                    "AuthOnLoadingListener");
        }
        loadingListener = (AuthOnLoadingListener) activity;
        if (!(activity instanceof AuthOnLoginHelpSuccessListener)) {
            throw new IllegalArgumentException("Activity must implemement " +
                    "AuthOnLoginHelpSuccessListener");
        }
        listener = (AuthOnLoginHelpSuccessListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        authConfig = AuthConfig.fromArguments(getArguments(), getActivity());

        View result = inflater.inflate(
                R.layout.auth_login_help_fragment, container, false);
        ImageView appLogo = (ImageView) result.findViewById(R.id.app_logo);
        instructionsView = (TextView) result.findViewById(R.id.login_help_instructions);
        emailInput = (EditText) result.findViewById(R.id.login_help_email_input);
        submitButton = (Button) result.findViewById(R.id.login_help_submit);

        if (appLogo != null && authConfig.appLogo != null) {
            appLogo.setImageResource(authConfig.appLogo);
        }

        // Unlike the logo, the submit button is used without a null check, so the layout must
        // contain it.
        submitButton.setOnClickListener(this);

        return result;
    }

    @Override
    public void onClick(View view) {
        if (!done) {
            // Validate the email, then start loading
            String email = emailInput.getText().toString();
            // Only emptiness is checked here. Any non-empty text starts loading and asks the
            // forum to reset that email's password.
            if (email.length() == 0) {
                showToast(R.string.auth_no_email_toast);
            } else {
            	// done can be changed inside the lambda because it is a field, not a local. The
            	// next click then finishes help instead of submitting again.
            	submit(() -> forum().resetPassword(moduleId(), email), () -> done = true);
            }

        } else {
            // Done -- notify the listener
            listener.onLoginHelpSuccess();
        }
    }
}
