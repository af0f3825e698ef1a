package com.lanlalor.infi.timeline.mvp.group.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.databinding.GroupDetailsBarBinding;
import com.lanlalor.infi.timeline.mvp.group.model.GroupDetailsBarVM;

/**
 * The group's details bar in the timeline header: description, counts, role and type, bound to a
 * GroupDetailsBarVM.
 */
public class GroupDetailsBarView extends LinearLayout {

    private GroupDetailsBarBinding mBinder;

    public GroupDetailsBarView(Context context) {
        this(context, null);
    }

    public GroupDetailsBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    private void createView(Context context) {
        setOrientation(VERTICAL);
        // Nothing is inflated in the layout editor, so mBinder stays null there.
        if (!isInEditMode()) {
            mBinder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.group_details_bar, this, true);
        }
    }

    public void setGroupDetailsBarVM(GroupDetailsBarVM groupDetailsBarVM) {
        if (mBinder != null) {
            mBinder.setViewModel(groupDetailsBarVM);
        }
    }
}
