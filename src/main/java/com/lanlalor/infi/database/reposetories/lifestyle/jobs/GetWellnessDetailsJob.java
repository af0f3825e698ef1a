/*
 * Requests wellness details from the server synchronously and only logs the raw response; nothing
 * is parsed or written to local storage. The job is persisted, waits for network and is kept to a
 * single instance by its tag. The response is not passed through NetworkManager.getDataOrThrow, so
 * onRun itself raises nothing for an unsuccessful reply.
 */
package com.lanlalor.infi.database.reposetories.lifestyle.jobs;

import android.support.annotation.Nullable;
import android.util.Log;

import com.birbit.android.jobqueue.Params;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.lifestyle.WellnessDetailsResponse;
import com.lanlalor.infi.network.requests.LifestyleAPI;

public class GetWellnessDetailsJob extends InfiJob {

  private static final String TAG = "GetWellnessDetailsJob";

  public GetWellnessDetailsJob() {
    super(
        new Params(Constant.JobQueue.RquestPriority.HIGH)
            .addTags(TAG)
            .singleInstanceBy(TAG)
            .requireNetwork()
            .persist()
    );
  }

  @Override
  public void onAdded() {

  }

  @Override
  public void onRun() throws Throwable {
    InfiResponse<InfiServerResponse<WellnessDetailsResponse>> executed = LifestyleAPI.getWellnessDetails().executeSync();
    Log.d(TAG, "response: " + executed);
  }

  @Override
  protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

  }
}
