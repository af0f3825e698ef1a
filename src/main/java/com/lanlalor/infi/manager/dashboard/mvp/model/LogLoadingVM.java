/*
 * Row that stands for the loading indicator in the log list. It carries no data and compares equal
 * to every item.
 */
package com.lanlalor.infi.manager.dashboard.mvp.model;

import android.support.annotation.NonNull;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.Constant;

public class LogLoadingVM extends DataBindingAdapterItemBaseVM implements ILogItem {
    @Override
    public long getCreateTime() {
        // Fixed at 0, so a LogVM comparing against it with a positive creation time returns 1 and
        // places it after this row.
        return 0;
    }

    // loading item type
    @Override
    public int getType() {
        return Constant.Dashboard.ItemType.LOG_LOADING_VM;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dashboard_log_loading_item;
    }

    @Override
    public int compareTo(@NonNull ILogItem log) {
        return 0;
    }
}
