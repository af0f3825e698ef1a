/*
 * Row model for one mail attachment in the mail list: it keeps the attachment's content string and
 * file name, exposes both to data binding, and picks an icon from the MIME type that FileUtils
 * derives from the content parsed as a Uri. Setters notify bindings only when the value really
 * changes, and a click hands content and name to MomentUtils to download or view the file.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.email;

import android.databinding.Bindable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.FileUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;

public class MailAttachVM extends MailVM{
    private String mContent;
    private String mFileName;

    /**
     * Package-private: rows are built by the presenter from the parsed attachment list.
     */
    MailAttachVM(String content, String fileName) {
        mContent = content;
        mFileName = fileName;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mail_item_attach;
    }

    @Bindable
    public String getContent() {
        return mContent;
    }

    @Bindable
    public String getFileName() {
        return mFileName;
    }

    @Bindable
    @DrawableRes
    public int getAttachmentImageResource() {
        int res = R.drawable.ic_attach_file_black_24dp;

        // Falls back to the generic attach icon when no MIME type is found (null, empty or
        // whitespace only).
        String mimeType = FileUtils.getMimeType(Uri.parse(mContent));
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(mimeType)) {
            // Checks run in order and the first substring match wins, so text/calendar gets the
            // text icon, never the calendar one.
            if(mimeType.contains("image")) {
                res = R.drawable.ic_attach_image_black_24px;
            } else if (mimeType.contains("audio") || mimeType.contains("music")) {
                res = R.drawable.ic_attach_music_note_black_24px;
            } else if (mimeType.contains("text")) {
                res = R.drawable.ic_attach_text_black_24px;
            } else if (mimeType.contains("pdf")) {
                res = R.drawable.ic_attach_pdf_black_24px;
            } else if (mimeType.contains("ppt")) {
                res = R.drawable.ic_attach_ppt_black_24px;
            } else if (mimeType.contains("location")) {
                res = R.drawable.ic_attach_location_on_black_24px;
            } else if (mimeType.contains("excel")) {
                res = R.drawable.ic_attach_excel_black_24px;
            } else if (mimeType.contains("link")) {
                res = R.drawable.ic_attach_link_black_24px;
            } else if (mimeType.contains("calendar")) {
                res = R.drawable.ic_date_black_24px;
            } else if (mimeType.contains("email")) {
                res = R.drawable.ic_email_black_24px;
            }
        }

        return res;
    }

    public void setContent(String content) {
        // Skipping equal values avoids needless rebinding of the row.
        if (!JavaUtils.equals(content, mContent)) {
            mContent = content;
            notifyPropertyChanged(BR.content);
            // The attachment icon is derived from the content.
            notifyPropertyChanged(BR.attachmentImageResource);
        }
    }

    public void setFileName(String fileName) {
        if (!JavaUtils.equals(fileName, mFileName)) {
            mFileName = fileName;
            notifyPropertyChanged(BR.fileName);
        }
    }

    /**
     * Uses the clicked view's context, so the model holds no context of its own.
     */
    public void onClick(View view) {
        MomentUtils.downloadOrViewFile(view.getContext(), mContent, mFileName);
    }
}
