/*
 * Fills a generic bottom sheet layout in code with an icon, a title, a body and two buttons, and
 * routes both buttons to one onClick. The caller sets the listener with setClickListener; onClick
 * reports which button was hit, if a listener is set, and always dismisses the sheet.
 */
package com.lanlalor.infi.timeline;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.R;
import com.lanlalor.infi.databinding.BottomSheetBinder;

/**
 * Bottom sheet shown for content that is only on the device yet: it offers to sync it to the
 * cloud now, or to cancel. Either button closes the sheet after telling the listener.
 */
public class InfiOfflineBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Held only in this field, so it is null until setClickListener is called, and a click then
     * just closes the sheet.
     */
    private OnBottomSheetClickListener mClickListener;

    public void setClickListener(OnBottomSheetClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached here, because the fragment adds the returned root itself.
        final BottomSheetBinder binder = BottomSheetBinder.inflate(inflater, container, false);
        binder.iconIv.setImageResource(R.drawable.ic_cloud_off_black_24px);
        binder.titleTv.setText(R.string.gen_cloud);
        binder.bodyTv.setText(R.string.offline_action_moment_request);
        binder.positiveBtn.setText(R.string.sync);
        binder.negativeBtn.setText(R.string.cancel);
        // One handler serves both buttons, and onClick tells them apart by id.
        binder.positiveBtn.setOnClickListener(this);
        binder.negativeBtn.setOnClickListener(this);
        return binder.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (mClickListener != null) {
            // Any clicked view other than the positive button counts as cancel.
            if (v.getId() == R.id.positive_btn) {
                mClickListener.onPositiveButtonClicked();
            } else {
                mClickListener.onCancelButtonClicked();
            }
        }
        dismiss();
    }

    public interface OnBottomSheetClickListener {
        void onPositiveButtonClicked();

        void onCancelButtonClicked();
    }
}
