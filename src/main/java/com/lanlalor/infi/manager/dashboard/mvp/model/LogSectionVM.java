/*
 * Date header row in the log list. It stores a timestamp, turns it into text through Utility, and
 * reports the same timestamp as its creation time, so log items comparing against it can order
 * themselves around it. Its own compareTo returns 0 for every item.
 */
package com.lanlalor.infi.manager.dashboard.mvp.model;

import android.support.annotation.NonNull;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.Utility;

public class LogSectionVM extends DataBindingAdapterItemBaseVM implements ILogItem {
    private long mDate;

    public LogSectionVM(long mDate) {
        this.mDate = mDate;
    }

    public String getDate() {
        return Utility.timestampToDateWithYesterdayAndTodayString(mDate);
    }

    public void setDate(long date) {
        // Notifies the date binding property only when the value actually changes.
        if (mDate != date) {
            mDate = date;
            notifyPropertyChanged(BR.date);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dashboard_log_section_item;
    }

    @Override
    public long getCreateTime() {
        return mDate;
    }

    // section item type
    @Override
    public int getType() {
        return Constant.Dashboard.ItemType.LOG_SECTION_VM;
    }

    @Override
    public int compareTo(@NonNull ILogItem log) {
        return 0;
    }
}
