/*
 * Shows a tutorial overlay whose labels sit beside live timeline controls. newInstance reads the
 * screen positions of the expand button, both floating buttons and the time bar at call time and
 * stores derived coordinates in the arguments bundle. onViewCreated reads them back and moves the
 * overlay's views there. Tapping the overlay removes the fragment, and its destruction posts an
 * IntroEvent so listeners on the app bus learn the intro has ended.
 */
package com.lanlalor.infi.timeline.intro;

import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.databinding.DialogIntroduction2Binding;
import com.lanlalor.infi.databinding.TimelineMainFragmentBinder;
import com.lanlalor.infi.timeline.timebar.TimeBarView;

public class IntroFragment extends FragmentBase {


    public static final String TAG = "IntroFragment";

    /**
     * Bundle keys for label coordinates; each pair is written by getViewPositions and read by
     * setViewPositions, and a key changed on one side only reads back as 0.
     */
    public static final String ABOUT_TV_X = "aboutTvX";
    public static final String ABOUT_TV_Y = "aboutTvY";
    public static final String CREATE_STORY_TV_X = "createStoryTvX";
    public static final String CREATE_STORY_TV_Y = "createStoryTvY";
    public static final String CHAT_TV_X = "chatTvX";
    public static final String CHAT_TV_Y = "chatTvY";
    public static final String NAV_TV_X = "navTvX";
    public static final String NAV_TV_Y = "navTvY";

    /**
     * Set in onCreateFragmentView and used from onViewCreated onwards.
     */
    private DialogIntroduction2Binding mBinder;

    public static IntroFragment newInstance(TimelineMainFragmentBinder tmfb) {
        // Positions are captured at construction and travel in the arguments, which Android keeps
        // when the fragment is recreated.
        Bundle args = getViewPositions(tmfb);
        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static Bundle getViewPositions(TimelineMainFragmentBinder tmfb) {
        Bundle args = new Bundle();
        ImageButton expandButton = tmfb.drawerContent.appbarContent.expandButton;
        FloatingActionButton fabAdd = tmfb.drawerContent.hoverButtonsLayout.fabAdd;
        FloatingActionButton fabChat = tmfb.drawerContent.hoverButtonsLayout.fabChat;
        TimeBarView timeBarView = tmfb.drawerContent.timeBarView;
        int[] dimensAbout = new int[2];
        int[] dimensFabAdd = new int[2];
        int[] dimensFabChat = new int[2];
        int[] dimensTimeBarView = new int[2];
        // getLocationOnScreen fills [x, y] of each view's top-left corner in screen pixels.
        expandButton.getLocationOnScreen(dimensAbout);
        fabAdd.getLocationOnScreen(dimensFabAdd);
        fabChat.getLocationOnScreen(dimensFabChat);
        timeBarView.getLocationOnScreen(dimensTimeBarView);
        Rect rectExpandButton = new Rect();
        Rect rectFabAdd = new Rect();
        Rect rectFabChat = new Rect();
        Rect rectTimeBarView = new Rect();
        // getLocalVisibleRect gives each view's visible area in its own coordinates; only its
        // centre is used below.
        expandButton.getLocalVisibleRect(rectExpandButton);
        fabAdd.getLocalVisibleRect(rectFabAdd);
        fabChat.getLocalVisibleRect(rectFabChat);
        timeBarView.getLocalVisibleRect(rectTimeBarView);
        int statusBarHeight = AndroidUtils.getStatusBarHeight();
        // Example: expand button at screen (100, 200) with a visible 48 by 48 rect (centre 24, 24)
        // and a 60-pixel status bar gives x 100 + 12 = 112 and y 200 + 12 - 60 = 152.
        args.putInt(ABOUT_TV_X, dimensAbout[0] + rectExpandButton.centerX() / 2);
        args.putInt(ABOUT_TV_Y, dimensAbout[1] + rectExpandButton.centerY() / 2 - statusBarHeight);
        // Floating-button x values keep the button's left edge with no offset; setViewPositions
        // then places those labels to its left.
        args.putInt(CREATE_STORY_TV_X, dimensFabAdd[0]);
        args.putInt(CREATE_STORY_TV_Y,
                dimensFabAdd[1] + rectFabAdd.centerY() / 2 - statusBarHeight);
        args.putInt(CHAT_TV_X, dimensFabChat[0]);
        args.putInt(CHAT_TV_Y, dimensFabChat[1] + rectFabChat.centerY() / 2 - statusBarHeight);
        args.putInt(NAV_TV_X, dimensTimeBarView[0] + rectTimeBarView.centerX() / 2);
        // Unlike the others, nav y subtracts the full centre y; example: time bar top at 1500,
        // centre y 30, status bar 60 gives 1410.
        args.putInt(NAV_TV_Y, dimensTimeBarView[1] - rectTimeBarView.centerY() - statusBarHeight);
        return args;
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        mBinder = DataBindingUtil.inflate(inflater,
                R.layout.dialog_introduction_2, null, false);
        return mBinder.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after inflation so mBinder exists; getArguments() is null unless the fragment came
        // from newInstance.
        setViewPositions();
        mBinder.intro2Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void dismiss() {
        // Removing the fragment leads to onDestroy, which posts the DESTROYED event.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .remove(this)
                .commit();
    }

    private void setViewPositions() {
        int aboutTvX = getArguments().getInt(ABOUT_TV_X);
        int aboutTvY = getArguments().getInt(ABOUT_TV_Y);
        int createStoryTvX = getArguments().getInt(CREATE_STORY_TV_X);
        int createStoryTvY = getArguments().getInt(CREATE_STORY_TV_Y);
        int chatTvX = getArguments().getInt(CHAT_TV_X);
        int chatTvY = getArguments().getInt(CHAT_TV_Y);
        int navTvX = getArguments().getInt(NAV_TV_X);
        int navTvY = getArguments().getInt(NAV_TV_Y);
        mBinder.expandButtonIv.setX(aboutTvX);
        mBinder.expandButtonIv.setY(aboutTvY);

        // About, create and chat labels shift left by their declared layout width so their right
        // edge meets the target x; wrap_content or match_parent widths are negative constants and
        // shift them right instead.
        mBinder.aboutTv.setX(aboutTvX - mBinder.aboutTv.getLayoutParams().width);
        mBinder.aboutTv.setY(aboutTvY);
        mBinder.createStoryTv.setX(createStoryTvX - mBinder.createStoryTv.getLayoutParams().width);
        mBinder.createStoryTv.setY(createStoryTvY);
        mBinder.chatTv.setX(chatTvX - mBinder.chatTv.getLayoutParams().width);
        mBinder.chatTv.setY(chatTvY);

        // The nav label gets no width offset, so its left edge starts at the derived x.
        mBinder.navTv.setX(navTvX);
        mBinder.navTv.setY(navTvY);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        return false;
    }

    @Override
    public View getSnackbarViewContainer() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether after a tap or because the activity went away, so
        // subscribers cannot tell which.
        AppInstance.sharedInstance()
                .getBus()
                .post(new IntroEvent(IntroEvent.IntroEventAction.DESTROYED));
    }
}
