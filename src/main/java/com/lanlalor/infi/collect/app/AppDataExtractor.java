package com.lanlalor.infi.collect.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the apps installed on the device: package, label, version, install and update times, and
 * whether it came with the system.
 */
public class AppDataExtractor {

    private static final String TAG = "AppDataExtractor";

    private AppDataExtractor() {
    }

    /**
     * @param periodic the tag of the daily run, else of the one-off run
     */
    public static String getTag(boolean periodic) {
        return TAG + (periodic ? "_periodic" : "_once");
    }

    public static List<JsonObject> extract(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        final List<JsonObject> apps = new ArrayList<>(packages.size());
        for (PackageInfo packageInfo : packages) {
            final JsonObject app = new JsonObject();
            app.addProperty("packageName", packageInfo.packageName);
            final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo != null) {
                app.addProperty("name", String.valueOf(packageManager.getApplicationLabel(applicationInfo)));
                app.addProperty("isSystem", (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
            }
            app.addProperty("versionName", packageInfo.versionName);
            app.addProperty("versionCode", packageInfo.versionCode);
            app.addProperty("firstInstallTime", packageInfo.firstInstallTime);
            app.addProperty("lastUpdateTime", packageInfo.lastUpdateTime);
            apps.add(app);
        }
        return apps;
    }
}
