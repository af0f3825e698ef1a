/*
 * Lists what the manager grid presenter may ask of its view. It can start the story loader for a
 * story id and entity type, take the loaded story, and reach the grid adapter. It can open, edit,
 * share or set the privacy of a moment, and show, hide or update the multi-select bar. It can also
 * show the arc menu for a touched moment, react to details bar taps, and end the screen when the
 * story was deleted. Bottom sheet and snackbar display come from the inherited interfaces.
 */
package com.lanlalor.infi.manager.timeline.grid.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import com.lanlalor.infi.base.Inheritance.IShowBottomSheet;
import com.lanlalor.infi.base.Inheritance.IShowSnackbar;
import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.manager.timeline.grid.ManagerGridAdapter;

public interface IManagerGridView extends IBaseView<IManagerGridPresenter>,
        IShowBottomSheet,
        IShowSnackbar {
    void initStoryLoader(String storyId, String entityType);

    void onStoryLoaded(@NonNull Story story);

    /**
     * Gives the presenter the adapter whose setters for the story, multi-select mode, span count
     * and listeners it can call.
     */
    ManagerGridAdapter getAdapter();

    void openMoment(String entityID, String entityType, String mediaType, String mediaLink);

    void showMultiSelectBar();

    void hideMultiSelectBar();

    void showNoMultiSelectItemSelected();

    void showArcMenu(View view, MotionEvent e, Moment moment);

    void updateSelectedCount(int selectedCount);

    void showStoryWasDeletedAndFinish();

    void startShareActivity(String entityID, String entityType, boolean isPrivate);

    void startEditMoment(String momentId, String momentType, String mediaType, @Constant.Timeline.EntityType String entityType);

    void onArcMenuItemClickListener(int actionID, Bundle extra);

    void onDetailsBarTagsClick(String storyId, String entityType);

    void onDetailsBarCommentsClick();

    void onDetailsBarInfisClick();

    boolean isContentSynced(Bundle extra);

    void startPrivacyMomentActivity(String momentId, String momentType);

    void onInfiContactClicked(Bundle extra);
}
