/*
 * Row model for the mail body; it only supplies its layout.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.email;

import com.lanlalor.infi.R;

public class MailBodyVM extends MailVM {
    @Override
    public int getLayoutResId() {
        return R.layout.mail_item_body;
    }
}
