/*
 * Keeps the dashboard list in a fixed layout. Position 0 holds the info bar and position 1 the
 * uploads header. When the header is expanded, its upload children follow it, and every other row
 * comes after that. The two setters replace a header in place when it is already there and insert
 * it otherwise. setItemsAfterHeaders works out where the headers end and replaces everything from
 * that point on.
 */
package com.lanlalor.infi.manager.dashboard;

import com.lanlalor.infi.base.adapter.simple.SimpleDataBindingAdapter;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.manager.dashboard.log.LogUploadsHeaderVM;
import com.lanlalor.infi.manager.dashboard.mvp.model.DashboardInfoBarVM;

import java.util.List;

public class DashboardRecyclerAdapter extends SimpleDataBindingAdapter {

    private static final int INFO_BAR_INDEX = 0;
    private static final int UPLOAD_HEADER_INDEX = 1;

    public void setInfoBar(DashboardInfoBarVM infoBarVM) {
        // The info bar is replaced only when index 0 already holds one; otherwise a new row is
        // added.
        if(getItemCount() > 0 && getItemAt(INFO_BAR_INDEX) instanceof DashboardInfoBarVM) {
            replaceItemAt(INFO_BAR_INDEX, infoBarVM);
        } else {
            final int index = getItemCount() < 0 ? getItemCount() - 1 : INFO_BAR_INDEX;
            addItemAt(index, infoBarVM);
        }
    }

    public void setUploadHeader(LogUploadsHeaderVM headerVM) {
        if(getItemCount() > 1 && getItemAt(UPLOAD_HEADER_INDEX) instanceof LogUploadsHeaderVM) {
            replaceItemAt(UPLOAD_HEADER_INDEX, headerVM);
        } else {
            // Inserts at position 1, or at the end when the list is shorter than that. An empty
            // list puts the header at 0 and a one-row list puts it at 1.
            final int index = UPLOAD_HEADER_INDEX > getItemCount() ? getItemCount() : UPLOAD_HEADER_INDEX;
            addItemAt(index, headerVM);
        }
    }

    // Index of the last header row, counting the expanded upload children as part of the header
    private int getLastHeaderIndex() {
        // With the info bar and an expanded header holding 3 children, the result is -1+1+1+3 = 4,
        // so other items start at 5. With only the info bar it is 0, and an empty list gives -1,
        // so items start at 0.
        if(getItemCount() == 0) {
            return -1;
        }
        int index = -1;
        if(getItemCount() > 0 && getItemAt(INFO_BAR_INDEX) instanceof DashboardInfoBarVM) {
            index++;
        }
        if(getItemCount() > UPLOAD_HEADER_INDEX && getItemAt(UPLOAD_HEADER_INDEX) instanceof LogUploadsHeaderVM) {
            index++;
            LogUploadsHeaderVM uploadsHeaderVM = (LogUploadsHeaderVM)getItemAt(UPLOAD_HEADER_INDEX);
            if(uploadsHeaderVM != null && uploadsHeaderVM.isExpanded()) {
                index += uploadsHeaderVM.getChildren().size();
            }
        }
        return index;
    }

    public void setItemsAfterHeaders(List<DataBindingAdapterItemBaseVM> items) {
        final int index = getLastHeaderIndex() + 1;
        replaceItemsFromIndex(index, items);
    }
}
