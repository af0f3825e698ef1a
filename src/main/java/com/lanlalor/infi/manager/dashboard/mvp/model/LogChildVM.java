/*
 * Shows the same ActionLog as LogVM but with a child-row layout and the LOG_CHILD_VM type. Because
 * it is a LogVM, an ExpandableLogVM, whose children are LogVMs, can hold it.
 */
package com.lanlalor.infi.manager.dashboard.mvp.model;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.ActionLog;

public class LogChildVM extends LogVM {
    public LogChildVM(ActionLog userActionsLog) {
        super(userActionsLog);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dashboard_log_item_child;
    }

    // child item type
    @Override
    public int getType() {
        return Constant.Dashboard.ItemType.LOG_CHILD_VM;
    }
}
