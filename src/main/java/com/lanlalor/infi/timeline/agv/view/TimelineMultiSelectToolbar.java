/*
 * A toolbar for multi-select mode that styles itself on construction: white background, a close
 * navigation icon, and a teal title in the InfiTextBody2 appearance. Every constructor calls init,
 * which is skipped in the layout editor.
 */
package com.lanlalor.infi.timeline.agv.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.TintUtils;

public class TimelineMultiSelectToolbar extends Toolbar {

    public TimelineMultiSelectToolbar(Context context) {
        super(context);
        init();
    }

    public TimelineMultiSelectToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimelineMultiSelectToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            setBackgroundColor(AndroidUtils.getColor(R.color.white));
            setPopupTheme(R.style.AppTheme_PopupOverlay);
            setNavigationIcon(R.drawable.ic_close_black_24px);

            setTitleTextAppearance(getContext(), R.style.InfiTextBody2);
            setTitleTextColor(AndroidUtils.getColor(R.color.teal));

            // Runs after setNavigationIcon, so getNavigationIcon returns the close icon. The
            // navigation icon is tinted teal last, so it ends up teal instead of the dark gray
            // given to the menu and toolbar.
            TintUtils.tintMenuAndToolbar(TimelineMultiSelectToolbar.this, AndroidUtils.getColor(R.color.gray_dark));
            TintUtils.tint(getNavigationIcon(), AndroidUtils.getColor(R.color.teal));
        }
    }
}
