/*
 * A screen that asks the user to update the app and sends them to the market listing. The static
 * factory builds the launch intent, and findViews inflates the layout and wires the upgrade
 * button. A click on the button opens the market URI, and the activity finishes only if that
 * launch succeeds.
 */
package com.lanlalor.infi.login;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;

public class ForceUpdateActivity
        extends ActivityBase
implements View.OnClickListener{
    private static final String TAG = "ForceUpdateActivity";

    public static Intent getIntent(Context context) {
        // A null context falls back to the application instance.
        if (context == null) {
            context = BaseApplication.getInstance();
        }

        final Intent intent = new Intent(context, ForceUpdateActivity.class);
        // Starting an activity from a non-activity context requires NEW_TASK. CLEAR_TASK also
        // removes the activities already in the task, so the user cannot navigate back past this
        // screen.
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void findViews() {
        setContentView(R.layout.activity_force_update);

        final TextView tvUpgrade = (TextView) findViewById(R.id.tvUpgrade);
        // The null check keeps the code from crashing if the layout has no upgrade button.
        if (tvUpgrade != null) tvUpgrade.setOnClickListener(this);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public View getSnackbarViewContainer() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tvUpgrade:
                sendToMarket();
                break;
            default:
                break;
        }
    }

    public void sendToMarket(){
        final Uri marketUri = Uri.parse("market://details?id=com.lanlalor.infi");
        final Intent promptInstall = new Intent(Intent.ACTION_VIEW).
                setData(marketUri);
        try {
            startActivity(promptInstall);
        } catch (ActivityNotFoundException e) {
            return;
        }
        finish();
    }
}
