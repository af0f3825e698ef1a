package com.lanlalor.infi.manager.dashboard.mvp.model;

/**
 * Common contract for dashboard log rows. getType tells the row kinds apart with the
 * Constant.Dashboard.ItemType values.
 */
public interface ILogItem extends Comparable<ILogItem> {
    long getCreateTime();

    int getType();
}
