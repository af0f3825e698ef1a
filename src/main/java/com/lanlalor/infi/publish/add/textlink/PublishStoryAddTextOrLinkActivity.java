/*
 * Hosts the screen for adding a text or link item to a story. A caller builds the launch intent
 * with getIntent, passing the story id, the content type and, optionally, prefilled main and sub
 * values. initPresenter reads the type and id back and creates the presenter, which then pulls the
 * title, hints and prefilled values from this activity. The content type stored in mContentType
 * chooses every string shown, and the error callbacks write messages onto the two input layouts of
 * the bound layout.
 */
package com.lanlalor.infi.publish.add.textlink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.databinding.PublishStoryAddTextOrLinkActivityBinder;
import com.lanlalor.infi.publish.add.base.PublishStoryAddBaseActivity;

public class PublishStoryAddTextOrLinkActivity extends
        PublishStoryAddBaseActivity<PublishStoryAddTextOrLinkActivityBinder, IPublishStoryAddTextOrLinkPresenter, IPublishStoryAddTextOrLinkView>
        implements IPublishStoryAddTextOrLinkView {

    private static final String TAG = "PublishStoryAddTextOrLi";

    public static final int REQUEST_EDIT_TEXT = 12345;
    public static final int REQUEST_EDIT_LINK = 12344;

    /**
     * Prefilled values are set only through the five-argument getIntent and are read back by
     * getExtraMainValue and getExtraSubValue.
     */
    private static final String EXTRA_MAIN_VALUE = "com.lanlalor.infi.EXTRA_MAIN_VALUE";
    private static final String EXTRA_SUB_VALUE = "com.lanlalor.infi.EXTRA_SUB_VALUE";
    public static final String EXTRA_CONTENT_TYPE = "com.lanlalor.infi.EXTRA_CONTENT_TYPE";
    public static final String EXTRA_STORY_ID = "com.lanlalor.infi.EXTRA_STORY_ID";
    /**
     * Set in initPresenter from the launch intent and null before that call, so the string getters
     * below depend on it having run.
     */
    @Constant.Moment.ContentType
    private String mContentType;

    /**
     * Launch intent for a new item with no prefilled values; getExtraMainValue and
     * getExtraSubValue then return null because these keys are absent.
     */
    public static Intent getIntent(Context context, String storyId, @Constant.Moment.ContentType String contentType) {
        return new Intent(context, PublishStoryAddTextOrLinkActivity.class)
                .putExtra(EXTRA_CONTENT_TYPE, contentType)
                .putExtra(EXTRA_STORY_ID, storyId);
    }

    /**
     * Launch intent that also carries main and sub values, which the presenter copies into the
     * view model so the fields open filled in.
     */
    public static Intent getIntent(Context context, String storyId, @Constant.Moment.ContentType String contentType,
                                   String mainValue, String subValue) {
        return new Intent(context, PublishStoryAddTextOrLinkActivity.class)
                .putExtra(EXTRA_CONTENT_TYPE, contentType)
                .putExtra(EXTRA_STORY_ID, storyId)
                .putExtra(EXTRA_MAIN_VALUE, mainValue)
                .putExtra(EXTRA_SUB_VALUE, subValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewModel(PublishStoryAddTextOrLinkActivityVM viewModel) {
        getBinder().setViewModel(viewModel);
    }

    @Override
    protected IPublishStoryAddTextOrLinkPresenter initPresenter(Bundle savedInstanceState) {
        // The content type is stored before the presenter is built because the presenter later
        // calls back into getActivityTitle and the hint getters, which read it.
        mContentType = getIntent().getExtras().getString(EXTRA_CONTENT_TYPE);
        String storyId = getIntent().getExtras().getString(EXTRA_STORY_ID);

        return new PublishStoryAddTextOrLinkPresenter(this, storyId, mContentType);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_publish_story_add_text_or_link;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    @Override
    public String getActivityTitle() {
        // Only "text" and "link" have strings and any other type yields null; the two hint getters
        // below follow the same rule.
        if ("text".equals(mContentType)) {
            return getString(R.string.publish_story_add_text_activity_title);
        } else if ("link".equals(mContentType)) {
            return getString(R.string.publish_story_add_link_activity_title);
        }

        return null;
    }

    @Override
    public String getMainInputHint() {
        if ("text".equals(mContentType)) {
            return getString(R.string.publish_story_add_text_activity_main_input_hint);
        } else if ("link".equals(mContentType)) {
            return getString(R.string.publish_story_add_link_activity_main_input_hint);
        }

        return null;
    }

    @Override
    public String getSubInputHint() {
        if ("text".equals(mContentType)) {
            return getString(R.string.publish_story_add_text_activity_sub_input_hint);
        } else if ("link".equals(mContentType)) {
            return getString(R.string.publish_story_add_link_activity_sub_input_hint);
        }

        return null;
    }

    @Override
    public void onMainInputError(int errorStringResId) {
        // Called from the view model's validation with a string resource id, which is resolved
        // here and shown as the main input layout's error.
        getBinder().mainInputLayout.setError(getString(errorStringResId));
    }

    @Override
    public void onSubInputError(int errorStringResId) {
        getBinder().subInputLayout.setError(getString(errorStringResId));
    }

    @Override
    public void onMainInputValid() {
        // Passing null removes any error left by an earlier failed check.
        getBinder().mainInputLayout.setError(null);
    }

    @Override
    public void onSubInputValid() {
        getBinder().subInputLayout.setError(null);
    }

    @Override
    public String getExtraMainValue() {
        // Null when the activity was launched through the three-argument getIntent, since that
        // overload puts nothing under this key.
        return getIntent().getExtras().getString(EXTRA_MAIN_VALUE);
    }

    @Override
    public String getExtraSubValue() {
        return getIntent().getExtras().getString(EXTRA_SUB_VALUE);
    }
}
