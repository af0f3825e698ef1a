/*
 * Builds AlertDialogs that get a custom title panel, icon and button colors once they are shown.
 * The setters mostly record choices in fields, and the overridden title, icon and multi-choice
 * setters also pass them on to the base builder. create() registers the builder itself as the
 * dialog's show listener. onShow then swaps the stock title template for the inflated custom title
 * layout when a title was set, colors the buttons, and finally calls any listener given through
 * setOnShowListener. Because this work happens in onShow, the builder's fields are read when each
 * dialog is shown, not when it is created.
 */
package com.lanlalor.infi.base.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DialogTitle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.databinding.InfiDialogCustomTitleBinding;

public class InfiDialogBuilder extends AlertDialog.Builder implements DialogInterface.OnShowListener {

    /**
     * Passing this color resource to setIconTint turns icon tinting off, because the title panel
     * compares mIconColor against it.
     */
    public static final int NO_TINT = R.color.Transparent;
    /**
     * Marks resource-id fields that were never set; setIcon also maps an id of 0 to this value.
     */
    private static final int NULL_RES_ID = -1;
    /**
     * Sentinel for mContentMarginTop meaning the title panel's margin is left alone.
     */
    private static final int NO_MARGIN = -1;
    @ColorRes
    private int mIconColor = R.color.white;
    /**
     * Set by the title setters; onShow replaces the title panel only when this is true.
     */
    private boolean mHasTitle = false;
    @Px
    private int mContentMarginTop = NO_MARGIN;
    /**
     * The three button color fields stay 0 unless set, and 0 keeps the theme's button color.
     */
    @ColorRes
    private int mNeutralColorResId;
    @ColorRes
    private int mNegativeColorResId;
    @ColorRes
    private int mPositiveColorResId;
    private int mMessageColorResId = NULL_RES_ID;
    private int mTitleResId = NULL_RES_ID;
    private int mTitleImageBackgroundDrawableResId = NULL_RES_ID;
    private int mIconResId = NULL_RES_ID;
    private String mIconImageUrl;
    private boolean mIsIconImageRound;
    private Drawable mIconDrawable;
    private boolean mHasMultiChoice;
    private CharSequence mTitleString;
    private Drawable mTitleImageBackgroundDrawable;
    /**
     * Holds the caller's listener, because create() uses the dialog's single show-listener slot
     * for this builder.
     */
    private DialogInterface.OnShowListener mShowListener;

    public InfiDialogBuilder(@NonNull Context context) {
        super(context);
    }

    public InfiDialogBuilder(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * With addCancelButton, a Cancel negative button with no click listener is added; the dialog
     * still dismisses when it is pressed.
     */
    public InfiDialogBuilder(@NonNull Context context, @StyleRes int themeResId, boolean addCancelButton) {
        super(context, themeResId);
        if (addCancelButton) {
            this.setNegativeButton(R.string.cancel, null);
        }
    }

    public InfiDialogBuilder(@NonNull Context context, boolean addCancelButton) {
        super(context);
        if (addCancelButton) {
            this.setNegativeButton(R.string.cancel, null);
        }
    }

    /**
     * Stores the listener for onShow to call instead of setting it on the dialog.
     */
    public InfiDialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
        this.mShowListener = listener;
        return this;
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        // This replaces any show listener on the dialog. Callers must use setOnShowListener on
        // this builder, not on the dialog, or the custom title and button colors are never
        // applied.
        dialog.setOnShowListener(this);
        return dialog;
    }

    /**
     * Only set the title resource id and the infi title layout will be set later
     */
    @Override
    public AlertDialog.Builder setTitle(@StringRes int titleId) {
        // A zero id counts as no title for onShow.
        this.mHasTitle = titleId != 0;
        this.mTitleResId = titleId;
        return super.setTitle(titleId);
    }

    /**
     * Only set the title text and the infi title layout will be set later
     */
    @Override
    public AlertDialog.Builder setTitle(@Nullable CharSequence title) {
        // Null or empty text counts as no title. Setting a string does not clear an earlier title
        // resource id, and the panel prefers the resource id.
        this.mHasTitle = !TextUtils.isEmpty(title);
        this.mTitleString = title;
        return super.setTitle(title);
    }

