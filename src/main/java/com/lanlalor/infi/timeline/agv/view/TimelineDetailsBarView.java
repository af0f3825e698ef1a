/*
 * A horizontal bar of three clickable text buttons (left, middle and right). Styled attributes set
 * how the buttons look, and a data-bound DetailsVM supplies what they show. Every constructor ends
 * in createView, which inflates the binding, reads the attributes into fields, and then applies
 * text style, compound drawables and click listeners, in that order, because each later step reads
 * fields that setAttrs fills. A click is passed first to the manager set by the adapter, with the
 * id and the view, and then to the optional listener, with the id only.
 */
package com.lanlalor.infi.timeline.agv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.databinding.TimelineDetailsBarBinder;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.model.header.DetailsVM;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TimelineDetailsBarView extends LinearLayout implements View.OnClickListener {

    /**
     * Default passed to getDimension when no text size is styled; it goes through the same pxToDp
     * conversion as a styled value.
     */
    public static final int DEF_TEXT_SIZE = 12;
    public static final int DEF_TEXT_COLOR = R.color.black_54;

    /**
     * Values of the drawable-gravity attribute; setDrawables switches on them, and any other value
     * leaves the buttons without icons.
     */
    public static final int START = 0;
    public static final int TOP = 1;
    public static final int END = 2;
    public static final int BOTTOM = 3;

    private TimelineDetailsBarBinder mBinder;
    private DetailsVM mDetailsVM;
    private OnDetailsClickListener mListener;
    private TimelineAdapter.IDetailsBarManager mDetailsBarManager;
    private int mTextColor;
    private int mRightIconRsc;
    private int mMidIconRsc;
    private int mLeftIconRsc;
    private int mTextSize;
    private int mDrawableGravity;
    private int mDrawablePadding;


    /**
     * Source-only IntDef, so lint checks callers; the values are the view ids of the three
     * buttons, which is what onClick hands to both callbacks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ButtonId.START, ButtonId.MIDDLE, ButtonId.END})
    public @interface ButtonId{
        int START = R.id.tv_left;
        int MIDDLE = R.id.tv_mid;
        int END = R.id.tv_right;
    }

    public interface OnDetailsClickListener{
        void onDetailsButtonClick(int buttonId);
    }


    public TimelineDetailsBarView(Context context){
        this(context, null);
    }

    public TimelineDetailsBarView(Context context, AttributeSet attrs) {
        // Falls back to the timelineDetailsBarViewStyle theme attribute, and setAttrs then falls
        // back to R.style.DetailsViewStyle when the theme sets nothing.
        this(context, attrs, R.attr.timelineDetailsBarViewStyle);
    }

    public TimelineDetailsBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context, attrs, defStyleAttr);
    }

    private void createView(Context context, AttributeSet attrs, int defStyleAttr) {
        // In the layout editor nothing is inflated and mBinder stays null, so the public methods
        // that touch mBinder are only usable at runtime.
        if (!isInEditMode()) {
            mDetailsVM = new DetailsVM();
            mBinder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.timeline_details_bar, this, true);
            mBinder.setDetails(mDetailsVM);
            setOrientation(HORIZONTAL);

            //get the attrs.
            setAttrs(context, attrs, defStyleAttr);
            setTextStyle();
            setDrawables();
            setListeners();
        }
    }

    /**
     * Reads every styled value into fields before anything is applied; recycle in finally returns
     * the TypedArray even if a read throws.
     */
    private void setAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimelineDetailsBarView, defStyleAttr, R.style.DetailsViewStyle);
        try {
            // indices into R.styleable.TimelineDetailsBarView
            mLeftIconRsc = a.getResourceId(2, 0);
            mMidIconRsc = a.getResourceId(4, 0);
            mRightIconRsc = a.getResourceId(6, 0);

            // The dimension is converted by AndroidUtils.pxToDp and then passed to
            // TextView.setTextSize(float), which reads it as scaled pixels.
            mTextSize = AndroidUtils.pxToDp((int) a.getDimension(9, DEF_TEXT_SIZE));
            mTextColor = a.getColor(8, AndroidUtils.getColor(getContext(), DEF_TEXT_COLOR));

            // With no attribute the gravity is TOP, meaning icons above the text in three equal
            // columns.
            mDrawableGravity = a.getInteger(0, TOP);
            mDrawablePadding = (int) a.getDimension(1, 0);

        } finally {
            a.recycle();
        }
    }

    private void setListeners() {
        mBinder.tvLeft.setOnClickListener(this);
        mBinder.tvMid.setOnClickListener(this);
        mBinder.tvRight.setOnClickListener(this);
    }

    private void setTextStyle() {
        mBinder.tvLeft.setTextColor(mTextColor);
        mBinder.tvLeft.setTextSize(mTextSize);

        mBinder.tvMid.setTextColor(mTextColor);
        mBinder.tvMid.setTextSize(mTextSize);

        mBinder.tvRight.setTextColor(mTextColor);
        mBinder.tvRight.setTextSize(mTextSize);
    }

    private void setDrawables() {

        mBinder.tvLeft.setCompoundDrawablePadding(mDrawablePadding);
        mBinder.tvMid.setCompoundDrawablePadding(mDrawablePadding);
        mBinder.tvRight.setCompoundDrawablePadding(mDrawablePadding);

        // Example: gravity 1 (TOP) puts each icon above its text, centres the text, hides both
        // spacers and gives each button width 0 and weight 1, so they share the width equally.
        // START and END instead wrap content with weight 0 and keep the spacers visible.
        switch (mDrawableGravity){
            case START:
                setTvGravity(Gravity.CENTER_VERTICAL);
                setParamsAndVisibility(View.VISIBLE, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                mBinder.tvLeft.setCompoundDrawablesWithIntrinsicBounds(mLeftIconRsc, 0, 0, 0);
                mBinder.tvMid.setCompoundDrawablesWithIntrinsicBounds(mMidIconRsc, 0, 0, 0);
                mBinder.tvRight.setCompoundDrawablesWithIntrinsicBounds(mRightIconRsc, 0, 0, 0);
                break;
            case TOP:
                mBinder.tvLeft.setCompoundDrawablesWithIntrinsicBounds(0, mLeftIconRsc, 0, 0);
                mBinder.tvMid.setCompoundDrawablesWithIntrinsicBounds(0, mMidIconRsc, 0, 0);
                mBinder.tvRight.setCompoundDrawablesWithIntrinsicBounds(0, mRightIconRsc, 0, 0);
                setTvGravity(Gravity.CENTER);
                setParamsAndVisibility(View.GONE, 0, 1);
                break;
            case END:
                mBinder.tvLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, mLeftIconRsc, 0);
                mBinder.tvMid.setCompoundDrawablesWithIntrinsicBounds(0, 0, mMidIconRsc, 0);
                mBinder.tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, mRightIconRsc, 0);
                setTvGravity(Gravity.CENTER_VERTICAL);
                setParamsAndVisibility(View.VISIBLE, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                break;
            case BOTTOM:
                mBinder.tvLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, mLeftIconRsc);
                mBinder.tvMid.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, mMidIconRsc);
                mBinder.tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, mRightIconRsc);
                setTvGravity(Gravity.CENTER);
                setParamsAndVisibility(View.GONE, 0, 1);
                break;
            // Unknown values set no icons and no gravity, but the drawable padding above has
            // already been applied.
            default:
        }
    }

    private void setTvGravity(int gravity) {
        mBinder.tvLeft.setGravity(gravity);
        mBinder.tvMid.setGravity(gravity);
        mBinder.tvRight.setGravity(gravity);
    }

    private void setParamsAndVisibility(int visibility, int width, int weight) {
        mBinder.space1.setVisibility(visibility);
        mBinder.space2.setVisibility(visibility);

        setTvParams(mBinder.tvLeft, width, weight);
        setTvParams(mBinder.tvMid, width, weight);
        setTvParams(mBinder.tvRight, width, weight);
    }

    /**
     * The cast assumes the TextViews' parent supplies LinearLayout.LayoutParams; any other parent
     * type throws ClassCastException here.
     */
    private void setTvParams(TextView tv, int width, int weight) {
        final LayoutParams params = (LayoutParams) tv.getLayoutParams();
        params.width = width;
        params.weight = weight;
        tv.setLayoutParams(params);
    }

    /**
     * A null argument is ignored and the previous view model stays bound; otherwise the new one
     * replaces the default created in createView.
     */
    public void setDetails(DetailsVM details) {
        if (details != null) {
            mDetailsVM = details;
            mBinder.setDetails(mDetailsVM);
        }
    }

    public DetailsVM getDetails() {
        return mDetailsVM;
    }

    public void setOnDetailsButtonClickListener(OnDetailsClickListener l) {
        mListener = l;
    }

    public void setManager(TimelineAdapter.IDetailsBarManager manager) {
        mDetailsBarManager = manager;
    }

    public TimelineDetailsBarBinder getBinder() {
        return mBinder;
    }

    /**
     * Both callbacks are optional and run independently. The manager is called first, so anything
     * it changes is already in place when the listener runs.
     */
    @Override
    public void onClick(View v) {
        if (mDetailsBarManager != null) {
            mDetailsBarManager.onDetailsBarIconClicked(v.getId(), v);
        }
        if (mListener != null) mListener.onDetailsButtonClick(v.getId());
    }
}
