/*
 * Models one selectable tag chip: it stores the tag text and a checked flag, derives the chip's
 * text colour and background drawable from that flag for data binding, and passes click events on
 * to registered listeners. A click goes through onTagClick, which flips the flag, makes the
 * binding refresh both derived properties, then calls each listener. Equality, hashing and
 * comparison look only at the tag text, and the text and the flag are the only state written to a
 * Parcel.
 */
package com.lanlalor.infi.timeline.agv.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.timeline.agv.model.tags.Taggable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Tag bean which handles click interaction and exposes its UI state for binding
 */
public class InfiTag extends BaseObservable implements Comparable<String>, Taggable, Parcelable {
    /**
     * Resource ids chosen by the checked flag; the getters below return the first of each pair
     * when checked and the second otherwise.
     */
    private static final int SELECTED_BG = R.drawable.tag_bg_checked;
    private static final int NORMAL_BG = R.drawable.tag_bg_unchecked;
    private static final int SELECTED_TEXT_COLOR = R.color.white;
    private static final int NORMAL_TEXT_COLOR = R.color.black_54_opaque;
    private String mTag;
    private boolean mIsChecked;
    /**
     * A set, so registering the same listener twice keeps one entry and it is called once per
     * click.
     */
    private Set<OnTagClickListener> mListenerSet = new HashSet<>();

    /**
     * Reads fields in the same order writeToParcel writes them: the text, then one byte where any
     * non-zero value means checked.
     */
    protected InfiTag(Parcel in) {
        mTag = in.readString();
        mIsChecked = in.readByte() != 0;
    }

    /**
     * Registers a listener notified when this tag is clicked
     *
     * @param listener object which implement {@link OnTagClickListener}
     */
    public boolean addListener(OnTagClickListener listener) {
        // Null is refused and returns false, as is a listener that is already registered.
        return listener != null && mListenerSet.add(listener);
    }

    /**
     * Removes a previously registered listener
     *
     * @param listener listener for removing
     */
    public boolean removeListener(OnTagClickListener listener) {
        return mListenerSet.remove(listener);
    }

    public InfiTag(String tag) {
        this(tag, false);
    }

    /**
     * @param tag       String tag
     * @param isChecked this tag check state
     */
    public InfiTag(String tag, boolean isChecked) {
        // Goes through the setters so the initial values also raise binding notifications.
        setTag(tag);
        setChecked(isChecked);
    }

    @Bindable
    @ColorRes
    public int getTextColor() {
        return mIsChecked ? SELECTED_TEXT_COLOR : NORMAL_TEXT_COLOR;
    }

    @Bindable
    @DrawableRes
    public int getBackground() {
        return mIsChecked ? SELECTED_BG : NORMAL_BG;
    }

    @Override
    @Bindable
    public String getTag() {
        return mTag;
    }

    @Override
    public int getType() {
        return Constant.Timeline.TagType.NORMAL;
    }

    public void setTag(String tag) {
        mTag = tag;
        notifyPropertyChanged(BR.tag);
    }
    public boolean getIsChecked() {
        return mIsChecked;
    }
    /**
     * Text colour and background are both derived from this flag, so both are announced as
     * changed.
     */
    public void setChecked(boolean checked) {
        mIsChecked = checked;
        notifyPropertyChanged(BR.textColor);
        notifyPropertyChanged(BR.background);
    }

    public void onTagClick() {
        // The flag is flipped before listeners run, so each listener sees the new checked state.
        setChecked(!mIsChecked);
        Iterator<OnTagClickListener> iterator = mListenerSet.iterator();
        while (iterator.hasNext()) {
            OnTagClickListener listener = iterator.next();
            // Null entries are dropped through the iterator as they are met.
            if (listener == null) {
                iterator.remove();
            } else {
                listener.onTagClick(InfiTag.this);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof InfiTag)) {
            return false;
        }
        InfiTag infiTag = (InfiTag) o;
        // Two tags with the same text are equal even when their checked states differ.
        return mTag.equals(infiTag.mTag);
    }

    @Override
    public int hashCode() {
        return mTag.hashCode();
    }

    @Override
    public int compareTo(@NonNull String o) {
        // Compares against a plain string rather than another tag, using the text's natural order.
        return mTag.compareTo(o);
    }

    public interface OnTagClickListener {
        void onTagClick(InfiTag tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTag);
        dest.writeByte((byte) (mIsChecked ? 1 : 0));
    }

    public static final Creator<InfiTag> CREATOR = new Creator<InfiTag>() {
        @Override
        public InfiTag createFromParcel(Parcel in) {
            return new InfiTag(in);
        }

        @Override
        public InfiTag[] newArray(int size) {
            return new InfiTag[size];
        }
    };
}
