/*
 * Shows a menu of floating action buttons laid out on an arc beside a touched timeline item, over
 * a dimmedBackground view that receives the item's rectangle. The view-based factories turn the
 * touched view and MotionEvent into screen coordinates, and every factory packs these with the
 * item and entity fields into one arguments Bundle. onCreate reads that bundle back,
 * onCreateFragmentView adds buttons chosen by the menu type, and onViewCreated places the arc in
 * the screen quadrant of the touch and rotates it. Tapping a button pops the back stack and passes
 * its action code and the whole bundle to the registered listener. Closing the menu also pops the
 * fragment.
 */
package com.lanlalor.infi.timeline;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBindingBase;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.databinding.ArcMenuFragmentBinder;
import com.lanlalor.infi.share.ShareUtils;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.sa90.materialarcmenu.ArcMenu;
import com.sa90.materialarcmenu.StateChangeListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A simple {@link Fragment} subclass.
 */
public class ArcMenuFragment extends FragmentBindingBase<ArcMenuFragmentBinder> implements View.OnClickListener {

    /**
     * Action codes are the consecutive ints 10 to 19. addFab stores one as each button's tag, and
     * onClick returns it to the listener; SOURCE retention means the annotation exists only at
     * compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
        int SHARE = 10;
        int COPY_TO_MY_TIMELINE = SHARE + 1;
        int PRIVACY = SHARE + 2;
        int SELECT = SHARE + 3;
        int MORE = SHARE + 4;
        int MERGE = SHARE + 5;
        int HIDE_POST_FROM_FEED = SHARE + 6;
        int EDIT = SHARE + 7;
        int DOWNLOAD = SHARE + 8;
        int TRASH = SHARE + 9;
    }

    /**
     * Selects which buttons setMenuButtons adds. SEARCH shares the value 10 with Action.SHARE, but
     * the two sets are never compared with each other.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ArcMenuOptionsType {
        int MY_TIMELINE = 1;
        int MY_STORY = 2;
        int FRIEND_TIMELINE = 3;
        int GROUP_TIMELINE_ADMIN = 4;
        int GROUP_TIMELINE_EDITOR = 5;
        int GROUP_TIMELINE_MEMBER = 6;
        int GROUP_TIMELINE_FOLLOWER = 7;
        int GROUP_TIMELINE_NIG = 8;
        int FEED_POSTS = 9;
        int SEARCH = 10;
    }

    private static final String TAG = "ArcMenuFragment";

    /**
     * Raw touch coordinates on screen, used to pick the quadrant and to centre the arc.
     */
    private float mClickPositionX;
    private float mClickPositionY;
    /**
     * The touched view's top-left corner in its window plus its size; these form the rectangle
     * handed to dimmedBackground.
     */
    private float mPositionX;
    private float mPositionY;
    private float mWidth;
    private float mHeight;
    private int mType;
    /**
     * The complete arguments, including the content and entity keys, handed unchanged to the
     * listener on each button click.
     */
    private Bundle mBundle;

    /**
     * These geometry keys share one bundle with the content keys such as "content" and
     * "groupType", so new keys must not collide with them.
     */
    private static final String ARG_CLICK_X = "click_x";
    private static final String ARG_CLICK_Y = "click_y";
    private static final String ARG_X = "x";
    private static final String ARG_Y = "y";
    private static final String ARG_WIDTH = "width";
    private static final String ARG_HEIGHT = "height";
    private static final String ARG_TYPE = "type";

    /**
     * Stores item and entity fields under fixed string keys that setMenuButtons and the listener
     * read back. A groupType of -123 means no group, and addShareOptionWithGroupTypeCheck then
     * adds no share button.
     */
    public static ArcMenuFragment newInstance(float clickPositionX, float clickPositionY, float positionX, float positionY,
                                              float width, float height, @ArcMenuOptionsType int type, String content, String contentId,
                                              String contentType, String title, String itemType, boolean isSharable,
                                              String entityId, @Constant.Timeline.EntityType String entityType, @Constant.Group.GroupType int groupType,
                                              boolean allowSharing) {
        Bundle bundle = new Bundle();
        bundle.putString("entity_id", entityId);
        bundle.putString("entity_type", entityType);
        bundle.putString("content", content);
        bundle.putString("content_id", contentId);
        bundle.putString("content_type", contentType);
        bundle.putString("title", title);
        bundle.putString("share_type", itemType);
        bundle.putBoolean("is_allow_to_reshare", isSharable);
        bundle.putInt("groupType", groupType);
        bundle.putBoolean(ShareUtils.ARG_ALLOW_SHARING, allowSharing);
        return newInstance(
                clickPositionX, clickPositionY,
                positionX, positionY, width, height, type,
                bundle);
    }

