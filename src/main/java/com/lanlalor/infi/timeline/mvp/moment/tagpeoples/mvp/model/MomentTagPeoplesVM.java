/*
 * Holds the screen-level model for the tag-people page. It exposes an EmptyPageVM through
 * IEmptyPageContainer and a bindable image for the moment. init picks the moment's thumbnail when
 * it is a non-empty String or a non-zero Integer. Otherwise it falls back to MomentUtils'
 * placeholder resource.
 */
package com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;
import com.lanlalor.infi.timeline.emptypages.IEmptyPageContainer;

public class MomentTagPeoplesVM extends BaseObservable implements IEmptyPageContainer {


    private EmptyPageVM mEmptyPageVM;
    /**
     * Object because it holds either the moment's thumbnail as given or the placeholder value.
     */
    private Object mImageUrl;

    public MomentTagPeoplesVM(EmptyPageVM emptyPageVM) {
        this.mEmptyPageVM = emptyPageVM;
    }

    @Override
    public EmptyPageVM getEmptyPageVM() {
        return mEmptyPageVM;
    }


    @Bindable
    public Object getImageUrl() {
        return mImageUrl;
    }

    /**
     * No notification when the new value equals the current one.
     */
    public void setImageUrl(Object momentPhoto) {
        if (!JavaUtils.equals(momentPhoto, this.mImageUrl)) {
            this.mImageUrl = momentPhoto;
            notifyPropertyChanged(BR.imageUrl);
        }
    }

    /**
     * A null moment leaves the image unchanged. A thumbnail of "" or Integer 0, or a value of any
     * other type, falls to the placeholder.
     */
    public void init(Moment moment) {
        if (moment != null) {
            Object thumbnail = moment.getThumbnail();

            if ((thumbnail != null
                    && ((thumbnail instanceof String && JavaUtils.isNotEmpty((String) thumbnail))
                    || (thumbnail instanceof Integer && (Integer) thumbnail != 0)))) {
                setImageUrl(thumbnail);
            } else {
                setImageUrl(MomentUtils.getPlaceHolderResId(moment));
            }
        }
    }
}
