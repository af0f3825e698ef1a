/*
 * Shows a group's user lists in one of two layouts, chosen by an intent extra. getIntent packs the
 * group id, group type, caller's role id and display mode. onCreate reads them back. For
 * MEMBERS_AND_FOLLOWERS it feeds a pager adapter wired to a bottom tab layout; for any other mode
 * it hides the pager and tabs and shows a single container. Only MEMBERS_ONLY puts a
 * GroupMembersFragment into that container, and only on a fresh start.
 */
package com.lanlalor.infi.timeline.mvp.group.members.view;

import static java.lang.annotation.RetentionPolicy.SOURCE;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.ui.components.BottomTabLayout;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.databinding.GroupMembersActivityBinder;
import com.lanlalor.infi.timeline.mvp.group.members.GroupMembersViewPagerAdapter;
import com.lanlalor.infi.timeline.mvp.group.members.presenter.GroupMembersActivityPresenter;
import com.lanlalor.infi.timeline.mvp.group.members.presenter.IGroupMembersActivityPresenter;

import java.lang.annotation.Retention;

public class GroupMembersActivity
    extends ActivityBinderMVPBase<GroupMembersActivityBinder, IGroupMembersActivityPresenter, IGroupMembersActivityView>
    implements IGroupMembersActivityView {
  /**
   * Extra keys shared by getIntent, which writes them, and onCreate, which reads them; both sides
   * must use the same keys.
   */
  public static final String EXTRA_GROUP_ID = "group_id";
  public static final String EXTRA_GROUP_TYPE = "group_type";
  public static final String EXTRA_SELF_ROLE_ID = "self_role_id";
  public static final String EXTRA_DISPLAY_MODE = "display_mode";
  private static final String TAG = "GroupMembersActivity";

  /**
   * Source-only int constants; UNDEFINED is the fallback when the intent carries no mode.
   */
  @Retention(SOURCE) @IntDef(value = {
      DisplayMode.UNDEFINED, DisplayMode.MEMBERS_ONLY, DisplayMode.MEMBERS_AND_FOLLOWERS })
  public @interface DisplayMode {
    int UNDEFINED = -1;
    int MEMBERS_ONLY = 0;
    int MEMBERS_AND_FOLLOWERS = 1;
  }

  private String mGroupId;
  private @Constant.Group.GroupType int mGroupType;
  private int mSelfRoleId;
  @DisplayMode private int mDisplayMode;
  private GroupMembersViewPagerAdapter mAdapter;

  public static Intent getIntent(Context context, @DisplayMode int displayMode, String groupId,
      @Constant.Group.GroupType int groupType, int selfRoleId) {
    Intent intent = new Intent(context, GroupMembersActivity.class);
    intent.putExtra(EXTRA_GROUP_ID, groupId);
    intent.putExtra(EXTRA_GROUP_TYPE, groupType);
    intent.putExtra(EXTRA_SELF_ROLE_ID, selfRoleId);
    intent.putExtra(EXTRA_DISPLAY_MODE, displayMode);
    return intent;
  }

  @Override protected IGroupMembersActivityPresenter initPresenter(@Nullable Bundle savedInstanceState) {
    return new GroupMembersActivityPresenter(this);
  }

  @Override public int getLayout() {
    return R.layout.activity_group_members;
  }

  @Override public String getTag() {
    return TAG;
  }

  @Override protected Toolbar initToolbar() {
    return getBinder().toolbar;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getExtras() is not null-checked, so the activity expects an intent built by the static
    // getIntent(Context, ...) helper.
    mGroupId = getIntent().getExtras().getString(EXTRA_GROUP_ID);
    mGroupType = getIntent().getExtras().getInt(EXTRA_GROUP_TYPE);
    mSelfRoleId = getIntent().getExtras().getInt(EXTRA_SELF_ROLE_ID);
    // A missing mode becomes UNDEFINED. That takes the single-container branch but adds no
    // fragment, so the container stays empty.
    mDisplayMode = getIntent().getExtras().getInt(EXTRA_DISPLAY_MODE, DisplayMode.UNDEFINED);
    if (mDisplayMode == DisplayMode.MEMBERS_AND_FOLLOWERS) {
      mAdapter = new GroupMembersViewPagerAdapter(getSupportFragmentManager(), mGroupId, mGroupType, mSelfRoleId);
      ViewPager pager = getBinder().pager;
      pager.setAdapter(mAdapter);
      // Keeps every page except the current one alive off screen. For example, an adapter with 2
      // pages gives a limit of 1, so switching tabs does not rebuild the other list.
      pager.setOffscreenPageLimit(mAdapter.getCount() - 1);
      pager.setCurrentItem(0);
      BottomTabLayout bottomTabLayout = getBinder().tabLayout;
      bottomTabLayout.setupWithViewPager(pager);
    } else {
      switchToOneFragmentDisplayMode();
      // On recreation the fragment manager restores the fragment added earlier. Adding it again
      // when savedInstanceState is non-null would stack a duplicate.
      if (mDisplayMode == DisplayMode.MEMBERS_ONLY && savedInstanceState == null) {
        getSupportFragmentManager().beginTransaction()
            .add(R.id.one_fragment_container, GroupMembersFragment.newInstance(mGroupId, mGroupType, mSelfRoleId))
            .commit();
      }
    }
  }

  /**
   * Hides the pager, the tab bar and its elevation view, and reveals the single-fragment
   * container.
   */
  private void switchToOneFragmentDisplayMode() {
    getBinder().pager.setVisibility(View.GONE);
    getBinder().tabLayout.setVisibility(View.GONE);
    getBinder().tabLayoutElevation.setVisibility(View.GONE);
    getBinder().oneFragmentContainer.setVisibility(View.VISIBLE);
  }
}
