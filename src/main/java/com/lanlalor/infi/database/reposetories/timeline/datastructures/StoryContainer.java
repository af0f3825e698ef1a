/*
 * Serializable timeline item of story type that wraps a Story, takes its item id from that story,
 * and can hold the story's moments; createFileName builds a name of the form story_<storyId>.bck.
 */
package com.lanlalor.infi.database.reposetories.timeline.datastructures;

import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;

import java.io.Serializable;
import java.util.List;

public class StoryContainer extends BaseContainer implements Serializable{

    Story mStory;

    public Story getStory() {
        return mStory;
    }

    /**
     * Leaves the item id taken from the first story unchanged.
     */
    public void setStory(Story story) {
        mStory = story;
    }

    List<Moment> mMoments;

    public StoryContainer(Story story) {
        // story must not be null.
        super(ITEM_TYPE_STORY, story.getStoryId());
        mStory = story;
    }

    public void setMoments(List<Moment> moments) {
        mMoments = moments;
    }

    public static String createFileName(String storyId) {
        return "story" + "_" +storyId+".bck";
    }
}
