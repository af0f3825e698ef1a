/*
 * Wraps one ActionLog as a collapsible dashboard row whose children are LogVM items. The title is
 * built with the expandable flag and the current child count, so it shows how many children are
 * attached at the moment it is read. Vendor-targeted logs get a white-tinted vendor icon as
 * placeholder, a rounded black background, a vendor color and padding; other logs get a generic
 * picture placeholder and zeros. A click toggles the expanded state and animates the container
 * that is passed in.
 */
package com.lanlalor.infi.manager.dashboard.mvp.model;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterExpandableItemBaseVM;
import com.lanlalor.infi.base.ui.components.RotatableViewContainer;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.database.models.ActionLog;
import com.lanlalor.infi.manager.dashboard.ActionsLogUtils;
import com.lanlalor.infi.manager.timeline.vendor.util.VendorResourcesUtils;

public class ExpandableLogVM extends DataBindingAdapterExpandableItemBaseVM<LogVM> implements ILogItem {
    private static final String TAG = "ExpandableLogVM";
    private ActionLog mUserActionsLog;

    public ExpandableLogVM(ActionLog userActionsLog) {
        mUserActionsLog = userActionsLog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dashboard_log_item_expandable;
    }

    @Bindable
    public String getTitle() {
        // Reads getChildren().size() on each call, so the title changes as the child list changes.
        return ActionsLogUtils.getUserActionsLogTitle(mUserActionsLog, true, getChildren().size());
    }

    @Bindable
    public String getSubtitle() {
        return Utility.timestampToDateString(mUserActionsLog.getCreatedTime(), "HH:mm, dd/MM/yyyy");
    }

    @Bindable
    public Object getImage() {
        return ActionsLogUtils.getUserActionsLogImage(mUserActionsLog);
    }

    public Drawable getPlaceHolder(Context context) {
        Drawable placeHolder;
        if (isVendor()) {
            placeHolder = VendorResourcesUtils.getVendorIcon(context, mUserActionsLog.getRelatedVendor(), 48);
            TintUtils.tint(placeHolder, ContextCompat.getColor(context, R.color.white));
        } else {
            placeHolder = ContextCompat.getDrawable(context, R.drawable.ic_placeholder_picture);
        }
        return placeHolder;
    }

    @DrawableRes
    public int getBackgroundDrawableResId() {
        // 0 means no background drawable for logs that do not target a vendor.
        return isVendor() ? R.drawable.bg_round_black : 0;
    }

    public int getBackgroundColorResId(Context context) {
        return isVendor() ? VendorResourcesUtils.getVendorBGColorResId(context, mUserActionsLog.getRelatedVendor()) : 0;
    }

    public int getImagePadding(Context context) {
        return isVendor() ? context.getResources().getDimensionPixelSize(R.dimen.margin_baseX1) : 0;
    }

    private boolean isVendor() {
        // getTargetType() must not be null, since equals is called on it; the match is exact and
        // case-sensitive.
        return mUserActionsLog.getTargetType().equals("vendor");
    }

    @Bindable
    public boolean isImageRounded() {
        return ActionsLogUtils.isImageRounded(mUserActionsLog.getTargetType());
    }

    @Bindable
    public int getArrowDirection() {
        // 1 when expanded and 0 when collapsed; it is bound as the arrow's direction.
        return isExpanded() ? 1 : 0;
    }

    public void onItemClick(RotatableViewContainer rotatableViewContainer) {
        // The state flips first and the container animation runs after, so the binding and the
        // rotation follow the same click.
        setExpanded(!isExpanded());
        rotatableViewContainer.toggleViewAnimation();
    }

    @Override
    public long getCreateTime() {
        return mUserActionsLog.getCreatedTime();
    }

    // expandable item type
    @Override
    public int getType() {
        return Constant.Dashboard.ItemType.LOG_EXPANDED_VM;
    }

    @Override
    public int compareTo(@NonNull ILogItem log) {
        // Orders items by creation time, oldest first. Comparing with < and == instead of
        // subtracting avoids overflowing an int result, e.g. 100 against 200 gives -1 and equal
        // times give 0.
        long thisTime = mUserActionsLog.getCreatedTime();
        long thatTime = log.getCreateTime();
        return thisTime < thatTime ? -1 : (thisTime == thatTime ? 0 : 1);
    }
}
