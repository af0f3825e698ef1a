/*
 * Turns story and moment counts and a privacy level into the texts and icon of the
 * privacy-and-vendor bar model it extends. Counts fill the center top and bottom texts, and the
 * privacy level fills the right text and drawable through PrivacyResourceUtils.
 */
package com.lanlalor.infi.timeline.agv.model.header;

import android.content.Context;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.privacy.util.PrivacyResourceUtils;
import com.lanlalor.infi.timeline.agv.view.TimelinePrivacyAndVendorBarView;

public class PrivacyItem extends TimelinePrivacyAndVendorBarView.ViewModel {

    /**
     * Sentinel count meaning the data is still loading; both counts start at this value.
     */
    public static final int LOADING = -1;

    private int mNumberOfStories = LOADING;
    private int mNumberOfMoments = LOADING;
    private @Constant.Moment.Privacy int mPrivacy;

    public PrivacyItem(Context context) {
        super(context);
    }


    /**
     * The counts start at LOADING and the setters act only on change, so passing LOADING here
     * leaves that center text unset, as the one-argument constructor leaves both unset.
     */
    public
    PrivacyItem(Context context,
                int numberOfStories,
                int numberOfMoments,
                @Constant.Moment.Privacy int privacy) {
        super(context);
        setNumberOfStories(numberOfStories);
        setNumberOfMoments(numberOfMoments);
        setPrivacy(privacy);
    }

    @Override
    public String toString() {
        return "PrivacyItem{" +
                "mNumberOfStories=" + mNumberOfStories +
                ", mNumberOfMoments=" + mNumberOfMoments +
                ", mPrivacy=" + mPrivacy +
                '}';
    }

    public int getNumberOfStories() {
        return mNumberOfStories;
    }

    /**
     * LOADING gives loading_stories and 0 gives no_stories; any other value, such as 4, is
     * formatted into timeline_number_of_stories. An unchanged count updates nothing.
     */
    public void setNumberOfStories(int numberOfStories) {
        if (this.mNumberOfStories != numberOfStories) {
            this.mNumberOfStories = numberOfStories;
            if (numberOfStories == LOADING) {
                setCenterTopText(context.getString(R.string.loading_stories));
            } else if (numberOfStories == 0) {
                setCenterTopText(context.getString(R.string.no_stories));
            } else {
                setCenterTopText(context.getString(R.string.timeline_number_of_stories, numberOfStories));
            }
        }
    }

    public int getNumberOfMoments() {
        return mNumberOfMoments;
    }

    /**
     * Uses the same mapping as for stories, written to the center bottom text.
     */
    public void setNumberOfMoments(int numberOfMoments) {
        if (this.mNumberOfMoments != numberOfMoments) {
            this.mNumberOfMoments = numberOfMoments;
            if (numberOfMoments == LOADING) {
                setCenterBottomText(context.getString(R.string.loading_moments));
            } else if (numberOfMoments == 0) {
                setCenterBottomText(context.getString(R.string.no_moments));
            } else {
                setCenterBottomText(context.getString(R.string.timeline_number_of_moments, numberOfMoments));
            }
        }
    }

    public @Constant.Moment.Privacy int getPrivacy() {
        return mPrivacy;
    }

    /**
     * Runs on every call with no change check, and resolves the name and icon using the context
     * inherited from the base view model.
     */
    public void setPrivacy(int privacy) {
        this.mPrivacy = privacy;
        setRightText(PrivacyResourceUtils.getName(context, privacy));
        setRightDrawable(PrivacyResourceUtils.getIcon(context, privacy));
    }
}
