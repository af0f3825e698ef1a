/*
 * Pulls hobby changes from the server page by page and applies them to the local lifestyle store,
 * so each run asks only for what changed since the last one. onRun reads the last server timestamp
 * and the hobbies locale from the "sp_session" preferences. It then requests pages of LIMIT items
 * and hands each page to manageDeltas, which upserts changed hobbies and deletes removed ones with
 * observers notified. Paging stops at the first page that applies fewer than LIMIT items, and only
 * then are the locale and timestamp saved.
 */
package com.lanlalor.infi.database.reposetories.lifestyle.jobs;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.birbit.android.jobqueue.Params;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.lifestyle.FetchLifeStyleHobbiesResponse;
import com.lanlalor.infi.network.models.lifestyle.HobbyItemResponse;
import com.lanlalor.infi.network.requests.LifestyleAPI;

import java.util.List;

public class FetchHobbiesJob extends InfiJob {

  private static final String TAG = "FetchHobbiesJob";

  private static final int LIMIT = 100;

  public FetchHobbiesJob() {
    // The job is persisted, needs network and is kept to a single instance by its tag, so a queued
    // sync survives restarts and waits for connectivity.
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

    // A default of 0 asks the server for the full hobby list on the first run.
    long lastFetchTimeStamp = LocalStorage.getInstance().getLongFromPref("last_user_hobbies_delta_fetch", "sp_session", 0L);

    String defaultLocale = AndroidUtils.getDefaultLocaleLang();

    String storedHobbiesLocale = LocalStorage.getInstance().getStringFromPref("hobbies_locale", "sp_session", defaultLocale);

    // a locale change forces a full refetch
    if (!TextUtils.equals(storedHobbiesLocale, defaultLocale)) {
      lastFetchTimeStamp = 0;
    }

    int count;
    Long serverTimeStamp;
    // Paging is driven by item counts. With 250 changes the pages hold 100, 100 and 50, and the
    // loop stops after three requests. With exactly 200 changes, a third request that returns 0 is
    // needed to end it.
    do {

      InfiResponse<InfiServerResponse<FetchLifeStyleHobbiesResponse>> executed = LifestyleAPI.fetchHobbies(LIMIT, part, lastFetchTimeStamp).executeSync();
      FetchLifeStyleHobbiesResponse fetchLifeStyleHobbiesResponse = NetworkManager.getDataOrThrow(executed);
      serverTimeStamp = fetchLifeStyleHobbiesResponse.getServerTimestamp();

      count = manageDeltas(fetchLifeStyleHobbiesResponse);

      InfiLogger.d(TAG, "onRun: part: " + part);

      InfiLogger.d(TAG, "onRun count: " + count);

      part++;

    } while (count == LIMIT);

    // Only the last page's timestamp is kept. If it is null, nothing is saved and the next run
    // repeats the same delta.
    if (serverTimeStamp != null) {
      LocalStorage.getInstance().putStringToPref("hobbies_locale", defaultLocale, "sp_session");
      LocalStorage.getInstance().putLongToPref("last_user_hobbies_delta_fetch", serverTimeStamp, "sp_session");
    }
  }

  /**
   * Returns changed plus deleted items for one page, so 60 changed and 40 deleted still count as a
   * full page of 100.
   */
  private int manageDeltas(FetchLifeStyleHobbiesResponse fetchLifeStyleHobbiesResponse) {
    int count = 0;

    List<HobbyItemResponse> deleted;
    List<HobbyItemResponse> changed = fetchLifeStyleHobbiesResponse.getChanged();
    if (JavaUtils.isNotNullNotEmpty(changed)) {
      Repo.getLifestyleRepository().getLocalDataSource().updateInsertHobbies(RepoCallParam.syncCall().useNotifyObserver(true), changed);
      count += changed.size();
    }

    deleted = fetchLifeStyleHobbiesResponse.getDeleted();
    if (JavaUtils.isNotNullNotEmpty(deleted)) {
      Repo.getLifestyleRepository().getLocalDataSource().deleteHobbies(RepoCallParam.syncCall().useNotifyObserver(true), deleted);
      count += deleted.size();
    }

    return count;
  }

  @Override
  protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

  }
}
