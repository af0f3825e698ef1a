/*
 * Robolectric tests that drive the story screens against a locally started server and check the
 * outcome on that server or in the screens' adapters. Each test seeds a logged-in user and a story
 * through TimelineData, builds the screen, acts on it, and polls with AppStart.waitFor until the
 * asynchronous load or server call has finished. The server starts once per class and the process
 * is ended after every test, so no test sees another's data. open() builds the story screen for
 * the story in mData, keeps its controller in mStory, and returns its fragment once the story
 * holds two moments.
 */
package com.lanlalor.infi.timeline;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.databinding.LifestyleItemBinder;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.privacy.ServerCalls;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.share.ShareUtils;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.thirdparty.flowLayout.FlowLayout;
import com.lanlalor.infi.timeline.agv.model.InfiTag;
import com.lanlalor.infi.timeline.agv.model.SpecialItem;
import com.lanlalor.infi.timeline.agv.model.TimelineItem;
import com.lanlalor.infi.timeline.mvp.story.StoryPresenter;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryFragment;
import com.lanlalor.infi.timeline.mvp.story.filter.FilterActivity;
import com.lanlalor.infi.timeline.mvp.story.tags.StoryTagsViewPagerAdapter;
import com.lanlalor.infi.timeline.mvp.story.tags.model.StoryTagsListTagItem;
import com.lanlalor.infi.timeline.mvp.story.tags.model.StoryTagsTagItemVM;
import com.lanlalor.infi.timeline.mvp.story.tags.view.StoryTagsActivity;
import com.lanlalor.infi.timeline.mvp.story.tags.view.StoryTagsFragment;
import com.lanlalor.infi.base.adapter.expandable.ExpandableDataBindingAdapter;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.TimelineStoryCommentsInfisActivity;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisMomentItemVM;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;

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
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The story screens: the story screen loads a story of the server
 * into the local database and shows it; a moment's menu makes it the story's cover; the trash
 * action deletes the story on the server; another user copies the story to their timeline; the
 * comments screen lists the story's moments with their comment counts, the tags screen its tags
 * and tagged people by name; a tag of the tags bar, or a tagged person picked on the filter
 * screen, filters the story's moments; the add button of a lifestyle card makes its interest a
 * favourite.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineStoryActivityTest {

    /**
     * The seeded user, story and moment ids of the running test; each test sets it before calling
     * open(), which reads the self id and story id from it.
     */
    private TimelineData mData;
    /**
     * Controller of the story screen built by open(); filterByTaggedPerson pauses and resumes the
     * screen through it while the filter screen is in front.
     */
    private ActivityController<TimelineStoryActivity> mStory;

    @BeforeClass
    public static void startServer() throws Exception {
        // The process is ended before the server starts, so startServer begins from a stopped
        // state even if an earlier run left one behind.
        AppStart.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        // Ends the process after each test so the next test logs in and seeds its own story.
        AppStart.endProcess();
    }

    @Test
    public void opensTheStory() throws Exception {
        // The story belongs to another user, so the screen has to fetch it from the server rather
        // than find it already stored.
        mData = TimelineData.logInWithStoryOfAnother("Lake trip", "first note", "second note");
        TimelineStoryFragment fragment = open();
        Story story = fragment.getPresenter().getStory();
        assertEquals("Lake trip", story.getStoryTitle());
        // Both seeded moments arrive, in the same count as the notes passed above.
        assertEquals(2, story.getMoments().size());
    }

    @Test
    public void momentMenuMakesTheCover() throws Exception {
        mData = TimelineData.logInWithStory("Lake trip", "first note", "second note");
        StoryPresenter presenter = (StoryPresenter) open().getPresenter();
        // The share bundle of the second moment is what the moment menu passes on a click; its
        // content_id is the moment id the server should later report as cover.
        Bundle bundle = ShareUtils.createShareBundle(presenter.getStory().getMoments().get(1));
        String second = bundle.getString("content_id");
        presenter.onInfiBottomMenuItemClicked(R.string.menu_action_make_story_cover, bundle);
        // Making the cover is an asynchronous server call, so the server's story is polled until
        // its cover moment id equals the second moment's id.
        assertTrue(AppStart.waitFor(AppStart.WAIT_MS, () -> second.equals(mData.serverStory().mStory.getCoverMoment().getMomentId())));
    }

    @Test
    public void trashDeletesTheStory() throws Exception {
        mData = TimelineData.logInWithStory("Lake trip", "first note", "second note");
        TimelineStoryFragment fragment = open();
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_trash));
        // The screen finishes at once on trash; the deletion on the server is checked separately
        // below.
        assertTrue(fragment.getActivity().isFinishing());
        // The server deletes the story asynchronously; the test polls until fetching the story by
        // owner and id returns a failure.
        assertTrue(AppStart.waitFor(AppStart.WAIT_MS, () -> ServerAnswer.failureOf(
                TimelineAPI.getStory("user", mData.mSelfId, mData.mStoryId)) != null));
    }

    @Test
    public void copyToMyTimeline() throws Exception {
        mData = TimelineData.logInWithStoryOfAnother("Hill walk", "steep path", "wide view");
        // The viewer is the logged-in user, not the story's owner; the copy must land on this id's
        // timeline.
        String viewerId = AppInstance.sharedInstance().getSelfUID();
        TimelineStoryFragment fragment = open();
        AppStart.settle();
        // the story is not stored locally before it loads: its menu is built once it has come
        Menu menu = ((ActivityBase) fragment.getActivity()).getOptionsMenu();
        assertNotNull("no copy in the menu", menu.findItem(R.id.action_copy_to_my_timeline));
        menu.performIdentifierAction(R.id.action_copy_to_my_timeline, 0);
        // The viewer's timeline delta from time 0 with no filters must hold exactly one story,
        // titled "Hill walk", the copied one.
        assertTrue("not copied", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            List<com.lanlalor.infi.network.models.Story> stories = ServerAnswer.of(
                    TimelineAPI.getStoriesDeltaTimeline("user", viewerId, 0L, null, null, 0)).getDeltasData();
            return stories.size() == 1 && "Hill walk".equals(stories.get(0).getStoryTitle());
        }));
    }

    @Test
    public void commentsOfTheStorysMoments() throws Exception {
        mData = TimelineData.logInWithStory("Lake trip", "first note", "second note");
        // the text of a comment goes as its title, as the app sends it
        ServerAnswer.of(TimelineAPI.createComment(mData.mSelfId, "user", mData.mMomentIds.get(1), null, "text", "Nice"));
        TimelineStoryCommentsInfisActivity activity = Robolectric.buildActivity(TimelineStoryCommentsInfisActivity.class,
                TimelineStoryCommentsInfisActivity.getStartIntent(RuntimeEnvironment.getApplication(), "user", mData.mSelfId,
                        mData.mStoryId, TimelineStoryCommentsInfisActivity.ScreenType.COMMENTS)).setup().get();
        // The comments screen fills its list asynchronously, one row per moment; the wait below
        // expects two rows for the two seeded moments.
        final DataBindingAdapter<?> rows = (DataBindingAdapter<?>) activity.getBinder().recyclerView.getAdapter();
        assertTrue("no moments", AppStart.waitFor(AppStart.WAIT_MS, () -> rows.getItems().size() == 2));
        TimelineStoryCommentsInfisMomentItemVM second = (TimelineStoryCommentsInfisMomentItemVM) rows.getItems().get(1);
        assertEquals("note 2", second.getTitle());
        // The first count of the second row is 1, the single comment created above.
        assertEquals(1L, second.getCount()[0]);
    }

    @Test
    public void tagsOfTheStory() throws Exception {
        mData = TimelineData.logInWithStory("Lake trip", "first note", "second note");
        // Only the second moment carries the tag, so the tag row should count one moment.
        ServerAnswer.of(TimelineAPI.setUnsetTagOfMoment("actiontag", mData.mMomentIds.get(1), Collections.singletonList("swans")));
        StoryTagsActivity activity = Robolectric.buildActivity(StoryTagsActivity.class, StoryTagsActivity.getIntent(
                RuntimeEnvironment.getApplication(), mData.mStoryId, "user", mData.mSelfId, StoryTagsActivity.DisplayMode.TAGS_ONLY))
                .setup().get();
        StoryTagsFragment tags = null;
        // The tags fragment is found by scanning the activity's fragments; the last
        // StoryTagsFragment found is kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoryTagsFragment) tags = (StoryTagsFragment) f;
        }
        final ExpandableDataBindingAdapter rows = (ExpandableDataBindingAdapter) tags.getBinder().recyclerView.getAdapter();
        // One tag was set on the story, so exactly one row is expected once loading finishes.
        assertTrue("no tags", AppStart.waitFor(AppStart.WAIT_MS, () -> rows.getItems().size() == 1));
        StoryTagsTagItemVM swans = ((StoryTagsListTagItem) rows.getItems().get(0)).getViewModel();
        assertEquals("swans", swans.getTitle());
        assertEquals(1, swans.getMomentsCount());
    }

    @Test
    public void tagsOfTheStoryAfterTurningTheScreen() throws Exception {
        mData = TimelineData.logInWithStory("Lake trip", "first note", "second note");
        ServerAnswer.of(TimelineAPI.setUnsetTagOfMoment("actiontag", mData.mMomentIds.get(1), Collections.singletonList("swans")));
        ActivityController<StoryTagsActivity> screen = Robolectric.buildActivity(StoryTagsActivity.class, StoryTagsActivity.getIntent(
                RuntimeEnvironment.getApplication(), mData.mStoryId, "user", mData.mSelfId, StoryTagsActivity.DisplayMode.TAGS_ONLY))
                .setup();
        // Recreating the activity stands for a configuration change such as turning the screen.
        screen.recreate();
        List<StoryTagsFragment> lists = new ArrayList<>();
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof StoryTagsFragment) lists.add((StoryTagsFragment) f);
        }
        // After recreation exactly one StoryTagsFragment must be attached; a second one would mean
        // the fragment was added again on top of the restored one.
        assertEquals(1, lists.size());
        final ExpandableDataBindingAdapter rows = (ExpandableDataBindingAdapter) lists.get(0).getBinder().recyclerView.getAdapter();
        // The restored fragment must still load its row, not only exist.
        assertTrue("no tags", AppStart.waitFor(AppStart.WAIT_MS, () -> rows.getItems().size() == 1));
    }

    @Test
    public void filterByTag() throws Exception {
        mData = TimelineData.logInWithStory("Lake trip", "first note", "second note");
        ServerAnswer.of(TimelineAPI.setUnsetTagOfMoment("actiontag", mData.mMomentIds.get(1), Collections.singletonList("swans")));
        final TimelineStoryFragment fragment = open();
        ((StoryPresenter) fragment.getPresenter()).onTagsAdapterTagClicked(new InfiTag("swans", true));
        // Only SpecialItem entries of the timeline list are collected, as these carry moment ids;
        // other item types are skipped. Of moments 0 and 1, only moment 1 has the tag, so the list
        // must be exactly its id.
        assertTrue("not filtered", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            List<String> shown = new ArrayList<>();
            for (TimelineItem item : fragment.mTimelineAdapter.getList()) {
                if (item instanceof SpecialItem) shown.add(((SpecialItem) item).getItemId());
            }
            return shown.equals(Collections.singletonList(mData.mMomentIds.get(1)));
        }));
    }

    @Test
    public void favouriteTheLifestyleCard() throws Exception {
        mData = TimelineData.logInWithStory("Film night", "popcorn");
        // a lifestyle moment (a film) in the story, as the server keeps it
        ServerCalls.call("POST", "/user/self/timeline/story/andmoments", "{\"story_id\":\"" + mData.mStoryId
                + "\",\"moments\":[{\"content_type\":\"lifestyle\",\"content\":\"https://img.example.com/lake.jpg\","
                + "\"lifestyle_obj\":{\"id\":\"tt0410297\",\"type\":\"movie\",\"title\":\"The Lake House\","
                + "\"img\":\"https://img.example.com/lake.jpg\"}}]}", ServerCalls.token());
        TimelineStoryFragment fragment = open();
        // the card's add button
        final View[] add = new View[1];
        // The grid binds its rows asynchronously; each laid-out child's data binding is checked
        // until a lifestyle row is found and its add button taken.
        assertTrue("no lifestyle card", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            RecyclerView grid = fragment.getRecyclerView();
            for (int i = 0; i < grid.getChildCount(); i++) {
                Object row = DataBindingUtil.getBinding(grid.getChildAt(i));
                if (row instanceof LifestyleItemBinder) add[0] = ((LifestyleItemBinder) row).leftContent.btnAdd;
            }
            return add[0] != null;
        }));
        add[0].performClick();
        // The favourite call is asynchronous; the user's lifestyle list is polled until the posted
        // film appears with is_favorite true, with id, type and flag in that order in the raw
        // text. A failed request counts as not yet and polling goes on.
        assertTrue("not a favourite", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            try {
                return ServerCalls.get("/user/self/lifestyle").matches(".*\"id\":\"tt0410297\",\"type\":\"movie\",\"is_favorite\":true.*");
            } catch (IOException e) {
                return false;
            }
        }));
    }

    @Test
    public void taggedPeopleOfTheStory() throws Exception {
        mData = TimelineData.logInWithStory("Lake trip", "first note", "second note");
        // A second account is created so that a user other than the story's owner can be tagged.
        Account bo = new Account("Bo", "Berg");
        // The person is tagged on the second moment only, so the People row should count one
        // moment.
        ServerAnswer.of(TimelineAPI.tagUnTagUsersInMoment(mData.mMomentIds.get(1), bo.id, 0));
        TimelineStoryFragment fragment = open();
        // the details bar's tags icon opens the tags screen; the user turns to its People tab
        fragment.getView().findViewById(R.id.tv_right).performClick();
        // The intent recorded by the click is used to build the tags screen, so the screen gets
        // exactly the extras the story screen sends.
        StoryTagsActivity activity = Robolectric.buildActivity(StoryTagsActivity.class,
                shadowOf(fragment.getActivity()).getNextStartedActivity()).setup().get();
        activity.getBinder().tabLayout.getTabAt(StoryTagsViewPagerAdapter.PEOPLES_FRAGMENT).select();
        // The People fragment is taken from the pager adapter at the current item, which the tab
        // selection above moved to the People page.
        StoryTagsFragment people = (StoryTagsFragment) ((StoryTagsViewPagerAdapter) activity.getBinder().pager.getAdapter())
                .getItem(activity.getBinder().pager.getCurrentItem());
        final ExpandableDataBindingAdapter rows = (ExpandableDataBindingAdapter) people.getBinder().recyclerView.getAdapter();
        assertTrue("no tagged people", AppStart.waitFor(AppStart.WAIT_MS, () -> rows.getItems().size() == 1));
        StoryTagsTagItemVM row = ((StoryTagsListTagItem) rows.getItems().get(0)).getViewModel();
        // A tagged person's row is titled with the account's first and last name joined by a
        // space.
        assertEquals("Bo Berg", row.getTitle());
        assertEquals(1, row.getMomentsCount());
    }

    @Test
    public void filterByTaggedPerson() throws Exception {
        mData = TimelineData.logInWithStory("Lake trip", "first note", "second note");
        Account bo = new Account("Bo", "Berg");
        // Moment 0 has a tag and moment 1 the person, so a filter by the person must leave moment
        // 1 alone and not both moments.
        ServerAnswer.of(TimelineAPI.setUnsetTagOfMoment("actiontag", mData.mMomentIds.get(0), Collections.singletonList("swans")));
        ServerAnswer.of(TimelineAPI.tagUnTagUsersInMoment(mData.mMomentIds.get(1), bo.id, 0));
        final TimelineStoryFragment fragment = open();
        // the tags bar's arrow opens the filter screen; the user picks the tagged person there
        fragment.getBinder().timelineStoryContent.floatingTags.findViewById(R.id.iv_more).performClick();
        // The filter screen is started for a result; its intent is peeked, left queued, and reused
        // both to build that screen and to match the result below.
        Intent filter = shadowOf(fragment.getActivity()).peekNextStartedActivityForResult().intent;
        // The story screen is paused while the filter screen is in front, as it would be on a
        // device.
        mStory.pause();
        FilterActivity filterActivity = Robolectric.buildActivity(FilterActivity.class, filter).setup().get();
        final FlowLayout people = filterActivity.getBinder().flowLayout;
        // The filter screen loads the story's tagged people asynchronously; one child is expected
        // for the one tagged person.
        assertTrue("no tagged people", AppStart.waitFor(AppStart.WAIT_MS, () -> people.getChildCount() == 1));
        people.getChildAt(0).performClick();
        filterActivity.getBinder().doneButton.performClick();
        // The filter screen's result code and intent are delivered back to the story activity as
        // the answer to the request started above.
        shadowOf(fragment.getActivity()).receiveResult(filter, shadowOf(filterActivity).getResultCode(),
                shadowOf(filterActivity).getResultIntent());
        // Resuming the story screen lets it act on the delivered filter before the list is
        // checked.
        mStory.resume();
        assertTrue("not filtered", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            List<String> shown = new ArrayList<>();
            for (TimelineItem item : fragment.mTimelineAdapter.getList()) {
                if (item instanceof SpecialItem) shown.add(((SpecialItem) item).getItemId());
            }
            return shown.equals(Collections.singletonList(mData.mMomentIds.get(1)));
        }));
    }

    /**
     * Every caller seeds two moments (the lifestyle test one plus one posted), which is why the
     * wait requires exactly two.
     */
    private TimelineStoryFragment open() {
        // The screen opens the story in mData with type "user" and the owner as the logged-in
        // user; the controller is kept in mStory for later lifecycle calls.
        mStory = Robolectric.buildActivity(TimelineStoryActivity.class, TimelineStoryActivity
                .getStartIntent(RuntimeEnvironment.getApplication(), "user", mData.mSelfId, mData.mStoryId)).setup();
        TimelineStoryActivity activity = mStory.get();
        Fragment fragment = null;
        // The story fragment is found by scanning the activity's fragments; the last one that
        // matches is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TimelineStoryFragment) fragment = f;
        }
        final TimelineStoryFragment story = (TimelineStoryFragment) fragment;
        // The presenter loads the story asynchronously, so open() returns only once it is there
        // with both moments, and every test starts from a loaded screen.
        assertTrue("story not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> story.getPresenter().getStory() != null
                && story.getPresenter().getStory().getMoments().size() == 2));
        return story;
    }
}
