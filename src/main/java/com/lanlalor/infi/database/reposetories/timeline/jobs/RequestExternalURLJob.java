/*
 * Job that asks the server for a share link to a story or moment and posts the returned link in an
 * UnauthorizedLinkEvent on the bus. It does not ask to wait for network and is not persisted. All
 * instances share one tag, so cancelling by that tag drops every pending link request.
 * Cancellation posts nothing.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.timeline.events.UnauthorizedLinkEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.ShareAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class RequestExternalURLJob extends InfiJob {

    private static final String TAG = "RequestExternalURLJob";
    @Constant.Feed.ContentType
    String mContentType = "unknown";
    String mInfiShareDestType;
    String mItemId;

    public RequestExternalURLJob(String itemId, String contentType) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG));
        mContentType = contentType;
        mItemId = itemId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        RequestBuilder<String> request = null;

        // Only "story" and "moment" pick an endpoint; the content type decides which share call is
        // made for mItemId.
        switch (mContentType) {
            case "story":
                request = ShareAPI.requestUnauthorizedShareURLForStory(mItemId);
                break;
            case "moment":
                request = ShareAPI.requestUnauthorizedShareURLForMoment(mItemId);
                break;
        }

        InfiResponse<InfiServerResponse<String>> response = request.executeSync();
        NetworkManager.throwInfiException(response);
        // The link is read only after the error check above and is posted unchanged for
        // subscribers to use.
        String linkToShare = response.getResult().mData;

        AppInstance.sharedInstance().getBus().post(new UnauthorizedLinkEvent(linkToShare));

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }
}
