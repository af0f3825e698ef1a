/*
 * Static helpers that give app code one place to reach the application Context, resources, display
 * metrics, device identifiers, connectivity state, the soft keyboard, toasts and snackbars,
 * outside apps through intents, media store lookups and a combined file hash. init must run once
 * with the Application, on a thread that has a Looper, before any helper that reads sContext,
 * sConnectivityManager or sMainAppHandler; calling it again throws. Screen size, status bar height
 * and the device id are read lazily and cached in static fields. UI work goes through
 * runOnUiThread or the main handler, so "main thread" here means the thread that called init.
 */
package com.lanlalor.infi.base.utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class AndroidUtils
{
    /**
     * Labels returned by getDeviceDensityName, picked by the display density factor; they are
     * private, so callers can only compare against the returned string.
     */
    private static final String DEVICE_DENSITY_MDPI    = "mdpi";
    private static final String DEVICE_DENSITY_LDPI    = "ldpi";
    private static final String DEVICE_DENSITY_HDPI    = "hdpi";
    private static final String DEVICE_DENSITY_XHDPI   = "xhdpi";
    private static final String DEVICE_DENSITY_XXHDPI  = "xxhdpi";
    private static final String DEVICE_DENSITY_XXXHDPI = "xxxhdpi";

    /**
     * Source-only marker for the density label return type; it keeps nothing at runtime and checks
     * no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface DeviceDensity {}

    /**
     * Joins several phone numbers into one smsto: recipient string in sendSmsViaExternalApp.
     */
    public static final String SMS_SEPARATOR = ";";
	public static final String	   TAG			   = "AndroidUtils";
    /**
     * Zero means the screen size has not been read yet; getScreenWidth and getScreenHeight fill
     * both fields together through setScreenSize.
     */
    private static int sScreenWidth = 0;
    private static int sScreenHeight = 0;
    /**
     * Minus one means not looked up yet; after the first lookup the field holds the pixel height
     * or zero, so the resource lookup happens at most once.
     */
    private static int sStatusBarHeight = -1;

    /**
     * Last toast shown by the Runnable-posting showToast overloads, kept so the next one can
     * cancel it first; it is only written inside posted Runnables, so on the main thread.
     */
    private static Toast sToast;

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;
    /**
     * Created in init with the no-argument constructor, so it is bound to the Looper of the thread
     * that called init; isMainThread and runOnUiThread depend on that thread being the UI thread.
     */
    private static Handler sMainAppHandler;

    /**
     * Fetched once in init and reused by every network helper.
     */
    private static ConnectivityManager sConnectivityManager;

    /**
     * Cache for getUniqueDeviceId.
     */
    private static String sDeviceId;

    /**
     * Resolves a theme attribute to the resource it points at, following references because
     * resolveRefs is true. If the attribute is missing or holds a plain value rather than a
     * resource, TypedValue.resourceId stays 0.
     */
    public static int resolveAttrToResourceId(Context context, @AttrRes int attrResId)
    {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(attrResId, outValue, true);
        return outValue.resourceId;
    }
    /**
     * Must be called once, before any other helper that uses the shared fields. It stores the
     * connectivity manager, the context and the handler; a second call throws at once instead of
     * replacing them.
     */
    public static void init(Application context)
    {
        if (sContext != null)
        {
            throw new RuntimeException("init() was already called");
        }

        sConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        sContext = context;

        sMainAppHandler = new Handler();
    }

    public static Handler getMainAppHandler()
    {
        return sMainAppHandler;
    }

    /**
     * Reads width and height from the application resources' display metrics, in pixels.
     */
    private static void setScreenSize()
    {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

        sScreenHeight = displaymetrics.heightPixels;
        sScreenWidth = displaymetrics.widthPixels;

    }

    /**
     * Lazily cached; whatever size was read on the first call is returned from then on.
     */
    public static int getScreenWidth()
    {
        if(sScreenWidth == 0)
        {
            setScreenSize();
        }
        return sScreenWidth;
    }

    public static int getScreenHeight()
    {
        if(sScreenHeight == 0)
        {
            setScreenSize();
        }
        return sScreenHeight;
    }

    /**
     * Reads the platform dimension named status_bar_height in the android package. If that
     * identifier is not found, 0 is cached so the lookup is not repeated.
     */
    public static int getStatusBarHeight()
    {
        if(sStatusBarHeight == -1)
        {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0)
            {
                sStatusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            else
            {
                sStatusBarHeight = 0;
            }
        }
        return sStatusBarHeight;
    }

    /**
     * With inJustDecodeBounds set, only the image header is read and no bitmap is allocated; the
     * size comes back as {width, height}. If the file cannot be decoded, BitmapFactory leaves the
     * out fields at -1.
     */
    public static int[] getImageDimensions(String imagePath)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return new int[] { options.outWidth, options.outHeight };
    }

    /**
     * Resolves the theme's list item height and converts it to pixels with the window's display
     * metrics; the cast truncates, so for example 64dp at density 2.625 gives 168.0 and returns
     * 168.
     */
    public static int getListPreferredItemHeight(FragmentActivity activity)
    {
        TypedValue typedValue = new TypedValue();

        activity.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, typedValue, true);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return (int)typedValue.getDimension(metrics);
    }

    /**
     * Fill in an array with the dimensions of the current display.
     *
     * @param dimensions array receiving the width at index 0 and the height at index 1
     */
    public static void updateDisplayDimensions(int[] dimensions)
    {
        // The array must have at least two slots. With a WindowManager the size comes from the
        // default Display; without one it falls back to the resource display metrics.
        WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);

        if (wm != null)
        {
            Display display = wm.getDefaultDisplay();

            Point size = new Point();

            display.getSize(size);

            dimensions[0] = size.x;
            dimensions[1] = size.y;
        }
        else
        {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            dimensions[0] = displayMetrics.widthPixels;
            dimensions[1] = displayMetrics.heightPixels;
        }
    }

    /**
     * Returns the cached id once it holds a value that JavaUtils.isNotEmpty accepts. Otherwise it
     * tries the telephony device id, then the secure settings id, then the services provider id. A
     * null id, or one made only of '0' characters, sends it on to the next source.
     */
    public static String getUniqueDeviceId()
    {
        if (JavaUtils.isNotEmpty(sDeviceId))
        {
            return sDeviceId;
        }

        // The order of the three lookups sets which id wins; changing it changes the id a device
        // reports.
        sDeviceId = getIMEI(sContext);

        if (sDeviceId == null || sDeviceId.matches("[0]*"))
        {
            sDeviceId = getAndroidID(sContext);
        }

        if (sDeviceId == null || sDeviceId.matches("[0]*"))
        {
            sDeviceId = getGsfAndroidId(sContext);
        }

        return sDeviceId;
    }

    /**
     * Reads the secure settings id; any exception is printed and turned into a null result.
     */
    @SuppressLint("HardwareIds")
    private static String getAndroidID(Context context)
    {
        String idString = null;
        try
        {
            idString = Settings.Secure.getString(context.getContentResolver(),
                                                 Settings.Secure.ANDROID_ID);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return idString;
    }

    /**
     * Any failure, including a missing TelephonyManager or a denied permission, is caught and
     * gives null so the caller can fall back.
     */
    @SuppressLint( { "MissingPermission", "HardwareIds" } )
    private static String getIMEI(Context context)
    {
        String IMEIString = null;
        try
        {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            IMEIString = tm.getDeviceId();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return IMEIString;
    }

    /**
     * Queries the services content provider with the key passed as selection arguments. The value
     * is read from column 1 as a decimal long and returned as hex, so "255" becomes "ff".
     */
    private static String getGsfAndroidId(Context context)
    {
        Cursor c = null;
        try
        {
            Uri          URI    = Uri.parse("content://com.google.android.gsf.gservices");
            final String ID_KEY = "android_id";
            String[]     params = { ID_KEY };
            c = context.getContentResolver().query(URI, null, null, params, null);

            // Needs a first row with at least two columns; otherwise it returns null without
            // parsing.
            if (c == null || !c.moveToFirst() || c.getColumnCount() < 2)
            {
                return null;
            }

            // A non-numeric value makes parseLong throw; the catch below prints it, and the method
            // returns null after the finally block closes the cursor.
            return Long.toHexString(Long.parseLong(c.getString(1)));
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return null;
    }

    /**
     * Returns the MAC string from the current Wi-Fi connection info, or null if there is no
     * WifiManager, no connection info or an exception.
     */
    @SuppressLint( "HardwareIds" )
    public static String getMacAddress()
    {
        String macID = null;
        try
        {
            WifiManager wm = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
            if (wm != null && wm.getConnectionInfo() != null)
                macID = wm.getConnectionInfo().getMacAddress();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return macID;
    }

    /**
     * Builds "device model id". The id stays empty if there is no TelephonyManager or the call
     * throws. If getDeviceId returns null, string concatenation writes the text "null".
     */
    @SuppressLint( { "MissingPermission", "HardwareIds" } )
    public static String getIMEIAndDeviceModel()
    {
        String phoneID     = "";
        String phoneDevice = Build.DEVICE;
        String phoneModel  = Build.MODEL;
        TelephonyManager tm = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null)
        {
            try
            {
                phoneID = tm.getDeviceId();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return phoneDevice + " " + phoneModel + " " + phoneID;
    }

    /**
     * Keeps the leading run of digits and dots from the release string, then pads with ".0" until
     * it holds four dots, and prefixes "A". "8.1.0" gives "A8.1.0.0.0" and "9" gives "A9.0.0.0.0".
     * A release with more than four dots is kept as is.
     */
    public static String getOS()
    {
        String os = Build.VERSION.RELEASE;
        int    i;
        // Stops at the first character that is neither a digit nor a dot, so a suffix such as
        // "-beta" is dropped.
        for (i = 0; i < os.length(); i++)
        {
            char c = os.charAt(i);
            if (c != '.' && !Character.isDigit(c))
            {
                break;
            }
        }
        int           countOfDots = 0;
        StringBuilder osVer       = new StringBuilder(os.substring(0, i));
        for (int j = 0; j < i; j++)
        {
            if (os.charAt(j) == '.')
            {
                countOfDots++;
            }
        }
        while (countOfDots < 4)
        {
            osVer.append(".0");
            countOfDots++;
        }
        return "A" + osVer.toString();
    }


    /**
     * Does nothing for a null view; hides the keyboard tied to the view's window.
     */
    public static void hideSoftKeyboard(View view)
    {
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void toggleSoftKeyboard(Context context)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            // HIDE_NOT_ALWAYS is passed as the show flag, and 0 as the hide flag.
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        }
    }

    public static void showSoftKeyboard(View view)
    {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * force picks SHOW_FORCED over SHOW_IMPLICIT, so the keyboard is shown even when the system
     * would not show it implicitly.
     */
    public static void showSoftKeyboard(Context context,View view,boolean force)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null)
        {
            imm.showSoftInput(view,force ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT);
        }
    }

	/**
	 * Asks the window to show the keyboard when it gains focus, rather than showing it right away.
	 */
	public static void showSoftKeyboard(Window window)
	{
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

    /**
     * Can return null when there is no active network; every caller here checks for that.
     */
    public static NetworkInfo getActiveNetworkInfo()
    {
        return sConnectivityManager.getActiveNetworkInfo();
    }

    /**
     * True only when an active network exists and its type is one of the five mobile variants
     * listed.
     */
    public static boolean isActiveNetworkIsMobile()
    {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();

        return activeNetworkInfo != null && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE_DUN || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE_HIPRI || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE_MMS || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE_SUPL);
    }

    /**
     * Anything other than an active Wi-Fi network reports "MOBILE", including no network at all.
     */
    public static String getActiveNetworkStrType()
    {
        NetworkInfo netInfo = getActiveNetworkInfo();

        return (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) ? "WIFI" : "MOBILE";
    }

    public static ConnectivityManager getConnectivityManager()
    {
        return sConnectivityManager;
    }

    /**
     * Maps a TelephonyManager phone type code to a label; codes outside the listed cases give
     * "UNKNOWN".
     */
    private static String getPhoneTypeStr(int phoneType)
    {
        String phoneTypeStr;

        switch (phoneType)
        {
            case TelephonyManager.PHONE_TYPE_CDMA:
                phoneTypeStr = "CDMA";
                break;
            case TelephonyManager.PHONE_TYPE_GSM:
                phoneTypeStr = "GSM";
                break;
            case TelephonyManager.PHONE_TYPE_NONE:
                phoneTypeStr = "No Phone Radio";
                break;
            case TelephonyManager.PHONE_TYPE_SIP:
                phoneTypeStr = "SIP";
                break;
            default:
                phoneTypeStr = "UNKNOWN";
                break;
        }

        return phoneTypeStr;
    }

    /**
     * Maps a SIM state code to a label; UNKNOWN and any unlisted code share the default branch.
     */
    private static String getSimState(int simState)
    {
        String simStateStr;

        switch (simState)
        {
            case TelephonyManager.SIM_STATE_ABSENT:
                simStateStr = "ABSENT";
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                simStateStr = "NETWORK_LOCKED";
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                simStateStr = "PIN_REQUIRED";
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                simStateStr = "PUK_REQUIRED";
                break;
            case TelephonyManager.SIM_STATE_READY:
                simStateStr = "READY";
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
            default:
                simStateStr = "UNKNOWN";
                break;
        }

        return simStateStr;
    }

    /**
     * Maps a data connection state code to a label, with unlisted codes reported as "UNKNOWN".
     */
    private static String getDataState(int dataState)
    {
        String dataStateStr;

        switch (dataState)
        {
            case TelephonyManager.DATA_CONNECTED:
                dataStateStr = "CONNECTED";
                break;
            case TelephonyManager.DATA_CONNECTING:
                dataStateStr = "CONNECTING";
                break;
            case TelephonyManager.DATA_DISCONNECTED:
                dataStateStr = "DISCONNECTED";
                break;
            case TelephonyManager.DATA_SUSPENDED:
                dataStateStr = "SUSPENDED";
                break;
            case TelephonyManager.DATA_UNKNOWN:
            default:
                dataStateStr = "UNKNOWN";
                break;
        }

        return dataStateStr;
    }

    /**
     * Maps a network type code to a display name; codes not listed, including newer types, fall to
     * "UNKNOWN".
     */
    private static String get3GNetworkTypeName(int networkType)
    {
        String netTypeStr;

        switch (networkType)
        {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                netTypeStr = "1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                netTypeStr = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                netTypeStr = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                netTypeStr = "eHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                netTypeStr = "EVDO rev. 0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                netTypeStr = "EVDO rev. A";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                netTypeStr = "EVDO rev. B";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                netTypeStr = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                netTypeStr = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                netTypeStr = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                netTypeStr = "HSPA+";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                netTypeStr = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                netTypeStr = "iDen";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                netTypeStr = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                netTypeStr = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                netTypeStr = "UNKNOWN";
                break;
        }

        return netTypeStr;
    }

    public static boolean isNetworkConnected()
    {
        NetworkInfo ni = getActiveNetworkInfo();

        return ni != null && ni.isConnected();
    }

    /**
     * ContextCompat picks the right color lookup for the running API level.
     */
    public static int getColor(Context context, int resId)
    {
        return ContextCompat.getColor(context, resId);
    }

    public static int getColor(@ColorRes int resId)
    {
        return getColor(sContext, resId);
    }

    /**
     * When formatArgs is empty, as with a call that passes no extra arguments, the plain lookup is
     * used. Any failure returns null and reports the resource id and arguments remotely instead of
     * throwing.
     */
    public static String getString(@StringRes int resId, Object... formatArgs)
    {
        String ret;
        try
        {
            ret = JavaUtils.isNotNullNotEmpty(formatArgs) ? getResources().getString(resId, formatArgs) : getResources().getString(resId);
        } catch (Exception e)
        {
            ret = null;

            InfiLogger.getInstance().logRemoteException(new Exception("Failed to retrieve string resource: " + resId + ", args: " + Arrays.toString(formatArgs)));
        }

        return ret;
    }

    /**
     * Uses the application resources, so the values follow the application configuration rather
     * than that of any activity.
     */
    public static String[] getStringArray(@ArrayRes int resId)
    {
        return getResources().getStringArray(resId);
    }

    public static int getInteger(int resId)
    {
        return getResources().getInteger(resId);
    }

    public static boolean getBoolean(int resId)
    {
        return getResources().getBoolean(resId);
    }

    /**
     * Adds 0.5 before the cast to round to the nearest pixel: 10dp at density 2.625 is 26.25, plus
     * 0.5 is 26.75, which gives 26.
     */
    public static int dpToPx(float dp)
    {
        float density = getResources().getDisplayMetrics().density;

        return (int) (dp * density + 0.5f);
    }

    /**
     * Reverse of dpToPx with the same rounding: 27px at density 2.625 is about 10.29, plus 0.5,
     * which gives 10.
     */
    public static int pxToDp(int px)
    {
        float density = getResources().getDisplayMetrics().density;

        return (int) (px / density + 0.5);
    }

    public static Toast showToast(Context context, Toast prevToast, @StringRes int stringResId, Object... args)
    {
        return showToast(context, prevToast, Toast.LENGTH_SHORT, stringResId, args);
    }

    /**
     * The resource is looked up without arguments here; args are applied once, by String.format in
     * the core overload.
     */
    public static Toast showToast(Context context, Toast prevToast, int duration, @StringRes int stringResId, Object... args)
    {
        return showToast(context, prevToast, duration, getString(stringResId), args);
    }

    public static Toast showToast(Context context, Toast prevToast, String string, Object... args)
    {
        return showToast(context, prevToast, Toast.LENGTH_SHORT, string, args);
    }

    /**
     * Cancels prevToast before showing the new one and returns the toast the caller should pass in
     * next time. A null string shows nothing and returns the cancelled previous toast.
     */
    public static Toast showToast(Context context, Toast prevToast, int duration, String string, Object... args)
    {
        if (prevToast != null)
        {
            prevToast.cancel();
        }

        if (string != null)
        {
            // Formats only when arguments are present, so a string holding '%' shown without
            // arguments is not run through String.format.
            String text = JavaUtils.isNotNullNotEmpty(args) ? String.format(string, args) : string;

            prevToast = Toast.makeText(context, text, duration);
            prevToast.show();
        }

        return prevToast;
    }

    /**
     * Always posts to the main handler, even from the main thread, so the toast shows on a later
     * loop pass. It replaces and cancels the shared sToast, so only the latest posted message
     * stays visible.
     */
    public static void showToast(final CharSequence msg, final int duration)
    {
        getMainAppHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                // toString drops any styling spans in msg; the null argument array skips
                // formatting.
                sToast = showToast(sContext, sToast, duration, msg.toString(), (Object[]) null);
            }
        });
    }

    public static void showToast(CharSequence msg)
    {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Resolves the text at call time from the application resources, then goes through the posting
     * overload.
     */
    public static void showToast(@StringRes int resId, int duration)
    {
        showToast(getResources().getText(resId), duration);
    }

    public static void showToast(@StringRes int resId)
    {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    /**
     * Builds and shows the Snackbar on the UI thread, running inline when already there. A color
     * id of 0 keeps the default action color.
     */
    public static void showSnackBar(final View parentView, final CharSequence msg, final CharSequence actionText, @ColorRes final int actionColorResId, final View.OnClickListener actionListener, final int duration)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Snackbar snackbar = Snackbar.make(parentView, msg, duration);

                snackbar.setAction(actionText, actionListener);

                if (actionColorResId != 0)
                {
                    snackbar.setActionTextColor(AndroidUtils.getColor(actionColorResId));
                }

                snackbar.show();
            }
        });
    }

    public static void showSnackBar(View parentView, @StringRes int msgResId, @StringRes int actionTextResId, @ColorRes int actionColorResId, View.OnClickListener actionListener, final int duration)
    {
        showSnackBar(parentView, getResources().getText(msgResId), getResources().getText(actionTextResId), actionColorResId, actionListener, duration);
    }

    /**
     * Passes null action text, no listener and color 0, so no action color is set.
     */
    public static void showSnackBar(View parentView, @StringRes int msgResId, final int duration)
    {
        showSnackBar(parentView, getResources().getText(msgResId), null, 0, null, duration);
    }

    /**
     * Returns the first child of the activity's content frame, the root of the layout given to
     * setContentView. Throws if no content view exists, and returns null if the frame has no
     * children.
     */
    public static ViewGroup getVisibleViewOfActivity(Activity activity)
    {
        View       view               = activity.findViewById(android.R.id.content);
        ViewGroup  contentParent      = (ViewGroup) view;
        return (ViewGroup) contentParent.getChildAt(0);
    }

    /**
     * Runs doIfMounted and returns true only when storage is mounted read/write. An unmounted
     * volume runs doIfUmounted and returns false; any other state, such as read-only or removed,
     * runs nothing and returns false.
     */
    public static boolean performExternalStorageOperation(Runnable doIfMounted, Runnable doIfUmounted)
    {
        boolean result = false;

        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) //Media present and mounted at its mount point with read/write access.
        {
            if (doIfMounted != null)
            {
                doIfMounted.run();
            }

            result = true;
        } else if (state.equals(Environment.MEDIA_UNMOUNTED)) //Media is present but not mounted
        {
            if (doIfUmounted != null)
            {
                doIfUmounted.run();
            }
        }

        return result;
    }

    public boolean isExternalStorageWritable()
    {
        String state = Environment.getExternalStorageState();

        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Read-only mounts also count, unlike the writable check.
     */
    public boolean isExternalStorageReadable()
    {
        String state = Environment.getExternalStorageState();

        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }



    public static void openAppOnGooglePlay(Context context)
    {
        String packageName = context.getPackageName();
        openAppOnGooglePlay(context, packageName);
    }

    /**
     * If the store package is installed, getPackageInfo succeeds and a market: link is used; if
     * not, it throws and the web details URL is used instead.
     */
    public static void openAppOnGooglePlay(Context context, String packageName)
    {
        String url;
        try
        {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            url = "market://details?id=" + packageName;
        } catch (Exception e)
        {
            url = "https://play.google.com/store/apps/details?id=" + packageName;
        }
        Intent intentOpenPlay = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets this start from a non-activity context such as the application context.
        intentOpenPlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentOpenPlay);
    }

    public static void showDebugToast(String message)
    {
        showDebugToast(message, Toast.LENGTH_SHORT);
    }

    public static void showDebugToast(String message, int duration)
    {
    }

    /**
     * Wraps the view intent in a chooser, so the user picks the handler each time.
     */
    public static void openUrl(Context context, String url, String chooserTitle)
    {
        Intent urlIntent = new Intent(Intent.ACTION_VIEW);
        urlIntent.setData(Uri.parse(url));
        context.startActivity(Intent.createChooser(urlIntent, chooserTitle));
    }

    public static void openEmail(Context context, String emailUrlAddress, String subject, String message, String emailChooserTitle)
    {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);

        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { emailUrlAddress });
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
        // The message/rfc822 type keeps the chooser to apps that handle email.
        intent.setType("message/rfc822");

        // Create a new Intent for this specific chooser
        context.startActivity(Intent.createChooser(intent, emailChooserTitle));
    }

    @SuppressWarnings("deprecation")
    public static String formatDate(Date date, String datePattern)
    {
        // DateFormat.format returns a CharSequence, which is cast to String here.
        return (String) DateFormat.format(datePattern, date);
    }

    /**
     * Returns -1 if the app's own package info cannot be found; that case is reported remotely.
     */
    public static int getAppVersionCode()
    {
        int versionCode = -1;
        try
        {
            PackageInfo pInfo = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e)
        {
            InfiLogger.getInstance().logRemoteException(e);
        }

        return versionCode;
    }

    /**
     * Takes the highest bucket whose threshold the density reaches: 2.625 gives xhdpi, 3.5 gives
     * xxhdpi, and anything below 1.0, such as 0.75, gives ldpi.
     */
    public static @DeviceDensity String getDeviceDensityName()
    {
        float density = getResources().getDisplayMetrics().density;

        return (density >= 4.0) ? DEVICE_DENSITY_XXXHDPI
                                : (density >= 3.0) ? DEVICE_DENSITY_XXHDPI : (density >= 2.0) ? DEVICE_DENSITY_XHDPI : (density >= 1.5) ? DEVICE_DENSITY_HDPI : (density >= 1.0) ? DEVICE_DENSITY_MDPI : DEVICE_DENSITY_LDPI;
    }

    public static Resources getResources()
    {
        return sContext.getResources();
    }

    /**
     * Only bitmap and nine-patch drawables report a size; any other drawable type gives {0, 0}.
     * Intrinsic sizes are in pixels for the current density.
     */
    public static int[] getDrawableWidthAndHeight(int resId)
    {
        int width  = 0;
        int height = 0;
        Drawable image = ResourcesCompat.getDrawable(getResources(), resId, null);

        if (image instanceof BitmapDrawable)
        {
            BitmapDrawable bd = (BitmapDrawable) image;
            width = bd.getIntrinsicWidth();
            height = bd.getIntrinsicHeight();
        } else if (image instanceof NinePatchDrawable)
        {
            NinePatchDrawable npd = (NinePatchDrawable) image;
            width = npd.getIntrinsicWidth();
            height = npd.getIntrinsicHeight();
        }

        return new int[]{ width, height };
    }
    
    /**
     * Runs inline on the main thread to keep order with the caller; from other threads it posts to
     * the main handler and returns at once.
     */
    public static void runOnUiThread(Runnable action)
    {
        if (isMainThread())
        {
            action.run();
        }
        else
        {
            getMainAppHandler().post(action);
        }
    }

    /**
     * Mirror of runOnUiThread: off the main thread it runs inline, and on it the work goes to
     * AsyncTask's shared thread pool.
     */
    public static void runOnBackgroundThread(final Runnable action)
    {
        if (!isMainThread())
        {
            action.run();
        }
        else
        {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(action);
        }
    }

    /**
     * Compares against the Looper thread of the handler made in init, so it throws if init has not
     * run.
     */
    public static boolean isMainThread()
    {
        return getMainAppHandler().getLooper().getThread() == Thread.currentThread();
    }

    public static void setStrictMode()
    {
    }

    /**
     * Sets the window's input mode so the keyboard stays hidden, rather than hiding it right now.
     */
    public static void hideKeyboard(Window window)
    {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Uses the focused view's window token; if nothing has focus, it does nothing.
     */
    public static void hideKeyboard(Activity activity)
    {
        View view = activity.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns the language code of the default locale, such as "en".
     */
    public static String getDefaultLocaleLang()
    {
        return Locale.getDefault().getLanguage();
    }

    /**
     * True when at least one activity can resolve the intent.
     */
    public static boolean canIntentBeHandled(Context aContext, Intent aIntent)
    {
        PackageManager lPackageManager      = aContext.getPackageManager();

        boolean        lCanIntentBeHandled  = false;

        if (aIntent.resolveActivity(lPackageManager) != null)
        {
            lCanIntentBeHandled = true;
        }

        return lCanIntentBeHandled;
    }

    /**
     * Looks up video rows whose DATA column equals the given path and returns the _ID of the last
     * row in title order, or 0 if none matches. Query exceptions propagate, but the cursor is
     * always closed.
     */
    public static long getVideoIdFromMediaStore(String songPath)
    {
        ContentResolver cr           = sContext.getContentResolver();

        Uri             uri          = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String          selection    = MediaStore.Video.VideoColumns.DATA;
        String[]        selectionArgs = { songPath };
        String[]        projection   = { MediaStore.Video.VideoColumns._ID };
        String          sortOrder    = MediaStore.Video.VideoColumns.TITLE + " ASC";
        Cursor          cursor       = null;
        long            id           = 0;
        try
        {
            cursor = cr.query(uri, projection, selection + "=?", selectionArgs, sortOrder);
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    int idIndex = cursor.getColumnIndex(projection[0]);
                    id = Long.parseLong(cursor.getString(idIndex));
                }
            }
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * The argument is matched against the DATA path column, so it must be a file path.
     * inSampleSize of 1 decodes at full scale, and MICRO_KIND asks for the smallest thumbnail.
     */
    public static Bitmap getVideoThumbnailBitmap(String videoUri)
    {
        ContentResolver       crThumb       = sContext.getContentResolver();
        BitmapFactory.Options options       = new BitmapFactory.Options();
        options.inSampleSize = 1;

        return MediaStore.Video.Thumbnails.getThumbnail(crThumb, getVideoIdFromMediaStore(videoUri), MediaStore.Video.Thumbnails.MICRO_KIND, options);
    }

    public static float getDimension(@DimenRes int id)
    {
        return getResources().getDimension(id);
    }

    /**
     * Joins the numbers with ";", so ["123", "456"] becomes "123;456". A null or empty list
     * returns false without building an intent.
     */
    public static boolean sendSmsViaExternalApp(List<String> phonesNumbers, String body, Activity activity)
    {
        return JavaUtils.isNotNullNotEmpty(phonesNumbers) && sendSmsViaExternalApp(TextUtils.join(SMS_SEPARATOR, phonesNumbers), body, activity);
    }

    /**
     * Returns true once an SMS app has been resolved and started; that only means the app opened,
     * not that a message was sent. An empty number string returns false.
     */
    public static boolean sendSmsViaExternalApp(String phonesString, String body, Activity activity)
    {
        boolean messageSaved = false;

        if (JavaUtils.isNotEmpty(phonesString))
        {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(String.format("smsto:%s", phonesString)));
            smsIntent.putExtra("sms_body", body);

            if (smsIntent.resolveActivity(activity.getPackageManager()) != null)
            {
                activity.startActivity(smsIntent);

                messageSaved = true;
            }
        }

        return messageSaved;
    }

    /**
     * Makes a new helper for each call from the given activity and hands it the URL string.
     */
    public static void launchCustomTab(Activity context, Uri uri)
    {
        SimpleCustomChromeTabsHelper helper = new SimpleCustomChromeTabsHelper(context);

        helper.openUrl(uri.toString());
    }

    public static void launchCustomTab(Activity context, String url)
    {
        SimpleCustomChromeTabsHelper helper = new SimpleCustomChromeTabsHelper(context);

        helper.openUrl(url);
    }

    /**
     * Returns the current call stack as text, taken from a throwaway exception created here.
     */
    public static String getStackTraceString()
    {
        return Log.getStackTraceString(new Exception());
    }

    public static String generateInfiHash(String filePath) throws NoSuchAlgorithmException, IOException
    {
        return generateInfiHash(new File(filePath));
    }
    /**
     * Reads the file once in 150 KiB chunks and feeds each chunk to both SHA-1 and MD5. The result
     * is 40 SHA-1 hex digits followed by 34 more: the 32 MD5 hex digits plus two hex digits of the
     * largest SHA-1 byte. Those two digits go before the MD5 digits when the byte is even and
     * after them when it is odd, so the result is 74 characters.
     */
    public static String generateInfiHash(File file) throws NoSuchAlgorithmException, IOException
    {
        String path = file.getAbsolutePath();
        // A missing file throws FileNotFoundException here, before the try, so no stream is left
        // open.
        FileInputStream fis = new FileInputStream(path);

        byte[] sha1HashBytes;
        byte[] md5HashBytes;
        try
        {
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            byte[] rawData = new byte[150 * 1024];
            int readBytes = -1;

            //generate sha1 & md5 tags
            while ((readBytes = fis.read(rawData)) != -1)
            {
                sha1.update(rawData, 0, readBytes);
                md5.update(rawData, 0, readBytes);
            }

            sha1HashBytes = sha1.digest();
            md5HashBytes = md5.digest();
        } finally
        {
            // Closes the stream even when a read or digest lookup throws.
            fis.close();
        }

        StringBuilder sha1Hex = new StringBuilder();
        StringBuilder md5Block = new StringBuilder();

        int maxByte = 0;

        for (byte hashByte : sha1HashBytes)
        {
            // Adding 0x100 before converting to hex always gives three digits; dropping the first
            // keeps two with a leading zero, so byte 0x0a becomes "10a" and then "0a".
            sha1Hex.append(Integer.toString((hashByte & 0xff) + 0x100, 16).substring(1));
            if ((hashByte & 0xff) > maxByte)
            {
                maxByte = (hashByte & 0xff);
            }
        }

        // Example: largest byte 0xfe (254) is even, so "fe" goes before the MD5 digits; 0x3b (59)
        // is odd, so "3b" goes after them. If every byte were 0, maxByte stays 0 and counts as
        // even.
        boolean shouldPushToFront = (maxByte % 2 == 0);

        //if even, push the number to the head of md5Block
        if (shouldPushToFront)
        {
            md5Block.append(Integer.toString((maxByte & 0xff) + 0x100, 16).substring(1));
        }

        for (byte hashByte : md5HashBytes)
        {
            md5Block.append(Integer.toString((hashByte & 0xff) + 0x100, 16).substring(1));
        }

        //if odd, push the number to the tail of md5Block
        if (!shouldPushToFront)
        {
            md5Block.append(Integer.toString((maxByte & 0xff) + 0x100, 16).substring(1));
        }

        String finalHash = sha1Hex.toString() + md5Block.toString();
        // These hashes are logged at info level on every call.
        Log.i(TAG, "sha1 generated tag: " + sha1Hex.toString());
        // md5Block also holds the two maxByte digits, so this line logs 34 characters, not 32.
        Log.i(TAG, "md5 generated tag: " + md5Block.toString());
        Log.i(TAG, "finalHash: " + finalHash);
        return finalHash;
    }

    /**
     * Gets a rect with the absolute position of the specified view.
     *
     * @param v
     *            The {@link View}
     * @return A {@link Rect} with the absolute position of the specified view.
     */
    public static Rect getRect(View v)
    {
        // A null view gives null rather than throwing.
        if (v == null)
        {
            return null;
        }

        Rect ret = new Rect();

        // Get view absolute position
        int[] absPos = new int[2];
        v.getLocationOnScreen(absPos);

        // Screen position plus padding gives the content box. A view at (100, 200) that is 50 by
        // 30 with padding 5 on each side gives left 105, top 205, right 145 and bottom 225.
        ret.left = (int) (absPos[0] + 0.5f) + v.getPaddingLeft();
        ret.top = (int) (absPos[1] + 0.5f) + v.getPaddingTop();
        ret.right = (int) (absPos[0] + v.getWidth() + 0.5f) - v.getPaddingRight();
        ret.bottom = (int) (absPos[1] + v.getHeight() + 0.5f) - v.getPaddingBottom();

        return ret;
    }
}
