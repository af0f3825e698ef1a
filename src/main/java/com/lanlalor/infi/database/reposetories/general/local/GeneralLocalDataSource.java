/*
 * Keeps the last app version instructions in preferences via LocalStorage.
 * saveAppVersionInstructions writes three keys, and getAppVersionInstructions rebuilds a response
 * from them. FetchAppVersionInstructionsJob calls the save side after a successful server reply.
 */
package com.lanlalor.infi.database.reposetories.general.local;

import android.content.ContentResolver;

import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.reposetories.base.BaseLocalRepository;
import com.lanlalor.infi.network.models.responses.AppVersionInstructionsResponse;

public class GeneralLocalDataSource extends BaseLocalRepository implements IGeneralLocalDataSource {
    private static final String TAG = "GeneralLocalDataSource";

    public GeneralLocalDataSource(ContentResolver contentResolver) {
        super(contentResolver);
    }

    @Override
    public AppVersionInstructionsResponse getAppVersionInstructions() {
        boolean isForceUpgrade = LocalStorage.getInstance().getBooleanFromPref("force_upgrade", false);
        // With nothing saved, the running app's version code is used. For a version code of 42,
        // the rebuilt response carries "42", force upgrade false and a null message.
        int upgradeBuildNumber = LocalStorage.getInstance().getIntFromPref("sp_upgrade", AndroidUtils.getAppVersionCode());
        String maintenanceMessage = LocalStorage.getInstance().getStringFromPref("maintenance_message", "sp_infi_prefs", null);

        // The build number goes back in as a String because the response constructor takes it in
        // that form.
        return new AppVersionInstructionsResponse(isForceUpgrade, String.valueOf(upgradeBuildNumber), maintenanceMessage);
    }

    @Override
    public void saveAppVersionInstructions(AppVersionInstructionsResponse appVersionInstructionsResponse) {
        // A null response is ignored, leaving the previously saved instructions in place.
        if (appVersionInstructionsResponse != null) {
            LocalStorage.getInstance().putBooleanToPref("force_upgrade", appVersionInstructionsResponse.isForceUpgrade());
            // getUpgradeBuildNumber is given the running app's version code; whatever int it
            // returns is what the reader later gets back.
            LocalStorage.getInstance().putIntToPref("sp_upgrade", appVersionInstructionsResponse.getUpgradeBuildNumber(AndroidUtils.getAppVersionCode()));
            LocalStorage.getInstance().putStringToPref("maintenance_message", appVersionInstructionsResponse.getMaintenanceMessage());
        }
    }
}
