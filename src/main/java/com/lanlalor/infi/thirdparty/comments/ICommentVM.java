/*
 * Read-only source of the five values that a CommentVM copies.
 */
package com.lanlalor.infi.thirdparty.comments;

public interface ICommentVM {

    String getImage();
    String getTitle();
    String getSubtitle();
    Long getDate();
    String getCommendId();

}
