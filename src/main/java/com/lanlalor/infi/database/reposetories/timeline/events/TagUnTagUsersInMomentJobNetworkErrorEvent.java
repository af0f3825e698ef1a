/*
 * Status event carrying a tagged user and a tag action type from TagUnTagUsersInMomentJob, both
 * fixed at construction since no setters exist; the StatusEvent part uses its no-argument
 * constructor.
 */
package com.lanlalor.infi.database.reposetories.timeline.events;

import com.lanlalor.infi.database.custom.StatusEvent;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.database.reposetories.timeline.jobs.TagUnTagUsersInMomentJob;

public class TagUnTagUsersInMomentJobNetworkErrorEvent extends StatusEvent
{
    private TaggedUser mTaggedUser;
    private @TagUnTagUsersInMomentJob.TagActionType int mAction;

    public TagUnTagUsersInMomentJobNetworkErrorEvent(TaggedUser taggedUser,
                                                     @TagUnTagUsersInMomentJob.TagActionType int action)
    {
        mTaggedUser = taggedUser;
        mAction = action;
    }

    public TaggedUser getTaggedUser() {
        return mTaggedUser;
    }

    public @TagUnTagUsersInMomentJob.TagActionType int getAction() {
        return mAction;
    }
}
