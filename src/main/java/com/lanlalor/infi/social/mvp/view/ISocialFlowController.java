/*
 * Navigation actions that list code can request, which the list presenter carries out by
 * delegating to its view.
 */
package com.lanlalor.infi.social.mvp.view;

import android.view.View;

import com.lanlalor.infi.base.utilities.Constant;

public interface ISocialFlowController {

    void navigateToCreateGroupScreen();

    void showProfileImageScreen(View callerView, String imageUrl, String userId, @Constant.Timeline.EntityType String entityTypeId);

}
