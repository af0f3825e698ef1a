/*
 * Shows one contact, a BaseEntity, as a vertical header tile inflated from share_header_item
 * through data binding, with the entity's name as its title. ShareGridBS builds these tiles in its
 * header row and reads the entity back through getBaseEntity when one is clicked. Until an entity
 * is bound, the title is the gen_more string, and the "more" tile keeps that title.
 */
package com.lanlalor.infi.thirdparty.bottomsheet.share_grid;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.databinding.ShareHeaderItemBinder;

public class InfiContactView extends LinearLayout {

    private BaseEntity mBaseEntity;
    private ShareHeaderItemBinder mBinder;

    public InfiContactView(Context context) {
        super(context);
        createView(context);
    }

    public InfiContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public InfiContactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    private void createView(Context context) {
        // Layout-editor previews skip inflation, so mBinder is only set when the view runs on a
        // device.
        if (!isInEditMode()) {
            mBinder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.share_header_item, this, true);
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);

            if (mBinder.getEntity() == null) {
                mBinder.setTitle(context.getString(R.string.gen_more));
            }
        }
    }

    /**
     * A null argument is ignored, and any entity bound earlier stays in place along with its
     * title.
     */
    public void setContent(BaseEntity baseEntity) {
        if (baseEntity != null) {
            mBaseEntity = baseEntity;
            mBinder.setEntity(mBaseEntity);
            mBinder.setTitle(mBaseEntity.getName());
        }
    }

    public void setImageOverlayVisibility(int visibility) {
        mBinder.overlayTv.setVisibility(visibility);
    }

    public void setImageOverlayText(String text) {
    }

    public BaseEntity getBaseEntity() {
        return this.mBaseEntity;
    }

    public void setDarken(boolean darken) {
        mBinder.setIsDarken(darken);
    }
}
