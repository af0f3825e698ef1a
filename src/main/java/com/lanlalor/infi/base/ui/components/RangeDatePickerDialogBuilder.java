/*
 * Builds a two-step date range dialog in which the first OK click records the start date and the
 * second reports the range. After the first click, the same picker is switched to choosing an end
 * date. build() must run before any click, because it inflates the layout, keeps the views and
 * creates the dialog that onClick dismisses. The start fields and mStartPicked carry state between
 * the two clicks. The ongoing button is made visible after the start is picked, and it reports the
 * start date with zeros for the end date.
 */
package com.lanlalor.infi.base.ui.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lanlalor.infi.R;

import java.util.Calendar;

public class RangeDatePickerDialogBuilder implements View.OnClickListener {

    /**
     * False until the first OK click, and it decides whether OK records the start or finishes the
     * range; nothing here resets it to false.
     */
    private boolean mStartPicked;
    private DatePicker mDatePicker;
    private TextView mTitleTextView;
    private View mOnGoingButton;
    private AlertDialog mAlertDialog;

    /**
     * Start date read from the picker on the first OK; the month is zero-based, as DatePicker and
     * Calendar use it.
     */
    private int mStartDayOfMonth;
    private int mStartMonth;
    private int mStartYear;
    private Long mInitialStartTime;
    private Long mInitialEndTime;

    private RangeDatePickerListener mRangeDatePickerListener;

    public AlertDialog build(Context context, @Nullable Long initialStartTime, @Nullable Long initialEndTime, RangeDatePickerListener rangeDatePickerListener) {
        mRangeDatePickerListener = rangeDatePickerListener;
        mInitialStartTime = initialStartTime;
        mInitialEndTime = initialEndTime;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.date_picker, null);
        mTitleTextView = (TextView) view.findViewById(R.id.title);
        mDatePicker = (DatePicker) view.findViewById(R.id.date_picker);
        mOnGoingButton = view.findViewById(R.id.ongoing_button);
        mOnGoingButton.setOnClickListener(this);
        view.findViewById(R.id.ok_button).setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
        // Preselects the initial start date when one is given; the max date of now keeps both
        // start and end from being in the future.
        setDatePickerWithDate(mInitialStartTime);
        mDatePicker.setMaxDate(System.currentTimeMillis());
        mAlertDialog = new AlertDialog.Builder(context).setView(view).create();
        return mAlertDialog;
    }

    /**
     * Moves the picker to the calendar day of the given epoch milliseconds in the device time
     * zone; null or 0 leave the picker where it is.
     */
    private void setDatePickerWithDate(Long initialTime) {
        if (initialTime == null || initialTime == 0) return;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(initialTime);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        mDatePicker.updateDate(year, month, day);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reports the picked start with end year, month and day all passed as 0.
            case R.id.ongoing_button:
                mAlertDialog.dismiss();
                if (mRangeDatePickerListener != null)
                    mRangeDatePickerListener.onRangePicked(mStartYear, mStartMonth, mStartDayOfMonth, 0, 0, 0);
                break;
            case R.id.ok_button:
                if (!mStartPicked) {
                    mStartPicked = true;
                    mStartDayOfMonth = mDatePicker.getDayOfMonth();
                    mStartMonth = mDatePicker.getMonth();
                    mStartYear = mDatePicker.getYear();
                    mOnGoingButton.setVisibility(View.VISIBLE);
                    mTitleTextView.setText(R.string.date_picker_end_date);
                    // The same picker now chooses the end date; without an initial end time it
                    // stays on the start date just read.
                    setDatePickerWithDate(mInitialEndTime);
                    Calendar calendar = Calendar.getInstance();
                    // The minimum is the start day at 00:00:00, so the end may equal the start day
                    // but not come before it; milliseconds keep the current value, since this set
                    // call does not clear them.
                    calendar.set(mStartYear, mStartMonth, mStartDayOfMonth, 0, 0, 0);
                    mDatePicker.setMinDate(calendar.getTimeInMillis());
                } else {
                    // Second OK: the start fields and the picker's current date form the range.
                    mAlertDialog.dismiss();
                    if (mRangeDatePickerListener != null)
                        mRangeDatePickerListener.onRangePicked(mStartYear, mStartMonth, mStartDayOfMonth, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
                }
                break;
            case R.id.cancel_button:
                mAlertDialog.dismiss();
                break;
        }
    }

    /**
     * Receives the picked range with zero-based months.
     */
    public interface RangeDatePickerListener {
        void onRangePicked(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay);
    }
}
