/*
 * Creates a story of text moments on the test server through the app's own TimelineAPI requests,
 * waiting on each with ServerAnswer. One entry point makes the logged-in user the owner. The other
 * logs in a viewer, switches the network token to a second new user to create the story, and then
 * restores the viewer's token. The ids recorded here let tests open and re-fetch the story and its
 * moments.
 */
package com.lanlalor.infi.timeline;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.media.MediaWrapper;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.models.responses.CreateFirstMomentInStoryResponse;
import com.lanlalor.infi.network.models.responses.StoryResponse;
import com.lanlalor.infi.network.requests.AccountAPI;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.start.AppStart;

import java.util.ArrayList;
import java.util.List;

/** For tests: a public story of text moments on the server, of the logged-in user or of another. */
public class TimelineData {
    /** The story's owner. */
    public String mSelfId;
    /**
     * Server id of the created story, used with mSelfId to fetch it again.
     */
    public String mStoryId;
    /**
     * Moment ids in creation order: index 0 holds notes[0] and index i holds notes[i].
     */
    public final List<String> mMomentIds = new ArrayList<>();

    /** Logs in as a new user, who then has the story. */
    public static TimelineData logInWithStory(String title, String... notes) throws Exception {
        // nanoTime keeps each registered e-mail unique, so repeated calls never clash on the
        // server.
        String email = "tl" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, "secret-pass-4", "Tia", "Lund");
        AppStart.logIn(email, "secret-pass-4");
        return create(AppInstance.sharedInstance().getSelf().getUserId(), title, notes);
    }

    /** Logs in as a new user; another new user has the story (made with that user's token). */
    public static TimelineData logInWithStoryOfAnother(String title, String... notes) throws Exception {
        String viewer = "vw" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(viewer, "secret-pass-5", "Oli", "Tran");
        AppStart.logIn(viewer, "secret-pass-5");
        // The token is swapped so that create runs as the owner, and finally restores the viewer's
        // token even if creation fails.
        NetworkManager network = BaseApplication.getInstance().getAppComponent().getNetworkManager();
        String viewerToken = network.getToken();
        String owner = "ow" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(owner, "secret-pass-6", "Uma", "Vale");
        network.setToken(ServerAnswer.of(AccountAPI.loginRequest(owner, "secret-pass-6")).mToken);
        try {
            return create(null, title, notes);
        } finally {
            network.setToken(viewerToken);
        }
    }

    private static TimelineData create(String ownerId, String title, String... notes) {
        TimelineData data = new TimelineData();
        CreateFirstMomentInStoryResponse first = ServerAnswer.of(TimelineAPI.createNewStoryAndUploadFirstMoment("user",
                ownerId, System.currentTimeMillis(), title, null, "note 1", null, "text", new MediaWrapper(notes[0]),
                3, null, null, null, false, null, null, null, null));
        // The owner is read from the created moment, so mSelfId names the real owner in both entry
        // points, including when ownerId is null.
        data.mSelfId = first.mMoment.getOriginalOwner().getId();
        data.mStoryId = first.mStory.getStoryId();
        data.mMomentIds.add(first.mMoment.getMomentId());
        // The first note was sent with the story. The rest follow as "note 2", "note 3" and so on;
        // for example, two notes give two moment ids.
        for (int i = 1; i < notes.length; i++) {
            data.mMomentIds.add(ServerAnswer.of(TimelineAPI.createNewMoment(data.mStoryId, "note " + (i + 1), null, "text",
                    new MediaWrapper(notes[i]), 0, null, null, null, false, null, null, null, null)).getMomentId());
        }
        return data;
    }

    public StoryResponse serverStory() {
        return ServerAnswer.of(TimelineAPI.getStory("user", mSelfId, mStoryId));
    }
}
