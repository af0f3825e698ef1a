/*
 * Fetches the user's contact relations from the server and saves them locally under the current
 * user's id, but no sooner than a next-allowed time kept in local storage. onAdded loads that time
 * once. onRun compares it with the device's elapsed-realtime clock and skips the request entirely
 * while that time has not passed. The job needs network and is made single-instance by its tag.
 */
package com.lanlalor.infi.database.reposetories.user.jobs;

import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Contact;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class FetchFriendsSuggestionsJob extends InfiJob {

    public static final String TAG = "FetchFriendsSuggestionsJob";

    /**
     * Elapsed-realtime timestamp after which a fetch may run; zero means it has not yet been
     * loaded from storage.
     */
    private long mNextTimeToFetchFriendSuggestions;

    public FetchFriendsSuggestionsJob() {
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT)
                .addTags(TAG).singleInstanceBy(TAG)
                .requireNetwork());
    }

    @Override
    public void onAdded() {
        if (mNextTimeToFetchFriendSuggestions == 0) {
            // Only loaded when still zero, so a value already set on this instance is kept.
            mNextTimeToFetchFriendSuggestions = LocalStorage.JobCacheHelper.getNextTimeToFetchFriendsSuggestions();
        }
    }

    @Override
    public void onRun() throws Throwable {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime > mNextTimeToFetchFriendSuggestions) {
            // The next allowed time is advanced before the request is sent, so if the request
            // throws, this instance's time stays advanced.
            mNextTimeToFetchFriendSuggestions = LocalStorage.JobCacheHelper.setNextTimeToFetchFriendsSuggestions();
            InfiResponse<InfiServerResponse<List<Contact>>> response = UserAPI.getContactsRelations(0).executeSync();
            NetworkManager.throwInfiException(response);
            // Reached only when no error was thrown, so mData is read from a successful response.
            List<Contact> contacts = response.getResult().mData;
            saveContacts(contacts);
        }
    }

    private void saveContacts(List<Contact> contacts) {
        final IUserLocalRepo localRepo = BaseApplication.getInstance().getAppComponent().getUserRepository().getLocalDataSource();
        localRepo.saveContacts(AppInstance.sharedInstance().getSelfUID(), contacts);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }
}
