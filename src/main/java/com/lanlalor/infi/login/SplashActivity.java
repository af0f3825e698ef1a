/*
 * Gates app start-up: it registers Crashlytics, finishes at once if an app update was handled, and
 * otherwise asks for whichever of the calendar, contacts and storage permissions are not yet held.
 * Routing waits until storage access is not denied. Users who are not logged in, or whose email or
 * name is missing, go to LoginActivity. Everyone else may get a default birthday written locally
 * and sent to the server, then init starts background fetches and opens MainActivity. A denied
 * storage permission leads either to a rationale dialog or to an inline panel, and both can re-run
 * the permission check. User state is read from the shared AppInstance and LocalStorage
 * singletons.
 */
package com.lanlalor.infi.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.base.ui.components.ProgressBarClass;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.timeline.MainActivity;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

/**
 * First Activity
 * 1. Ask for permissions
 * 2. Initialize repositories etc
 */
public class SplashActivity extends ActivityBase {

    private static final String TAG = "SplashActivity";

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult; a result with
     * any other code skips the per-permission loop and goes straight to routing.
     */
    public static final int ASK_MULTIPLE_PERMISSION_REQUEST_CODE = 100;

    public static void start(Context context) {
        Intent starter = getStartIntent(context);
        context.startActivity(starter);
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SplashActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the update check and the permission flow, so both happen with Crashlytics
        // already registered.
        Fabric.with(this, new Crashlytics());

        // When the update handler returns true, the activity closes without requesting permissions
        // or routing the user.
        if (BaseApplication.handleAppUpdateIfRequired(this)) {
            finish();
        } else {
            checkAndRequestPermissions();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only permissions not already held are requested; if all three are held, no system dialog
     * appears and routing happens immediately, otherwise the outcome arrives in
     * onRequestPermissionsResult.
     */
    private void checkAndRequestPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();

        addPermission(listPermissionsNeeded, android.Manifest.permission.READ_CALENDAR);
        addPermission(listPermissionsNeeded, android.Manifest.permission.READ_CONTACTS);
        addPermission(listPermissionsNeeded, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), ASK_MULTIPLE_PERMISSION_REQUEST_CODE);
        } else {
            continueToRelevantActivity();
        }
    }

    private void showRequestPermissionRationale() {
        LocalStorage.PermissionsHelper.setIsShowSplashPermissionDialogs(false);

        // Give permission re-runs the full check, so every permission still missing is requested
        // again; Cancel closes the splash.
        new InfiDialogBuilder(this).setTitle(R.string.err_permission_denied)
                .setMessage(R.string.storage_permission_explanation)
                .setIcon(R.drawable.ic_error_black_24px)
                .setPositiveButton(R.string.give_permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkAndRequestPermissions();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Adds the permission only when it is not held yet, which keeps already granted permissions
     * out of the system dialog.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (!PermissionUtils.hasSelfPermissions(this, permission)) {
            permissionsList.add(permission);
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        InfiLogger.d(TAG, "SplashActivity - onRequestPermissionsResult() called with: " + "requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");

        // Only a denied WRITE_EXTERNAL_STORAGE stops routing; a denied calendar or contacts
        // permission still lets the flow continue, and grabContacts then skips the contacts
        // upload.
        boolean mIsExternalDenied = false;
        switch (requestCode) {
            case ASK_MULTIPLE_PERMISSION_REQUEST_CODE: {
                // i pairs each permission with its grantResults entry, e.g. permissions
                // {READ_CONTACTS, WRITE_EXTERNAL_STORAGE} with results {GRANTED, DENIED} reach the
                // storage branch at i = 1.
                int i = -1;
                for (String permission : permissions) {
                    i++;
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            mIsExternalDenied = true;
                            // Android returns true here when the user denied the permission
                            // earlier without choosing not to be asked again; otherwise the inline
                            // panel with a Settings link is shown.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showRequestPermissionRationale();
                            } else {
                                showConfirmPermissionLayout();
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }

        if (!mIsExternalDenied) {
            continueToRelevantActivity();
        }
    }

    // Lets the user open the app settings or ask for the permissions again
    private void showConfirmPermissionLayout() {
        // The panel and both text views come from splash_activity, which findViews sets, and the
        // click listeners are attached again each time the panel is shown.
        LinearLayout permissionRl = (LinearLayout) findViewById(R.id.permission_ll);
        permissionRl.setVisibility(View.VISIBLE);

        TextView settingTv = (TextView) findViewById(R.id.settings_tv);
        settingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a package URI for this app so the settings screen opens on this app's own
                // details page, where permissions can be granted by hand.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        TextView retryTv = (TextView) findViewById(R.id.retry_tv);
        retryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndRequestPermissions();
            }
        });
    }

    private void continueToRelevantActivity() {
        InfiLogger.d(TAG, "SplashActivity - continueToRelevantActivity() called");
        User self = AppInstance.sharedInstance().getSelf();
        // Forwards the splash's own intent to LoginActivity when the user is not logged in.
        if (!InfiUtils.isLoggedInToInfi()) {
            startActivity(LoginActivity.getIntent(this, this.getIntent()));
            finish();
        } else {
            // A logged-in user with a null self skips the profile checks and goes straight to
            // init.
            if (self != null) {
                // Email counts as missing only when both the current and the pending-verification
                // address are empty, while the name counts as missing when either part is empty.
                boolean isEmailEmpty = JavaUtils.isEmpty(self.getEmail())
                        && JavaUtils.isEmpty(self.getNewEmailToVerify());
                boolean isNickEmpty = JavaUtils.isEmpty(self.getFirstName())
                        || JavaUtils.isEmpty(self.getLastName());
                if (isEmailEmpty || isNickEmpty) {
                    // Unlike the not-logged-in branch, this passes a null intent, so the launch
                    // intent is not forwarded.
                    Intent intent = LoginActivity.getIntent(this, null);
                    startActivity(intent);
                    finish();
                    return;
                }
                // A null or non-positive birthday gets a default; the update is asynchronous and
                // init runs without waiting for it.
                if (self.getBirthday() == null || self.getBirthday() <= 0) {
                    updateServerWithBirthDate(1990, 1, 1);
                }
            }
            init();
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * The layout set here must hold permission_ll, settings_tv and retry_tv for
     * showConfirmPermissionLayout.
     */
    @Override
    public void findViews() {
        setContentView(R.layout.splash_activity);
    }

    @Nullable
    @Override
    public Toolbar initToolbar() {
        return null;
    }

    /**
     * The local self model is updated before the request is sent; success does nothing further and
     * failure is only logged, so the local value stays whatever the server answers.
     */
    private void updateServerWithBirthDate(int year, int monthOfYear, int dayOfMonth) {

        ProgressBarClass.startLoading(this);
        // getInstance starts at the current moment and set replaces only year, month and day, so
        // the timestamp keeps the time of day of the call; month is Calendar's zero-based index.
        Calendar cal = Calendar.getInstance();
        cal.set(year, monthOfYear, dayOfMonth);

        Long dateLongTS = cal.getTimeInMillis();
        AppInstance.sharedInstance().getSelf().setBirthday(dateLongTS);

        UserAPI.updateUserBirthday(null, dateLongTS)
                .setRequestCallback(new InfiCallback<InfiResponse<InfiServerResponse<Void>>>() {
                    @Override
                    public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<Void>> result) {
                    }

                    @Override
                    public void onInfiRequestFailure(Status status, Throwable ex) {
                        InfiLogger.logNetworkError(status, ex);
                    }
                }).execute();

    }

    /**
     * Starts three remote delta fetches from offset 0, uploads contacts if allowed, writes the
     * preference values, and only then opens MainActivity through startActivityIfForeground.
     */
    public void init() {

        InfiLogger.d(TAG, "SplashActivity - init() called");


        Repo.getUserRepository().getRemoteDataSource().fetchFriendsDeltas(0);
        Repo.getUserRepository().getRemoteDataSource().fetchGroupsDeltas(0);
        // The timeline fetch is scoped to the logged-in user's own UID with the type string
        // "user".
        Repo.getTimelineRepository().getRemoteDataSource().fetchDeltasStoriesTimeline(AppInstance.sharedInstance().getSelfUID(), "user", 0);
        grabContacts();
        sharedPrefsMigrationsAndCorrectionsForLogged();
        startActivityIfForeground(MainActivity.getStartIntent(this), true);
    }


    protected void grabContacts() {

        // Checked again here because READ_CONTACTS may have been denied while routing still went
        // ahead.
        if (PermissionUtils.hasSelfPermissions(this, android.Manifest.permission.READ_CONTACTS)) {
            Repo.getUserRepository().getRemoteDataSource().grabUserContactsIfNeed(false);
        }
    }

    private void sharedPrefsMigrationsAndCorrectionsForLogged() {
        // Writes the same fixed values on every logged-in launch, so the keys end up in this state
        // no matter what they held before.
        LocalStorage.getInstance().putBooleanToPref("third_dialog_shown", true);
        LocalStorage.getInstance().putBooleanToPref("first_time_platforms_pop_up", false);
    }

    @Nullable
    @Override
    public View getSnackbarViewContainer() {
        return null;
    }

}
