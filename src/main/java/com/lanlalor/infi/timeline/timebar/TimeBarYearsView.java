package com.lanlalor.infi.timeline.timebar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlalor.infi.R;

/**
 * The year labels over the expanded (months) time bar. While the months scroll, the time bar
 * reports the x position of each visible year, 0 for the year of the first visible month, and
 * ends each pass with endYearsScroll, which shows the reported years at their positions and
 * hides the others. A year at 0 is pushed left by the next year label instead of overlapping it.
 */
public class TimeBarYearsView extends FrameLayout {

    private final SparseArray<TextView> mLabels = new SparseArray<>();
    private final SparseArray<Float> mPositions = new SparseArray<>();

    public TimeBarYearsView(Context context) {
        super(context);
    }

    public TimeBarYearsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeBarYearsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addYearXPosition(int year, float x) {
        mPositions.put(year, x);
    }

    /**
     * Shows the years reported since the last pass and hides the rest.
     */
    public void endYearsScroll() {
        for (int i = 0; i < mLabels.size(); i++) {
            if (mPositions.get(mLabels.keyAt(i)) == null) {
                mLabels.valueAt(i).setVisibility(GONE);
            }
        }
        TextView pinned = null;
        float nextX = Float.MAX_VALUE;
        for (int i = 0; i < mPositions.size(); i++) {
            final int year = mPositions.keyAt(i);
            final float x = mPositions.valueAt(i);
            final TextView label = getLabel(year);
            label.setVisibility(VISIBLE);
            label.setTranslationX(x);
            if (x == 0) {
                pinned = label;
            } else {
                nextX = Math.min(nextX, x);
            }
        }
        if (pinned != null && pinned.getWidth() > 0 && nextX < pinned.getWidth()) {
            pinned.setTranslationX(nextX - pinned.getWidth());
        }
        mPositions.clear();
    }

    public void clearAll() {
        mPositions.clear();
        mLabels.clear();
        removeAllViews();
    }

    private TextView getLabel(int year) {
        TextView label = mLabels.get(year);
        if (label == null) {
            label = new TextView(getContext());
            label.setText(String.valueOf(year));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.black_54));
            final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    getResources().getDisplayMetrics());
            label.setPadding(padding, 0, padding, 0);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.START | Gravity.CENTER_VERTICAL));
            mLabels.put(year, label);
        }
        return label;
    }
}
