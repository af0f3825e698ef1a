/*
 * Hosts the notifications screen: it binds the layout, uses the bound toolbar, inflates and tints
 * the menu, and on first creation places a NotificationsViewPagerFragment in the frame container.
 */
package com.lanlalor.infi.notification.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderBase;
import com.lanlalor.infi.databinding.NotificationActivityBinder;
import com.lanlalor.infi.notification.ui.viewpager.NotificationsViewPagerFragment;

public class NotificationsActivity extends ActivityBinderBase<NotificationActivityBinder> {

    private static final String TAG = "NotificationsActivity";

    @Override
    public String getTag() {
        return NotificationsActivity.TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    @Override
    public int getLayout() {
        return R.layout.notifications_activity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Icons are tinted after inflation so the items just added get the color too.
        getMenuInflater().inflate(R.menu.menu_app_base, menu);
        tintToolbarIconsColor(ContextCompat.getColor(this,R.color.black_54));
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the fragment manager restores the fragment already in the
        // frame, so a new one is added only when the frame is empty; otherwise two would stack.
        if (getFragmentManager().findFragmentById(R.id.frame) == null) {
            addFragment(R.id.frame, NotificationsViewPagerFragment.newInstance(), "NotificationsViewPagerFragment");
        }
        setTitle(R.string.gen_notifications);
    }
}
