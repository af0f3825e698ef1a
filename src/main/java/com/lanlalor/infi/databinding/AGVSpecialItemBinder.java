/*
 * Binds a SpecialItem to the agv_special_item layout and updates only its two text views:
 * contentTv from the title and dateTv from the date. mDirtyFlags records the cause of a change:
 * 0x1 for a new or fully changed item, 0x2 for a title change, 0x4 for a date change and 0x8 for
 * invalidateAll. setContent and observable notifications set these bits and request a rebind.
 * executeBindings takes and clears them under the lock and refreshes each text view only when a
 * relevant bit is set. The background, type image and selection views are exposed but never set
 * here.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.agv.model.SpecialItem;

public class AGVSpecialItemBinder extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView background;
    @NonNull
    public final TextView contentTv;
    @NonNull
    public final TextView dateTv;
    @NonNull
    public final RelativeLayout docBg;
    @NonNull
    public final ImageView selectIv;
    @NonNull
    public final ImageView typeImage;
    @Nullable
    private SpecialItem mContent;

    /**
     * Takes a single root view; bind calls this only after checking that root's layout tag.
     */
    public AGVSpecialItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Of the six views, indices 3 to 5 come from the sViewsWithIds id map; the rest are found
        // through binding tags, and only those have their tag cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.background = (ImageView) bindings[3];
        this.contentTv = (TextView) bindings[1];
        this.contentTv.setTag(null);
        this.dateTv = (TextView) bindings[2];
        this.dateTv.setTag(null);
        this.docBg = (RelativeLayout) bindings[0];
        this.docBg.setTag(null);
        this.selectIv = (ImageView) bindings[5];
        this.typeImage = (ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both the 0xb and 0xd masks, so it refreshes both text views.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false.
        if (BR.content == variableId) {
            setContent((SpecialItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setContent(@Nullable SpecialItem Content) {
        // Registers the item as local field 0, so its notifications reach onFieldChange with that
        // id.
        updateRegistration(0, Content);
        this.mContent = Content;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }

    @Nullable
    public SpecialItem getContent() {
        return mContent;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeContent((SpecialItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeContent(SpecialItem Content, int fieldId) {
        // Field _all means every property changed.
        // Other ids cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.title) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.date) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared together; bits set during the pass wait for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contentDate = null;
        java.lang.String contentTitle = null;
        com.lanlalor.infi.timeline.agv.model.SpecialItem content = mContent;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1 | 0x4 | 0x8, so a new item, a date change or invalidateAll rereads the
            // date.
            if ((dirtyFlags & 0xdL) != 0) {

                // A null item leaves both strings null, so both text views receive null text.
                if (content != null) {
                    // read content.date
                    contentDate = content.getDate();
                }
            }
            // 0xb is 0x1 | 0x2 | 0x8, so a date-only change skips the title getter because 0x4 &
            // 0xb is 0.
            if ((dirtyFlags & 0xbL) != 0) {

                if (content != null) {
                    // read content.title
                    contentTitle = content.getTitle();
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv, contentTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateTv, contentDate);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): content.title
        flag 2 (0x4L): content.date
        flag 3 (0x8L): null
    flag mapping end*/

    @NonNull
    public static AGVSpecialItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AGVSpecialItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AGVSpecialItemBinder) DataBindingUtil.<AGVSpecialItemBinder>inflate(inflater, R.layout.agv_special_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AGVSpecialItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AGVSpecialItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind, which requires the layout's root
        // tag.
        return bind(inflater.inflate(R.layout.agv_special_item, null, false), bindingComponent);
    }

    @NonNull
    public static AGVSpecialItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AGVSpecialItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root view of agv_special_item carries this tag; any other view throws here.
        if (!"layout/agv_special_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AGVSpecialItemBinder(bindingComponent, view);
    }

    static {
        // Maps these three ids to binding indices 3, 4 and 5, matching the casts in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.type_image, 4);
        sViewsWithIds.put(R.id.select_iv, 5);
    }
}
