/*
 * Wraps one ActionLog as a plain dashboard log row. It binds the title, time subtitle, image and
 * rounding, and picks placeholder, background and padding by whether the log targets a vendor. It
 * can create an ExpandableLogVM or a LogChildVM for the same log. Clicks go to ActionsLogUtils
 * with the clicked view's context, and items sort by creation time, oldest first.
 */
package com.lanlalor.infi.manager.dashboard.mvp.model;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.database.models.ActionLog;
import com.lanlalor.infi.manager.dashboard.ActionsLogUtils;
import com.lanlalor.infi.manager.timeline.vendor.util.VendorResourcesUtils;

public class LogVM extends DataBindingAdapterItemBaseVM implements ILogItem {
    private static final String TAG = "LogVM";
    private ActionLog mUserActionsLog;

    public LogVM(ActionLog userActionsLog) {
        mUserActionsLog = userActionsLog;
    }

    @Bindable
    public String getTitle() {
        // false and 0 ask for the non-expandable title with no child count, unlike
        // ExpandableLogVM.
        return ActionsLogUtils.getUserActionsLogTitle(mUserActionsLog, false, 0);
    }

    @Bindable
    public String getSubtitle() {
        // The pattern puts 24-hour time first, then day/month/year.
        return Utility.timestampToDateString(mUserActionsLog.getCreatedTime(), "HH:mm, dd/MM/yyyy");
    }

    @Bindable
    public Object getImage() {
        return ActionsLogUtils.getUserActionsLogImage(mUserActionsLog);
    }

    @Bindable
    public boolean isImageRounded() {
        return ActionsLogUtils.isImageRounded(mUserActionsLog.getTargetType());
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
        // 0 leaves rows that do not target a vendor without a background drawable.
        return isVendor() ? R.drawable.bg_round_black : 0;
    }

    public int getBackgroundColorResId(Context context) {
        return isVendor() ? VendorResourcesUtils.getVendorBGColorResId(context, mUserActionsLog.getRelatedVendor()) : 0;
    }

    private boolean isVendor() {
        // Throws NullPointerException if the log's target type is null; only the exact lowercase
        // "vendor" counts.
        return mUserActionsLog.getTargetType().equals("vendor");
    }

    public int getImagePadding(Context context) {
        // Vendor rows are padded by the margin_baseX1 dimension in pixels; other rows get 0.
        return isVendor() ? context.getResources().getDimensionPixelSize(R.dimen.margin_baseX1) : 0;
    }

    /**
     * Each call returns a new view model sharing this log; nothing is cached.
     */
    public ExpandableLogVM getExpandableLogVM() {
        return new ExpandableLogVM(mUserActionsLog);
    }

    public LogChildVM getLogChildVM() {
        return new LogChildVM(mUserActionsLog);
    }

    public void onItemClick(View view) {
        // Logs the view before passing the click on; view.getContext() needs a non-null view.
        InfiLogger.d(TAG, "onItemClick() called with: view = [" + view + "]");
        ActionsLogUtils.handleLogItemClick(view.getContext(), mUserActionsLog);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dashboard_log_item;
    }

    @Override
    public long getCreateTime() {
        return mUserActionsLog.getCreatedTime();
    }

    // normal item type
    @Override
    public int getType() {
        return Constant.Dashboard.ItemType.LOG_VM;
    }

    @Override
    public int compareTo(@NonNull ILogItem log) {
        // Same ordering as ExpandableLogVM: oldest first by creation time. Comparisons are used
        // instead of subtraction so large timestamps cannot overflow an int result, and equal
        // times give 0.
        long thisTime = mUserActionsLog.getCreatedTime();
        long thatTime = log.getCreateTime();
        return thisTime < thatTime ? -1 : (thisTime == thatTime ? 0 : 1);
    }
}
