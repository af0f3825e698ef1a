/*
 * Queued job that sends the device's default locale language and the stored FCM token to the
 * server. Only after success does it record, in the session preferences, that the token was sent
 * and which locale was stored.
 */
package com.lanlalor.infi.database.reposetories.general.jobs;

import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.SessionAPI;

/**
 * This class will be used to update device details on server.
 */

public class UpdateDeviceDetailsJob extends InfiJob {
    private static final String TAG = "UpdateDeviceDetailsJob";

    public UpdateDeviceDetailsJob() {
        // Default priority, needs network, and the tag serves as the single-instance key; unlike
        // FetchAppVersionInstructionsJob, no persist() is called.
        super(new Params(Constant.JobQueue.RquestPriority.DEFAULT).addTags(TAG).requireNetwork().singleInstanceBy(TAG));
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<Void>> response = SessionAPI.updateDevice(AndroidUtils.getDefaultLocaleLang(), Constant.FCMToken).executeSync();
        // If this throws, none of the three session preferences below are written.
        NetworkManager.throwInfiException(response);

        LocalStorage.getInstance().putBooleanToPref("sentTokenToServer", true, "sp_session");
        // The locale is read again here rather than kept from the request line, so the stored
        // value is whatever this call returns.
        String locale = AndroidUtils.getDefaultLocaleLang();
        LocalStorage.getInstance().putStringToPref("sp_device_locale_value", locale, "sp_session");
        // The boolean flag is set alongside the value, marking that a locale has been stored.
        LocalStorage.getInstance().putBooleanToPref("sp_device_locale", true, "sp_session");
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }
}
