/*
 * Wraps a Comment view model as a data-binding list item that renders with the comment_item
 * layout.
 */
package com.lanlalor.infi.timeline.mvp.story.comment_infi.comment.model;

import android.support.annotation.LayoutRes;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.IDataBindingAdapterItemBaseVM;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.thirdparty.comments.CommentVM;

public class TimelineStoryCommentsCommentItemVM extends CommentVM implements IDataBindingAdapterItemBaseVM {
    public TimelineStoryCommentsCommentItemVM(Comment comment) {
        super(comment);
    }

    @Override
    public int getBindingVariable() {
        // The adapter binds this object to the layout's comment variable, so that variable name
        // must exist in comment_item.
        return BR.comment;
    }

    @LayoutRes
    @Override
    public int getLayoutResId() {
        return R.layout.comment_item;
    }
}
