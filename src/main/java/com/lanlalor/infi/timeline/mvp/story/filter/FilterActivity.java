/*
 * Lets the user build a set of filter tags for a story or a timeline and returns them as the
 * activity result. Loaders fill a group of suggested plain tags and a flow layout of tagged
 * people. Picking either one moves it into the horizontal chosen-tags bar, and removing it from
 * the bar puts it back in its source view. Typing in the search view asks the presenter for
 * matching tags, which appear in a drop-down popup. Done packs the bar's tags into the result
 * intent, and back closes the popup first when it is open.
 */
package com.lanlalor.infi.timeline.mvp.story.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.databinding.FilterStoryBinder;
import com.lanlalor.infi.thirdparty.TagGroup;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.agv.controller.TimelineTaggedPeopleBarAdapter;
import com.lanlalor.infi.timeline.agv.controller.TimelineTagsBarAdapter;
import com.lanlalor.infi.timeline.agv.model.InfiTag;
import com.lanlalor.infi.timeline.agv.model.tags.RemovableTag;
import com.lanlalor.infi.timeline.agv.model.tags.Taggable;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends ActivityBinderMVPBase<FilterStoryBinder, IFilterPresenter, IFilterView>
        implements
        IFilterView,
        SearchView.OnQueryTextListener {

    public static final String TAG = "FilterActivity";

    public static final String EXTRA_FILTER_TYPE = "filterType";
    public static final String EXTRA_TOOLBAR_IMAGE = "toolbarImage";

    public static final String EXTRA_TAGS_RESULT = "tagsResult";

    public static final int REQUEST_CODE = 376;

    private TimelineTagsBarAdapter mTimelineTagsBarAdapter;
    private PopupWindow mSearchPopupWindow;
    private TagGroup mSearchTagGroup;
    /**
     * Each tagged-person cell is a square sixth of the screen width, for example 180 px on a 1080
     * px screen. The value is computed once, when the class loads.
     */
    public static final int TAGGED_USER_SIZE = AndroidUtils.getScreenWidth() / 6;

    /**
     * A story filter carries the story id and sets the filter type to "moment". The timeline
     * variant below omits the story id and uses "story".
     */
    public static Intent getStartIntentFilterStory(Context context, String storyId,
                                                   String entityId, String entityType,
                                                   String toolbarImage) {
        Intent starter = new Intent(context, FilterActivity.class);
        starter.putExtra("storyId", storyId);
        starter.putExtra("entityId", entityId);
        starter.putExtra("invokerType", entityType);
        starter.putExtra(EXTRA_TOOLBAR_IMAGE, toolbarImage);

        starter.putExtra(EXTRA_FILTER_TYPE, "moment");
        return starter;
    }

    public static Intent getStartIntentFilterTimeline(Context context,
                                                      String entityId,
                                                      String entityType,
                                                      String toolbarImage) {
        return new Intent(context, FilterActivity.class)
                .putExtra("entityId", entityId)
                .putExtra("invokerType", entityType)
                .putExtra(EXTRA_TOOLBAR_IMAGE, toolbarImage)
                .putExtra(EXTRA_FILTER_TYPE, "story");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_filter;
    }

    /**
     * The popup is built once here and reused for every search. It wraps the search tag group in a
     * ScrollView so long results scroll within the fixed popup height.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTimelineTagsBarAdapter = new TimelineTagsBarAdapter(getPresenter());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false);
        getBinder().chosenTagsRecyclerView.setLayoutManager(layoutManager);
        getBinder().chosenTagsRecyclerView.setAdapter(mTimelineTagsBarAdapter);
        getBinder().searchView.setOnQueryTextListener(this);

        TintUtils.tint(getBinder().chosenTagsRemoveIv.getDrawable(), AndroidUtils.getColor(R.color.black_24));

        mSearchTagGroup = new TagGroup(this);
        mSearchTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            // A picked suggestion first clears and dismisses the search popup and the query. It is
            // then added with no entity, so it becomes a plain tag without an image.
            @Override
            public void onTagGroupTagClick(String tag, String baseEntityId) {
                onSearchResult(null);
                getBinder().searchView.setQuery(null, false);
                getBinder().searchView.clearFocus();
                onSelectTag(tag, null);
            }
        });
        int padding = getResources().getDimensionPixelSize(R.dimen.margin_baseX2);
        mSearchTagGroup.setPaddingRelative(padding, padding, padding, padding);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(mSearchTagGroup);

        int height = getResources().getDimensionPixelSize(R.dimen.margin_baseX27);
        mSearchPopupWindow = new PopupWindow(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        mSearchPopupWindow.setBackgroundDrawable(
                ContextCompat.getDrawable(this, R.drawable.abc_popup_background_mtrl_mult));
    }

    /**
     * "story" loads tags for the entity, and "moment" loads them for the given story. Any other
     * type starts no loader.
     */
    @Override
    public void initTagsLoader(String filterType, String entityId,
                               String storyIdMoment) {
        switch (filterType) {
        case "story":
            TimelineLoaderProvider.TagsLoaderCallback
                    .initTimelineLoaderForUser(this, getPresenter(), getSupportLoaderManager(), entityId);
            break;
        case "moment":
            TimelineLoaderProvider.TagsLoaderCallback
                    .initTimelineLoaderForStory(this, getPresenter(), getSupportLoaderManager(),
                            entityId, storyIdMoment);
            break;
        default:
            break;
        }
    }

    /**
     * For "moment" only the story id and the display limit are passed, and entityId goes unused.
     * Unknown types start nothing.
     */
    @Override
    public void initTaggedUserLoader(String filterType, String entityId,
                                     String storyIdMoment) {
        switch (filterType) {
        case "story":
            TimelineLoaderProvider.TaggedUsersLoaderCallback.initTimelineTaggedUsers(this, getSupportLoaderManager(),
                    getPresenter(), entityId);
            break;
        case "moment":
            TimelineLoaderProvider.TaggedUsersLoaderCallback
                    .initTimelineLoaderForStory(this, getSupportLoaderManager(), getPresenter(), storyIdMoment, FilterPresenter.DEFAULT_TAGGED_USERS_VALUE);
            break;
        default:
            break;
        }
    }

    /**
     * Note the crossed names: filter type "story" gets FilterTimelinePresenter, while "moment" and
     * any other value get FilterStoryPresenter.
     */
    @Override
    protected IFilterPresenter initPresenter(Bundle savedInstanceState) {
        String filterType = getIntent().getStringExtra(EXTRA_FILTER_TYPE);
        FilterPresenter presenter;
        switch (filterType) {
        case "story":
            presenter = new FilterTimelinePresenter(this);
            break;
        case "moment":
        default:
            presenter = new FilterStoryPresenter(this);
            break;
        }
        return presenter;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    /**
     * The loader is destroyed only after a non-empty result, so later data changes no longer
     * refresh the tags. An empty result leaves the loader running.
     */
    @Override
    public void onLoadTagsCompleted(List<String> result) {
        if (JavaUtils.isNotNullNotEmpty(result)) {
            getBinder().tagGroup.setTags(result);
            getBinder().tagGroup.setOnTagClickListener(getPresenter());
            TimelineLoaderProvider.TagsLoaderCallback.destroyTimelineTags(getSupportLoaderManager());
        }
    }

    @Override
    public void onSelectTag(String tag, BaseEntity baseEntity) {
        addTagToSelectedList(tag, baseEntity);
    }

    @Override
    public void onDeselectTag(InfiTag infiTag) {
        removeTagFromSelectedList(infiTag);
    }

    /**
     * The flow layout is rebuilt from scratch and shows at most DEFAULT_TAGGED_USERS_VALUE people.
     * As with tags, the loader is dropped only once a non-empty list arrives.
     */
    @Override
    public void onLoadTaggedPeople(List<TaggedUser> result) {
        getBinder().flowLayout.removeAllViews();
        int size = result.size();
        for (int i = 0; i < size && i < FilterPresenter.DEFAULT_TAGGED_USERS_VALUE; i++) {
            TaggedUser taggedUser = result.get(i);
            addTaggedUser(taggedUser);
        }
        if (size > 0) {
            TimelineLoaderProvider.TaggedUsersLoaderCallback.destroyTimelineTaggedUsers(getSupportLoaderManager());
        }
    }

    @Override
    public void onVMReady(FilterVM vm) {
        this.getBinder().setViewModel(vm);
    }

    /**
     * The popup is dismissed before finishing so its window is not left attached to the closing
     * activity.
     */
    @Override
    public void onDoneClick() {
        ArrayList<Taggable> tagsResult = mTimelineTagsBarAdapter.getTags();
        Intent intentResult = new Intent();
        intentResult.putParcelableArrayListExtra(EXTRA_TAGS_RESULT, tagsResult);
        setResult(RESULT_OK, intentResult);
        mSearchPopupWindow.dismiss();
        finish();
    }

    /**
     * Each pass removes the first entry through removeTagFromSelectedList, which also returns the
     * tag to its source view. The loop relies on that removal shrinking the very list read here.
     */
    @Override
    public void onRemoveAllClick() {
        List<Taggable> tags = mTimelineTagsBarAdapter.getTags();
        while (!tags.isEmpty()) {
            Taggable taggable = tags.get(0);
            removeTagFromSelectedList(taggable);
        }
        mTimelineTagsBarAdapter.notifyDataSetChanged();
        getPresenter().setEmpty(true);
    }

    @Override
    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    /**
     * The holder is stored as the view's tag so that addTagToSelectedList can later find a
     * person's cell by entity id.
     */
    private void addTaggedUser(TaggedUser taggedUser) {
        TimelineTaggedPeopleBarAdapter.TaggedPeopleViewHolder taggedPeopleViewHolder =
                TimelineTaggedPeopleBarAdapter.TaggedPeopleViewHolder.create(this, getBinder().flowLayout);
        ViewGroup.LayoutParams layoutParams =
                taggedPeopleViewHolder.getBinder().taggedPeopleContainer.getLayoutParams();
        layoutParams.width = TAGGED_USER_SIZE;
        layoutParams.height = TAGGED_USER_SIZE;
        taggedPeopleViewHolder.setData(taggedUser, false, getPresenter());
        taggedPeopleViewHolder.bindData();
        taggedPeopleViewHolder.itemView.setTag(taggedPeopleViewHolder);
        getBinder().flowLayout.addView(taggedPeopleViewHolder.itemView);
    }

    /**
     * The image shows only when the entity has a non-blank profile image URL, so a null entity
     * always yields a plain tag.
     */
    private void addTagToSelectedList(String tag, BaseEntity taggedUser) {
        String profileImageUrl = taggedUser == null ? null : taggedUser.getProfileImageUrl();
        final boolean imageVisible = JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(profileImageUrl);
        RemovableTag removableTag = new RemovableTag(profileImageUrl, tag, true, imageVisible);
        removableTag.setBaseEntity(taggedUser);
        mTimelineTagsBarAdapter.addTag(removableTag);
        getPresenter().setEmpty(false);

        // 1: plain tag, 2: tagged person
        switch (removableTag.getType()) {
        // A plain tag leaves the suggestion group while it is selected.
        case Constant.Timeline.TagType.REMOVABLE:
            getBinder().tagGroup.deleteTag(tag);
            break;
        // This finds the cell whose holder entity id matches and removes only the first match. It
        // depends on every flow layout child carrying its holder as a tag.
        case Constant.Timeline.TagType.REMOVABLE_IMAGE:
            if (taggedUser != null) {
                int childCount = getBinder().flowLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = getBinder().flowLayout.getChildAt(i);
                    TimelineTaggedPeopleBarAdapter.TaggedPeopleViewHolder taggedPeopleViewHolder =
                            (TimelineTaggedPeopleBarAdapter.TaggedPeopleViewHolder) child.getTag();
                    BaseEntity holderBaseEntity = taggedPeopleViewHolder.getBinder().getTagVM().getBaseEntity();
                    if (JavaUtils.equals(holderBaseEntity.getId(), taggedUser.getId())) {
                        getBinder().flowLayout.removeViewAt(i);
                        break;
                    }
                }
            }
            break;
        default:
            break;
        }
        //scroll to end.
        getBinder().chosenTagsRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                getBinder().chosenTagsRecyclerView.smoothScrollToPosition(mTimelineTagsBarAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * This reverses addTagToSelectedList. A plain tag is appended back to the suggestion group,
     * and a person is rebuilt as a TaggedUser around the stored entity and added at the end of the
     * flow layout, not in its old spot.
     */
    private void removeTagFromSelectedList(Taggable taggable) {
        String tag = taggable.getTag();
        getPresenter().setEmpty(mTimelineTagsBarAdapter.removeTag(tag));
        switch (taggable.getType()) {
        case Constant.Timeline.TagType.REMOVABLE:
            getBinder().tagGroup.appendTag(tag);
            break;
        case Constant.Timeline.TagType.REMOVABLE_IMAGE:
            RemovableTag removableTag = (RemovableTag) taggable;
            BaseEntity baseEntity = removableTag.getBaseEntity();
            TaggedUser taggedUser = new TaggedUser(null, null, baseEntity, null);
            addTaggedUser(taggedUser);
            break;
        default:
            break;
        }
    }

    /**
     * Returning false leaves submit handling to SearchView, since results already arrive as the
     * text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        getPresenter().onQueryTags(newText);
        return true;
    }

    /**
     * A null or empty result dismisses an open popup. Otherwise the tags are shown and the popup
     * is anchored just under the search view, overlapping it by one base margin.
     */
    @Override
    public void onSearchResult(List<String> tags) {
        if (JavaUtils.isNotNullNotEmpty(tags)) {
            mSearchTagGroup.setTags(tags);
            if (!mSearchPopupWindow.isShowing()) {
                int offset = -getResources().getDimensionPixelSize(R.dimen.margin_baseX1);
                mSearchPopupWindow.showAsDropDown(getBinder().searchView, 0, offset);
            }
        }
        else if (mSearchPopupWindow.isShowing()) {
            mSearchPopupWindow.dismiss();
        }
    }

    /**
     * When the popup is open, the first back press closes only the popup and the activity stays.
     */
    @Override
    public void onBackPressed() {
        if (mSearchPopupWindow.isShowing()) {
            mSearchPopupWindow.dismiss();
        }
        else {
            super.onBackPressed();
        }
    }
}
