/*
 * Acts as a pass-through entry screen: on creation it either opens an outside web link in a custom
 * tab or asks the presenter which screen fits the launching intent, starts that screen and
 * finishes itself at once. The createIntent overloads pack notification or link details into
 * extras that DeepLinkingPresenter.getRelevantIntent reads back under the same keys.
 */
package com.lanlalor.infi.deeplinking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.URLUtil;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.databinding.SplashActivityBinding;
import com.lanlalor.infi.login.SplashActivity;
import com.lanlalor.infi.notification.util.NotificationsUtils;

public class DeepLinkActivity extends ActivityBinderMVPBase<SplashActivityBinding, IDeepLinkingPresenter, IDeepLinkingView> implements IDeepLinkingView {

    private static final String TAG = "DeepLinkActivity";

    public static Intent createIntent(Context context, String targetType) {
        // Unset fields become null extras; getRelevantIntent reads them back as null, and a null
        // invokerType falls back to "user".
        return createIntent(context, targetType, null, null, null, null, null, null);
    }

    public static Intent createIntent(Context context, String targetType, String storyId, String associatedId) {
        return createIntent(context, targetType, storyId, associatedId, null, null, null, null);
    }

    public static Intent createIntent(Context context,
                                      String targetType,
                                      String storyId,
                                      String associatedId,
                                      String associatedName,
                                      String entityId,
                                      @Constant.Timeline.EntityType String entityType,
                                      @NotificationsUtils.Action String action) {
        return new Intent(context, DeepLinkActivity.class)
                .putExtra("INTENT_TYPE", targetType)
                .putExtra("storyId", storyId)
                .putExtra("associated_id", associatedId)
                .putExtra("associated_name", associatedName)
                .putExtra("entityId", entityId)
                .putExtra("invokerType", entityType)
                .putExtra("action", action);
    }

    @Override
    protected IDeepLinkingPresenter initPresenter(Bundle savedInstanceState) {
        return new DeepLinkingPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.splash_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri data = getIntent().getData();

        // A link goes to a custom tab only when it is present, is not one of the presenter's
        // supported paths and is an http or https URL; a missing link, a supported path or a
        // non-web URI all go to the presenter instead.
        if (data != null && !getPresenter().isSupportedDeeplink(data) && URLUtil.isNetworkUrl(data.toString())) {
            AndroidUtils.launchCustomTab(this, data);
            // Finishing in both branches keeps this screen out of the back stack.
            finish();
        }
        else {
            Intent intent = getPresenter().getRelevantIntent(this, getIntent());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void startSplashActivity() {
        Intent intent = new Intent(this, SplashActivity.class);
        // The splash screen is started with NEW_TASK, and this screen finishes right after.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
