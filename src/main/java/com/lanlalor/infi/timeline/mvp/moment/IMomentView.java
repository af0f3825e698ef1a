/*
 * Screen contract the moment presenter drives: moment, map and moments-bar display, comment list
 * and counter updates, tags and tagged people, toolbar tinting, floating buttons and closing the
 * screen. The init methods ask the view to start loaders for tags, tagged users, comments and the
 * story, whose callback interfaces IMomentPresenter extends. It also inherits visibility, snackbar
 * and refresh behaviour from the interfaces it extends.
 */
package com.lanlalor.infi.timeline.mvp.moment;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.lanlalor.infi.base.Inheritance.IShowSnackbar;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.ui.refresh.IRefreshView;
import com.lanlalor.infi.database.custom.Total;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.thirdparty.comments.CommentVM;
import com.lanlalor.infi.timeline.LocalManager;
import com.lanlalor.infi.timeline.mvp.base.ITimelineViewMain;

import java.util.List;

public interface IMomentView extends ITimelineViewMain<IMomentPresenter>, LocalManager.IVisibilityView, IShowSnackbar, IRefreshView {

    void setMomentsBarAdapter(DataBindingAdapter adapter);

    void setMapBar(Moment.Location location);

    void setMomentsBarVisibility(int visibility);

    void scrollMomentsBarTo(int position);

    /**
     * Needs both the story's entity id and the story id.
     */
    void initTagsLoader(String entityIdOfStory, String storyId);

    void initTaggedUserLoader(String entityType, String entityId);

    void initCommentsLoader(String momentId);

    void initStoryLoader();

    void tintToolbarIconsColor(@ColorInt int color);

    Drawable getDrawableById(@DrawableRes int drawableId);

    void onLoadMomentCompleted(Moment moment);

    void onChangeMoment(String momentId);

    void onShowWaitingDialog();

    void finishActivity();

    void setCommentCounter(long commentsCount);

    void setComments(List<Comment> comments);

    void addComments(List<Comment> comments);

    void addNewComment(Comment comment);

    void setSubtitleAlpha(float alpha);

    void deleteComment(CommentVM comment);

    void showCommentMenuOptions(View view, CommentVM comment);

    void onLoadCommentsCompleted(List<Comment> data);

    void hideKeyboard();

    /**
     * Receives a Total wrapper of TaggedUser rather than a plain list.
     */
    void onLoadTaggedPeopleCompleted(Total<TaggedUser> taggedUsers);

    void onTaggedPeopleClicked(BaseEntity user, boolean forStoryTagged);

    void showTagRemoveDialog(String tag);

    void onTagAdded(String tag);

    void onTagRemoved(String tag);

    void onLoadTaggedPeopleBarTagsCompleted(List<Tag> tags);

    void onTagPeopleClick();

    void showMomentWasDeletedAndFinish();

    void deleteAllCommentsOfMoment();

    void hideFab();

    void showFab();

    void hideShareFab();
}
