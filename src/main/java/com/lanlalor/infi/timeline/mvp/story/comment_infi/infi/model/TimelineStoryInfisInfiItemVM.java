/*
 * Wraps an InfiUser in the shared user item VM so it can be added as a child row under a moment
 * header in the data-binding adapter.
 */
package com.lanlalor.infi.timeline.mvp.story.comment_infi.infi.model;

import com.lanlalor.infi.base.adapter.simple.model.IDataBindingAdapterItemBaseVM;
import com.lanlalor.infi.network.models.InfiUser;
import com.lanlalor.infi.timeline.mvp.infis.InfiItemVM;

public class TimelineStoryInfisInfiItemVM
        extends InfiItemVM
        implements IDataBindingAdapterItemBaseVM {


    public TimelineStoryInfisInfiItemVM(InfiUser infiUser) {
        super(infiUser);
    }

}
