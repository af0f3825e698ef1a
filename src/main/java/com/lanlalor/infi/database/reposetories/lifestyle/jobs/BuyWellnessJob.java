/*
 * Sends one purchase request for a wellness product, with a shipping address and an amount, from
 * the job queue; it writes nothing to the local store and only logs the server response.
 */
package com.lanlalor.infi.database.reposetories.lifestyle.jobs;

import android.support.annotation.Nullable;
import android.util.Log;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.lifestyle.WellnessDetailsResponse;
import com.lanlalor.infi.network.requests.LifestyleAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.UUID;

public class BuyWellnessJob extends InfiJob {
    private static final String TAG = "BuyWellnessJob";

    private UUID mProductId;
    private String mShippingAddress;
    private int mAmount;

    public BuyWellnessJob(UUID productId, String shippingAddress, int amount) {
        // The single-instance key is the tag, the product id and the address, but not the amount.
        // A second purchase of the same product to the same address while one is pending is
        // dropped, whatever its amount.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).singleInstanceBy(TAG + productId + shippingAddress)
                .addTags(TAG).requireNetwork().persist());

        mProductId = productId;
        mShippingAddress = shippingAddress;
        mAmount = amount;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<WellnessDetailsResponse>> response = LifestyleAPI.buyWellness(mProductId, mShippingAddress, mAmount)
                .executeSync();
        Log.d(TAG, "response: " + response);
    }

    @Override
    protected void onCancel(int i, @Nullable Throwable throwable) {

    }
}
