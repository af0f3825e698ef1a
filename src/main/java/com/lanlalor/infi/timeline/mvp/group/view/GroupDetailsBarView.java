package com.lanlalor.infi.timeline.mvp.group.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.databinding.GroupDetailsBarBinding;
import com.lanlalor.infi.timeline.mvp.group.model.GroupDetailsBarVM;

/**
 * The group's details bar in the timeline header: description, counts, role and type, bound to a
 * GroupDetailsBarVM.
 */
public class GroupDetailsBarView extends LinearLayout {

    private GroupDetailsBarBinding mBinder;

    /**
     * The field is bound one way: what the user types goes back to the view model, and enables
     * the change button. The binding's own writes of the view model's text are not typing.
     */
    private TextWatcher mDescriptionWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            GroupDetailsBarVM viewModel = mBinder.getViewModel();
            String newText = s.toString();
            if (viewModel != null && !JavaUtils.equals(newText, viewModel.getDescriptionET())) {
                viewModel.setDescriptionET(newText);
                viewModel.setDescriptionChangeTvColor(true);
            }
        }
    };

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
            mBinder.descriptionEditEt.addTextChangedListener(mDescriptionWatcher);
        }
    }

    public void setGroupDetailsBarVM(GroupDetailsBarVM groupDetailsBarVM) {
        if (mBinder != null) {
            mBinder.setViewModel(groupDetailsBarVM);
        }
    }
}
