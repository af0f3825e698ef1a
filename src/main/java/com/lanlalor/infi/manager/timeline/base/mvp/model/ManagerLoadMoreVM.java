/*
 * Represents a "load more" entry for one year and month in the story list, with no story row of
 * its own. A click is forwarded to the listener together with the stored year and month, and
 * nothing happens when no listener is set.
 */
package com.lanlalor.infi.manager.timeline.base.mvp.model;

public class ManagerLoadMoreVM extends ManagerStoryVM {

    public interface OnLoadMoreListener {
        void onLoadMoreForMonth(int year, int month);
    }

    private int mYear;
    private int mMonth;
    private OnLoadMoreListener mListener;

    public ManagerLoadMoreVM(int year, int month, OnLoadMoreListener listener) {
        mYear = year;
        mMonth = month;
        mListener = listener;
    }

    /**
     * Only the month and the listener can be changed after construction; the year stays as given
     * to the constructor.
     */
    public void setMonth(int month) {
        mMonth = month;
    }

    public void setListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public void onMoreClick() {
        if (mListener != null) {
            mListener.onLoadMoreForMonth(mYear, mMonth);
        }
    }
}
