/*
 * Builds a bottom-sheet menu of icon-and-text rows and reports which row was tapped. MenuBuilder
 * collects MenuItem entries, and build puts them into the fragment arguments under ARG_ITEMS along
 * with a caller Bundle. onCreateDialog moves them into mMenuItems and adds one styled TextView per
 * item through addItem. A tap sends the row's Option value and the remaining argument Bundle to
 * the registered listener, then dismisses the sheet. The item list survives recreation through
 * onSaveInstanceState and onCreate, not through the arguments.
 */
package com.lanlalor.infi.thirdparty.bottomsheet;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.TintUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class InfiMenuBS extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Key under which the item list is stored, both in the arguments Bundle and in the saved
     * instance state.
     */
    private static final String ARG_ITEMS = "items";
    private LinearLayout mLinearLayout;
    /**
     * These pixel sizes and the colour below are read from resources in onCreateDialog, and
     * addItem uses them, so items can only be added after onCreateDialog has run.
     */
    private int mDrawablePadding;
    private int mPaddingVertical;
    private int mPaddingHorizontal;
    /**
     * Raw pixels from getDimension; addItem applies them with COMPLEX_UNIT_PX so the sp scaling in
     * the resource is not applied a second time.
     */
    private float mTextSize;
    private int mTextColor;
    /**
     * Held only in this instance and not saved, so a sheet recreated by the system has no listener
     * until one is set again.
     */
    private OnBottomSheetClickListener mClickListener;
    /**
     * The fragment's own arguments Bundle. Once onCreateDialog strips the items, this is what the
     * listener receives, carrying any extra data the caller put in it.
     */
    private Bundle mBundle;
    private List<MenuItem> mMenuItems;

    /**
     * Writes the items into the given Bundle itself, so the caller's Bundle is changed. With null
     * or empty items no key is written and the sheet opens empty. The bundle must be non-null:
     * otherwise this line fails when there are items, or onCreateDialog fails later when it reads
     * the arguments.
     */
    public static InfiMenuBS newInstance(Bundle bundle, ArrayList<MenuItem> menuItems) {
        InfiMenuBS fragment = new InfiMenuBS();
        if (JavaUtils.isNotNullNotEmpty(menuItems)) {
            bundle.putParcelableArrayList(ARG_ITEMS, menuItems);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a reference to the arguments, not a copy, so removing ARG_ITEMS in onCreateDialog
        // also changes the stored arguments.
        mBundle = getArguments();
        // onCreateDialog removed the items from the arguments before any save, so on recreation
        // the list comes back from the saved state instead.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_ITEMS)) {
            mMenuItems = savedInstanceState.getParcelableArrayList(ARG_ITEMS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMenuItems != null) {
            // Wrapped in an ArrayList because putParcelableArrayList accepts only that type, while
            // mMenuItems is declared as a plain List.
            outState.putParcelableArrayList(ARG_ITEMS, new ArrayList<MenuItem>(mMenuItems));
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only the first dialog creation finds the key. Removing it keeps the items out of the
        // Bundle handed to the listener, and it leaves a list restored in onCreate untouched on
        // later creations.
        if (mBundle.containsKey(ARG_ITEMS)) {
            mMenuItems = mBundle.getParcelableArrayList(ARG_ITEMS);
            mBundle.remove(ARG_ITEMS);
        }
        mDrawablePadding = getResources().getDimensionPixelSize(R.dimen.margin_baseX4);
        mPaddingVertical = getResources().getDimensionPixelSize(R.dimen.margin_baseX1_5);
        mPaddingHorizontal = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        mTextSize = getResources().getDimension(R.dimen.sp_large);
        mTextColor = ContextCompat.getColor(getContext(), R.color.black_54);
        // Container for the item rows; its small top and bottom padding sits above the first row
        // and below the last.
        mLinearLayout = new LinearLayout(getContext());
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.margin_baseX05);
        mLinearLayout.setPadding(0, padding, 0, padding);
        dialog.setContentView(mLinearLayout);
        // The content view's parent is the sheet view inside the dialog's CoordinatorLayout. Its
        // layout params carry the BottomSheetBehavior that reports drag states.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                ((View) mLinearLayout.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
        // Rows are added in list order, so the builder's add order becomes the top-to-bottom order
        // on screen.
        if (JavaUtils.isNotNullNotEmpty(mMenuItems)) {
            for (int i = 0; i < mMenuItems.size(); i++) {
                MenuItem menuItem = mMenuItems.get(i);
                addItem(menuItem.option, menuItem.iconRes, menuItem.text);
            }
        }
        return dialog;
    }

    /**
     * Dismisses the fragment once the sheet is dragged fully hidden, so the fragment closes
     * together with the sheet.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Must run after onCreateDialog, which sets mLinearLayout and the style fields used here. The
     * tag is stored as a boxed Integer, which matches the instanceof check in onClick.
     */
    public void addItem(@Option int tag, int iconId, String item) {
        Drawable myIcon = ContextCompat.getDrawable(getContext(), iconId);
        TintUtils.tint(myIcon, mTextColor);
        TextView textView = new TextView(getContext());
        textView.setText(item);
        textView.setTextColor(mTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(myIcon, null, null, null);
        textView.setCompoundDrawablePadding(mDrawablePadding);
        textView.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
        textView.setTag(tag);
        textView.setOnClickListener(this);
        // One TypedValue is reused. The first resolve yields the resource id of the selectable
        // background for touch feedback. The second overwrites it with the small list item height,
        // converted to pixels for the minimum height.
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        textView.setBackgroundResource(outValue.resourceId);
        getContext().getTheme().resolveAttribute(R.attr.listPreferredItemHeightSmall, outValue, true);
        textView.setMinHeight((int) outValue.getDimension(getResources().getDisplayMetrics()));
        mLinearLayout.addView(textView);
    }

    @Override
    public void onClick(View v) {
        // A tap on a view without an Integer tag, or on a sheet recreated without its listener,
        // still dismisses the sheet but reports nothing.
        if (v != null) {
            Object tag = v.getTag();
            if (tag instanceof Integer && mClickListener != null) {
                int intTag = (int) tag;
                mClickListener.onInfiBottomMenuItemClicked(intTag, mBundle);
            }
            dismiss();
        }
    }

    public void setOnBottomSheetClickListener(OnBottomSheetClickListener clickListener) {
        mClickListener = clickListener;
    }

    public interface OnBottomSheetClickListener {
        void onInfiBottomMenuItemClicked(@Option int option, Bundle bundle);
    }

    /**
     * Option values are string resource ids. The builder's shortcuts pass the same resource as
     * both option and label, e.g. SHARE is menu_action_share. With SOURCE retention, the
     * annotation is not kept after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Option {
        int SHARE = R.string.menu_action_share;
        int HIDE_FROM_FEED = R.string.menu_action_hide_from_feed;
        int EDIT = R.string.menu_action_edit;
        int LOCK_PRIVACY = R.string.menu_action_lock_privacy;
        int TRASH = R.string.menu_action_trash;
        int UNFOLLOW_USER = R.string.menu_action_unfollow_user;
        int HIDE_POST = R.string.menu_action_hide_post;
        int HIDE_ALL_FROM_USER = R.string.menu_action_hide_all_from_user;
        int REPORT = R.string.menu_action_report;
        int COPY_TO_MY_TIMELINE = R.string.menu_action_copy_to_my_timeline;
        int MAKE_STORY_COVER = R.string.menu_action_make_story_cover;
        int MAKE_TIMELINE_COVER = R.string.menu_action_make_timeline_cover;
        int MAKE_YEAR_COVER = R.string.menu_action_make_year_cover;
        int COPY_MESSAGE_CONTENT = R.string.chat_message_option_copy_message_content;
        int DELETE_MESSAGE = R.string.chat_message_option_delete_message;
        int CREATE_STORY_FROM_MESSAGE = R.string.chat_message_option_create_story_from_message;
        int SHARE_MESSAGE_CONTENT = R.string.chat_message_option_share_message_content;
    }

    /**
     * Collects items in call order. Each add method returns the builder for chaining, but the two
     * feed presets return nothing. A null Bundle is replaced by an empty one, so build always
     * hands the fragment non-null arguments.
     */
    public static class MenuBuilder {

        private final Bundle mBundle;
        private final ArrayList<MenuItem> mMenuItems = new ArrayList<>();

        public MenuBuilder(Bundle bundle) {
            if (bundle != null) {
                mBundle = bundle;
            } else {
                mBundle = new Bundle();
            }
        }

        /**
         * option is the value the listener later receives, iconRes must name a drawable, and text
         * is shown as given. Duplicate options are accepted.
         */
        public MenuBuilder add(@Option int option, int iconRes, String text) {
            mMenuItems.add(new MenuItem(text, iconRes, option));
            return this;
        }

        public MenuBuilder addShareOption() {
            return add(Option.SHARE, R.drawable.ic_share_mobile_black_24px, AndroidUtils.getString(R.string.menu_action_share));
        }

        public MenuBuilder addHideFromFeedOption() {
            return add(Option.HIDE_FROM_FEED, R.drawable.ic_visibility_off_black_24px, AndroidUtils.getString(R.string.menu_action_hide_from_feed));
        }

        public MenuBuilder addEditOption() {
            return add(Option.EDIT, R.drawable.ic_edit_black_24px, AndroidUtils.getString(R.string.menu_action_edit));
        }

        public MenuBuilder addLockPrivacyOption() {
            return add(Option.LOCK_PRIVACY, R.drawable.ic_lock_black_24px, AndroidUtils.getString(R.string.menu_action_lock_privacy));
        }

        public MenuBuilder addTrashOption() {
            return add(Option.TRASH, R.drawable.ic_delete_black_24px, AndroidUtils.getString(R.string.menu_action_trash));
        }

        /**
         * The user name is formatted into the label; the option stays UNFOLLOW_USER whatever the
         * name.
         */
        public MenuBuilder addUnfollowUserOption(String userName) {
            return add(Option.UNFOLLOW_USER, R.drawable.ic_cancel_subscriptions_black_24px, AndroidUtils.getString(R.string.menu_action_unfollow_user, userName));
        }

        public MenuBuilder addHidePostOption() {
            return add(Option.HIDE_POST, R.drawable.ic_visibility_off_black_24px, AndroidUtils.getString(R.string.menu_action_hide_post));
        }

        public MenuBuilder addHideAllFromUserOption(String userName) {
            return add(Option.HIDE_ALL_FROM_USER, R.drawable.ic_remove_circle_black_24px, AndroidUtils.getString(R.string.menu_action_hide_all_from_user, userName));
        }

        public MenuBuilder addReportOption() {
            return add(Option.REPORT, R.drawable.ic_report_black_24px, AndroidUtils.getString(R.string.menu_action_report));
        }

        public MenuBuilder addCopyToMyTimelineOption() {
            return add(Option.COPY_TO_MY_TIMELINE, R.drawable.ic_content_copy_black_24px, AndroidUtils.getString(R.string.menu_action_copy_to_my_timeline));
        }

        public MenuBuilder addMakeStoryCoverOption() {
            return add(Option.MAKE_STORY_COVER, R.drawable.ic_story_cover_black_24px, AndroidUtils.getString(R.string.menu_action_make_story_cover));
        }

        public MenuBuilder addMakeTimelineCoverOption() {
            return add(Option.MAKE_TIMELINE_COVER, R.drawable.ic_timeline_cover_black_24px, AndroidUtils.getString(R.string.menu_action_make_timeline_cover));
        }

        /**
         * Returns the live list, so changes made through it alter what build passes on.
         */
        public List<MenuItem> getMenuItems() {
            return mMenuItems;
        }

        /**
         * Removes only the first item whose option matches and returns true, or returns false when
         * none matches. Example: after addShareOption twice, removeItem(Option.SHARE) leaves one
         * share row.
         */
        public boolean removeItem(int option) {
            for (int i = 0; i < mMenuItems.size(); i++) {
                MenuItem menuItem = mMenuItems.get(i);
                if (menuItem.option == option) {
                    MenuItem remove = mMenuItems.remove(i);
                    return remove != null;
                }
            }
            return false;
        }

        /**
         * The builder's Bundle itself receives the items and becomes the fragment's arguments.
         */
        public InfiMenuBS build() {
            return InfiMenuBS.newInstance(mBundle, mMenuItems);
        }

        /**
         * Adds the share and hide-from-feed rows, in that order.
         */
        public void addFeedSelfMenu() {
            addShareOption();
            addHideFromFeedOption();
        }

        /**
         * Adds the share, copy-to-my-timeline and hide-post rows, in that order.
         */
        public void addFeedFriendMenu(String name) {
            addShareOption();
            addCopyToMyTimelineOption();
            addHidePostOption();
        }
    }

    /**
     * Parcelable so the item list can be stored in a Bundle, both for the arguments and for the
     * saved state.
     */
    private static class MenuItem implements Parcelable {
        String text;
        int iconRes;
        @Option
        int option;

        public MenuItem(String text, int iconRes, @Option int option) {
            this.text = text;
            this.iconRes = iconRes;
            this.option = option;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: text, iconRes, option.
         * Changing one side without the other would misread the data.
         */
        protected MenuItem(Parcel in) {
            this.text = in.readString();
            this.iconRes = in.readInt();
            this.option = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
            dest.writeInt(this.iconRes);
            dest.writeInt(this.option);
        }

        public static final Parcelable.Creator<MenuItem> CREATOR = new Parcelable.Creator<MenuItem>() {
            @Override
            public MenuItem createFromParcel(Parcel source) {
                return new MenuItem(source);
            }

            @Override
            public MenuItem[] newArray(int size) {
                return new MenuItem[size];
            }
        };
    }
}
