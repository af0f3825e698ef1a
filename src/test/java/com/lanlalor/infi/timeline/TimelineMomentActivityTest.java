/*
 * Exercises the moment screens against a test server that is started once per class, with the app
 * process ended after each test. Most tests fill mData through TimelineData and then work on its
 * second moment (index 1). That moment is opened either directly from TimelineMomentActivity's
 * intent or by clicking its cell in the story screen. Tests drive presenters, fragments or views,
 * then poll the server through ServerAnswer or the local database until the effect shows. Tests
 * that need friends, strangers or many users build them with Account instead. The helpers at the
 * end share the opening and fetching steps.
 */
package com.lanlalor.infi.timeline;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.support.v4.app.Fragment;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.databinding.CommentsHeaderBinder;
import com.lanlalor.infi.databinding.InfiItemBinder;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.database.cleaner.DbCleaner;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.database.models.Friend;
import com.lanlalor.infi.database.models.Friend_Table;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.network.models.UserTag;
import com.lanlalor.infi.network.models.responses.MomentResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.privacy.ServerCalls;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.thirdparty.comments.CommentVM;
import com.lanlalor.infi.timeline.mvp.infis.InfiItemVM;
import com.lanlalor.infi.timeline.mvp.infis.MomentInfisActivity;
import com.lanlalor.infi.timeline.mvp.infis.MomentInfisVM;
import com.lanlalor.infi.timeline.mvp.moment.MomentPresenter;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.MomentTagPeoplesSearchAdapter;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.view.MomentTagPeoplesActivity;
import com.lanlalor.infi.timeline.mvp.moment.TimelineMomentActivity;
import com.lanlalor.infi.timeline.mvp.moment.TimelineMomentFragment;
import com.lanlalor.infi.timeline.mvp.moment.fullscreen.SpecialMomentFullScreenActivity;
import com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.email.MailFragment;
import com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.email.MailHeaderVM;
import com.lanlalor.infi.timeline.mvp.story.StoryPresenter;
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
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.lanlalor.infi.social.GroupTest.findBinding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The moment screens: the moment screen, opened from the story's grid,
 * shows another user's moment of the server, and the night's clean-up keeps it; an e-mail
 * moment opens the mail screen with its sender and addressee; infi, comments, keyword tags and
 * the trash action reach the server through the repository's jobs; the infis screen lists who
 * infi'd the moment and offers a friend's row its friendship action; a person found by name on
 * the tag-people screen is tagged in the moment; a downloaded file moment opens from its file.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineMomentActivityTest {

    /**
     * Set by each test that uses it. serverMoment, hasTag and openFragment() read its ids, with
     * index 1 as the moment under test.
     */
    private TimelineData mData;

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void showsTheMoment() throws Exception {
        mData = TimelineData.logInWithStoryOfAnother("Market day", "fresh bread", "ripe pears");
        MomentPresenter presenter = (MomentPresenter) openFromTheStory().getPresenter();
        // openFromTheStory clicks the grid's second cell, so the shown moment is the one made from
        // "ripe pears".
        assertEquals("ripe pears", presenter.getMoment().getContent());
        assertEquals(mData.mStoryId, presenter.getMoment().getStoryId());
    }

    @Test
    public void cleanUpKeepsTheMomentOnScreen() throws Exception {
        mData = TimelineData.logInWithStoryOfAnother("Market day", "fresh bread", "ripe pears");
        openFromTheStory();
        final String self = AppInstance.sharedInstance().getSelfUID();
        // Counts the local moments of every user except self, which here includes the other
        // owner's moments just loaded. The count must be positive for the check below to mean
        // anything.
        final int kept = Moment.API.getMomentsOfAllUsersExceptSelected(Collections.singleton(self)).size();
        assertTrue(kept > 0);
        // the night's clean-up of the local database, on the scheduler's thread
        Thread cleaner = new Thread(() -> new DbCleaner().startClean());
        cleaner.start();
        // join waits for the clean-up to finish before the moments are counted again.
        cleaner.join();
        assertEquals(kept, Moment.API.getMomentsOfAllUsersExceptSelected(Collections.singleton(self)).size());
    }

    @Test
    public void infiAndUnInfi() throws Exception {
        mData = TimelineData.logInWithStory("Market day", "fresh bread", "ripe pears");
        MomentPresenter presenter = open();
        // the screen's own fetches of the moment end first
        AppStart.waitFor(2000, () -> false);
        presenter.onInfiMoment();
        assertTrue("not infied", AppStart.waitFor(AppStart.WAIT_MS, () -> serverMoment().isViewerInfied()));
        assertTrue(AppStart.waitFor(AppStart.WAIT_MS, () -> presenter.getMoment().isInfied()));
        // A second call toggles back, which the server shows as the viewer no longer infi'd.
        presenter.onInfiMoment();
        assertTrue("still infied", AppStart.waitFor(AppStart.WAIT_MS, () -> !serverMoment().isViewerInfied()));
    }

    @Test
    public void whoInfied() throws Exception {
        mData = TimelineData.logInWithStory("Market day", "fresh bread", "ripe pears");
        // The logged-in owner infis their own second moment, so the list should hold exactly one
        // row, for mSelfId.
        ServerAnswer.of(TimelineAPI.infiMoment(mData.mMomentIds.get(1), Request.Method.POST));
        MomentInfisActivity activity = openInfis(mData.mSelfId, mData.mMomentIds.get(1));
        final DataBindingAdapter<?> rows = (DataBindingAdapter<?>) activity.getBinder().recyclerView.getAdapter();
        assertTrue("no infis", AppStart.waitFor(AppStart.WAIT_MS, () -> rows.getItems().size() == 1));
        assertEquals(mData.mSelfId, ((InfiItemVM) rows.getItems().get(0)).getInfisUser().getId());
    }

    /** The row of a friend who infi'd the moment offers the friendship action. */
    @Test
    public void whoInfiedOffersFriendship() throws Exception {
        Account self = new Account("Tia", "Lund");
        final Account friend = new Account("Ida", "Infi");
        friend.call("POST", "/user/requestFriendship", "{\"friend_user_id\":\"" + self.id + "\"}");
        self.call("POST", "/user/approveFriendship", "{\"friend_user_id\":\"" + friend.id + "\"}");
        String momentId = self.publicMoment("Market day");
        // The friend infis through the server directly, before self logs in to the app.
        friend.call("POST", "/timeline/moment/" + momentId + "/infi", "{}");
        self.logInApp();
        // the login's sync brings the friend
        assertTrue("no friend", AppStart.waitFor(AppStart.WAIT_MS, () ->
                SQLite.select().from(Friend.class).where(Friend_Table.friend.eq(friend.id)).querySingle() != null));
        assertOffersFriendship(openInfis(self.id, momentId));
    }

    /** Someone who is not the user's friend and infied their public moment is offered friendship too. */
    @Test
    public void strangerWhoInfiedIsOfferedFriendship() throws Exception {
        Account self = new Account("Tia", "Lund");
        String momentId = self.publicMoment("Market day");
        new Account("Ida", "Infi").call("POST", "/timeline/moment/" + momentId + "/infi", "{}");
        self.logInApp();
        assertOffersFriendship(openInfis(self.id, momentId));
    }

    /**
     * A pull to refresh while the next page of infis is on its way shows the first page again,
     * not that page.
     */
    @Test
    public void refreshWhileTheNextPageLoads() throws Exception {
        Account self = new Account("Tia", "Lund");
        String momentId = self.publicMoment("Market day");
        // a page holds 30 users
        List<String> firstPage = new ArrayList<>();
        // 35 infis fill one page of 30 and start a second. The first 30 ids are recorded in infi
        // order for the final comparison.
        for (int i = 0; i < 35; i++) {
            Account infi = new Account("Ida", "Infi");
            infi.call("POST", "/timeline/moment/" + momentId + "/infi", "{}");
            if (i < 30) firstPage.add(infi.id);
        }
        self.logInApp();
        MomentInfisActivity activity = openInfis(self.id, momentId);
        final DataBindingAdapter<?> rows = (DataBindingAdapter<?>) activity.getBinder().recyclerView.getAdapter();
        assertTrue("no infis", AppStart.waitFor(AppStart.WAIT_MS, () -> rows.getItems().size() == 30));
        // Pending work is run, so the list has laid out its 30 rows before scrolling.
        AppStart.settle();
        // the user scrolls to the end and pulls to refresh before the next page comes
        final MomentInfisVM screen = activity.getBinder().getViewModel();
        // A scroll far beyond the content reaches the end, which asks for the next page and sets
        // the refreshing flag.
        activity.getBinder().recyclerView.scrollBy(0, 100_000);
        assertTrue("next page not asked for", screen.isRefreshing());
        activity.onRefresh();
        assertTrue("still refreshing", AppStart.waitFor(AppStart.WAIT_MS, () -> !screen.isRefreshing()));
        List<String> shown = new ArrayList<>();
        for (Object row : rows.getItems()) shown.add(((InfiItemVM) row).getInfisUser().getId());
        // The rows must match the first page exactly in content and order, with none of the next
        // page's five users appended.
        assertEquals(firstPage, shown);
    }

    @Test
    public void commentThenDeleteIt() throws Exception {
        mData = TimelineData.logInWithStory("Market day", "fresh bread", "ripe pears");
        MomentPresenter presenter = open();
        presenter.onCommentSent("Looks good");
        assertTrue("no comment", AppStart.waitFor(AppStart.WAIT_MS, () -> serverMoment().getCommentsCount() == 1));
        // The server's copy of the comment is passed to the delete, so the delete targets the
        // server's comment id.
        Comment comment = serverMoment().getComments().get(0);
        assertEquals("Looks good", comment.getTitle());
        presenter.deleteComment(new CommentVM(comment));
        assertTrue("comment kept", AppStart.waitFor(AppStart.WAIT_MS, () -> serverMoment().getCommentsCount() == 0));
    }

    /**
     * Comments that arrive before the moment's list is first drawn leave the comment box
     * in it; what the user types there and sends reaches the server.
     */
    @Test
    public void commentBoxAfterEarlyComments() throws Exception {
        mData = TimelineData.logInWithStory("Market day", "fresh bread", "ripe pears");
        // The comment is made through the API before the screen exists, so it is already on the
        // server when the screen loads.
        ServerAnswer.of(TimelineAPI.createComment(mData.mSelfId, "user", mData.mMomentIds.get(1), null, "text", "Nice"));
        // the screen is shown only once the comments are in, so that they always come before its
        // list is first drawn
        ActivityController<TimelineMomentActivity> screen = Robolectric.buildActivity(TimelineMomentActivity.class,
                TimelineMomentActivity.getIntent(RuntimeEnvironment.getApplication(), "user", mData.mSelfId, mData.mStoryId,
                        "Market day", mData.mMomentIds.get(1), false, true, false)).create().start().postCreate(null).resume();
        TimelineMomentFragment fragment = null;
        // The last TimelineMomentFragment in the manager's list is used.
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof TimelineMomentFragment) fragment = (TimelineMomentFragment) f;
        }
        final TimelineAdapter rows = fragment.mTimelineAdapter;
        // The last adapter row becomes a CommentVM once the early comment is in the list.
        assertTrue("no comments", AppStart.waitFor(AppStart.WAIT_MS, () -> rows.getList().get(rows.getItemCount() - 1) instanceof CommentVM));

        screen.visible();
        AppStart.settle();
        CommentsHeaderBinder box = findBinding(screen.get().getWindow().getDecorView(), CommentsHeaderBinder.class);
        assertNotNull("no comment box", box);
        ((EditText) box.commentsHeaderView.findViewById(R.id.type_et)).setText("Looks good");
        box.commentsHeaderView.findViewById(R.id.send_ib).performClick();
        // The count reaches 2: the early "Nice" plus the comment typed here.
        assertTrue("not sent", AppStart.waitFor(AppStart.WAIT_MS, () -> serverMoment().getCommentsCount() == 2));
    }

    /**
     * A downloaded file moment opens from its file, through the app's FileProvider, in the
     * viewer that the phone has for it.
     */
    @Test
    public void downloadedFileOpensTheFile() throws Exception {
        Account self = new Account("Fay", "Files");
        // A story with one pdf moment pointing at a remote URL; its story and moment ids are read
        // from the response as in the other JSON-built stories.
        JsonObject created = self.call("POST", "/user/self/timeline/story/andmoments", "{\"story_title\":\"Plans\",\"permission\":3,"
                + "\"moments\":[{\"content_type\":\"pdf\",\"content\":\"http://example.com/plan\"}]}").getAsJsonObject();
        String storyId = created.getAsJsonObject("story").get("story_id").getAsString();
        String momentId = created.getAsJsonObject("moments").keySet().iterator().next();
        self.logInApp();
        // the phone has a PDF viewer
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.ViewActivity");
        packages.addActivityIfNotPresent(viewer);
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        pdf.addDataType("application/pdf");
        packages.addIntentFilterForActivity(viewer, pdf);
        // The extension mapping lets a ".pdf" file name resolve to the application/pdf type in
        // Robolectric's MimeTypeMap.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");

        TimelineMomentFragment fragment = openFragment(TimelineMomentActivity.getIntent(RuntimeEnvironment.getApplication(), "user",
                self.id, storyId, "Plans", momentId, false, true, false));
        // the system's download manager has saved the file where the app asked it to
        File file = MomentUtils.getDownloadedFile(fragment.getContext(), fragment.getPresenter().getMoment());
        // The parent directory may not exist in the test file system, so it is created when
        // missing before the file is written.
        assertTrue(file.getParentFile().isDirectory() || file.getParentFile().mkdirs());
        // A few header bytes are enough, because the test only checks which intent is sent, not
        // how the file is shown.
        Files.write(file.toPath(), "%PDF-1.4".getBytes(StandardCharsets.US_ASCII));

        fragment.getActivity().findViewById(R.id.cover_image_view).performClick();
        Intent opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
        // The file must be handed over as a content URI under the app's FileProvider authority,
        // with the PDF type set on the intent.
        assertNotNull("the file is not given to the viewer", opened.getData());
        assertEquals("content", opened.getData().getScheme());
        assertEquals("com.lanlalor.infi.fileprovider", opened.getData().getAuthority());
        assertEquals("application/pdf", opened.getType());
    }

    @Test
    public void addAndRemoveKeywordTag() throws Exception {
        mData = TimelineData.logInWithStory("Market day", "fresh bread", "ripe pears");
        TimelineMomentFragment fragment = openFragment();
        fragment.onTagAdded("pears");
        assertTrue("no tag", AppStart.waitFor(AppStart.WAIT_MS, () -> hasTag("pears")));
        ((MomentPresenter) fragment.getPresenter()).onDeleteTag("#pears");
        assertTrue("tag kept", AppStart.waitFor(AppStart.WAIT_MS, () -> !hasTag("pears")));
    }

    /** A keyword tag that the user adds while the phone is offline is kept on the phone. */
    @Test
    public void keywordTagAddedOfflineIsKept() throws Exception {
        mData = TimelineData.logInWithStory("Market day", "fresh bread", "ripe pears");
        TimelineMomentFragment fragment = openFragment();
        // With the network reported as disconnected, the tag can only end up in the local Tag
        // table.
        AppStart.setNetworkConnected(false);
        fragment.getActivity().findViewById(R.id.tv_add_tag).performClick();
        AppStart.settle();
        // The add-tag click puts an EditText first in tag_group, and the DONE editor action
        // submits its text.
        EditText input = (EditText) ((ViewGroup) fragment.getActivity().findViewById(R.id.tag_group)).getChildAt(0);
        input.setText("pears");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue("tag not kept", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            // Reads up to 10 local tags of the second moment, matching on the plain tag text.
            for (Tag tag : Tag.fetchTagsListForMoment(mData.mStoryId, mData.mMomentIds.get(1), 10).queryList()) {
                if ("pears".equals(tag.getTag())) return true;
            }
            return false;
        }));
    }

    @Test
    public void tagAPerson() throws Exception {
        mData = TimelineData.logInWithStory("Market day", "fresh bread", "ripe pears");
        // A second user with a distinctive first name, so a search for "Zedekiah" should find that
        // user.
        AppStart.registerOnServer("zed" + System.nanoTime() + "@example.com", "secret-pass-8", "Zedekiah", "Quill");
        openFragment();
        MomentTagPeoplesActivity people = Robolectric.buildActivity(MomentTagPeoplesActivity.class, MomentTagPeoplesActivity
                .getStartIntent(RuntimeEnvironment.getApplication(), mData.mMomentIds.get(1), mData.mStoryId)).setup().get();
        people.getBinder().searchView.setQuery("Zedekiah", false);
        // The search adapter is a private field, so it is read through reflection.
        Field field = MomentTagPeoplesActivity.class.getDeclaredField("mSearchAdapter");
        field.setAccessible(true);
        final MomentTagPeoplesSearchAdapter found = (MomentTagPeoplesSearchAdapter) field.get(people);
        assertTrue("nobody found", AppStart.waitFor(AppStart.WAIT_MS, () -> found.getCount() > 0));
        String zedId = found.getItem(0).getEntity().getId();
        found.getItem(0).onClick();
        assertTrue("not tagged", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            List<TaggedUser> tagged = serverMoment().getMoment().getTaggedUsers();
            // Exactly one tagged user is expected, and it must be the one picked from the results.
            return tagged.size() == 1 && zedId.equals(tagged.get(0).getId());
        }));
    }

    @Test
    public void trashDeletesTheMoment() throws Exception {
        mData = TimelineData.logInWithStory("Market day", "fresh bread", "ripe pears");
        TimelineMomentFragment fragment = openFragment();
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_trash));
        // The screen finishes at once, while the delete reaches the server afterwards and is
        // polled for.
        assertTrue(fragment.getActivity().isFinishing());
        // failureOf returns null while the server still returns the moment, and non-null once it
        // refuses the request.
        assertTrue("not deleted", AppStart.waitFor(AppStart.WAIT_MS, () -> ServerAnswer.failureOf(
                TimelineAPI.getMoment("user", mData.mSelfId, mData.mMomentIds.get(1))) != null));
        // Of the story's two moments, only the first remains.
        assertEquals(1, mData.serverStory().getMoments().size());
    }

    @Test
    public void emailMomentShowsTheMail() throws Exception {
        // The fragment starts with a comma because openMail appends it directly after the
        // media_type field in the moment's JSON.
        DataBindingAdapter<?> rows = openMail(",\"email_props\":{\"subject\":\"Bread order\",\"from\":\"baker@example.com\","
                + "\"to\":\"tia@example.com\",\"date\":1700000000000}");
        MailHeaderVM header = (MailHeaderVM) rows.getItems().get(0);
        assertTrue(header.getSenderText(), header.getSenderText().contains("baker@example.com"));
        assertTrue(header.getAddressees(), header.getAddressees().contains("tia@example.com"));
    }

    /** An e-mail moment that the server keeps without the mail's properties opens too. */
    @Test
    public void emailMomentWithoutPropertiesShowsTheMail() throws Exception {
        // An empty string sends the moment with only its content fields and no email_props object.
        openMail("");
    }

    /** Opens, from the moment screen, the mail screen of an e-mail moment with the given properties. */
    private DataBindingAdapter<?> openMail(String emailProps) throws Exception {
        // A story with a single note, so the e-mail moment added next becomes index 1, which
        // openFragment() and serverMoment use.
        mData = TimelineData.logInWithStory("Market day", "fresh bread");
        // an e-mail moment, as the server keeps it
        JsonObject added = new JsonParser().parse(ServerCalls.call("POST", "/user/self/timeline/story/andmoments",
                "{\"story_id\":\"" + mData.mStoryId + "\",\"moments\":[{\"content_type\":\"link\",\"content\":\"https://mail.example.com/1\","
                        + "\"media_type\":\"email\"" + emailProps + "}]}", ServerCalls.token()))
                .getAsJsonObject().getAsJsonObject("body").getAsJsonObject("moments");
        mData.mMomentIds.add(added.keySet().iterator().next());
        TimelineMomentFragment fragment = openFragment();
        // Clicking the cover of an e-mail moment should start the full-screen activity, whose
        // intent is then used to build it.
        fragment.getView().findViewById(R.id.cover_image_view).performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(SpecialMomentFullScreenActivity.class.getName(), next.getComponent().getClassName());
        SpecialMomentFullScreenActivity mail = Robolectric.buildActivity(SpecialMomentFullScreenActivity.class, next).setup().get();
        MailFragment mailFragment = null;
        for (Fragment f : mail.getSupportFragmentManager().getFragments()) {
            if (f instanceof MailFragment) mailFragment = (MailFragment) f;
        }
        final DataBindingAdapter<?> rows = (DataBindingAdapter<?>) mailFragment.getBinder().recyclerView.getAdapter();
        // The rows load asynchronously; the first row is the mail header checked by the caller.
        assertTrue("no mail", AppStart.waitFor(AppStart.WAIT_MS, () -> rows.getItems().size() > 0));
        return rows;
    }

    /**
     * Fetches the moment from the server on each call and matches the given text against its user
     * tags.
     */
    private boolean hasTag(String tag) {
        for (UserTag t : serverMoment().getMoment().getUserTags()) {
            if (tag.equals(t.getTag())) return true;
        }
        return false;
    }

    /** The list of who infied the user's moment, as opened from the moment. */
    private static MomentInfisActivity openInfis(String selfId, String momentId) {
        // Builds the infis screen for a user-owned moment with a null last argument, set up
        // through resume.
        return Robolectric.buildActivity(MomentInfisActivity.class, MomentInfisActivity.getIntent(
                RuntimeEnvironment.getApplication(), "user", selfId, momentId, null)).setup().get();
    }

    /** The list's first row shows the friendship action. */
    private static void assertOffersFriendship(MomentInfisActivity activity) throws Exception {
        final InfiItemBinder[] row = new InfiItemBinder[1];
        // The first InfiItemBinder found depth first is the top row.
        assertTrue("no infis", AppStart.waitFor(AppStart.WAIT_MS, () -> (row[0] = findBinding(activity.getWindow().getDecorView(), InfiItemBinder.class)) != null));
        assertTrue("no friendship action", AppStart.waitFor(AppStart.WAIT_MS, () -> row[0].mainActionButton.getVisibility() == View.VISIBLE));
    }

    /**
     * Blocking fetch of the second moment from the server, used by polling lambdas so each poll
     * sees fresh data.
     */
    private MomentResponse serverMoment() {
        return ServerAnswer.of(TimelineAPI.getMoment("user", mData.mSelfId, mData.mMomentIds.get(1)));
    }

    private MomentPresenter open() {
        return (MomentPresenter) openFragment().getPresenter();
    }

    private TimelineMomentFragment openFragment() {
        // Opens the second moment in the "user" context. The three flags are passed as the
        // direct-open tests use them.
        return openFragment(TimelineMomentActivity.getIntent(RuntimeEnvironment.getApplication(), "user", mData.mSelfId,
                mData.mStoryId, "Market day", mData.mMomentIds.get(1), false, true, false));
    }

    /** The moment is opened from its story's grid, as the user does. */
    private TimelineMomentFragment openFromTheStory() {
        TimelineStoryActivity story = Robolectric.buildActivity(TimelineStoryActivity.class, TimelineStoryActivity
                .getStartIntent(RuntimeEnvironment.getApplication(), "user", mData.mSelfId, mData.mStoryId)).setup().get();
        StoryPresenter storyPresenter = null;
        for (Fragment f : story.getSupportFragmentManager().getFragments()) {
            if (f instanceof TimelineStoryFragment) storyPresenter = (StoryPresenter) ((TimelineStoryFragment) f).getPresenter();
        }
        final StoryPresenter loaded = storyPresenter;
        // The story loads asynchronously, so its moments are only available once getStory is
        // non-null.
        assertTrue("story not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> loaded.getStory() != null));
        // The presenter's own AGV items are built from the loaded moments, and clicking index 1
        // starts the moment screen for the second moment.
        loaded.onAGVItemClick(loaded.generateLocalMomentAGVForAdapter(loaded.getStory().getMoments()).get(1));
        Intent next = shadowOf(story).getNextStartedActivity();
        assertEquals(TimelineMomentActivity.class.getName(), next.getComponent().getClassName());
        return openFragment(next);
    }

    private TimelineMomentFragment openFragment(Intent intent) {
        TimelineMomentActivity activity = Robolectric.buildActivity(TimelineMomentActivity.class, intent).setup().get();
        TimelineMomentFragment moment = null;
        // The last TimelineMomentFragment in the manager's list is returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TimelineMomentFragment) moment = (TimelineMomentFragment) f;
        }
        final TimelineMomentFragment shown = moment;
        // Returns only after the presenter holds a moment, so callers can read its content or ids
        // at once.
        assertTrue("moment not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> shown.getPresenter().getMoment() != null));
        return shown;
    }
}
