package com.lanlalor.infi.settings.mvp.model;

import android.support.v4.util.ArraySet;

import com.lanlalor.infi.settings.mvp.callback.SettingsListItemCheckedListener;

import java.util.Iterator;

/**
 * Keeps the radio rows mutually exclusive and lets an outer listener accept or reject each check.
 * Items are held in an ArraySet, so adding the same item twice stores it only once.
 */
public class SettingsRadioGroup implements SettingsListItemCheckedListener {

    private final ArraySet<SettingsRadioListItemVM> mRadioListItems = new ArraySet<>();

    private SettingsListItemCheckedListener mListener;

    public void setListener(SettingsListItemCheckedListener listener) {
        mListener = listener;
    }

    public boolean addItem(SettingsRadioListItemVM item) {
        // The group is attached as the item's listener even when the item is already present;
        // removeItem does not detach it.
        item.setCheckedListener(this);
        return mRadioListItems.add(item);
    }

    public boolean removeItem(SettingsRadioListItemVM item) {
        return mRadioListItems.remove(item);
    }

    public void clear() {
        mRadioListItems.clear();
    }

    /**
     * Checks the item with this id and unchecks every other one. An unknown id leaves all items
     * unchecked.
     */
    public void setCheckedItem(int itemId) {

        SettingsRadioListItemVM item;
        for (Iterator<SettingsRadioListItemVM> iterator = mRadioListItems.iterator(); iterator.hasNext(); ) {
            item = iterator.next();
            if (item != null)
                item.setChecked(item.getId() == itemId);
        }

    }

    public boolean hasItem(int itemId) {
        boolean exist = false;
        for (SettingsRadioListItemVM item : mRadioListItems) {
            if (item.getId() == itemId) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * Call this method if you want to get the selected item's ID.
     * @return ID of the selected item or -1 if there is no selected item.
     */
    public int getSelected() {
        // If several items are checked, the first one found in set order wins.
        int selectedId = -1;
        for (SettingsRadioListItemVM item : mRadioListItems) {
            if (item.getIsChecked()) {
                selectedId = item.getId();
                break;
            }
        }
        return selectedId;
    }

    /**
     * Call this method if you want to get the selected item.
     * @return the selected item or null if there is no selected item.
     */
    public SettingsRadioListItemVM getSelectedItem() {
        SettingsRadioListItemVM selectedItem = null;
        for (Iterator<SettingsRadioListItemVM> iterator = mRadioListItems.iterator(); iterator.hasNext(); ) {
            SettingsRadioListItemVM item = iterator.next();
            if (item.getIsChecked()) {
                selectedItem = item;
                break;
            }
        }
        return selectedItem;
    }

    @Override
    public boolean onItemChecked(SettingsCheckedBaseListItemVM viewModel, boolean newState) {
        // With no outer listener the change is accepted.
        boolean ret = mListener == null || mListener.onItemChecked(viewModel, newState);

        // Only an accepted change unchecks the others; the item being checked is skipped by its
        // id.
        if (ret) {
            for (SettingsRadioListItemVM item : mRadioListItems) {
                if (item != null && item.getId() != viewModel.getId()) {
                    item.setChecked(false);
                }
            }
        }

        return ret;
    }

}
