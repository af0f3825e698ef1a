/*
 * Robolectric tests that drive the group screens of the app against a server started once per
 * class and compare what the server or the local database holds afterwards. Each test creates its
 * accounts and groups through direct server calls, logs one account into the app, builds an
 * activity with setup(), and then polls with AppStart.waitFor until the expected state shows up.
 * The static helpers walk the view tree for data-binding objects, reach into fragments and
 * presenters, and wrap server calls. openGroup stores the last timeline screen it opened in
 * mActivity, and editDescription and openFirstStory read that screen from there.
 */
package com.lanlalor.infi.social;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.lanlalor.infi.R;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.BaseEntity_Table;
import com.lanlalor.infi.database.models.Group;
import com.lanlalor.infi.database.models.Group_Table;
import com.lanlalor.infi.databinding.AddMembersBinder;
import com.lanlalor.infi.databinding.CreateGroupBinder;
import com.lanlalor.infi.databinding.FragmentBaseGroupMembersBinder;
import com.lanlalor.infi.databinding.GroupDetailsBarBinding;
import com.lanlalor.infi.databinding.GroupMemberOrFollowerItemBinder;
import com.lanlalor.infi.databinding.GroupPermissionItemBinding;
import com.lanlalor.infi.databinding.addMembersItemBinder;
import com.lanlalor.infi.publish.EditMomentActivityTest;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.thirdparty.bottomsheet.InfiMenuBS;
import com.lanlalor.infi.timeline.ArcMenuFragment;
import com.lanlalor.infi.timeline.MainActivityTest;
import com.lanlalor.infi.timeline.TimelineFragmentBase;
import com.lanlalor.infi.timeline.agv.model.AGVItem;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.agv.model.TimelineItem;
import com.lanlalor.infi.timeline.mvp.group.addmembers.AddMembersActivity;
import com.lanlalor.infi.timeline.mvp.group.create.CreateGroupActivity;
import com.lanlalor.infi.timeline.mvp.group.members.view.GroupMembersActivity;
import com.lanlalor.infi.timeline.mvp.group.permission.GroupPermissionsActivity;
import com.lanlalor.infi.timeline.mvp.group.permission.IGroupPermissionsView;
import com.lanlalor.infi.timeline.mvp.group.timeline.ITimelinePresenterGroup;
import com.lanlalor.infi.timeline.mvp.group.timeline.TimelineGroupActivity;
import com.lanlalor.infi.timeline.mvp.group.timeline.TimelineGroupFragment;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryFragment;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group screens, presenters and jobs, against the server replacement:
 * another account on the server plays the group's admin or member where a test needs one.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    /**
     * Each openGroup call replaces this, so it always holds the most recently opened group
     * timeline screen, or null before the first call in a test.
     */
    private TimelineGroupActivity mActivity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Ends any app process left over from an earlier test class before the server is started,
        // so the whole class runs against the server started here.
        AppStart.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        // Only the app process is ended after each test; the server started in the class setup
        // keeps running, so accounts and groups from earlier tests stay on it.
        AppStart.endProcess();
    }

    /** A group's timeline screen fetches the group from the server and shows it. */
    @Test
    public void viewGroup() throws Exception {
        Account owner = new Account("Olga", "Other");
        // The nanoTime suffix keeps group names unique on the shared server, which matters because
        // localGroup finds a group by name with querySingle.
        String name = "Climbers " + System.nanoTime();
        String groupId = createGroup(owner, name, 3);
        // Gil is not a member of Olga's group, so the group can reach this app only through the
        // fetch that openGroup waits for.
        new Account("Gil", "Other").logInApp();

        final ITimelinePresenterGroup presenter = openGroup(groupId);
        assertEquals(name, presenter.getTimelineGroupViewModel().getGroup().getEntity().getName());
        // createGroup sends "About " + name as the description, so finding that text in the local
        // database shows the fetched group was stored.
        assertEquals("About " + name, localGroup(name).getAbout());
    }

    /** Join from the group's menu, then leave through the confirmation dialog. */
    @Test
    public void joinThenLeave() throws Exception {
        Account owner = new Account("Olga", "Other");
        final String groupId = createGroup(owner, "Runners " + System.nanoTime(), 3);
        final Account self = new Account("Gil", "Other");
        self.logInApp();
        ITimelinePresenterGroup presenter = openGroup(groupId);

        // Passes the presenter a menu item that carries only the join id, as a tap on the toolbar
        // item would.
        presenter.onMenuItemClick(new RoboMenuItem(R.id.action_join_group));
        // members returns the server's member list as raw JSON text, so this checks that the id
        // appears as a substring of that text.
        assertTrue("not joined", AppStart.waitFor(AppStart.WAIT_MS, () -> members(owner, groupId).contains(self.id)));

        presenter.onMenuItemClick(new RoboMenuItem(R.id.action_leave));
        ((AlertDialog) AppStart.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("not left", AppStart.waitFor(AppStart.WAIT_MS, () -> !members(owner, groupId).contains(self.id)));
    }

    /** The create screen sends the group to the server and keeps it in the local DB. */
    @Test
    public void createGroup() throws Exception {
        new Account("Gil", "Other").logInApp();
        final String name = "Hikers " + System.nanoTime();
        // setup() takes the activity through create, start and resume, so the binder's views exist
        // before any text is typed.
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        CreateGroupBinder binder = activity.getBinder();
        binder.groupNameEt.setText(name);
        binder.groupDescriptionEt.setText("Weekend walks");
        binder.createButton.performClick();

        // The screen finishes as soon as the button is clicked, before the server replies, so
        // saving to the database is waited for separately below.
        assertTrue(activity.isFinishing());
        // localGroup returns null until both the entity row and the group row for this name exist.
        assertTrue("not saved", AppStart.waitFor(AppStart.WAIT_MS, () -> localGroup(name) != null));
        assertEquals("Weekend walks", localGroup(name).getAbout());
    }

    /**
     * The admin types a new description into the details bar's field, which enables the
     * change button; the change is sent to the server.
     */
    @Test
    public void editDescription() throws Exception {
        Account self = new Account("Ada", "Other");
        final String groupId = createGroup(self, "Readers " + System.nanoTime(), 3);
        self.logInApp();
        openGroup(groupId);
        // A one-element array lets the lambda below store the binding it finds, because a lambda
        // cannot assign a local variable.
        final GroupDetailsBarBinding[] bar = new GroupDetailsBarBinding[1];
        // Waits until the bar exists and its view model holds a description, which means the
        // group's details have been bound to it.
        assertTrue("no details bar", AppStart.waitFor(AppStart.WAIT_MS, () -> (bar[0] = findBinding(
                mActivity.getWindow().getDecorView(), GroupDetailsBarBinding.class)) != null
                && bar[0].getViewModel() != null && bar[0].getViewModel().getDescription() != null));

        // Tapping the icon opens the edit field; settle lets the UI work posted by each step run
        // before the next step.
        bar[0].descriptionIv.performClick();
        AppStart.settle();
        bar[0].descriptionEditEt.setText("Books on Sundays");
        AppStart.settle();
        assertTrue("change not enabled", bar[0].descriptionEditChangeTv.isClickable());
        bar[0].descriptionEditChangeTv.performClick();

        // Compares against the raw JSON text of the server's group, so the description must come
        // back exactly as typed, with no escaping.
        assertTrue("not sent", AppStart.waitFor(AppStart.WAIT_MS, () -> call(self, "GET", "/groups/" + groupId, null)
                .contains("\"about\":\"Books on Sundays\"")));
    }

    /** The members screen counts the group's members; the admin removes one there. */
    @Test
    public void removeMember() throws Exception {
        Account self = new Account("Ada", "Other");
        final String groupId = createGroup(self, "Cooks " + System.nanoTime(), 3);
        final Account member = new Account("Bob", "Other");
        // Bob adds himself through his own account, which leaves the group with two members: the
        // admin from createGroup and Bob.
        member.call("POST", "/groups/" + groupId + "/members", "{\"members\":[\"" + member.id + "\"]}");
        self.logInApp();
        final Activity activity = Robolectric.buildActivity(GroupMembersActivity.class, GroupMembersActivity.getIntent(
                RuntimeEnvironment.getApplication(), GroupMembersActivity.DisplayMode.MEMBERS_ONLY, groupId, 3, 200)).setup().get();

        final GroupMemberOrFollowerItemBinder[] item = new GroupMemberOrFollowerItemBinder[1];
        // Scans every member row on each poll and keeps the last one whose entity id is Bob's; it
        // stays null while the list is loading.
        assertTrue("member not listed", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            for (GroupMemberOrFollowerItemBinder binder : findBindings(activity.getWindow().getDecorView(), GroupMemberOrFollowerItemBinder.class)) {
                if (binder.getViewModel() != null && member.id.equals(binder.getViewModel().getEntityId())) item[0] = binder;
            }
            return item[0] != null;
        }));
        final FragmentBaseGroupMembersBinder list = findBinding(activity.getWindow().getDecorView(), FragmentBaseGroupMembersBinder.class);
        // The expected text is the count string formatted with 2, the admin plus Bob, and it is
        // compared with the header's shown text.
        assertTrue("not counted", AppStart.waitFor(AppStart.WAIT_MS, () -> activity.getString(R.string.group_members_count, 2)
                .equals(String.valueOf(list.tvCount.getText()))));
        item[0].mainActionButton.performClick();
        assertTrue("not removed", AppStart.waitFor(AppStart.WAIT_MS, () -> !members(self, groupId).contains(member.id)));
    }

    /** Turning the device keeps one members list on the members screen. */
    @Test
    public void membersListAfterTurning() throws Exception {
        Account self = new Account("Ada", "Other");
        final String groupId = createGroup(self, "Singers " + System.nanoTime(), 3);
        self.logInApp();
        ActivityController<GroupMembersActivity> controller = Robolectric.buildActivity(GroupMembersActivity.class, GroupMembersActivity.getIntent(
                RuntimeEnvironment.getApplication(), GroupMembersActivity.DisplayMode.MEMBERS_ONLY, groupId, 3, 200)).setup();
        // recreate destroys the activity and builds a new one the way a rotation does; exactly one
        // list binding afterwards means no second members fragment was added on top of the
        // restored one.
        controller.recreate();
        AppStart.settle();
        assertEquals(1, findBindings(controller.get().getWindow().getDecorView(), FragmentBaseGroupMembersBinder.class).size());
    }

    /** The admin finds a person by name on the add-members screen and adds them. */
    @Test
    public void addMember() throws Exception {
        Account self = new Account("Ada", "Other");
        final String groupId = createGroup(self, "Gardeners " + System.nanoTime(), 3);
        // A unique last name makes the search match only this person, so the first result row
        // found must be theirs.
        final String lastName = "Newman" + System.nanoTime();
        final Account person = new Account("Bob", lastName);
        self.logInApp();
        final Activity activity = Robolectric.buildActivity(AddMembersActivity.class, AddMembersActivity.getStartIntent(
                RuntimeEnvironment.getApplication(), groupId, 200, 3)).setup().get();
        // The query is set without submitting it, so only the text-change path of the search runs.
        findBinding(activity.getWindow().getDecorView(), AddMembersBinder.class).searchView.setQuery(lastName, false);

        final addMembersItemBinder[] item = new addMembersItemBinder[1];
        assertTrue("not found", AppStart.waitFor(AppStart.WAIT_MS, () -> (item[0] = findBinding(
                activity.getWindow().getDecorView(), addMembersItemBinder.class)) != null));
        assertEquals(person.id, item[0].getViewModel().getMember().getId());
        item[0].mainActionButton.performClick();
        assertTrue("not added", AppStart.waitFor(AppStart.WAIT_MS, () -> members(self, groupId).contains(person.id)));
    }

    /** A search that finds nobody clears the people that the search before it found. */
    @Test
    public void searchFindsNobody() throws Exception {
        Account self = new Account("Ada", "Other");
        final String groupId = createGroup(self, "Painters " + System.nanoTime(), 3);
        final String lastName = "Newman" + System.nanoTime();
        new Account("Bob", lastName);
        self.logInApp();
        final Activity activity = Robolectric.buildActivity(AddMembersActivity.class, AddMembersActivity.getStartIntent(
                RuntimeEnvironment.getApplication(), groupId, 200, 3)).setup().get();
        AddMembersBinder binder = findBinding(activity.getWindow().getDecorView(), AddMembersBinder.class);
        binder.searchView.setQuery(lastName, false);
        assertTrue("not found", AppStart.waitFor(AppStart.WAIT_MS, () -> findBinding(
                activity.getWindow().getDecorView(), addMembersItemBinder.class) != null));

        // A fresh unique name matches nobody, so the wait succeeds only once every row from the
        // earlier search is gone.
        binder.searchView.setQuery("Nobody" + System.nanoTime(), false);
        assertTrue("old results stay", AppStart.waitFor(AppStart.WAIT_MS, () -> findBinding(
                activity.getWindow().getDecorView(), addMembersItemBinder.class) == null));
    }

    /** The admin makes a member an editor on the permissions screen. */
    @Test
    public void changeRole() throws Exception {
        Account self = new Account("Ada", "Other");
        final String groupId = createGroup(self, "Poets " + System.nanoTime(), 3);
        final Account member = new Account("Bob", "Other");
        member.call("POST", "/groups/" + groupId + "/members", "{\"members\":[\"" + member.id + "\"]}");
        self.logInApp();
        final GroupPermissionsActivity activity = Robolectric.buildActivity(GroupPermissionsActivity.class, GroupPermissionsActivity.getIntent(
                RuntimeEnvironment.getApplication(), groupId, 3, 300, member.id)).setup().get();

        // the items in order: admin, editor, member, follower
        findBindings(activity.getWindow().getDecorView(), GroupPermissionItemBinding.class).get(1).radioButton.performClick();
        // Sends the role chosen above; the screen finishes only after the change is accepted,
        // which the next step waits for.
        activity.getBinder().changeTv.performClick();

        assertTrue("no new role", AppStart.waitFor(AppStart.WAIT_MS, () -> activity.isFinishing()));
        // Picking the editor item gives role id 250, both in the result handed back to the caller
        // and in the server's member list checked below.
        assertEquals(250, shadowOf(activity).getResultIntent().getIntExtra(IGroupPermissionsView.EXTRA_GROUP_ROLE, 0));
        // Stays 0 if the member is not among the first 100 returned, and the assertion then fails.
        int role = 0;
        for (JsonElement m : self.call("GET", "/groups/" + groupId + "/members?limit=100", null).getAsJsonObject().getAsJsonArray("members")) {
            if (member.id.equals(m.getAsJsonObject().get("id").getAsString())) role = m.getAsJsonObject().getAsJsonObject("role").get("id").getAsInt();
        }
        assertEquals(250, role);
    }

    /**
     * Offline, the admin makes a photo of a group's story the group's cover from the photo's
     * menu, and then does the same in another group; both covers reach the server once the
     * network is back.
     */
    @Test
    public void coversOfTwoGroupsSetOffline() throws Exception {
        Account self = new Account("Ada", "Other");
        String[] groupIds = new String[2];
        TimelineStoryFragment[] stories = new TimelineStoryFragment[2];
        for (int i = 0; i < 2; i++) {
            groupIds[i] = createGroup(self, "Divers " + i + " " + System.nanoTime(), 3);
            // Each group gets its own story with a single image moment whose content is that
            // group's cover URL, so the cover chosen later can be compared by URL alone.
            self.call("POST", "/groups/" + groupIds[i] + "/timeline/story/andmoments", "{\"story_title\":\"Reef\",\"permission\":3,"
                    + "\"moments\":[{\"content_type\":\"image\",\"content\":\"" + coverUrl(groupIds[i]) + "\"}]}");
        }
        self.logInApp();
        for (int i = 0; i < 2; i++) {
            // Both stories are opened while the app is still online, so their photos are already
            // loaded before the network is cut.
            stories[i] = openFirstStory(groupIds[i]);
        }

        // While offline, each cover choice has to show up in the local group row right away and
        // reach the server only after reconnecting.
        AppStart.setNetworkConnected(false);
        for (int i = 0; i < 2; i++) {
            final String groupId = groupIds[i];
            chooseFromPhotoMenu(stories[i], R.string.menu_action_make_timeline_cover);
            // Reads the group's row from the local database again on every poll, so the check
            // passes as soon as the cover is saved locally.
            assertTrue("cover not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> coverUrl(groupId).equals(
                    SQLite.select().from(Group.class).where(Group_Table.groupId.eq(groupId)).querySingle().getCoverImage())));
        }
        AppStart.setNetworkConnected(true);

        // Checks each group on its own, so a cover that was lost for either group fails the test.
        for (String groupId : groupIds) {
            assertTrue("cover not sent", AppStart.waitFor(AppStart.WAIT_MS, () -> call(self, "GET", "/groups/" + groupId, null)
                    .contains("\"cover_picture\":\"" + coverUrl(groupId) + "\"")));
        }
    }

    /** The bindings of the views under root of the class, in the tree's order. */
    public static <B extends ViewDataBinding> List<B> findBindings(View root, Class<B> cls) {
        // Depth-first and pre-order: the root's binding comes before the bindings of its children,
        // and children are visited left to right.
        List<B> found = new ArrayList<>();
        // DataBindingUtil.getBinding gives null for a view that is not the root of a binding, and
        // isInstance(null) is false, so such views add nothing.
        ViewDataBinding binding = DataBindingUtil.getBinding(root);
        if (cls.isInstance(binding)) found.add(cls.cast(binding));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findBindings(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return found;
    }

    /**
     * Returns the first match in pre-order, or null; callers poll it inside waitFor until it is
     * non-null.
     */
    public static <B extends ViewDataBinding> B findBinding(View root, Class<B> cls) {
        List<B> found = findBindings(root, cls);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Opens the group's timeline screen and waits until it has loaded the group. */
    ITimelinePresenterGroup openGroup(String groupId) {
        // The chained assignment also stores the screen in mActivity for helpers that need it
        // later.
        TimelineGroupActivity activity = mActivity = Robolectric.buildActivity(TimelineGroupActivity.class,
                TimelineGroupActivity.getIntent(RuntimeEnvironment.getApplication(), groupId)).setup().get();
        TimelineGroupFragment fragment = null;
        // If several timeline fragments are present, the last one wins; if there are none,
        // fragment stays null and the next line throws a NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TimelineGroupFragment) fragment = (TimelineGroupFragment) f;
        }
        final ITimelinePresenterGroup presenter = fragment.getPresenter();
        // Returns only after the view model holds a group, so callers can read it at once.
        assertTrue("group not loaded", AppStart.waitFor(AppStart.WAIT_MS, () -> presenter.getTimelineGroupViewModel().getGroup() != null));
        return presenter;
    }

    /** Opens the group's timeline and taps its first story; the story's screen once it shows its photo. */
    TimelineStoryFragment openFirstStory(String groupId) {
        openGroup(groupId);
        final TimelineGroupFragment timeline = fragment(mActivity, TimelineGroupFragment.class);
        final GridItem[] story = new GridItem[1];
        // firstGridItem gives null until the adapter holds a grid row with at least one item, so
        // this waits for the timeline to load a story.
        assertTrue("no story", AppStart.waitFor(AppStart.WAIT_MS, () -> (story[0] = firstGridItem(timeline)) != null));
        // The click starts the story screen through an intent; getNextStartedActivity takes that
        // intent so Robolectric can build the activity from it.
        timeline.onAGVItemClick(story[0]);
        Activity activity = Robolectric.buildActivity(TimelineStoryActivity.class,
                shadowOf(mActivity).getNextStartedActivity()).setup().get();
        final TimelineStoryFragment fragment = fragment(activity, TimelineStoryFragment.class);
        assertTrue("story not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> firstGridItem(fragment) != null));
        return fragment;
    }

    /** Double-taps the story's first photo, taps More on the arc menu, then the option of the sheet. */
    static void chooseFromPhotoMenu(TimelineStoryFragment story, int option) {
        RecyclerView list = story.getRecyclerView();
        // Passes the list's last child view, an ACTION_UP event at (10, 10) and the story's first
        // grid item, the same three arguments a double tap delivers.
        story.onAGVItemDoubleTap(list.getChildAt(list.getChildCount() - 1),
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0), firstGridItem(story));
        AppStart.settle();
        // The arc menu's More button is found by its tag equal to Action.MORE, and the sheet's
        // option by its tag equal to the option resource id passed in; settle between steps lets
        // each menu attach.
        EditMomentActivityTest.find(fragment(story.getActivity(), ArcMenuFragment.class).getView(),
                v -> Integer.valueOf(ArcMenuFragment.Action.MORE).equals(v.getTag())).performClick();
        AppStart.settle();
        EditMomentActivityTest.find(fragment(story.getActivity(), InfiMenuBS.class).getDialog().getWindow().getDecorView(),
                v -> Integer.valueOf(option).equals(v.getTag())).performClick();
        AppStart.settle();
    }

    /**
     * Skips items that are not grid rows and grid rows with no items; returns null if none is
     * left.
     */
    static GridItem firstGridItem(TimelineFragmentBase<?> timeline) {
        for (TimelineItem item : timeline.mTimelineAdapter.getList()) {
            if (item instanceof AGVItem && !((AGVItem) item).getGridItems().isEmpty()) return ((AGVItem) item).getGridItems().get(0);
        }
        return null;
    }

    public static <F extends Fragment> F fragment(Activity activity, Class<F> cls) {
        // The cast requires a FragmentActivity; any other activity makes it throw a
        // ClassCastException.
        return MainActivityTest.find(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), cls);
    }

    static String coverUrl(String groupId) {
        // Depends only on the server URL property and the group id, so the same URL can be built
        // both when posting the story and when checking the cover.
        return System.getProperty("infi.server.url") + "/covers/" + groupId + ".jpg";
    }

    /** Creates a group of the type (1 secret, 2 closed, 3 public) with the account as its admin; its id. */
    static String createGroup(Account admin, String name, int type) throws IOException {
        // The name is put into the JSON without escaping, so it must not contain quotes or
        // backslashes; the names used here have only letters, digits and spaces.
        return admin.call("POST", "/groups", "{\"name\":\"" + name + "\",\"type\":" + type + ",\"category\":4,\"about\":\"About " + name + "\"}")
                .getAsJsonObject().get("id").getAsString();
    }

    static String members(Account user, String groupId) {
        return call(user, "GET", "/groups/" + groupId + "/members?limit=100", null);
    }

    static String call(Account user, String method, String path, String json) {
        try {
            // Turns a failed request into an AssertionError, so this helper can be called inside
            // lambdas without declaring IOException.
            return user.call(method, path, json).toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static Group localGroup(String name) {
        // Two lookups: the entity row by name gives the id, then the group row with that id;
        // querySingle takes one row, which is enough because test names are unique.
        BaseEntity entity = SQLite.select().from(BaseEntity.class).where(BaseEntity_Table.name.eq(name)).querySingle();
        return entity == null ? null : SQLite.select().from(Group.class).where(Group_Table.groupId.eq(entity.getId())).querySingle();
    }
}