    @Override
    public AlertDialog.Builder setCustomTitle(@Nullable View customTitleView) {
        // A custom title view also turns on the title-panel rework in onShow, although the panel
        // text comes only from the id or string setters.
        this.mHasTitle = customTitleView != null;
        return super.setCustomTitle(customTitleView);
    }

    @Override
    public AlertDialog.Builder setMultiChoiceItems(@ArrayRes int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        // Recorded so the title divider is hidden for multi-choice lists.
        this.mHasMultiChoice = true;
        return super.setMultiChoiceItems(itemsId, checkedItems, listener);
    }

    @Override
    public AlertDialog.Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        this.mHasMultiChoice = true;
        return super.setMultiChoiceItems(items, checkedItems, listener);
    }

    @Override
    public AlertDialog.Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
        this.mHasMultiChoice = true;
        return super.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
    }

    /**
     * Pass NO_TINT to keep the icon's own colors.
     */
    public InfiDialogBuilder setIconTint(@ColorRes int color) {
        this.mIconColor = color;
        return this;
    }

    @Override
    public AlertDialog.Builder setIcon(@DrawableRes int iconId) {
        // An id of 0 is stored as NULL_RES_ID, so it counts as no icon.
        this.mIconResId = iconId != 0 ? iconId : NULL_RES_ID;
        return super.setIcon(iconId);
    }

    @Override
    public AlertDialog.Builder setIcon(@Nullable Drawable icon) {
        // A drawable set here wins over a resource id when the panel builds its icon.
        this.mIconDrawable = icon;
        return super.setIcon(icon);
    }

    public InfiDialogBuilder setIconImageUrl(String iconImageUrl) {
        return this.setIconImageUrl(iconImageUrl, false);
    }

    /**
     * When a URL is set, any drawable or resource icon is used only as the placeholder passed to
     * the binding.
     */
    public InfiDialogBuilder setIconImageUrl(String iconImageUrl, boolean isRound) {
        this.mIconImageUrl = iconImageUrl;
        this.mIsIconImageRound = isRound;
        return this;
    }

    public InfiDialogBuilder setMessageColor(@ColorRes int color) {
        this.mMessageColorResId = color;
        return this;
    }

    public InfiDialogBuilder setPositiveColorResId(@ColorRes int positiveColorResId) {
        this.mPositiveColorResId = positiveColorResId;
        return this;
    }

    public InfiDialogBuilder setNegativeColorResId(@ColorRes int negativeColorResId) {
        this.mNegativeColorResId = negativeColorResId;
        return this;
    }

    public InfiDialogBuilder setNeutralColorResId(@ColorRes int neutralColorResId) {
        this.mNeutralColorResId = neutralColorResId;
        return this;
    }

    private void setButtonsColor(AlertDialog dialog) {
        this.setButtonColor(dialog, DialogInterface.BUTTON_POSITIVE, this.mPositiveColorResId);
        this.setButtonColor(dialog, DialogInterface.BUTTON_NEGATIVE, this.mNegativeColorResId);
        this.setButtonColor(dialog, DialogInterface.BUTTON_NEUTRAL, this.mNeutralColorResId);
    }

    private void setButtonColor(AlertDialog dialog, int buttonId, @ColorRes int color) {
        // A value of 0 means no color was set, so the theme color stays.
        if (color == 0) {
            return;
        }
        // getButton returns null for a button that was never added, and that button is skipped.
        Button button = dialog.getButton(buttonId);
        if (button != null) {
            button.setTextColor(ContextCompat.getColor(this.getContext(), color));
        }
    }

    /**
     * This value is in pixels. It becomes the title panel's bottom margin and is applied only when
     * a title exists.
     */
    public InfiDialogBuilder setContentMarginTop(@Px int contentMarginTop) {
        this.mContentMarginTop = contentMarginTop;
        return this;
    }

    public InfiDialogBuilder setTitleImageBackground(Drawable background) {
        this.mTitleImageBackgroundDrawable = background;
        return this;
    }

    public InfiDialogBuilder setTitleImageBackground(@DrawableRes int background) {
        this.mTitleImageBackgroundDrawableResId = background;
        return this;
    }

    private void setInfiTitlePanelColor(AlertDialog dialog) {
        // Views are looked up after show, when the dialog's layout exists; without the stock title
        // container nothing changes.
        ViewGroup topPanel = (ViewGroup) dialog.findViewById(R.id.topPanel);
        if (topPanel != null) {
            if (this.mContentMarginTop != NO_MARGIN) {
                // The panel's layout params must be MarginLayoutParams for this cast.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topPanel.getLayoutParams();
                params.bottomMargin = this.mContentMarginTop;
                topPanel.setLayoutParams(params);
            }
            View originalTitlePanel = topPanel.findViewById(R.id.title_template);
            // The stock template is removed first. Inflating with attachToRoot false lets the new
            // panel be inserted at index 0 later.
            topPanel.removeView(originalTitlePanel);
            InfiDialogCustomTitleBinding binder = InfiDialogCustomTitleBinding.inflate(dialog.getLayoutInflater(), topPanel, false);
            View infiTitlePanel = binder.getRoot();
            if (infiTitlePanel != null) {
                DialogTitle dialogTitle = binder.alertTitle;
                // Without this divider view the custom panel is still added, but with no text,
                // background or icon set.
                View space = topPanel.findViewById(R.id.titleDividerNoCustom);
                if (space != null) {
                    // When both were set, the resource id wins over the string.
                    if (this.mTitleResId != NULL_RES_ID) {
                        dialogTitle.setText(this.mTitleResId);
                    } else if (this.mTitleString != null) {
                        dialogTitle.setText(this.mTitleString);
                    }

                    // Title text is forced to white in the custom panel.
                    @ColorInt
                    int color = ContextCompat.getColor(this.getContext(), R.color.white);
                    dialogTitle.setTextColor(color);
                    ImageView titleBackgroundImageView = binder.titleImageBackground;
                    // A drawable wins over a drawable resource, and either leaves the panel
                    // transparent behind the image. If neither was set, the panel is filled with
                    // the accent color.
                    if (this.mTitleImageBackgroundDrawable != null) {
                        titleBackgroundImageView.setImageDrawable(this.mTitleImageBackgroundDrawable);
                        infiTitlePanel.setBackgroundColor(ContextCompat.getColor(this.getContext(), android.R.color.transparent));
                    } else if (this.mTitleImageBackgroundDrawableResId != NULL_RES_ID) {
                        titleBackgroundImageView.setImageResource(this.mTitleImageBackgroundDrawableResId);
                        infiTitlePanel.setBackgroundColor(ContextCompat.getColor(this.getContext(), android.R.color.transparent));
                    } else {
                        infiTitlePanel.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.colorAccent));
                    }
                    // The divider is hidden only for multi-choice dialogs.
                    if (this.mHasMultiChoice) {
                        space.setVisibility(View.GONE);
                    } else {
                        space.setVisibility(View.VISIBLE);
                    }
                    // The icon view is made visible only when some icon source was set.
                    if (this.mIconImageUrl != null || this.mIconDrawable != null || this.mIconResId != NULL_RES_ID) {
                        binder.icon.setVisibility(View.VISIBLE);
                        Drawable dr = this.mIconDrawable;
                        // The drawable from setIcon(Drawable) wins over a resource id.
                        if (dr == null && this.mIconResId != NULL_RES_ID) {
                            dr = ContextCompat.getDrawable(this.getContext(), this.mIconResId);
                        }
                        // Tinting uses mIconColor, which is white unless setIconTint changed it.
                        if (dr != null && this.mIconColor != NO_TINT) {
                            dr = TintUtils.tint(this.getContext(), dr, this.mIconColor);
                        }

                        // Example: setIconImageUrl(url, true) plus setIcon(resId) gives the
                        // resource drawable tinted white as placeholder, round set to true, and
                        // the URL as the image.
                        if (this.mIconImageUrl != null) {
                            binder.setPlaceHolder(dr);
                            binder.setIsRound(this.mIsIconImageRound);
                            binder.setImage(this.mIconImageUrl);
                        } else {
                            binder.setImage(dr);
                        }
                    }
                }
                // Index 0 puts the new panel where the removed template sat, above anything else
                // in topPanel.
                topPanel.addView(infiTitlePanel, 0);
            }
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The title panel is built only when a title setter recorded a title; button colors are
        // applied in every case.
        if (this.mHasTitle) {
            this.setInfiTitlePanelColor((AlertDialog) dialog);
        }
        this.setButtonsColor((AlertDialog) dialog);
        if (this.mShowListener != null) {
            // The caller's listener runs last, so it sees the finished panel and button colors.
            this.mShowListener.onShow(dialog);
        }
    }
}
