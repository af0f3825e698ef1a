package com.lanlalor.infi.manager.dashboard.mvp.model;

/**
 * Common contract for dashboard log rows. getType tells the row kinds apart; this package uses 0
 * to 4.
 */
public interface ILogItem extends Comparable<ILogItem> {
    long getCreateTime();

    int getType();
}