    /**
     * Writes the geometry and type into the bundle it is given, so the caller's bundle is modified
     * in place and becomes the fragment's arguments.
     */
    public static ArcMenuFragment newInstance(float clickPositionX, float clickPositionY, float positionX,
                                              float positionY, float width, float height, @ArcMenuOptionsType int type, Bundle bundle) {
        bundle.putFloat(ArcMenuFragment.ARG_CLICK_X, clickPositionX);
        bundle.putFloat(ArcMenuFragment.ARG_CLICK_Y, clickPositionY);
        bundle.putFloat(ArcMenuFragment.ARG_X, positionX);
        bundle.putFloat(ArcMenuFragment.ARG_Y, positionY);
        bundle.putFloat(ArcMenuFragment.ARG_WIDTH, width);
        bundle.putFloat(ArcMenuFragment.ARG_HEIGHT, height);
        bundle.putInt(ArcMenuFragment.ARG_TYPE, type);
        ArcMenuFragment fragment = new ArcMenuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Takes the content fields from the GridItem and passes -123 as the group type, so the group
     * menu types get no share button.
     */
    public static ArcMenuFragment newInstance(View v, MotionEvent event, int type, GridItem gridItem,
                                              String entityId, @Constant.Timeline.EntityType String entityType, boolean isAllowSharing) {
        return newInstance(v, event, type, gridItem.getContent(), gridItem.getItemId(), gridItem.getContentType(),
                gridItem.getTitle(), gridItem.getType(), gridItem.isSharable(),
                entityId, entityType, -123, isAllowSharing);
    }

    /**
     * Same as the GridItem variant above, with sharing always allowed.
     */
    public static ArcMenuFragment newInstance(View v, MotionEvent event, int type, GridItem gridItem,
                                              String entityId, @Constant.Timeline.EntityType String entityType) {
        return newInstance(v, event, type, gridItem.getContent(), gridItem.getItemId(), gridItem.getContentType(),
                gridItem.getTitle(), gridItem.getType(), gridItem.isSharable(),
                entityId, entityType, -123, true);
    }

    /**
     * Passes a real group type, so the group menu types can show a share button unless the group
     * is TYPE_SECRET.
     */
    public static ArcMenuFragment newInstance(View v, MotionEvent event, int type, GridItem gridItem,
                                              String entityId, @Constant.Timeline.EntityType String entityType,
                                              @Constant.Group.GroupType int groupType) {
        return newInstance(v, event, type, gridItem.getContent(), gridItem.getItemId(), gridItem.getContentType(),
                gridItem.getTitle(), gridItem.getType(), gridItem.isSharable(),
                entityId, entityType, groupType, true);
    }

    /**
     * Uses -123 for the group type and true for allowSharing.
     */
    public static ArcMenuFragment newInstance(View v, MotionEvent event, int type, String content, String contentId,
                                              String contentType, String title, String itemType, boolean isSharable,
                                              String entityId, String entityType) {
        return newInstance(v, event, type, content, contentId, contentType, title,
                itemType, isSharable, entityId, entityType, -123, true);
    }

    /**
     * Converts the view and touch into coordinates. Both y values are shifted up by half the
     * system navigation bar height.
     */
    public static ArcMenuFragment newInstance(View v, MotionEvent event, int type, String content, String contentId,
                                              String contentType, String title, String itemType, boolean isSharable,
                                              String entityId, String entityType, @Constant.Group.GroupType int groupType,
                                              boolean allowSharing) {
        // Stays 0 when the platform dimen is missing. Example: a 96 px bar and a raw y of 800 give
        // a click y of 752.
        int imageHeight = 0;
        Resources res = AndroidUtils.getResources();
        int res_id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (res_id > 0) {
            imageHeight = res.getDimensionPixelSize(res_id);
        }
        // v must have a RecyclerView ancestor; the loop climbs the tree one parent at a time until
        // it reaches one.
        View container =  (View) v.getParent();
        while(!(container instanceof RecyclerView)) {
            container = (View) container.getParent();
        }
        container = (View) container.getParent();
        final int[] containerPos = new int[2];
        container.getLocationOnScreen(containerPos);
        int[] pos = new int[2];
        // The view corner uses window coordinates, while the click point uses the event's raw
        // screen coordinates.
        v.getLocationInWindow(pos);
        return newInstance(event.getRawX(), event.getRawY() - imageHeight / 2, pos[0],
                pos[1] - imageHeight / 2, v.getWidth(), v.getHeight(), type,
                content, contentId, contentType, title, itemType, isSharable, entityId, entityType, groupType, allowSharing);
    }

    /**
     * Without arguments, every coordinate and the type stay 0 and mBundle stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            mBundle = getArguments();
            mClickPositionX = getArguments().getFloat(ArcMenuFragment.ARG_CLICK_X);
            mClickPositionY = getArguments().getFloat(ArcMenuFragment.ARG_CLICK_Y);
            mPositionX = getArguments().getFloat(ArcMenuFragment.ARG_X);
            mPositionY = getArguments().getFloat(ArcMenuFragment.ARG_Y);
            mWidth = getArguments().getFloat(ArcMenuFragment.ARG_WIDTH);
            mHeight = getArguments().getFloat(ArcMenuFragment.ARG_HEIGHT);
            mType = getArguments().getInt(ArcMenuFragment.ARG_TYPE);
        }
    }

    private ArcMenuItemClickListener mArcMenuItemClickListener;

    /**
     * Only the generated buttons are handled, and their tag is always an Action int. With no
     * listener set, a tap neither closes the menu nor reports anything.
     */
    @Override
    public void onClick(View v) {
        if(v instanceof FloatingActionButton) {
            if (mArcMenuItemClickListener != null) {
                // The fragment is popped before the listener runs, so the listener acts with the
                // menu already dismissed.
                getFragmentManager().popBackStack();
                mArcMenuItemClickListener.onArcMenuItemClicked((int) v.getTag(), mBundle);
            }
        }
    }

    /**
     * Types not listed add no buttons. Each addFab inserts at index 0, so buttons end up in
     * reverse order of the calls.
     */
    public void setMenuButtons(@ArcMenuOptionsType int type) {
        switch (type) {
            case ArcMenuOptionsType.FEED_POSTS:
            case ArcMenuOptionsType.SEARCH:
                addFab(TintUtils.tint(getContext(), R.drawable.ic_lock_black_24px, R.color.colorAccent), Action.PRIVACY);
                addFab(TintUtils.tint(getContext(), R.drawable.ic_share_mobile_black_24px, R.color.colorAccent), Action.SHARE);
                break;
            case ArcMenuOptionsType.MY_STORY:
            case ArcMenuOptionsType.MY_TIMELINE:
                // A missing flag counts as allowed here. Lifestyle content stops after the
                // optional share button, so with sharing off it gets no button at all.
                if (mBundle.getBoolean(ShareUtils.ARG_ALLOW_SHARING, true)) {
                    addFab(TintUtils.tint(getContext(), R.drawable.ic_share_mobile_black_24px, R.color.colorAccent), Action.SHARE);
                }
                if (JavaUtils.equals(mBundle.getString("content_type"), "lifestyle")) {
                    break;
                }
                addFab(TintUtils.tint(getContext(), R.drawable.ic_select_black_24px, R.color.colorAccent), Action.SELECT);
                addFab(TintUtils.tint(getContext(), R.drawable.ic_lock_black_24px, R.color.colorAccent), Action.PRIVACY);
                addFab(TintUtils.tint(getContext(), R.drawable.ic_more_vert_black_24px, R.color.colorAccent), Action.MORE);
                break;
            case ArcMenuOptionsType.FRIEND_TIMELINE:
                // Unlike the own-timeline case, a missing flag here counts as not allowed, giving
                // no share and no copy buttons.
                if (mBundle.getBoolean(ShareUtils.ARG_ALLOW_SHARING)) {
                    addFab(TintUtils.tint(getContext(), R.drawable.ic_share_mobile_black_24px, R.color.colorAccent), Action.SHARE);
                    addFab(TintUtils.tint(getContext(), R.drawable.ic_content_copy_black_24px, R.color.colorAccent), Action.COPY_TO_MY_TIMELINE);
                }
                break;
            case ArcMenuOptionsType.GROUP_TIMELINE_MEMBER:
            case ArcMenuOptionsType.GROUP_TIMELINE_NIG:
                addShareOptionWithGroupTypeCheck();
                break;
            case ArcMenuOptionsType.GROUP_TIMELINE_FOLLOWER:
                addShareOptionWithGroupTypeCheck();
                break;
            case ArcMenuOptionsType.GROUP_TIMELINE_ADMIN:
            case ArcMenuOptionsType.GROUP_TIMELINE_EDITOR:
                addShareOptionWithGroupTypeCheck();
                addFab(TintUtils.tint(getContext(), R.drawable.ic_edit_black_24px, R.color.colorAccent), Action.EDIT);
                addFab(TintUtils.tint(getContext(), R.drawable.ic_select_black_24px, R.color.colorAccent), Action.SELECT);
                addFab(TintUtils.tint(getContext(), R.drawable.ic_more_vert_black_24px, R.color.colorAccent), Action.MORE);
                break;
        }
    }

    /**
     * -123 marks a missing group type, and then no share button is added. A TYPE_SECRET group also
     * gets none.
     */
    private void addShareOptionWithGroupTypeCheck() {
        @Constant.Group.GroupType final int groupType = mBundle.getInt("groupType", -123);
        if (groupType == -123) {
            return;
        }
        if (groupType != Constant.Group.GroupType.TYPE_SECRET) {
            addFab(TintUtils.tint(getContext(), R.drawable.ic_share_mobile_black_24px, R.color.colorAccent), Action.SHARE);
        }
    }

    /**
     * Maps an action to its accessibility string. It returns 0 for any other int, and addFab then
     * leaves the content description unset.
     */
    @StringRes
    private int getContentDescriptionResId(int action) {
        int contentDescriptionResId;
        switch (action) {
            case Action.SHARE:
                contentDescriptionResId = R.string.content_description_share;
                break;
            case Action.MORE:
                contentDescriptionResId = R.string.content_description_more;
                break;
            case Action.SELECT:
                contentDescriptionResId = R.string.content_description_select;
                break;
            case Action.PRIVACY:
                contentDescriptionResId = R.string.content_description_privacy;
                break;
            case Action.EDIT:
                contentDescriptionResId = R.string.content_description_edit;
                break;
            case Action.TRASH:
                contentDescriptionResId = R.string.content_description_trash;
                break;
            case Action.COPY_TO_MY_TIMELINE:
                contentDescriptionResId = R.string.content_description_copy_to_my_timeline;
                break;
            case Action.DOWNLOAD:
                contentDescriptionResId = R.string.content_description_download;
                break;
            case Action.HIDE_POST_FROM_FEED:
                contentDescriptionResId = R.string.content_description_hide_post_from_feed;
                break;
            case Action.MERGE:
                contentDescriptionResId = R.string.content_description_merge;
                break;
            default:
                contentDescriptionResId = 0;
        }

        return contentDescriptionResId;
    }

    /**
     * Takes an icon resource id, whereas the Drawable overload below is the one setMenuButtons
     * uses with tinted icons.
     */
    private void addFab(int icon, int action) {
        FloatingActionButton floatingActionButton = new FloatingActionButton(getActivity());
        // Every button gets a white background, a teal ripple, and this fragment as its click
        // listener.
        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        floatingActionButton.setImageResource(icon);
        floatingActionButton.setTag(action);
        floatingActionButton.setRippleColor(AndroidUtils.getColor(R.color.teal_87));
        floatingActionButton.setOnClickListener(this);
        int resId = getContentDescriptionResId(action);
        if (resId != 0) {
            floatingActionButton.setContentDescription(getString(resId));
        }
        // Inserting at index 0 keeps the arc menu's existing child last, after all added buttons.
        getBinder().arcLayout.arcMenu.addView(floatingActionButton, 0);
    }

    private void addFab(Drawable icon, int action) {
        FloatingActionButton floatingActionButton = new FloatingActionButton(getActivity());
        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        floatingActionButton.setImageDrawable(icon);
        floatingActionButton.setTag(action);
        floatingActionButton.setRippleColor(AndroidUtils.getColor(R.color.teal_87));
        floatingActionButton.setOnClickListener(this);
        int resId = getContentDescriptionResId(action);
        if (resId != 0) {
            floatingActionButton.setContentDescription(getString(resId));
        }
        getBinder().arcLayout.arcMenu.addView(floatingActionButton, 0);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_arc_menu;
    }

    @Override
    public String getFragmentTag() {
        return ArcMenuFragment.TAG;
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        return false;
    }

    /**
     * Buttons must be added after super inflates the binder and before onViewCreated counts the
     * menu's children.
     */
    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                        @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateFragmentView(inflater, container, savedInstanceState);
        setMenuButtons(mType);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A count of 1 means setMenuButtons added nothing, so the fragment removes itself; the
        // positioning below still runs.
        if(getBinder().arcLayout.arcMenu.getChildCount() == 1) {
            getActivity().getSupportFragmentManager().popBackStack();
        }

        final ArcMenu arcView = getBinder().arcLayout.arcMenu;
        getBinder().dimmedBackground.initInnerRect(mPositionX, mPositionY, mPositionX + mWidth, mPositionY + mHeight);
        // measure(0, 0) is an unspecified measure, which makes the measured sizes available for
        // the margin arithmetic before any layout pass.
        getBinder().dimmedBackground.measure(0, 0);
        getBinder().arcContainer.measure(0, 0);
        arcView.measure(0, 0);
        // Toggles the arc's menu state here, and the root tap toggles it again.
        arcView.toggleMenu();
        FrameLayout.LayoutParams firstContainerLp = (FrameLayout.LayoutParams) getBinder().arcContainer.getLayoutParams();
        FrameLayout.LayoutParams arcLp = (FrameLayout.LayoutParams) arcView.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Splits the screen into quadrants. Example: on 1080x1920, a touch at (300, 1500) is left
        // and bottom, so the container bottom sits half the arc height below the touch, with
        // gravity START|BOTTOM and rotation 0.
        final boolean isTouchOnTheLeft = mClickPositionX < dm.widthPixels / 2;
        final boolean isTouchOnTheTop = mClickPositionY < dm.heightPixels / 2;

        if (isTouchOnTheLeft) {
            if (isTouchOnTheTop) {
                // Centres the arc on the touch point by subtracting half the arc's measured size
                // from the click.
                firstContainerLp.topMargin = (int) mClickPositionY - arcView.getMeasuredHeight() / 2;
                firstContainerLp.leftMargin = (int) mClickPositionX - arcView.getMeasuredWidth() / 2;
                arcLp.gravity = Gravity.START | Gravity.TOP;
                arcView.setRotation(90);
            } else {
                // Uses the container's layout height, so the layout must give it a fixed pixel
                // size rather than MATCH_PARENT or WRAP_CONTENT.
                firstContainerLp.topMargin = (int) mClickPositionY - firstContainerLp.height + arcView.getMeasuredHeight() / 2;
                firstContainerLp.leftMargin = (int) mClickPositionX - arcView.getMeasuredWidth() / 2;
                arcLp.gravity = Gravity.START | Gravity.BOTTOM;
                arcView.setRotation(0);
            }
        } else {
            if (isTouchOnTheTop) {
                firstContainerLp.topMargin = (int) mClickPositionY - arcView.getMeasuredHeight() / 2;
                // On the right half, the container's width is subtracted so that its right edge
                // sits half the arc width past the touch.
                firstContainerLp.leftMargin = (int) mClickPositionX - firstContainerLp.width + arcView.getMeasuredWidth() / 2;
                arcLp.gravity = Gravity.END | Gravity.TOP;
                arcView.setRotation(180);
            } else {
                firstContainerLp.topMargin = (int) mClickPositionY - firstContainerLp.height + arcView.getMeasuredHeight() / 2;
                firstContainerLp.leftMargin = (int) mClickPositionX - firstContainerLp.width + arcView.getMeasuredWidth() / 2;
                arcLp.gravity = Gravity.END | Gravity.BOTTOM;
                arcView.setRotation(270);
            }
        }
        arcView.setLayoutParams(arcLp);
        getBinder().arcContainer.setLayoutParams(firstContainerLp);

        // A tap anywhere on the root toggles the menu once. The listener is then removed so that
        // repeated taps cannot toggle it again.
        getBinder().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arcView.toggleMenu();
                v.setOnClickListener(null);
            }
        });

        // Every close path ends in onMenuClosed, which pops the fragment.
        arcView.setStateChangeListener(new StateChangeListener() {
            @Override
            public void onMenuOpened() {

            }

            @Override
            public void onMenuClosed() {
                getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Must be set for button taps to do anything. onDestroy clears it.
     */
    public void setArcMenuItemClickListener(ArcMenuItemClickListener listener) {
        mArcMenuItemClickListener = listener;
    }

    @Override
    public void onDestroy() {
        mArcMenuItemClickListener = null;
        super.onDestroy();
    }

    /**
     * Receives the tapped Action code and the fragment's full arguments bundle.
     */
    public interface ArcMenuItemClickListener {
        void onArcMenuItemClicked(int action, Bundle bundle);
    }
}
