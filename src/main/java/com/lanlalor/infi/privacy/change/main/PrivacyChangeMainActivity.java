/*
 * Screen for changing privacy in bulk for all content. It reuses PrivacyChangeBaseActivity and
 * supplies an anonymous PrivacyChangeBasePresenter that provides the bulk-all title, message and
 * dialog texts, the permission type "all", and no specific type ids. Unlike the moment screen, it
 * reads no extras and starts no loaders here.
 */
package com.lanlalor.infi.privacy.change.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanlalor.infi.R;
import com.lanlalor.infi.privacy.change.base.PrivacyChangeBaseActivity;
import com.lanlalor.infi.privacy.change.base.mvp.IPrivacyChangeBasePresenter;
import com.lanlalor.infi.privacy.change.base.mvp.PrivacyChangeBasePresenter;

import java.util.Collection;

public class PrivacyChangeMainActivity extends PrivacyChangeBaseActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, PrivacyChangeMainActivity.class);
    }

    @Override
    protected IPrivacyChangeBasePresenter initPresenter(Bundle savedInstanceState) {
        // A new presenter is built on every initPresenter call; savedInstanceState is not used.
        return new PrivacyChangeBasePresenter(this) {
            @Override
            protected int getTitleResId() {
                return R.string.privacy_change_bulk_all_title;
            }

            @Override
            protected int getMessageResId() {
                return R.string.privacy_change_bulk_all_message;
            }

            @Override
            protected int getDialogMessageResId() {
                return R.string.privacy_change_bulk_all_dialog_message;
            }

            @Override
            protected String getPermissionType() {
                // Permission type string handed to the base presenter, compared with "moments" on
                // the single-moment screen.
                return "all";
            }

            @Override
            protected Collection<String> getTypeIds() {
                // No ids are supplied, whereas the moment presenter returns its one moment id
                // here.
                return null;
            }
        };
    }
}
