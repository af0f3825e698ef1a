/*
 * Shows a DescriptionVM in a description bar made of a profile image, date, info, separator, title
 * and description views. Each observable property of the model has its own dirty bit from 0x2 to
 * 0x400, while 0x1 marks a new model or an _all change and 0x800 marks full invalidation.
 * executeBindings reads a getter and calls its view setter only when that property's bit, 0x1 or
 * 0x800 is set, so a single property change triggers one setter call. Instances come from the
 * inflate and bind methods, and bind refuses views whose tag does not match the layout.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.agv.model.header.DescriptionVM;

public class TimeLineStoryDescriptionBinder extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_container_ll, 7);
    }
    // views
    @NonNull
    public final TextView dateTv;
    @NonNull
    public final TextView descriptionTv;
    @NonNull
    public final TextView infoTv;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView profileIv;
    @NonNull
    public final View separator;
    @NonNull
    public final LinearLayout textContainerLl;
    @NonNull
    public final TextView titleTv;
    // variables
    @Nullable
    private DescriptionVM mDescriptionVM;
    // status bit map fields
    private long mDirtyFlags = -1;
    public TimeLineStoryDescriptionBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves the single observed slot 0, which setDescriptionVM registers the model
        // under.
        super(bindingComponent, root, 1);
        // Eight views are mapped: indexes 0 to 6 have their tags cleared below, while index 7, the
        // text container found through sViewsWithIds, keeps its tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.dateTv = (android.widget.TextView) bindings[2];
        this.dateTv.setTag(null);
        this.descriptionTv = (android.widget.TextView) bindings[6];
        this.descriptionTv.setTag(null);
        this.infoTv = (android.widget.TextView) bindings[3];
        this.infoTv.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.profileIv = (android.widget.ImageView) bindings[1];
        this.profileIv.setTag(null);
        this.separator = (android.view.View) bindings[4];
        this.separator.setTag(null);
        this.textContainerLl = (android.widget.LinearLayout) bindings[7];
        this.titleTv = (android.widget.TextView) bindings[5];
        this.titleTv.setTag(null);
        setRootTag(root);
        // Until this runs, mDirtyFlags holds -1 with every bit set; invalidateAll narrows it to
        // 0x800, which still selects every read and write.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This overwrites rather than ORs, because 0x800 alone is part of every mask in
                // executeBindings.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until the first executeBindings, and again after each
            // flagged change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.descriptionVM is accepted; any other id returns false, and a value of another
        // type fails the cast.
        if (BR.descriptionVM == variableId) {
            setDescriptionVM((DescriptionVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDescriptionVM(@Nullable DescriptionVM DescriptionVM) {
        // Slot 0 moves the property listener from the old model to the new one, so field changes
        // reach onChangeDescriptionVM; the 0x1 set below makes the next pass refresh all ten view
        // properties.
        updateRegistration(0, DescriptionVM);
        this.mDescriptionVM = DescriptionVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding hear about the new model before the rebind is requested.
        notifyPropertyChanged(BR.descriptionVM);
        super.requestRebind();
    }
    @Nullable
    public DescriptionVM getDescriptionVM() {
        return mDescriptionVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only setDescriptionVM registers slot 0, so the object here is the current model.
                return onChangeDescriptionVM((DescriptionVM) object, fieldId);
        }
        return false;
    }
    /**
     * Each known property ORs its own bit and returns true so that a rebind is scheduled; a
     * property the layout does not bind returns false and changes nothing. For example, a title
     * change sets 0x100, which later matches only the 0x901 mask.
     */
    private boolean onChangeDescriptionVM(DescriptionVM DescriptionVM, int fieldId) {
        // Field _all means any property may have changed, so it is treated like replacing the model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.profileImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.date) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.dateVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.info) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.infoVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.extraContentVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.titleVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.descriptionVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.description) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under one lock, so a change that arrives while the views
        // are being written sets new bits for the next pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views when the model is null: null texts and image, and
        // visibility 0 (View.VISIBLE) for every view whose visibility is bound.
        int descriptionVMTitleVisibility = 0;
        java.lang.String descriptionVMDescription = null;
        int descriptionVMExtraContentVisibility = 0;
        Object descriptionVMProfileImage = null;
        java.lang.String descriptionVMTitle = null;
        int descriptionVMInfoVisibility = 0;
        int descriptionVMDateVisibility = 0;
        int descriptionVMDescriptionVisibility = 0;
        java.lang.String descriptionVMDate = null;
        java.lang.String descriptionVMInfo = null;

        DescriptionVM descriptionVM = mDescriptionVM;
        // 0xfff is the union of all twelve bits; when none is set, no getter runs.
        if ((dirtyFlags & 0xfffL) != 0) {
                // Every inner mask is 0x801 plus one property bit. For example, 0x811 = 0x800 |
                // 0x10 | 0x1, so an info change (0x10) gives 0x10 & 0x811 = 0x10 and info is read,
                // while 0x10 & 0x901 = 0 skips the title.
                if ((dirtyFlags & 0x811L) != 0) {
                        if (descriptionVM != null) {
                            // read descriptionVM.info
                            descriptionVMInfo = descriptionVM.getInfo();
                        }
                }
                if ((dirtyFlags & 0x901L) != 0) {
                        if (descriptionVM != null) {
                            // read descriptionVM.title
                            descriptionVMTitle = descriptionVM.getTitle();
                        }
                }
                if ((dirtyFlags & 0xc01L) != 0) {
                        if (descriptionVM != null) {
                            // read descriptionVM.description
                            descriptionVMDescription = descriptionVM.getDescription();
                        }
                }
                if ((dirtyFlags & 0x881L) != 0) {
                        if (descriptionVM != null) {
                            // read descriptionVM.titleVisibility
                            descriptionVMTitleVisibility = descriptionVM.getTitleVisibility();
                        }
                }
                if ((dirtyFlags & 0x821L) != 0) {
                        if (descriptionVM != null) {
                            // read descriptionVM.infoVisibility
                            descriptionVMInfoVisibility = descriptionVM.getInfoVisibility();
                        }
                }
                if ((dirtyFlags & 0x809L) != 0) {
                        if (descriptionVM != null) {
                            // read descriptionVM.dateVisibility
                            descriptionVMDateVisibility = descriptionVM.getDateVisibility();
                        }
                }
                // 0x803 pairs with the profileImage bit 0x2.
                if ((dirtyFlags & 0x803L) != 0) {
                    if (descriptionVM != null) {
                        // read descriptionVM.profileImage
                        descriptionVMProfileImage = descriptionVM.getProfileImage();
                    }
                }
                if ((dirtyFlags & 0xa01L) != 0) {
                        if (descriptionVM != null) {
                            // read descriptionVM.descriptionVisibility
                            descriptionVMDescriptionVisibility = descriptionVM.getDescriptionVisibility();
                        }
                }
                if ((dirtyFlags & 0x805L) != 0) {
                        if (descriptionVM != null) {
                            // read descriptionVM.date
                            descriptionVMDate = descriptionVM.getDate();
                        }
                }
                // 0x841 carries bit 0x40, extraContentVisibility, which drives the separator
                // rather than a text view.
                if ((dirtyFlags & 0x841L) != 0) {
                        if (descriptionVM != null) {
                            // read descriptionVM.extraContentVisibility
                            descriptionVMExtraContentVisibility = descriptionVM.getExtraContentVisibility();
                        }
                }
        }
        // Each write reuses its read mask, so a view is written only in a pass where its value was
        // just read, and views that are not flagged keep what they show.
        if ((dirtyFlags & 0x803L) != 0) {
            // Every argument apart from the image source is a fixed constant, so two binds differ
            // only in descriptionVMProfileImage.
            BindingUtils.loadImage(this.profileIv, descriptionVMProfileImage, (Drawable) null, 0, (Drawable) null, 0, true, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            TextViewBindingAdapter.setText(this.dateTv, descriptionVMDate);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            // A view's visibility and text have separate bits, so a dateVisibility change (0x8)
            // leaves the date text untouched, and a date change (0x4) leaves its visibility.
            this.dateTv.setVisibility(descriptionVMDateVisibility);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            this.descriptionTv.setVisibility(descriptionVMDescriptionVisibility);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionTv, descriptionVMDescription);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            TextViewBindingAdapter.setText(this.infoTv, descriptionVMInfo);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            this.infoTv.setVisibility(descriptionVMInfoVisibility);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            this.separator.setVisibility(descriptionVMExtraContentVisibility);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            this.titleTv.setVisibility(descriptionVMTitleVisibility);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            TextViewBindingAdapter.setText(this.titleTv, descriptionVMTitle);
        }
    }
    @NonNull
    public static TimeLineStoryDescriptionBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the component set on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimeLineStoryDescriptionBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TimeLineStoryDescriptionBinder)DataBindingUtil.<TimeLineStoryDescriptionBinder>inflate(inflater, R.layout.timeline_description_bar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TimeLineStoryDescriptionBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimeLineStoryDescriptionBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes the result through bind, so the tag check runs here
        // too.
        return bind(inflater.inflate(R.layout.timeline_description_bar, null, false), bindingComponent);
    }
    @NonNull
    public static TimeLineStoryDescriptionBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimeLineStoryDescriptionBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a different tag, or with none, throws RuntimeException, so only the root of
        // the description bar layout can be bound.
        if (!"layout/timeline_description_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimeLineStoryDescriptionBinder(bindingComponent, view);
    }
}
