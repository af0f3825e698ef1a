/*
 * Offers to share content with one entity, either onto its timeline or by message; the entity is a
 * user, a group or an address-book contact. The caller fills the arguments Bundle, either
 * directly, through getBundle or through the Contact factory. setupDialog inflates the layout,
 * copies the arguments into fields through getArgs, and decides which options are visible and
 * clickable. onClick then reads those fields to call the timeline remote data source, or, for
 * contacts, to hand off to an SMS or email app. Any tap on a listened view dismisses the sheet.
 */
package com.lanlalor.infi.thirdparty.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.tamir7.contacts.Contact;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.glide.Glider;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareContactBS extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String TAG = "ShareContactBS";

    private String mContentId;
    private String mContentType;
    private String mContent;
    private String mEntityType;
    private String mEntityId;
    private String mEntityImage;
    private String mEntityName;
    private boolean mIsAllowToReshare;
    private String mItemType;
    private boolean mIsLifestyleStory;
    /**
     * Entity type for address-book contacts. It hides the timeline option and routes message taps
     * to SMS or email instead of a chat.
     */
    public static final String CONTACT_TYPE = "contact";
    private String mContactPhones;
    private boolean mIsChatMessage;
    private String mContactEmail;

    public ShareContactBS() {
        // Required empty public constructor
    }

    public static ShareContactBS newInstance(Bundle bundle) {
        ShareContactBS contactBS = new ShareContactBS();
        contactBS.setArguments(bundle);
        return contactBS;
    }

    /**
     * Builds arguments for a phone contact. The phone and email strings feed the SMS and email
     * fallbacks in onClick, and entity_type is set to CONTACT_TYPE.
     */
    public static ShareContactBS newInstance(Contact contact, String content) {
        ShareContactBS contactBS = new ShareContactBS();
        Bundle bundle = new Bundle(3);
        bundle.putString("entity_name", contact.getDisplayName());
        bundle.putString("content", content);
        bundle.putString("contact_phones", InfiUtils.getContactPhonesString(contact));
        bundle.putString("contact_email", InfiUtils.getContactEmailString(contact));
        bundle.putString("entity_type", CONTACT_TYPE);
        bundle.putString("entity_image", contact.getPhotoUri());
        contactBS.setArguments(bundle);
        return contactBS;
    }

    /**
     * Fills only the name and photo; the other keys getArgs reads, such as content_id or
     * entity_type, are left for the caller to add.
     */
    public static Bundle getBundle(Contact contact) {
        Bundle bundle = new Bundle();
        bundle.putString("entity_name", contact.getDisplayName());
        bundle.putString("entity_image", contact.getPhotoUri());
        return bundle;
    }

    /**
     * Requires non-null arguments. Absent string keys read as null and absent booleans as false.
     * So when entity_type is missing, the timeline option still shows, but tapping it only shows
     * the share_failed toast.
     */
    private void getArgs() {
        mContentId = getArguments().getString("content_id");
        mContentType = getArguments().getString("content_type");
        mItemType = getArguments().getString("share_type");
        mContent = getArguments().getString("content");
        mEntityType = getArguments().getString("entity_type");
        mEntityId = getArguments().getString("entity_id");
        mEntityName = getArguments().getString("entity_name");
        mEntityImage = getArguments().getString("entity_image");
        mIsAllowToReshare = getArguments().getBoolean("is_allow_to_reshare");
        mIsLifestyleStory = getArguments().getBoolean("is_lifestyle_story");
        mContactPhones = getArguments().getString("contact_phones");
        mContactEmail = getArguments().getString("contact_email");
        mIsChatMessage = getArguments().getBoolean("is_chat_message");
        InfiLogger.d(TAG, "getArgs() called");
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View view = View.inflate(getContext(), R.layout.share_contact_bs_layout, null);
        dialog.setContentView(view);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                ((View) view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        getArgs();

        ImageView profileIv = (ImageView) view.findViewById(R.id.profile_iv);
        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        ImageView cancelIv = (ImageView) view.findViewById(R.id.cancel_iv);
        View timelineContainer = view.findViewById(R.id.suggest_via_timeline_container);
        ImageView suggestIv = (ImageView) view.findViewById(R.id.suggest_iv);
        TextView suggestTitleTv = (TextView) view.findViewById(R.id.suggest_title_tv);
        TextView suggestTextTv = (TextView) view.findViewById(R.id.suggest_text_tv);
        view.findViewById(R.id.suggest_via_message_container);
        ImageView messageIv = (ImageView) view.findViewById(R.id.message_iv);
        TextView messageTitleTv = (TextView) view.findViewById(R.id.message_title_tv);
        TextView messageTextTv = (TextView) view.findViewById(R.id.message_text_tv);

        if (JavaUtils.isNotEmpty(mEntityImage)) {
            profileIv.setVisibility(View.VISIBLE);
            Glider.loadCircularImage(mEntityImage, profileIv, R.drawable.ic_placeholder_picture);
        } else {
            profileIv.setVisibility(View.GONE);
        }

        // Visibility of the timeline block is decided in three steps, and the later two can only
        // hide it. Example: a group share that is also a chat message ends up GONE, because the
        // chat check overrides the VISIBLE set here.
        if (JavaUtils.equals(mEntityType, CONTACT_TYPE)) {
            timelineContainer.setVisibility(View.GONE);
        } else {
            timelineContainer.setVisibility(View.VISIBLE);
        }

        titleTv.setText(AndroidUtils.getString(R.string.share_with_name, mEntityName));

        // Suggest views get listeners only outside chat messages. The message and cancel views
        // always get this fragment as their listener.
        if (mIsChatMessage) {
            timelineContainer.setVisibility(View.GONE);
        } else {
            suggestIv.setOnClickListener(this);
            suggestTitleTv.setOnClickListener(this);
            suggestTextTv.setOnClickListener(this);
        }
        messageIv.setOnClickListener(this);
        messageTitleTv.setOnClickListener(this);
        messageTextTv.setOnClickListener(this);
        cancelIv.setOnClickListener(this);

        // Lifestyle stories hide the timeline block even for users and groups.
        if (mIsLifestyleStory) {
            timelineContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the fragment when the sheet is dragged fully hidden, so the fragment closes together
     * with the sheet.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void onClick(View view) {
        if (view != null) {
            InfiLogger.d(TAG, "onClick() called with: id = [" + view.getId() + "]");
            // The target is always the single entity from the arguments, even when mEntityId is
            // null.
            List<String> usersId = new ArrayList<>(1);
            usersId.add(mEntityId);
            switch (view.getId()) {
                case R.id.suggest_iv:
                case R.id.suggest_title_tv:
                case R.id.suggest_text_tv:
                    // A missing entity type only shows the share_failed toast; the sheet is still
                    // dismissed below.
                    if (mEntityType == null) {
                        AndroidUtils.showToast(R.string.share_failed);
                    } else {

                        // Any entity type other than "group" is sent as "user".
                        String entityType = "user";
                        if (JavaUtils.equals(mEntityType, "group")) {
                            entityType = "group";
                        }

                        ITimelineRemoteDataSource timelineRemoteDataSource =
                                BaseApplication.getInstance()
                                        .getAppComponent()
                                        .getTimelineRepository()
                                        .getRemoteDataSource();
                        timelineRemoteDataSource.shareAmongInfiTimelines(
                                mContentId, mItemType, null,
                                usersId, entityType,
                                mIsAllowToReshare);

                        AndroidUtils.showToast(R.string.sharing);
                    }
                    break;
                case R.id.message_iv:
                case R.id.message_title_tv:
                case R.id.message_text_tv:
                    // Wraps the entity as the single chat recipient, carrying its id, image, type
                    // and name.
                    BaseEntity baseEntity = new BaseEntity(mEntityId);
                    baseEntity.setProfileImageUrl(mEntityImage);
                    baseEntity.setType(mEntityType);
                    baseEntity.setName(mEntityName);

                    // Contacts are messaged outside the app: by SMS when a phone string exists,
                    // otherwise by email. With neither, nothing is sent, but the sheet still
                    // closes.
                    if (mEntityType != null && JavaUtils.equals(mEntityType, CONTACT_TYPE)) {
                        if (JavaUtils.isNotEmpty(mContactPhones)) {
                            AndroidUtils.sendSmsViaExternalApp(mContactPhones, mContent, getActivity());
                        } else if (JavaUtils.isNotEmpty(mContactEmail)) {
                            AndroidUtils.openEmail(getContext(),
                                    mContactEmail,
                                    getString(R.string.share_momet_or_story),
                                    mContent,
                                    getString(R.string.share_via_email_chooser_title));
                        }
                    } else {
                        // Chat-message shares send the content itself together with its content
                        // type. Other shares send the content id and item type along with the
                        // content text.
                        if (mIsChatMessage) {
                            AndroidUtils.showToast(R.string.sending_message);
                            ITimelineRemoteDataSource iTimelineRemoteDataSource = BaseApplication.getInstance().getAppComponent()
                                    .getTimelineRepository().getRemoteDataSource();
                            iTimelineRemoteDataSource.shareAmongInfiChatrooms(
                                    mContent,
                                    mContentType,
                                    Collections.singletonList(baseEntity));
                        } else {
                            AndroidUtils.showToast(R.string.sending_message);
                            ITimelineRemoteDataSource iTimelineRemoteDataSource =
                                    BaseApplication.getInstance().getAppComponent()
                                    .getTimelineRepository()
                                    .getRemoteDataSource();
                            iTimelineRemoteDataSource.shareAmongInfiChatrooms(
                                    mContentId, mItemType, mContent,
                                    Collections.singletonList(baseEntity));
                        }
                    }
                    break;
                case R.id.cancel_iv:
                default:
                    break;
            }
            // Reached for every non-null view, including the cancel button and unknown ids.
            dismiss();
        }
    }
}
