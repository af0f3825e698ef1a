/*
 * Runs the email step of the login flow and the social sign-in buttons on the same screen.
 * onCreate registers a layout listener on the activity's content view, asks the activity to set up
 * Facebook, and builds a Google API client. onViewCreated then wires the Facebook, Google and
 * Twitter buttons to the hosting LoginActivity and makes the keyboard's done key press continue.
 * isFormValid checks the typed email, and the layout listener hides the logo while the keyboard
 * appears to be open. onStop and onDestroy release the Google client and the listener that
 * onCreate set up.
 */
package com.lanlalor.infi.login.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.databinding.LoginActivityEmailBinder;
import com.lanlalor.infi.login.LoginActivity;
import com.lanlalor.infi.login.LoginFlowStep;

public class LoginEmailFragment extends BaseLoginFragment<LoginActivityEmailBinder> {
    public static final String TAG = "LoginEmailFragment";
    public static final int RC_SIGN_IN = 9001;
    /**
     * Set when the keyboard is judged open, so the logo is hidden or shown only on a change of
     * state, not on every layout pass.
     */
    private boolean mIsKeyboardOpened;
    /**
     * Stays null when the host activity is not a LoginActivity; the Google button hands it to the
     * activity as it is.
     */
    private GoogleApiClient mGoogleApiClient;
    private View mActivityRootView;
    /**
     * Kept so onDestroy can remove the exact listener instance registered on mActivityRootView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    public static LoginEmailFragment newInstance() {

        Bundle args = new Bundle();

        LoginEmailFragment fragment = new LoginEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the activity already attached, since setListenerToRootView reads its window.
        // Facebook is initialised here so the activity is ready before onViewCreated hands it the
        // login button.
        setListenerToRootView();
        getLoginActivity().initFacebook();
        initGoogleApiClient();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((LoginActivity)getActivity()).setFacebook(getBinder().bFacebookLogin);
        // The activity receives the real Facebook button first; the visible image only forwards
        // its clicks to that button, so the Facebook callbacks stay on one view.
        getBinder().ivFakeFacebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBinder().bFacebookLogin.performClick();
            }
        });
        getBinder().bGoogleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity)getActivity()).googleSignIn(mGoogleApiClient);
            }
        });
        getBinder().fabTwitterLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity)getActivity()).twitterLogin();
            }
        });
        getBinder().etUserEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the done action continues. Any other action returns false, so the editor's
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handled = imContinue.performClick();
                }
                return handled;
            }
        });
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateFragmentView(inflater, container, savedInstanceState);
        // Elevation applies only when Constant.currentApiVersion is above KITKAT; on older
        // versions it is set to 0.
        float elevation = Constant.currentApiVersion > Build.VERSION_CODES.KITKAT ? getResources().getDimension(R.dimen.margin_baseX1_5) : 0;
        getBinder().ivInfiLogo.setCompatElevation(elevation);
        return view;
    }

    @Override
    public void onSetBinding(LoginActivityEmailBinder binding) {
        // Binds the activity's shared user model, so this step and the other login steps work on
        // the same user object.
        binding.setUser(getLoginActivity().getUserModel());
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_login_email_v2;
    }

    private void initGoogleApiClient() {
        // Asks for the profile and email scopes, plus a server auth code tied to the web client id
        // from resources.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(Scopes.PROFILE),
                        new Scope(Scopes.EMAIL))
                .requestServerAuthCode(AndroidUtils.getString(R.string.google_web_client_id))
                .build();
        FragmentActivity activity = getActivity();
        // The activity doubles as the connection failure listener, so it must implement that
        // interface or the cast throws. enableAutoManage ties connecting and disconnecting to the
        // activity's lifecycle.
        if( activity instanceof  LoginActivity){
            mGoogleApiClient = new GoogleApiClient.Builder(activity)
                    .enableAutoManage(activity, (GoogleApiClient.OnConnectionFailedListener) activity)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
    }

    @Override
    protected void onBeforeContinuePressed() {
        InfiLogger.d(TAG, "onBeforeContinuePressed() called");
    }

    @Override
    public int getLoginFlowStep() {
        return LoginFlowStep.EMAIL;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean isFormValid() {
        boolean isValid = true;
        String email = getBinder().etUserEmail.getText().toString().trim();
        if (isEmptyFields(email)) {
            isValid = false;
        } else if (!Utility.isValidEmail(email)) {
            isValid = false;
            showMessage(R.string.error_account_email_is_not_valid);
        }
        return isValid;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // An auto-managed client is released with stopAutoManage so a recreated fragment can
        // auto-manage a fresh one on the same activity. Here this is skipped when the client was
        // never built or is not connected; onDestroy releases a built client in any case.
        if ((mGoogleApiClient != null) && mGoogleApiClient.isConnected()) {
                mGoogleApiClient.stopAutoManage(getActivity());
                mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        if (mActivityRootView != null) {
            // Removes the listener before super.onDestroy, so later layout passes on the
            // activity's content view no longer call into this fragment's binder.
            mActivityRootView.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.stopAutoManage(getActivity());
        }
        super.onDestroy();
    }

    public void setListenerToRootView(){
        FragmentActivity activity = getActivity();
        final View activityRootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        mActivityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        View rootView = getBinder().getRoot();
                        // Compares the height of the whole window's root view with the height of
                        // this fragment's root; a keyboard shrinks the fragment but not the
                        // window. For example, with a threshold of 600 px, 1920 - 1100 = 820 hides
                        // the logo and 1920 - 1800 = 120 shows it again.
                        int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                        if (heightDiff > AndroidUtils.dpToPx(200)) { // if more than 200 dp, it's probably a keyboard...
                            if (!mIsKeyboardOpened) {
                                if (getBinder().ivInfiLogo != null) {
                                    getBinder().ivInfiLogo.setVisibility(View.GONE);
                                }
                            }
                            mIsKeyboardOpened = true;
                        } else {
                            // The flag is cleared only together with showing the logo, so when the
                            // logo view is null the state stays open.
                            if (mIsKeyboardOpened) {
                                if (getBinder().ivInfiLogo != null) {
                                    mIsKeyboardOpened = false;
                                    getBinder().ivInfiLogo.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }
}
