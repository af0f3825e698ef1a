/*
 * Shows a story's tagged people or tags as a paged list, with its own empty-page message, a fading
 * progress bar and a retry snackbar. The type, story id and entity fields go into the fragment's
 * arguments in newInstance, are read back in onCreate and are then handed to the presenter. The
 * presenter loads data and reports back through onDataReady, onNoItems or onDataLoadingFailed.
 * Scrolling near the end of the list, or tapping retry on the snackbar, calls the presenter's
 * loadMoreData. Page 0 replaces the adapter's rows and later pages are appended.
 */
package com.lanlalor.infi.timeline.mvp.story.tags.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBinderMVPBase;
import com.lanlalor.infi.base.adapter.expandable.ExpandableDataBindingAdapter;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.databinding.StoryTagsFragmentBinder;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;
import com.lanlalor.infi.timeline.mvp.story.tags.PaginationOnScrollListener;
import com.lanlalor.infi.timeline.mvp.story.tags.StoryTagsExpandableDivider;
import com.lanlalor.infi.timeline.mvp.story.tags.StoryTagsFragmentRecyclerAdapter;
import com.lanlalor.infi.timeline.mvp.story.tags.presenter.IStoryTagsFragmentsPresenter;
import com.lanlalor.infi.timeline.mvp.story.tags.presenter.StoryTagsFragmentsPresenter;

import java.util.ArrayList;
import java.util.List;

public class StoryTagsFragment extends FragmentBinderMVPBase<StoryTagsFragmentBinder, IStoryTagsFragmentsPresenter, IStoryTagsFragmentsView> implements IStoryTagsFragmentsView {
    private static final String TAG = "StoryTagsFragment";
    /**
     * The two type values pick the empty-page message in onViewCreated and are passed on to the
     * presenter.
     */
    public static final int TYPE_PEOPLES = 0;
    public static final int TYPE_TAGS = 1;
    private static final String KEY_STORY_ID = "story_id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_ENTITY_TYPE = "entity_type";
    private static final String KEY_ENTITY_ID = "entity_id";
    private String mStoryId;
    private int mType;
    @Constant.Timeline.EntityType
    private String mEntityType;
    private String mEntityId;
    private StoryTagsFragmentRecyclerAdapter mAdapter;
    /**
     * Optional shared pool supplied from outside. It is applied only in initRecyclerView, so it
     * must be set before the view is created.
     */
    private RecyclerView.RecycledViewPool mRecyclerViewPool;

    public StoryTagsFragment() {
        // Required empty public constructor
    }

    /**
     * The values are stored in the arguments bundle rather than in fields, so the framework can
     * restore them when it recreates the fragment.
     */
    public static StoryTagsFragment newInstance(int type, String storyId, @Constant.Timeline.EntityType String entityType, String entityId) {
        StoryTagsFragment fragment = new StoryTagsFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_STORY_ID, storyId);
        args.putString(KEY_ENTITY_TYPE, entityType);
        args.putString(KEY_ENTITY_ID, entityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep their defaults: null strings and type 0, which is
        // TYPE_PEOPLES.
        if (getArguments() != null) {
            mStoryId = getArguments().getString(KEY_STORY_ID);
            mType = getArguments().getInt(KEY_TYPE);
            mEntityType = getArguments().getString(KEY_ENTITY_TYPE);
            mEntityId = getArguments().getString(KEY_ENTITY_ID);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any type other than the two constants sets no empty-page model, which is why later code
        // null-checks getEmptyPageVM.
        if (mType == TYPE_TAGS) {
            getBinder().setEmptyPageVM(new EmptyPageVM(R.string.empty_page_no_tags_yet, R.drawable.ic_sentiment_dissatisfied_black_64dp));
        } else if (mType == TYPE_PEOPLES) {
            getBinder().setEmptyPageVM(new EmptyPageVM(R.string.empty_page_no_tagged_people_yet, R.drawable.ic_sentiment_dissatisfied_black_64dp));
        }
        // The adapter is stored in mAdapter before initRecyclerView runs, because the scroll
        // listener there reads the field rather than the parameter.
        mAdapter = initAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = getBinder().recyclerView;
        initRecyclerView(recyclerView, mAdapter, linearLayoutManager);
    }

    private void initRecyclerView(RecyclerView recyclerView, StoryTagsFragmentRecyclerAdapter adapter, LinearLayoutManager layoutManager) {
        if (mRecyclerViewPool != null) recyclerView.setRecycledViewPool(mRecyclerViewPool);
        recyclerView.addItemDecoration(new StoryTagsExpandableDivider(getContext()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The listener's needMoreData callback asks the presenter for the next page.
        recyclerView.addOnScrollListener(new PaginationOnScrollListener(mAdapter) {
            @Override
            public void needMoreData() {
                getPresenter().loadMoreData();
            }
        });
    }

    private StoryTagsFragmentRecyclerAdapter initAdapter() {
        StoryTagsFragmentRecyclerAdapter adapter = new StoryTagsFragmentRecyclerAdapter();
        // Starting from an empty list gives the adapter a non-null list before the first page
        // arrives.
        adapter.setItems(new ArrayList<>());
        return adapter;
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        return false;
    }

    @Override
    public
    @LayoutRes
    int getLayout() {
        return R.layout.story_tags_frament;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    protected
    @NonNull
    IStoryTagsFragmentsPresenter initPresenter() {
        // This uses the fields read from the arguments in onCreate, so the presenter gets real
        // values only if the base class calls this after onCreate.
        return new StoryTagsFragmentsPresenter(this, mStoryId, mType, mEntityType, mEntityId);
    }

    public void setRecyclerViewPool(RecyclerView.RecycledViewPool recyclerViewPool) {
        mRecyclerViewPool = recyclerViewPool;
    }

    @Override
    public void showProgressBar() {
        // Cancelling first stops a fade started by hideProgressBar, and alpha is reset because
        // that fade leaves it at 0.
        getBinder().progressBar.animate().cancel();
        getBinder().progressBar.setAlpha(1.f);
        if (!getBinder().progressBar.isShown()) {
            getBinder().progressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideProgressBar() {
        // The fade runs only when the bar is shown, and the bar becomes GONE only once the alpha
        // animation ends.
        if (getBinder().progressBar.isShown()) {
            AnimatorListenerAdapter listenerAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    getBinder().progressBar.setVisibility(View.GONE);
                }
            };
            getBinder().progressBar.animate().translationY(0).alpha(0.f).setListener(listenerAdapter);
        }

    }

    @Override
    public void onDataReady(List<ExpandableDataBindingAdapter.Item> items, int page) {
        // Page 0 replaces all rows, so a reload starts clean. Higher pages are appended.
        if (page == 0)
            mAdapter.setItems(items);
        else
            mAdapter.addItems(items);
        EmptyPageVM emptyPageVM = getBinder().getEmptyPageVM();
        if (emptyPageVM != null) {
            emptyPageVM.hide();
        }
    }

    @Override
    public void onDataLoadingFailed() {
        InfiLogger.e(TAG, "onDataLoadingFailed");
        hideProgressBar();
        // The snackbar's action retries through the same loadMoreData call that pagination uses.
        InfiSnackbars.offlineLoad(getBinder().getRoot(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().loadMoreData();
            }
        }).show();
    }

    @Override
    public void onNoItems() {
        // The progress bar is hidden and the empty-page message shown. If the type set no
        // empty-page model, only the bar is hidden.
        hideProgressBar();
        EmptyPageVM emptyPageVM = getBinder().getEmptyPageVM();
        if (emptyPageVM != null) {
            emptyPageVM.show();
        }
    }

}
