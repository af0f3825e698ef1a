/*
 * Backs the expandable header row for one circle, with the circle's friend items as its children,
 * and spans the full grid width. The constructor fixes the title arguments once: a type-name
 * resource for non-custom circles or the display name for custom ones, plus the friend count.
 * Tapping the row toggles expansion and the arrow animation together, and the menu tap is
 * forwarded to the presenter's callback.
 */
package com.lanlalor.infi.privacy.circle.manage.mvp.model;

import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterExpandableItemBaseVM;
import com.lanlalor.infi.base.adapter.util.IFullSpanSize;
import com.lanlalor.infi.base.binding.TextResIdHolder;
import com.lanlalor.infi.base.ui.components.RotatableViewContainer;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Circle;

import java.util.List;

public class ManageCirclesHeaderItemVM extends DataBindingAdapterExpandableItemBaseVM<ManageCirclesFriendItemVM>
        implements IFullSpanSize {
    private Circle mCircle;
    /**
     * Format arguments for the header title string: index 0 is the name, index 1 is the friend
     * count.
     */
    private Object[] mTitleArgs;
    private Callback mCallback;

    public interface Callback {
        void onCircleHeaderMenuClick(View view, ManageCirclesHeaderItemVM viewModel);
    }

    public ManageCirclesHeaderItemVM(Circle circle) {
        mCircle = circle;
        mTitleArgs = new Object[2];
        // non-custom circles show their type name instead of a display name
        if (circle.getSafeType() != 0) {
            mTitleArgs[0] = new TextResIdHolder(Constant.Circle.typeToNameResId(circle.getType()));
        } else {
            mTitleArgs[0] = mCircle.getDisplayName();
        }
        // A null friends list counts as 0; the count is taken once here, so later changes to the
        // circle's friends are not reflected in the title.
        int size = 0;
        List<BaseEntity> entities = mCircle.getFriends();
        if (entities != null) {
            size = entities.size();
        }
        mTitleArgs[1] = size;
    }

    public ManageCirclesHeaderItemVM setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    @Bindable
    public Circle getCircle() {
        return mCircle;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.privacy_manage_circles_header_item;
    }

    @Bindable
    public int getTitleResId() {
        return R.string.manage_circles_header_item_title_format;
    }

    @Bindable
    public Object[] getTitleArgs() {
        return mTitleArgs;
    }

    public void onMenuClick(View view) {
        if (mCallback != null) {
            mCallback.onCircleHeaderMenuClick(view, this);
        }
    }

    /**
     * Toggling state and animation together keeps the arrow in step with the expanded flag, since
     * both flip on each click.
     */
    public void onItemClick(RotatableViewContainer rotatableViewContainer) {
        toggleExpanded();
        rotatableViewContainer.toggleViewAnimation();
    }

    /**
     * Returns 1 when expanded and 0 when collapsed.
     */
    public int getRotationDirection() {
        return isExpanded() ? 1 : 0;
    }
}
