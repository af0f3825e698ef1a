/*
 * Subclass of PrivacyItem that adds nothing; its one constructor passes the context straight to
 * the parent.
 */
package com.lanlalor.infi.manager.timeline.main.mvp.model;

import android.content.Context;

import com.lanlalor.infi.timeline.agv.model.header.PrivacyItem;

public class ManagerPrivacyVM extends PrivacyItem {
    public ManagerPrivacyVM(Context context) {
        super(context);
    }
}
