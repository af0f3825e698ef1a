/*
 * Presenter for the mail screen: it takes the moment and story ids from the fragment's extras, has
 * the view start the loaders, and turns the moment's extended data into list rows. Rows are always
 * a header, then the body, then one row per well-formed attachment; the adapter is created by
 * initRecyclerView and its items are replaced wholesale on each extended-data result.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.email;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.MomentHashData;
import com.lanlalor.infi.databinding.FragmentMailBinding;

import java.util.ArrayList;
import java.util.List;

public class MailPresenter extends BasePresenter<IMailView> implements IMailPresenter {
    private static final String TAG = "MailPresenter";
    private String mMomentId;
    private String mStoryId;
    private DataBindingAdapter<MailVM> mAdapter;

    public MailPresenter(IMailView view) {
        super(view);
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);
        mMomentId = extras.getString("momentId");
        mStoryId = extras.getString("story");
        // Without a moment id no loaders start and the list gets no rows.
        if (mMomentId != null) {
            getView().initMomentLoader(mMomentId, mStoryId);
        }
    }

    @Override
    public void initRecyclerView(Context context, FragmentMailBinding binder) {
        // A fresh adapter on each call drops any rows set before.
        mAdapter = new DataBindingAdapter<>();
        binder.recyclerView.setAdapter(mAdapter);
        binder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onMomentLoaderCompleted(Moment moment) {
        IMailView view = getView();
        // A result arriving after the view is gone is dropped.
        if (view != null) {
            init(moment);
            view.onMomentLoaderCompleted(moment);
        }
    }

    @Override
    public void init(Moment moment) {
        InfiLogger.d(TAG, "init() called with: moment = [" + moment + "]");
    }

    @Override
    public void onMomentExtendedDataLoaderCompleted(MomentHashData momentExtendedData) {
        InfiLogger.d(TAG, "onMomentExtendedDataLoaderCompleted() called with: momentExtendedData = [" + momentExtendedData + "]");
        if (momentExtendedData == null) {
            // No mail properties are stored for the moment (no date either): the rows show without them.
            momentExtendedData = new MomentHashData(0);
        }
        String sendBy = momentExtendedData.get("email_send_by");
        String sendTo = momentExtendedData.get("email_send_to");
        String sendDate = momentExtendedData.get("email_date");
        String sendAttachments = momentExtendedData.get("email_attachments");

        List<MailVM> mailVMs = new ArrayList<>();
        long sendDateMillis = 0L;
        // A missing date leaves 0; a non-numeric one makes Long.parseLong throw
        // NumberFormatException.
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(sendDate)) {
            sendDateMillis = Long.parseLong(sendDate);
        }
        MailHeaderVM headerVM = new MailHeaderVM(sendBy, sendTo, sendDateMillis);
        mailVMs.add(headerVM);

        MailBodyVM bodyVM = new MailBodyVM();
        mailVMs.add(bodyVM);

        // Attachments are joined by "#####", each one being "content@@@@@fileName"
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(sendAttachments)) {
            // Example: "u1@@@@@a.pdf#####u2@@@@@b.png" splits into two entries, giving rows for
            // a.pdf and b.png after the header and body.
            String[] attachmentsSplit = sendAttachments.split("#####");
            for (String attachment : attachmentsSplit) {
                String[] split = attachment.split("@@@@@");
                // Entries without the inner separator are skipped; any parts after the file name
                // are ignored.
                if (split.length > 1) {
                    String content = split[0];
                    String fileName = split[1];
                    MailAttachVM attachVM = new MailAttachVM(content, fileName);
                    mailVMs.add(attachVM);
                }
            }
        }

        // mAdapter is null unless initRecyclerView has run first, so the fragment must set up the
        // list before this result arrives.
        mAdapter.setItems(mailVMs);
    }
}
