/*
 * Shows a SectionItem's title and subtitle in the two text views of timeline_item_section.
 * setSection registers the item in observable slot 0. Title and subtitle changes come back through
 * onFieldChange into onChangeSection as separate dirty bits. executeBindings then sets only the
 * text whose own bit, bit 0 or bit 3 is marked. The separator view is exposed but never written,
 * and instances come from inflate or bind, which checks the root tag.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

/**
 * Binds timeline_item_section: the separator and the title and subtitle of a timeline section.
 */
public class TimelineSectionBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // separator1 is looked up by id and stored at index 3. The root and the two text views
        // come from tags at indices 0 to 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.separator1, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.view.View separator1;
    @NonNull
    public final android.widget.TextView tvSubtitle;
    @NonNull
    public final android.widget.TextView tvTitle;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.agv.model.SectionItem mSection;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TimelineSectionBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // separator1 was found by id, so it has no binding tag to clear, unlike the other three
        // views.
        this.separator1 = (android.view.View) bindings[3];
        this.tvSubtitle = (android.widget.TextView) bindings[2];
        this.tvSubtitle.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 3, which both masks in executeBindings include. The first pass
        // therefore writes the title and subtitle even with no section set, passing null for both.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.section is accepted; any other id returns false.
        if (BR.section == variableId) {
            setSection((com.lanlalor.infi.timeline.agv.model.SectionItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSection(@Nullable com.lanlalor.infi.timeline.agv.model.SectionItem Section) {
        // Moves the slot 0 listener to the new item. Bit 0 is in both masks, so replacing the
        // section rewrites both texts.
        updateRegistration(0, Section);
        this.mSection = Section;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.section);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.agv.model.SectionItem getSection() {
        return mSection;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSection((com.lanlalor.infi.timeline.agv.model.SectionItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSection(com.lanlalor.infi.timeline.agv.model.SectionItem Section, int fieldId) {
        // BR._all counts as a new section. Title and subtitle changes set bits 1 and 2, and any
        // other property id returns false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.subtitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and zeroed under the lock, so a change arriving during the
            // pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.timeline.agv.model.SectionItem section = mSection;
        java.lang.String sectionTitle = null;
        java.lang.String sectionSubtitle = null;

        // Mask 0xb is bits 0, 1 and 3; mask 0xd is bits 0, 2 and 3. For example, a subtitle change
        // alone gives flags 0x4. 0x4 & 0xb is 0 and 0x4 & 0xd is 0x4, so only tvSubtitle is set.
        if ((dirtyFlags & 0xbL) != 0) {
                if (section != null) {
                    // read section.getTitle()
                    sectionTitle = section.getTitle();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                // With no section both locals stay null, and null is what the text views receive.
                if (section != null) {
                    // read section.getSubtitle()
                    sectionSubtitle = section.getSubtitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, sectionTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, sectionSubtitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): section
        flag 1 (0x2L): section.title
        flag 2 (0x4L): section.subtitle
        flag 3 (0x8L): null
    flag mapping end*/

    @NonNull
    public static TimelineSectionBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The four-argument form hands the layout id to
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineSectionBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TimelineSectionBinder>inflate(inflater, R.layout.timeline_item_section, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TimelineSectionBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineSectionBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.timeline_item_section, null, false), bindingComponent);
    }
    @NonNull
    public static TimelineSectionBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineSectionBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's marker raises a RuntimeException before any view
        // is cast.
        if (!"layout/timeline_item_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineSectionBinder(bindingComponent, view);
    }
}
