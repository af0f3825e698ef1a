package com.lanlalor.infi.database.reposetories.timeline.datastructures;

import com.lanlalor.infi.database.models.Moment;

import java.io.Serializable;

public class MomentContainer extends BaseContainer implements Serializable{

    Moment mMoment;

    public MomentContainer(final Moment moment) {
        // moment must not be null because its id is read here.
        super(ITEM_TYPE_MOMENT, moment.getMomentId());
        mMoment = moment;
    }

    /**
     * For story "s1" and moment "m2" this gives "moment_s1__m2.bck".
     */
    public static String createFileName(String storyId,String momentId) {
        return "moment" + "_" +storyId + "__"+momentId+".bck";
    }
}
