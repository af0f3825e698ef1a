/*
 * Wraps one comment for data binding in timeline and comment lists. It copies an avatar image,
 * author name, comment text and creation time into its own fields, taking them from a Comment
 * entity, an ICommentVM or raw values. Bound views read these fields through the @Bindable
 * getters. Each setter notifies only its own binding property, and only when the value changes.
 * The date is kept as a raw Long, formatted by Utility.getTimeAgoCombinedFormat only when read,
 * and compareTo orders items by that same Long.
 */
package com.lanlalor.infi.thirdparty.comments;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.model.TimelineItem;

import java.util.ArrayList;
import java.util.List;

public class CommentVM extends BaseObservable implements TimelineItem, Comparable<CommentVM> {
    private String mCommentId;
    private String mImage;
    private String mTitle;
    private String mSubtitle;
    private Long mDate;

    /**
     * The source entity. Only the Comment constructor sets it, so it stays null for items built
     * from an ICommentVM or from raw values.
     */
    private Comment mComment;

    /**
     * Start padding is held as a dimension resource id, not pixels, so the layout resolves it. It
     * defaults to R.dimen.margin_baseX2.
     */
    @DimenRes
    private int mPaddingStartResId = R.dimen.margin_baseX2;

    /**
     * A null comment leaves every field null, and a comment without a user leaves image and title
     * null. The shown title is the user's name, and the comment's own title becomes the subtitle.
     */
    public CommentVM(Comment comment) {
        mComment = comment;
        if (comment != null) {
            mCommentId = comment.getCommentId();
            mSubtitle = comment.getTitle();
            mDate = comment.getCreatedTime();
            BaseEntity user = comment.getUser();
            if (user != null) {
                mImage = user.getProfileImageUrl();
                mTitle = user.getName();
            }
        }
    }

    public CommentVM(ICommentVM commentVM) {
        mCommentId = commentVM.getCommendId();
        mImage = commentVM.getImage();
        mTitle = commentVM.getTitle();
        mSubtitle = commentVM.getSubtitle();
        mDate = commentVM.getDate();
    }

    public CommentVM(String commentId, String image, String title, String subtitle, Long date) {
        mCommentId = commentId;
        mImage = image;
        mTitle = title;
        mSubtitle = subtitle;
        mDate = date;
    }

    /**
     * Tells TimelineAdapter to treat this item as a comment row.
     */
    @Override
    public int getType() {
        return TimelineAdapter.TimelineItemType.COMMENT;
    }

    @Bindable
    public String getImage() {
        return mImage;
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    @Bindable
    public String getSubtitle() {
        return mSubtitle;
    }

    /**
     * With no date, this reports the comment id through the remote logger and returns null, so the
     * bound view gets no text.
     */
    @Bindable
    public String getDateFormat() {
        if (mDate == null) {
            InfiLogger.getInstance().logRemoteException(new Throwable("Missed date for comment, commentId:" + getCommentId()));
            return null;
        }

        return Utility.getTimeAgoCombinedFormat(mDate);
    }

    public Long getDate() {
        return mDate;
    }

    public String getCommentId() {
        return mCommentId;
    }

    public void setImage(String image) {
        // Notifies only when JavaUtils.equals reports a difference, so bound views are
        // not refreshed for the same text.
        if (!JavaUtils.equals(mImage, image)) {
            mImage = image;
            notifyPropertyChanged(BR.image);
        }
    }

    public void setTitle(String title) {
        if (!JavaUtils.equals(mTitle, title)) {
            mTitle = title;
            notifyPropertyChanged(BR.title);
        }
    }

    public void setSubtitle(String subtitle) {
        // Compares ignoring case, so a change only in letter case, such as "hi" to "HI", neither
        // stores the new text nor notifies.
        if (!JavaUtils.equalsIgnoreCase(mSubtitle, subtitle)) {
            mSubtitle = subtitle;
            notifyPropertyChanged(BR.subtitle);
        }
    }

    public void setDate(Long date) {
        if (!JavaUtils.equals(mDate, date)) {
            mDate = date;
            notifyPropertyChanged(BR.date);
        }
    }

    /**
     * Unlike the other setters, this one stores the id without notifying any binding.
     */
    public void setCommentId(String commentId) {
        mCommentId = commentId;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty. Otherwise it returns one
     * item per comment, in the same order.
     */
    public static List<CommentVM> parseCommentsToVM(List<Comment> comments) {
        List<CommentVM> commentVMs = null;
        if (JavaUtils.isNotNullNotEmpty(comments)) {
            commentVMs = new ArrayList<>(comments.size());

            for (Comment comment : comments) {
                commentVMs.add(new CommentVM(comment));
            }
        }

        return commentVMs;
    }

    public Comment getComment() {
        return mComment;
    }

    @Bindable
    public int getPaddingStartResId() {
        return mPaddingStartResId;
    }

    public void setPaddingStartResId(int paddingStartResId) {
        if (mPaddingStartResId != paddingStartResId) {
            mPaddingStartResId = paddingStartResId;
            notifyPropertyChanged(BR.paddingStartResId);
        }
    }

    /**
     * Sorts ascending by creation time, oldest first, and equal times compare as 0. For example,
     * 1000 against 2000 gives -1.
     */
    @Override
    public int compareTo(@NonNull CommentVM another) {
        long x = mDate;
        long y = another.getDate();
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
}
