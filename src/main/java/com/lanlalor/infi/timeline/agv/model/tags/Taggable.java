/*
 * Contract for parcelable tags exposing their text and a TagType-constrained type.
 */
package com.lanlalor.infi.timeline.agv.model.tags;

import android.os.Parcelable;

import com.lanlalor.infi.base.utilities.Constant;

public interface Taggable extends Parcelable {

    String getTag();

    @Constant.Timeline.TagType
    int getType();

}
