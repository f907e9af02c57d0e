/*
 * Builds the login screen from the AuthConfig in its arguments, and wires the username/password,
 * help, sign-up and social buttons to listener objects that call back into the fragment. onAttach
 * requires the host activity to implement three callback interfaces. onCreate sets up a Google API
 * client and registers on the default EventBus, and onDestroy undoes both. On a resolvable
 * connection failure the fragment launches the resolution with request code 0, then waits for an
 * AuthEvent carrying that code before it clears the resolving flag and reconnects. Username and
 * password sign-in goes through signIn, which submits the forum call and reports success to the
 * activity.
 */
package com.wellaren.auth.fragment;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthOnLoadingListener;
import com.wellaren.activity.auth.AuthOnLoginSuccessListener;
import com.wellaren.context.ApplicationContext;
import com.wellaren.event.AuthEvent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.Plus;
import com.myanmar.football.R;

import de.greenrobot.event.EventBus;

/**
 * Fragment for the user authentication screen.
 */
public final class AuthLoginFragment extends AuthBaseFragment
           implements GoogleApiClient.ConnectionCallbacks, 
        GoogleApiClient.OnConnectionFailedListener, 
        ResultCallback {

    /**
     * Options are passed as fragment arguments because these survive fragment re-creation, which
     * lets onCreateView rebuild AuthConfig from them each time.
     */
    public static AuthLoginFragment newInstance(Bundle configOptions) {
        AuthLoginFragment loginFragment = new AuthLoginFragment();
        loginFragment.setArguments(configOptions);
        return loginFragment;
    }

    private View loginContainer;
    private Button loginButton;
    private Button signupButton;
    private TextView helpButton;

    AuthLoginFragmentListener listener;
    private AuthOnLoginSuccessListener successListener;

    /**
     * usernameInput, passwordInput and authConfig are package-visible because LoginClickListener
     * reads them directly before calling signIn.
     */
    EditText usernameInput;
    EditText passwordInput;
    
    private Button facebookButton;
    private Button twitterButton;
    private Button googleButton;
    AuthConfig authConfig;
    ApplicationContext appContext;
    
    /**
     * True while a resolution intent launched by onConnectionFailed is pending. It stops a second
     * failure callback from launching another resolution until an AuthEvent or a send error clears
     * it.
     */
    private boolean resolving;
	/**
	 * Set to false when the resolution comes back with a result code other than RESULT_OK.
	 */
	boolean signedIn;
	GoogleApiClient apiClient;
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each check throws IllegalArgumentException, so the host must implement all three
        // interfaces. A cast runs only after its check passes, and the exception names the first
        // interface found missing.
        if (!(activity instanceof AuthLoginFragmentListener)) {
            throw new IllegalArgumentException("Activity must implemement " +
                    "AuthLoginFragmentListener");
        }
        listener = (AuthLoginFragmentListener) activity;

        if (!(activity instanceof AuthOnLoginSuccessListener)) {
            throw new IllegalArgumentException("Activity must implemement " +
                    "AuthOnLoginSuccessListener");
        }
        successListener = (AuthOnLoginSuccessListener) activity;
        
        if (!(activity instanceof AuthOnLoadingListener)) {
            throw new IllegalArgumentException("Activity must implemement " +
                    "AuthOnLoadingListener");
        }
        // loadingListener is not declared in this class; it is assigned here in the same way as
        // the two listeners above.
        loadingListener = (AuthOnLoadingListener) activity;
        
    }

    /**
     * Signs the module's forum account in; without a password, with the Google account's email.
     */
    void signIn(final String username, final String password) {
        // LoginClickListener calls this once both fields are non-empty. It hands submit the forum
        // sign-in for the current module, plus an action that tells the host activity the login
        // succeeded.
        submit(() -> forum().signIn(moduleId(), username, password), () -> successListener.onLoginSuccess());
    }

    @Override
    public void onConnected(Bundle connectionHint) {
    	
    	// We've resolved any connection errors. apiClient can be used to
        // access Google APIs on behalf of the user.
        Plus.PeopleApi.loadVisible(apiClient, null).setResultCallback(this);
        
        // Started right after the People API request is issued. Both run on every successful
        // connection, including reconnects made by onConnectionSuspended or by an AuthEvent.
        new AccountLoadTask(this).execute();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // A failure without a resolution, or one that arrives while another resolution is still
        // pending, is ignored here.
        if (!resolving && result.hasResolution()) {
            try {
                resolving = true;
                // Request code 0 is the value onEventMainThread checks for, so the outcome of this
                // resolution is handled when an AuthEvent with requestCode 0 arrives.
                getActivity().startIntentSenderForResult(result.getResolution().getIntentSender(), 0, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // If the resolution intent can't be sent, the flag is cleared so a later failure
                // can try again, and the client simply tries to connect once more.
                resolving = false;
                apiClient.connect();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects straight away; onConnected runs again when the connection succeeds.
        this.apiClient.connect();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  // Always call the superclass first
        // The cast requires the application object to be an ApplicationContext; otherwise a
        // ClassCastException is thrown here.
        appContext=((ApplicationContext) getActivity().getApplicationContext());
        
        // Both connection callbacks come back to this fragment. Plus is the only API added, and it
        // requests the profile and login scopes.
        this.apiClient =  new GoogleApiClient.Builder(this.getActivity())
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(Plus.API)
            .addScope(Plus.SCOPE_PLUS_PROFILE)
            .addScope(Plus.SCOPE_PLUS_LOGIN)
            .build();
        
        // The isRegistered guard stops EventBus from rejecting a second registration of the same
        // subscriber if onCreate runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
     		EventBus.getDefault().register(this);
     	}
    }
    
	/**
	 * EventBus delivers this on the main thread because of the onEventMainThread name. Request
	 * code 0 matches the resolution launched in onConnectionFailed, and events with any other code
	 * are ignored.
	 */
	public void onEventMainThread(AuthEvent event) {
		if (event.requestCode == 0) {
			if (event.resultCode != Activity.RESULT_OK) {
				signedIn = false;
			}

			resolving = false;
			// After any result, even a cancelled one, resolving is cleared and the client
			// reconnects unless it is already connected, so a declined resolution can lead to
			// onConnectionFailed again.
			if (!apiClient.isConnected()) {
				apiClient.reconnect();
			}
		}
	}
    
    @Override
    public void onDestroy() {
        // Unregistering before the disconnect stops an AuthEvent from calling reconnect on a
        // client that is being shut down.
        if (EventBus.getDefault().isRegistered(this)) {
        	EventBus.getDefault().unregister(this);
        }
        apiClient.disconnect();
        super.onDestroy();
    }
    
    @Override
	public void onResult(Result result) {
	}

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The config is rebuilt on every view creation. Facebook and Twitter are then switched off
        // in it before the checks below read the provider flags.
        authConfig = AuthConfig.fromArguments(getArguments(), getActivity());
        authConfig.setFacebookLoginEnabled(false);
        authConfig.setTwitterLoginEnabled(false);
        
        View result = inflater.inflate(
                R.layout.auth_login_fragment, container, false);
        
        // The logo view is optional in the layout; it gets the configured image only when both the
        // view and the resource are present.
        ImageView appLogo = (ImageView) result.findViewById(R.id.app_logo);

        loginContainer = result.findViewById(R.id.auth_login);
        usernameInput = (EditText) result.findViewById(R.id.login_username_input);
        passwordInput = (EditText) result.findViewById(R.id.login_password_input);
        helpButton = (Button) result.findViewById(R.id.auth_login_help);
        loginButton = (Button) result.findViewById(R.id.auth_login_button);
        signupButton = (Button) result.findViewById(R.id.auth_signup_button);

        facebookButton = (Button) result.findViewById(R.id.facebook_login);
        twitterButton = (Button) result.findViewById(R.id.twitter_login);
        googleButton = (Button) result.findViewById(R.id.google_login);

        //
        // Determine which buttons to show
        //
        if (appLogo != null && authConfig.appLogo != null) {
            appLogo.setImageResource(authConfig.appLogo);
        }

        // Show the facebook login button if the config is set to let the user
        // log in with Facebook
        boolean shouldShowFacebookButton = false;
        // Each social button is shown only when its flag is non-null and true and the layout
        // contains the button; a null flag counts as disabled.
        if (authConfig.facebookLoginEnabled != null &&
            authConfig.facebookLoginEnabled) {
        	if (facebookButton == null){
        		getString(R.string.auth_login_warning_disabled_facebook_login);
        	} else {
        		shouldShowFacebookButton = true;
        	}
        }

        // Show the Twitter login button if the config is set to let the user
        // log in with Twitter
        boolean shouldShowTwitterButton = false;
        if (authConfig.twitterLoginEnabled != null &&
            authConfig.twitterLoginEnabled) {
        	if (twitterButton == null) {
        		getString(R.string.auth_login_warning_disabled_twitter_login);
        	} else {
        		shouldShowTwitterButton = true;
        	}
        }

        // Show the Google login button if the config is set to let the user
        // log in with Google
        boolean shouldShowGoogleButton = false;
        if (authConfig.googleLoginEnabled != null &&
            authConfig.googleLoginEnabled) {
        	if (googleButton == null) {
        		getString(R.string.auth_login_warning_disabled_google_login);
        	} else {
        		shouldShowGoogleButton = true;
        	}
        }

        // Set up username/password login
        boolean canLoginDirectly = false;
        if (authConfig.usernameLoginEnabled != null &&
            authConfig.usernameLoginEnabled) {
        	// Warn the developer if the layout's missing
        	if (usernameInput == null) {
        		getString(R.string.auth_login_warning_layout_missing_username_field);
        	}
        	if (passwordInput == null) {
        		getString(R.string.auth_login_warning_layout_missing_password_field);
        	}
        	if (loginButton == null) {
        		getString(R.string.auth_login_warning_layout_missing_login_button);
        	}
        	if (signupButton == null) {
        		getString(R.string.auth_login_warning_layout_missing_signup_button);
        	}
        	if (helpButton == null) {
        		getString(R.string.auth_login_warning_layout_missing_login_help_button);
        	}
        	// Username/password login needs all five views. For example, a layout without the help
        	// button leaves canLoginDirectly false, so none of these views get listeners and
        	// loginContainer keeps the visibility the layout gives it.
        	if (usernameInput != null &&
                passwordInput != null &&
                loginButton != null &&
                signupButton != null &&
                helpButton != null) {
        		canLoginDirectly = true;
        	}
        	if (!canLoginDirectly) {
        		getString(R.string.auth_login_warning_disabled_username_password_login);
        	}
        }

        // Show/configure the appropriate login options
        // Username/password:
        if (canLoginDirectly) {
            loginContainer.setVisibility(View.VISIBLE);
            // With email as the username, the hint changes and the keyboard switches to email
            // input; otherwise the layout's own hint and input type stay.
            if (authConfig.isEmailAsUsername()) {
                // Login uses the email address as the username
                usernameInput.setHint(R.string.auth_email_input_hint);
                usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }
            // A null text setting keeps the layout's own label. Each click listener receives this
            // fragment so that it can read the fields and call back into it.
            if (authConfig.loginButtonText != null) {
                loginButton.setText(authConfig.loginButtonText);
            }
            loginButton.setOnClickListener(new LoginClickListener(this));

            if (authConfig.signupButtonText != null) {
                signupButton.setText(authConfig.signupButtonText);
            }
            signupButton.setOnClickListener(new SignupClickListener(this));

            if (authConfig.loginHelpText != null) {
                helpButton.setText(authConfig.loginHelpText);
            }
            helpButton.setOnClickListener(new HelpClickListener(this));
        }

        // Facebook
        if (shouldShowFacebookButton) {
        	// Visibility is set to VISIBLE only here. A disabled provider's button keeps the
        	// visibility the layout gives it and gets no click listener.
        	facebookButton.setVisibility(View.VISIBLE);
            if (authConfig.facebookLoginButtonText != null) { 
            	facebookButton.setText(authConfig.facebookLoginButtonText);
            }
            facebookButton.setOnClickListener(new FacebookClickListener(this));
        }

        // Twitter
        if (shouldShowTwitterButton) {
        	twitterButton.setVisibility(View.VISIBLE);
        	if (authConfig.twitterLoginButtonText != null) {
        		twitterButton.setText(authConfig.twitterLoginButtonText);
        	}
        	twitterButton.setOnClickListener(new TwitterClickListener(this));
        }

        // Google
        if (shouldShowGoogleButton) {
        	googleButton.setVisibility(View.VISIBLE);
        	if (authConfig.googleLoginButtonText != null) {
        		googleButton.setText(authConfig.googleLoginButtonText);
        	}
        	googleButton.setOnClickListener(new GoogleClickListener(this));
        }

        return result;
    }
}
