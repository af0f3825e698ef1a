/*
 * Shows the people tagged on a timeline entry in a non-scrolling list, plus a tag input group, all
 * driven by a TaggedPeopleBarVM. setTaggedPeopleBarVM binds the VM, pushes its tagged users into
 * the adapter, wires the VM's listeners onto the tag views and subscribes to the VM's property
 * changes. The subscription is re-made on attach and removed on detach or when the VM is replaced,
 * so the VM does not keep calling into a detached view. Tapping the add-tag text opens an input
 * tag in append mode.
 */
package com.lanlalor.infi.timeline.agv.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.databinding.MentionedBarBinder;
import com.lanlalor.infi.timeline.agv.controller.TimelineTaggedPeopleBarAdapter;
import com.lanlalor.infi.timeline.agv.controller.UnScrollableLayoutManager;
import com.lanlalor.infi.timeline.agv.model.header.TaggedPeopleBarVM;

import java.util.List;

public class TimelineTaggedPeopleBarView extends LinearLayout implements View.OnClickListener {

    private MentionedBarBinder mBinder;

    private TaggedPeopleBarVM mTaggedPeopleBarVM;

    private TimelineTaggedPeopleBarAdapter mTaggedPeopleBarAdapter;

    /**
     * Created lazily once and reused for every registration, so later removals pass the same
     * reference that was added.
     */
    private Observable.OnPropertyChangedCallback mTaggedPeopleChangedCallback;

    private UnScrollableLayoutManager mLayoutManager;

    public TimelineTaggedPeopleBarView(Context context) {
        super(context);
        createView(context);
    }

    public TimelineTaggedPeopleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public TimelineTaggedPeopleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    /**
     * Skipped in the layout editor, which leaves mBinder null there.
     */
    private void createView(Context context) {
        if (isInEditMode()) return;
        LayoutInflater inflater = LayoutInflater.from(context);
        mBinder = DataBindingUtil.inflate(inflater, R.layout.timeline_tagged_people_bar, this, true);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        mLayoutManager = new UnScrollableLayoutManager(1, 0);
        mLayoutManager.setCanScrollHorizontally(false);
        // Turns off nested scrolling so the list does not pass scroll motion to a scrolling
        // parent.
        mBinder.recyclerView.setNestedScrollingEnabled(false);
        mBinder.recyclerView.setLayoutManager(mLayoutManager);
        mBinder.tagGroup.setClickable(false);
        mBinder.tagGroup.setHashTagMode(true);
        mBinder.tvAddTag.setOnClickListener(this);

    }

    public void setTaggedPeopleBarVM(TaggedPeopleBarVM taggedPeopleBarVM) {
        // Must run before the field is overwritten, because it removes the callback from the VM
        // currently stored. Passing null only unsubscribes, leaving the old binding and adapter in
        // place.
        unregisterForTaggedUserUpdates();
        this.mTaggedPeopleBarVM = taggedPeopleBarVM;
        if (mTaggedPeopleBarVM != null) {
            mBinder.setViewModel(taggedPeopleBarVM);

            setUsers(mTaggedPeopleBarVM.getTaggedUsers());

            mBinder.tvTagPeople.setOnClickListener(mTaggedPeopleBarVM.getTagPeopleClickListener());
            mBinder.tagGroup.setOnTagChangeListener(mTaggedPeopleBarVM.getOnTagChangeListener());
            mBinder.tagGroup.setOnTagClickListener(mTaggedPeopleBarVM.getOnTagClickListener());

            // Registration happens only on the view model set here. A previously set one is
            // unregistered at the start of this call.
            registerForTaggedUserUpdates();
        }
    }

    /**
     * mTaggedPeopleBarVM must be non-null. The first call creates the adapter with the VM's click
     * listener, and later calls only swap its items and set the original list size from the VM's
     * count.
     */
    public void setUsers(List<TaggedUser> list) {
        if (mTaggedPeopleBarAdapter == null) {
            mTaggedPeopleBarAdapter = new TimelineTaggedPeopleBarAdapter(list, mTaggedPeopleBarVM.getTaggedPeopleClickListener());
            mBinder.recyclerView.setAdapter(mTaggedPeopleBarAdapter);
        } else {
            mTaggedPeopleBarAdapter.setItems(list);
            mTaggedPeopleBarAdapter.setOriginalListSize(mTaggedPeopleBarVM.getTaggedPeopleCount());
        }
    }

    public void appendTag() {
        // Append mode is switched on before appendInputTag, and the group is made visible because
        // nothing else here shows it.
        mBinder.tagGroup.setAppendMode(true);
        mBinder.tagGroup.appendInputTag();
        mBinder.tagGroup.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_tag:
                appendTag();
                break;
        }
    }

    private void registerForTaggedUserUpdates() {
        if (mTaggedPeopleBarVM == null)
            return;

        if (mTaggedPeopleChangedCallback == null) {
            mTaggedPeopleChangedCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Reacts only to the taggedUsers property, and only once an adapter exists, so
                    // the first fill still comes from setTaggedPeopleBarVM.
                    if (propertyId == BR.taggedUsers) {
                        if (mTaggedPeopleBarAdapter != null)
                            setUsers(mTaggedPeopleBarVM.getTaggedUsers());
                    }
                }
            };
        }
        mTaggedPeopleBarVM.addOnPropertyChangedCallback(mTaggedPeopleChangedCallback);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps a single registration even when setTaggedPeopleBarVM
        // already registered before attach. The refresh picks up tagged-user changes made while
        // the view was detached.
        unregisterForTaggedUserUpdates();
        registerForTaggedUserUpdates();
        if (mTaggedPeopleBarVM != null && mTaggedPeopleBarAdapter != null)
            setUsers(mTaggedPeopleBarVM.getTaggedUsers());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing before super ensures the VM stops calling setUsers as soon as detaching starts.
        unregisterForTaggedUserUpdates();
        super.onDetachedFromWindow();
    }

    private void unregisterForTaggedUserUpdates() {
        if (mTaggedPeopleBarVM == null)
            return;

        mTaggedPeopleBarVM.removeOnPropertyChangedCallback(mTaggedPeopleChangedCallback);
    }
}
