/*
 * Keeps the local store's user interests in step with the server by fetching deltas in pages of
 * LIMIT, limited to the types from Constant.LifeStyle.getServerInterestTypes(). onRun pages
 * forward from the timestamp saved under "last_user_interest_delta_fetch" until a page applies
 * fewer than LIMIT items. It then saves the final page's server timestamp if that is not null.
 * manageDeltas converts each page's changed and deleted network objects to BaseInterest and adds
 * or deletes them locally with observers notified. Unlike the hobby sync, a locale change does not
 * reset the timestamp here.
 */
package com.lanlalor.infi.database.reposetories.lifestyle.jobs;

import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.lifestyle.FetchLifeStyleInterestsResponse;
import com.lanlalor.infi.network.models.lifestyle.LifeStyleInterestResponseObject;
import com.lanlalor.infi.network.requests.LifestyleAPI;

import java.util.List;

public class FetchInterestJob extends InfiJob {

  private static final String TAG = "FetchInterestJob";

  private static final int LIMIT = 100;

  public FetchInterestJob() {
    super(new Params(Constant.JobQueue.RquestPriority.HIGH)
        .addTags(TAG)
        .singleInstanceBy(TAG)
        .persist()
        .requireNetwork());
  }

  @Override
  public void onAdded() {

  }

  @Override
  public void onRun() throws Throwable {

    int part = 0;

    // 0 means no earlier sync, so the first request covers every interest of the requested types.
    long lastFetchTimeStamp = LocalStorage.getInstance().getLongFromPref("last_user_interest_delta_fetch", "sp_session", 0L);

    int count;
    Long serverTimeStamp;
    // count == LIMIT decides whether another page is requested. A page that applies 100 items
    // leads to the next part being fetched, while 99 ends the sync.
    do {

      InfiResponse<InfiServerResponse<FetchLifeStyleInterestsResponse>> executed = LifestyleAPI.fetchUserLifeStyleInterests(LIMIT, part, lastFetchTimeStamp, Constant.LifeStyle.getServerInterestTypes()).executeSync();
      FetchLifeStyleInterestsResponse lifeStyleInterestsResponse = NetworkManager.getDataOrThrow(executed);
      serverTimeStamp = lifeStyleInterestsResponse.getServerTimestamp();

      count = manageDeltas(lifeStyleInterestsResponse);

      InfiLogger.d(TAG, "onRun: part: " + part);

      InfiLogger.d(TAG, "onRun count: " + count);

      part++;

    } while (count == LIMIT);

    if (serverTimeStamp != null) {
      LocalStorage.getInstance().putLongToPref("last_user_interest_delta_fetch", serverTimeStamp, "sp_session");
    }
  }

  private int manageDeltas(FetchLifeStyleInterestsResponse lifeStyleInterestsResponse) {
    int count = 0;

    List<LifeStyleInterestResponseObject> changedNetInterests = lifeStyleInterestsResponse.getChanged();

    List<LifeStyleInterestResponseObject> deletedNetInterests = lifeStyleInterestsResponse.getDeleted();

    // The page count uses the converted lists' sizes, so paging follows what fromNetworkInterest
    // returns rather than the raw response.
    List<BaseInterest> changedDBInterests = BaseInterest.fromNetworkInterest(changedNetInterests);

    if (JavaUtils.isNotNullNotEmpty(changedDBInterests)) {
      Repo.getLifestyleRepository().getLocalDataSource().addInterests(RepoCallParam.syncCall().useNotifyObserver(true), changedDBInterests);
      count += changedDBInterests.size();
    }

    List<BaseInterest> deletedDBInterests = BaseInterest.fromNetworkInterest(deletedNetInterests);

    if (JavaUtils.isNotNullNotEmpty(deletedDBInterests)) {
      Repo.getLifestyleRepository().getLocalDataSource().deleteInterests(RepoCallParam.syncCall().useNotifyObserver(true), deletedDBInterests);
      count += deletedDBInterests.size();
    }

    return count;
  }

  @Override
  protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

  }
}
