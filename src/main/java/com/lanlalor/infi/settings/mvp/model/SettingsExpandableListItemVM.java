/*
 * Expandable settings row that tracks an expanded flag and exposes it as two bindable arrow
 * directions, 1 expanded and 0 collapsed. setExpanded notifies only one of them, chosen by
 * isAnimated, so the layout can rotate the arrow with or without animation. Item clicks toggle
 * with animation and report the new state to the listener or, without one, to the base click
 * listener.
 */
package com.lanlalor.infi.settings.mvp.model;

import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.components.RotatableViewContainer;

public class SettingsExpandableListItemVM extends SettingsListItemVM {
    private boolean mIsExpanded;
    private Listener mListener;

    public SettingsExpandableListItemVM(int id) {
        super(id);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.settings_list_item_expandable;
    }


    //region getters and setters
    @Bindable
    public int getArrowDirection() {
        return isExpanded() ? 1 : 0;
    }

    @Bindable
    public int getAnimatedArrowDirection() {
        return isExpanded() ? 1 : 0;
    }

    public SettingsExpandableListItemVM setExpandCollpseListener(Listener expandCollapeListener) {
        this.mListener = expandCollapeListener;
        return this;
    }

    @Override
    public boolean isExpanded() {
        return mIsExpanded;
    }


    public void setExpanded(boolean isExpanded, boolean isAnimated) {
        if (mIsExpanded != isExpanded) {
            // Only a real change notifies, so setting the current state again does nothing.
            this.mIsExpanded = isExpanded;
            if (isAnimated) {
                notifyPropertyChanged(BR.animatedArrowDirection);
            } else {
                notifyPropertyChanged(BR.arrowDirection);
            }
        }
    }

    public void toggleExpanded(boolean isAnimated) {
        setExpanded(!mIsExpanded, isAnimated);
    }
    //endregion


    public void onItemClick(RotatableViewContainer v) {
        toggleExpanded(true);
        if (mListener != null) {
            // Checked after the toggle, so a click on a collapsed row reports onItemExpand.
            if (isExpanded()) {
                mListener.onItemExpand(this);
            } else {
                mListener.onItemCollapse(this);
            }
        } else {
            // parent == self.mListener
            super.onClick();
        }
    }

    @Override
    public boolean isRootClickable() {
        // Makes the base getSelectableBackgroundAttrResId yield 0 for this row.
        return false;
    }


    // Inner and anonymous classes
    public interface Listener {
        void onItemExpand(SettingsExpandableListItemVM vm);
        void onItemCollapse(SettingsExpandableListItemVM vm);
    }
}
