/*
 * Inflates the description bar layout with its padding and binds a DescriptionVM to it. The
 * description text and its separator can be shown or hidden as one unit. Nothing is inflated in
 * the layout editor, so both setters need a view built at runtime.
 */
package com.lanlalor.infi.timeline.agv.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.databinding.TimeLineStoryDescriptionBinder;
import com.lanlalor.infi.timeline.agv.model.header.DescriptionVM;

public class TimelineDescriptionView extends RelativeLayout {

    private TimeLineStoryDescriptionBinder mBinder;

    public TimelineDescriptionView(Context context) {
        super(context);
        createView(context);
    }

    public TimelineDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public TimelineDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    private void createView(Context context) {
        if (!isInEditMode()) {
            mBinder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout
                    .timeline_description_bar, this, true);
            int margin = getResources().getDimensionPixelSize(R.dimen.margin_baseX2);
            int marginBottom = getResources().getDimensionPixelSize(R.dimen.margin_baseX1);
            // Top, left and right use the larger margin, while bottom uses the smaller one.
            setPadding(margin, margin, margin, marginBottom);
        }
    }

    /**
     * A null view model is ignored, so the previously bound model stays in place.
     */
    public void setDescription(DescriptionVM vm) {
        if (vm != null) {
            mBinder.setDescriptionVM(vm);
        }
    }

    /**
     * Text and separator always share one visibility, so a hidden description leaves no stray
     * separator.
     */
    public void setDescriptionTexTVisibility(int visibility) {
        mBinder.descriptionTv.setVisibility(visibility);
        mBinder.separator.setVisibility(visibility);
    }

}
