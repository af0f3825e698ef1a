/*
 * Horizontal, non-reversed layout manager for the time bar whose right padding can be hidden: with
 * setApplyClip(true) and the RecyclerView's clipToPadding off, getPaddingRight reports 0, so rows
 * are laid out into that padding.
 */
package com.lanlalor.infi.timeline.timebar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class TimeBarLayoutManager extends LinearLayoutManager {
    private boolean mApplyClip;

    TimeBarLayoutManager(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }

    void setApplyClip(boolean applyClip) {
        mApplyClip = applyClip;
    }

    @Override
    public int getPaddingRight() {
        return mApplyClip && !getClipToPadding() ? 0 : super.getPaddingRight();
    }
}
