/*
 * Receives comments delivered by a load-more request, together with a string named empty.
 */
package com.lanlalor.infi.timeline.mvp.moment;

import com.lanlalor.infi.database.models.Comment;

import java.util.List;

public interface CommentsLoadMoreCallback {
    void onCommentsLoadMoreCompleted(String empty, List<Comment> comments);
}
