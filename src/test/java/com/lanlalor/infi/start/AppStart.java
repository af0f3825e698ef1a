package com.lanlalor.infi.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.dozemode.PowerUtils;
import com.lanlalor.infi.login.LoginActivity;
import com.lanlalor.infi.login.fragments.LoginBirthdayFragment;
import com.lanlalor.infi.login.fragments.LoginEmailFragment;
import com.lanlalor.infi.login.fragments.LoginFirstAndLastNameFragment;
import com.lanlalor.infi.login.fragments.LoginPasswordFragment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app here as Android would start it, under Robolectric, which plays
 * the host. The host's part and no more: it starts the server replacement (stubs/server) on a
 * free loopback port, lets Robolectric create the Application of the manifest, launches the
 * activity of the MAIN/LAUNCHER filter with the launcher intent, answers the permission requests
 * as a user who grants them, and then launches each activity that the app itself starts, until
 * none is started any more. Each screen is printed (class, id, text, visibility of every view)
 * and saved as a PNG under target/screens.
 * <p>
 * Args (optional): e-mail and password, typed into the login screen's own fields; for an e-mail
 * the server does not know, also first name, last name and birthday (yyyy-mm-dd) to register.
 * <p>
 * main runs this class as a Robolectric JUnit test so that Robolectric sets up its sandbox; the
 * static helpers below are the host's waits and the user's typing, which the tests share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final String ARGS_PROPERTY = "infi.start.args";
    private static final String SCREENS_PROPERTY = "infi.start.screens";

    /**
     * How long the host waits for the app to start its next screen, and for a reply of the
     * server, in real milliseconds.
     */
    public static final long WAIT_MS = 20_000;
    private static final long LAST_SCREEN_WAIT_MS = 12_000;
    private static final long STEP_MS = 25;
    /** A bound on the screens of one start, should the app start activities without end. */
    private static final int MAX_SCREENS = 30;

    private static final Map<String, ServiceController<? extends Service>> sServices = new HashMap<>();
    private static int sStartId;
    private static ShadowActivity.PermissionsRequest sAnsweredRequest;
    private static NetworkInfo sLostNetworkInfo;

    private int mScreenCount;
    private ActivityController<? extends Activity> mController;

    public static void main(String[] args) throws Exception {
        // The test runs in Robolectric's sandbox, with its own copies of this class: the args go
        // there as a system property.
        System.setProperty(ARGS_PROPERTY, String.join("\n", args));
        System.out.println("Server replacement: " + startServer());
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.out.flush();
        // Volley, the job queues and the server keep threads running: the run ends here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        startServer();
        File[] old = screensDir().listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            if (old[i].getName().endsWith(".png") && !old[i].delete()) {
                System.out.println("Cannot delete " + old[i]);
            }
        }
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + application.getClass().getName());
        startProviders(application);
        String[] args = readArgs();

        Intent intent = launcherIntent(application);
        Activity activity = launch(intent);
        while (activity != null && mScreenCount < MAX_SCREENS) {
            showScreen(activity, null);
            answerPermissionRequest(activity);
            settle();
            if (activity instanceof LoginActivity && args.length >= 2) {
                logIn((LoginActivity) activity, args);
            }
            activity = launchNext(activity);
        }
    }

    // region - the host

    /**
     * Starts the server replacement once for the whole JVM, outside Robolectric's sandbox (it is
     * the app's server, not part of the app), and returns its base URL; it sets infi.server.url,
     * through which the app's RequestBuilder reaches it.
     */
    public static String startServer() throws Exception {
        Class<?> server = Class.forName("stubserver.StubServer", true, ClassLoader.getSystemClassLoader());
        return (String) server.getMethod("start").invoke(null);
    }

    /**
     * For tests: ends the app's process as Android would between two starts. Robolectric creates
     * a new Application for each test in the same JVM, but what the app keeps in static fields
     * for the life of its process stays: AndroidUtils and PowerUtils refuse a second init, and
     * LocalStorage keeps the first Application's preferences, so the session (the logged-in user
     * and the token, which the app's logout clears the same way) would pass to the next start.
     * Called before a test class's first Application (@BeforeClass) and after each test (@After).
     */
    public static void endProcess() throws ReflectiveOperationException {
        if (BaseApplication.getInstance() != null) {
            // The stored session goes first: a background thread that finds no cached self in
            // between restores it from there.
            LocalStorage.getInstance().clearAllPrefsOnLogout();
            AppInstance.sharedInstance().setSelf(null);
        }
        clearStatic(AndroidUtils.class, "sContext");
        clearStatic(PowerUtils.class, "sInstance");
    }

    private static void clearStatic(Class<?> cls, String name) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Android creates the content providers that the manifest declares as it starts the app's
     * process, the highest initOrder first; Robolectric leaves them out, so the host does it.
     */
    public static void startProviders(Application application) throws Exception {
        ProviderInfo[] declared = application.getPackageManager().getPackageInfo(application.getPackageName(),
                PackageManager.GET_PROVIDERS).providers;
        List<ProviderInfo> providers = new ArrayList<>(Arrays.asList(declared));
        providers.sort((a, b) -> Integer.compare(b.initOrder, a.initOrder));
        for (ProviderInfo provider : providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create();
        }
    }

    /** The launcher's intent for the activity of the manifest's MAIN/LAUNCHER filter. */
    private static Intent launcherIntent(Application application) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(application.getPackageName());
        List<ResolveInfo> found = application.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("The manifest has no MAIN/LAUNCHER activity");
        }
        intent.setComponent(new ComponentName(application.getPackageName(), found.get(0).activityInfo.name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /**
     * Launches the intent's activity as Android does: the activity on screen is paused, the new
     * one created, started and resumed, then the old one stopped, and destroyed if it finished.
     */
    private Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("Launching " + intent);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> previous = mController;
        if (previous != null) {
            previous.pause();
        }
        mController = Robolectric.buildActivity(cls, intent).setup();
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
        settle();
        return mController.get();
    }

    /**
     * Waits for the next activity of the app that it starts, and launches it; null when none
     * comes. What the app asks of others (the system's permission screen) is the host's part.
     */
    private Activity launchNext(final Activity activity) throws ClassNotFoundException {
        final ShadowActivity shadow = shadowOf(activity);
        final Application application = activity.getApplication();
        while (waitFor(LAST_SCREEN_WAIT_MS, () -> {
            answerPermissionRequest(activity);
            runStartedServices(application);
            return shadow.peekNextStartedActivity() != null;
        })) {
            Intent next = shadow.getNextStartedActivity();
            if (next.getComponent() != null && activity.getPackageName().equals(next.getComponent().getPackageName())) {
                return launch(next);
            }
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // the system's permission screen was answered above
                System.out.println("Not an activity of the app, left to the host: " + next);
            }
        }
        System.out.println("No further activity is started: the start ends at " + activity.getClass().getSimpleName() + ".");
        return null;
    }

    /**
     * Android runs each service that the app starts and the manifest declares: created once,
     * then given each start command. A service that fails is reported and the start goes on, as the app's process would
     * restart it.
     */
    private static void runStartedServices(Application application) {
        Intent intent;
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            if (intent.getComponent() == null || !application.getPackageName().equals(intent.getComponent().getPackageName())) {
                System.out.println("Not a service of the app, left to the host: " + intent);
                continue;
            }
            String name = intent.getComponent().getClassName();
            try {
                application.getPackageManager().getServiceInfo(intent.getComponent(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                System.out.println("Not declared in the manifest, so Android does not start it: " + name);
                continue;
            }
            try {
                ServiceController<? extends Service> service = sServices.get(name);
                if (service == null) {
                    System.out.println("Starting service " + name);
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                    sServices.put(name, service);
                }
                service.withIntent(intent).startCommand(0, ++sStartId);
            } catch (Throwable t) {
                System.out.println("Service " + name + " failed: " + t);
            }
        }
    }

    /**
     * The user grants each permission that the activity asks for (once per request), and the
     * system answers it.
     */
    private static void answerPermissionRequest(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == sAnsweredRequest) {
            return;
        }
        sAnsweredRequest = request;
        String[] permissions = request.requestedPermissions;
        System.out.println("Permissions asked for and granted: " + String.join(", ", permissions));
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, permissions, results);
    }

    /**
     * Lets the main looper run what is due in the next half second of the app's time.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the main looper, with the app's clock following real time, until done holds (true) or
     * timeoutMs have passed (false). Background work, such as the network, goes on meanwhile.
     */
    public static boolean waitFor(long timeoutMs, BooleanSupplier done) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP_MS, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * For tests: the device loses its network (false) or gets it back (true), and the system
     * tells those who listen for it. What waits for a network, such as the app's job queues,
     * waits meanwhile; the server replacement itself stays on loopback.
     */
    public static void setNetworkConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(manager);
        Network network = manager.getActiveNetwork();
        if (!connected && manager.getActiveNetworkInfo() != null) {
            sLostNetworkInfo = manager.getActiveNetworkInfo();
        }
        shadow.setActiveNetworkInfo(connected ? sLostNetworkInfo : null);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadow.getNetworkCallbacks())) {
            if (connected) {
                callback.onAvailable(network);
            } else {
                callback.onLost(network);
            }
        }
    }

    /**
     * For tests: the server can no longer be reached (false), as when it is down while the
     * device keeps its network, or can again (true).
     */
    public static void setServerReachable(boolean reachable) throws Exception {
        System.setProperty("infi.server.url", reachable ? startServer() : "http://127.0.0.1:1");
    }

    /**
     * Sends a JSON body to the server replacement, as any client of it would, and returns its
     * answer. Path as the app's API classes write it, e.g. "/account/register/".
     */
    public static String postToServer(String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("infi.server.url") + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Registers an account (born 1 January 1990) through the server replacement's own register
     * endpoint, as if the user had signed up on another device.
     */
    public static String registerOnServer(String email, String password, String firstName, String lastName) throws IOException {
        return postToServer("/account/register/", "{\"email\":\"" + email + "\",\"password\":\"" + password
                + "\",\"first_name\":\"" + firstName + "\",\"last_name\":\"" + lastName + "\",\"birthday\":631152000000}");
    }

    private static String[] readArgs() {
        String args = System.getProperty(ARGS_PROPERTY, "").trim();
        return args.isEmpty() ? new String[0] : args.split("\n");
    }

    // endregion

    // region - the user on the login screen

    /** The login step that is on screen under the tag, or null. */
    public static <F extends Fragment> F loginStep(LoginActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        //noinspection unchecked
        return fragment != null && fragment.isResumed() && fragment.getView() != null ? (F) fragment : null;
    }

    /**
     * Waits for the login step under the tag to be on screen, or fails.
     */
    public static <F extends Fragment> F waitForLoginStep(final LoginActivity activity, final String tag) {
        if (!waitFor(WAIT_MS, () -> loginStep(activity, tag) != null)) {
            throw new AssertionError("The login step " + tag + " is not shown");
        }
        settle();
        return loginStep(activity, tag);
    }

    /**
     * For tests: logs in with an account that the server knows through the login screen's own
     * steps, as a user would, and returns once the app has saved the session and moved on.
     */
    public static void logIn(String email, String password) {
        Intent intent = LoginActivity.getIntent(RuntimeEnvironment.getApplication(), null);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        enterEmail(activity, email);
        enterPassword(activity, password);
        final ShadowActivity shadow = shadowOf(activity);
        if (!waitFor(WAIT_MS, () -> shadow.peekNextStartedActivity() != null)) {
            throw new AssertionError("Not logged in as " + email);
        }
    }

    /** Types the e-mail into the e-mail step and taps continue; waits for the password step. */
    public static LoginPasswordFragment enterEmail(LoginActivity activity, String email) {
        LoginEmailFragment step = waitForLoginStep(activity, LoginEmailFragment.TAG);
        step.getBinder().etUserEmail.setText(email);
        step.getBinder().imContinue.performClick();
        return waitForLoginStep(activity, LoginPasswordFragment.TAG);
    }

    /** Types the password into the password step and taps continue. */
    public static void enterPassword(LoginActivity activity, String password) {
        LoginPasswordFragment step = waitForLoginStep(activity, LoginPasswordFragment.TAG);
        step.getBinder().etPassword.setText(password);
        step.getBinder().imContinue.performClick();
        settle();
    }

    /** Types the names into the name step of a new account and taps continue. */
    public static void enterNames(LoginActivity activity, String firstName, String lastName) {
        LoginFirstAndLastNameFragment step = waitForLoginStep(activity, LoginFirstAndLastNameFragment.TAG);
        step.getBinder().etFirstName.setText(firstName);
        step.getBinder().etLastName.setText(lastName);
        step.getBinder().imContinue.performClick();
        settle();
    }

    /** Picks the birthday (month 1-12) on the birthday step of a new account and taps continue. */
    public static void enterBirthday(LoginActivity activity, int year, int month, int day) {
        LoginBirthdayFragment step = waitForLoginStep(activity, LoginBirthdayFragment.TAG);
        step.getBinder().dpBirthday.updateDate(year, month - 1, day);
        step.getBinder().imContinue.performClick();
        settle();
    }

    /**
     * Logs in with args e-mail and password through the login screen's own fields, showing each
     * step; a new e-mail goes on to register with args first name, last name, birthday.
     */
    private void logIn(LoginActivity activity, String[] args) {
        LoginPasswordFragment password = enterEmail(activity, args[0]);
        showScreen(activity, "password");
        boolean isNewUser = password.getArguments() != null && password.getArguments().getBoolean(LoginPasswordFragment.IS_NEW_USER);
        enterPassword(activity, args[1]);
        if (isNewUser) {
            if (args.length < 5) {
                System.out.println("The e-mail is new: to register, give first name, last name and birthday (yyyy-mm-dd) too.");
                return;
            }
            waitForLoginStep(activity, LoginFirstAndLastNameFragment.TAG);
            showScreen(activity, "name");
            enterNames(activity, args[2], args[3]);
            waitForLoginStep(activity, LoginBirthdayFragment.TAG);
            showScreen(activity, "birthday");
            String[] date = args[4].split("-");
            enterBirthday(activity, Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
        }
        final ShadowActivity shadow = shadowOf(activity);
        // the answer: the next screen, or a message (the loading dialog is not one)
        final Application application = activity.getApplication();
        waitFor(WAIT_MS, () -> {
            runStartedServices(application);
            return shadow.peekNextStartedActivity() != null
                    || (latestDialog() != null && !(latestDialog() instanceof ProgressDialog));
        });
        if (shadow.peekNextStartedActivity() == null) {
            showScreen(activity, "answer");
        }
    }

    // endregion

    // region - screens

    /** The dialog that is showing, if any. */
    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The text of the message of the dialog that is showing, or null. */
    public static String dialogMessage() {
        Dialog dialog = latestDialog();
        View message = dialog != null ? dialog.findViewById(android.R.id.message) : null;
        return message instanceof TextView ? ((TextView) message).getText().toString() : null;
    }

    private void showScreen(Activity activity, String step) {
        mScreenCount++;
        String name = String.format("%02d-%s%s", mScreenCount, activity.getClass().getSimpleName(), step != null ? "-" + step : "");
        System.out.println();
        System.out.println("== Screen " + mScreenCount + ": " + activity.getClass().getName() + (step != null ? " (" + step + ")" : ""));
        View decor = activity.getWindow().getDecorView();
        printTree(decor, "");
        File png = savePng(decor, name);
        Dialog dialog = latestDialog();
        if (dialog != null && dialog.getWindow() != null) {
            System.out.println("-- Dialog on top:");
            printTree(dialog.getWindow().getDecorView(), "");
            savePng(dialog.getWindow().getDecorView(), name + "-dialog");
        }
        System.out.println("== saved " + png.getPath());
    }

    private static void printTree(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(idName(view));
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            }
        }
        line.append(' ').append(visibility(view.getVisibility()));
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return String.valueOf(view.getId());
        }
    }

    private static String visibility(int visibility) {
        return visibility == View.VISIBLE ? "VISIBLE" : visibility == View.INVISIBLE ? "INVISIBLE" : "GONE";
    }

    private static File screensDir() {
        return new File(System.getProperty(SCREENS_PROPERTY, "target/screens"));
    }

    /** Draws the view (laid out on the screen's size if the window has not done it) to a PNG. */
    private static File savePng(View view, String name) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        File dir = screensDir();
        File file = new File(dir, name + ".png");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            System.out.println("Cannot write " + dir);
            return file;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            System.out.println("Cannot write " + file + ": " + e);
        }
        return file;
    }

    // endregion
}
