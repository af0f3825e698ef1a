/*
 * Downloads the full list of hobby categories in one request and writes it to the local lifestyle
 * store through a synchronous call. The job is neither persisted nor set to require network, so it
 * runs right away and reports trouble instead of waiting for connectivity. Failures reach
 * listeners as a GetHobbiesCategoriesError on the app bus. The network-error hook flags the event
 * as a connectivity error, while cancellation posts it with the flag cleared, letting listeners
 * tell the two apart.
 */
package com.lanlalor.infi.database.reposetories.lifestyle.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.HobbyCategory;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.lifestyle.event.GetHobbiesCategoriesError;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.LifestyleAPI;

import java.util.List;

public class GetHobbiesCategoriesJob extends InfiJob {

  private static final String TAG = "GetHobbiesCategoriesJob";

  public GetHobbiesCategoriesJob() {
    super(new Params(Constant.JobQueue.RquestPriority.HIGH)
        .addTags(TAG)
        .singleInstanceBy(TAG));
  }

  @Override
  public void onAdded() {

  }

  @Override
  public void onRun() throws Throwable {

    InfiLogger.d(TAG, "onRun() called");

    InfiResponse<InfiServerResponse<List<HobbyCategory>>> executed = LifestyleAPI.getHobbiesCategories().executeSync();
    // If getDataOrThrow throws, the store write below is skipped and the job's failure handling
    // takes over.
    List<HobbyCategory> hobbyCategories = NetworkManager.getDataOrThrow(executed);
    Repo.getLifestyleRepository().getLocalDataSource().updateInsertHobbyCategories(RepoCallParam.syncCall(), hobbyCategories);
  }

  @Override
  protected void onNetworkError(int currentJobTryNumber, @NonNull Throwable throwable) {
    super.onNetworkError(currentJobTryNumber, throwable);

    InfiLogger.d(TAG, "onNetworkError() called with: currentJobTryNumber = [" + currentJobTryNumber + "], throwable = [" + throwable + "]");

    GetHobbiesCategoriesError getHobbiesCategoriesError = new GetHobbiesCategoriesError();
    getHobbiesCategoriesError.setConnectivityError(true);
    getHobbiesCategoriesError.setThrowable(throwable);

    // Each call posts one event, so listeners may see several if this hook fires on more than one
    // try.
    AppInstance.sharedInstance().getBus().post(getHobbiesCategoriesError);
  }

  @Override
  protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    InfiLogger.d(TAG, "onCancel() called with: cancelReason = [" + cancelReason + "], throwable = [" + throwable + "]");

    GetHobbiesCategoriesError getHobbiesCategoriesError = new GetHobbiesCategoriesError();
    getHobbiesCategoriesError.setConnectivityError(false);
    getHobbiesCategoriesError.setThrowable(throwable);

    AppInstance.sharedInstance().getBus().post(getHobbiesCategoriesError);
  }
}
