/*
 * Lets a host run or cancel the action on a fragment's multi-selected items.
 */
package com.lanlalor.infi.search;

public interface IMultiSelectFragment {
    void executeActionByMultiSelect();

    void cancelMultiSelect();
}
