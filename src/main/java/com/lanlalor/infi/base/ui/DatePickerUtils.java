package com.lanlalor.infi.base.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.lanlalor.infi.base.utilities.InfiLogger;

import java.lang.reflect.Field;

/**
 * Date picker helpers.
 */
public final class DatePickerUtils {

    private static final String TAG = "DatePickerUtils";

    private DatePickerUtils() {
    }

    /**
     * Colors the selection dividers of the picker's spinners. The platform has no setter for
     * them, so the spinner's divider drawable is replaced; where that is not possible the dividers
     * keep their theme color.
     */
    public static void tintDividers(DatePicker datePicker, int color) {
        tintDividers((ViewGroup) datePicker, color);
    }

    private static void tintDividers(ViewGroup group, int color) {
        for (int i = 0; i < group.getChildCount(); i++) {
            final View child = group.getChildAt(i);
            if (child instanceof NumberPicker) {
                setDivider((NumberPicker) child, color);
            } else if (child instanceof ViewGroup) {
                tintDividers((ViewGroup) child, color);
            }
        }
    }

    private static void setDivider(NumberPicker picker, int color) {
        try {
            final Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(color));
            picker.invalidate();
        } catch (NoSuchFieldException | IllegalAccessException | RuntimeException e) {
            InfiLogger.w(TAG, "tintDividers: divider not reachable, " + e);
        }
    }
}
