/*
 * Binds a DetailsVM to a bar of three TextViews (left, mid and right) separated by two Space
 * views, setting each TextView's text, visibility and compound drawables from the model. The model
 * is registered as local field 0, and each property notification sets its own dirty bit.
 * executeBindings then takes a snapshot of the bits, clears them, rereads only the properties
 * whose masks match, and writes only the affected views. The left and mid drawables both use
 * normalTextColor, while the right drawables use rightIconColor. The binding is built over an
 * array of root views and is created through the inflate factories.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.agv.model.header.DetailsVM;

public class TimelineDetailsBarBinder extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final Space space1;
    @NonNull
    public final Space space2;
    @NonNull
    public final TextView tvLeft;
    @NonNull
    public final TextView tvMid;
    @NonNull
    public final TextView tvRight;
    /**
     * Guarded by this. Bit 0x1 is the model, bits 0x2 to 0x100000 are the properties in the order
     * onChangeDetails tests them, and 0x200000 is full invalidation.
     */
    private long mDirtyFlags;
    @Nullable
    private DetailsVM mDetails;

    @Nullable
    public DetailsVM getDetails() { return this.mDetails; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return onChangeDetails((DetailsVM) object, fieldId);
        }
        return false;
    }

    /**
     * Field id _all means the whole model notified, so only bit 0x1 is set; every mask includes 0x1,
     * so everything refreshes. Each other id maps to one bit read by the matching masks in
     * executeBindings. For example, normalTextColor sets 0x80, the shared text colour that both the left and
     * mid drawables use.
     */
    private boolean onChangeDetails(DetailsVM detailsVM, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        } else if (fieldId == BR.leftText) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2;
            }
            return true;
        } else if (fieldId == BR.leftIconVisibility) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4;
            }
            return true;
        } else if (fieldId == BR.leftIconStart) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8;
            }
            return true;
        } else if (fieldId == BR.leftIconTop) {
            synchronized(this) {
                this.mDirtyFlags |= 0x10;
            }
            return true;
        } else if (fieldId == BR.leftIconEnd) {
            synchronized(this) {
                this.mDirtyFlags |= 0x20;
            }
            return true;
        } else if (fieldId == BR.leftIconBottom) {
            synchronized(this) {
                this.mDirtyFlags |= 0x40;
            }
            return true;
        } else if (fieldId == BR.normalTextColor) {
            synchronized(this) {
                this.mDirtyFlags |= 0x80;
            }
            return true;
        } else if (fieldId == BR.midText) {
            synchronized(this) {
                this.mDirtyFlags |= 0x100;
            }
            return true;
        } else if (fieldId == BR.midIconVisibility) {
            synchronized(this) {
                this.mDirtyFlags |= 0x200;
            }
            return true;
        } else if (fieldId == BR.midIconStart) {
            synchronized(this) {
                this.mDirtyFlags |= 0x400;
            }
            return true;
        } else if (fieldId == BR.midIconTop) {
            synchronized(this) {
                this.mDirtyFlags |= 0x800;
            }
            return true;
        } else if (fieldId == BR.midIconEnd) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1000;
            }
            return true;
        } else if (fieldId == BR.midIconBottom) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2000;
            }
            return true;
        } else if (fieldId == BR.rightText) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4000;
            }
            return true;
        } else if (fieldId == BR.rightIconVisibility) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8000;
            }
            return true;
        } else if (fieldId == BR.rightIconStart) {
            synchronized(this) {
                this.mDirtyFlags |= 0x10000;
            }
            return true;
        } else if (fieldId == BR.rightIconTop) {
            synchronized(this) {
                this.mDirtyFlags |= 0x20000;
            }
            return true;
        } else if (fieldId == BR.rightIconEnd) {
            synchronized(this) {
                this.mDirtyFlags |= 0x40000;
            }
            return true;
        } else if (fieldId == BR.rightIconBottom) {
            synchronized(this) {
                this.mDirtyFlags |= 0x80000;
            }
            return true;
        } else if (fieldId == BR.rightIconColor) {
            synchronized(this) {
                this.mDirtyFlags |= 0x100000;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags_ = 0;
        // The bits are read and reset together under the lock, so notifications that arrive while
        // the views are written schedule a new pass.
        synchronized(this) {
            mDirtyFlags_ = this.mDirtyFlags;
            this.mDirtyFlags = 0x0;
        }
        // These defaults are written to the views when details is null: 0 for every int and null
        // for every string.
        int detailsNormalTextColor = 0;
        int detailsRightIconTop = 0;
        String detailsRightText = null;
        int detailsRightIconEnd = 0;
        int detailsMidIconStart = 0;
        int detailsMidIconEnd = 0;
        int detailsMidIconTop = 0;
        int detailsRightIconBottom = 0;
        int detailsLeftIconEnd = 0;
        String detailsLeftText = null;
        int detailsLeftIconStart = 0;
        int detailsLeftIconBottom = 0;
        int detailsRightIconVisibility = 0;
        int detailsMidIconVisibility = 0;
        String detailsMidText = null;
        int detailsLeftIconTop = 0;
        int detailsMidIconBottom = 0;
        int detailsLeftIconVisibility = 0;
        int detailsRightIconColor = 0;
        int detailsRightIconStart = 0;
        @Nullable
        DetailsVM details = this.mDetails;
        // 0x3fffff covers all 22 bits.
        if ((mDirtyFlags_ & 0x3fffff) != 0x0) {
            // 0x203c81 combines the four mid icon bits (0x400 to 0x2000), normalTextColor 0x80,
            // the model bit and the invalidation bit. It is the same mask as the mid setDrawables
            // write.
            if ((mDirtyFlags_ & 0x203c81) != 0x0) {
                if (details != null) {
                    detailsMidIconEnd = details.getMidIconEnd();
                    detailsMidIconTop = details.getMidIconTop();
                    detailsMidIconBottom = details.getMidIconBottom();
                    detailsMidIconStart = details.getMidIconStart();
                }
            }
            // This mask is the union of the left mask 0x2000f9 and the mid mask 0x203c81, because
            // both drawable writes need the normal colour. Example: a leftIconTop notification
            // sets 0x10. It matches here and 0x2000f9, but not 0x203c81, so only tvLeft's
            // drawables are rewritten.
            if ((mDirtyFlags_ & 0x203cf9) != 0x0) {
                if (details != null) {
                    detailsNormalTextColor = details.getNormalTextColor();
                }
            }
            if ((mDirtyFlags_ & 0x2000f9) != 0x0) {
                if (details != null) {
                    detailsLeftIconBottom = details.getLeftIconBottom();
                    detailsLeftIconTop = details.getLeftIconTop();
                    detailsLeftIconEnd = details.getLeftIconEnd();
                    detailsLeftIconStart = details.getLeftIconStart();
                }
            }
            // 0x3f0001 combines the five right icon bits, including rightIconColor 0x100000, with
            // the model and invalidation bits. normalTextColor plays no part on the right.
            if ((mDirtyFlags_ & 0x3f0001) != 0x0) {
                if (details != null) {
                    detailsRightIconBottom = details.getRightIconBottom();
                    detailsRightIconStart = details.getRightIconStart();
                    detailsRightIconEnd = details.getRightIconEnd();
                    detailsRightIconTop = details.getRightIconTop();
                    detailsRightIconColor = details.getRightIconColor();
                }
            }
            if ((mDirtyFlags_ & 0x200201) != 0x0) {
                if (details != null) {
                    detailsMidIconVisibility = details.getMidIconVisibility();
                }
            }
            // Each read mask below pairs with the write that has the same mask further down.
            if ((mDirtyFlags_ & 0x200003) != 0x0) {
                if (details != null) {
                    detailsLeftText = details.getLeftText();
                }
            }
            if ((mDirtyFlags_ & 0x200101) != 0x0) {
                if (details != null) {
                    detailsMidText = details.getMidText();
                }
            }
            if ((mDirtyFlags_ & 0x208001) != 0x0) {
                if (details != null) {
                    detailsRightIconVisibility = details.getRightIconVisibility();
                }
            }
            if ((mDirtyFlags_ & 0x200005) != 0x0) {
                if (details != null) {
                    detailsLeftIconVisibility = details.getLeftIconVisibility();
                }
            }
            if ((mDirtyFlags_ & 0x204001) != 0x0) {
                if (details != null) {
                    detailsRightText = details.getRightText();
                }
            }
        }
        // All writes happen after all reads, each gated by the same mask as its read.
        if ((mDirtyFlags_ & 0x200003) != 0x0) {
            TextViewBindingAdapter.setText(this.tvLeft, detailsLeftText);
        }
        if ((mDirtyFlags_ & 0x200005) != 0x0) {
            // The visibility applies to the whole tvLeft view, including its text, not just the
            // icon.
            this.tvLeft.setVisibility(detailsLeftIconVisibility);
        }
        if ((mDirtyFlags_ & 0x2000f9) != 0x0) {
            BindingUtils.setDrawables(this.tvLeft, detailsLeftIconStart, 0, detailsLeftIconTop, 0, detailsLeftIconEnd, 0, detailsLeftIconBottom, 0, detailsNormalTextColor);
        }
        if ((mDirtyFlags_ & 0x200101) != 0x0) {
            TextViewBindingAdapter.setText(this.tvMid, detailsMidText);
        }
        if ((mDirtyFlags_ & 0x200201) != 0x0) {
            this.tvMid.setVisibility(detailsMidIconVisibility);
        }
        if ((mDirtyFlags_ & 0x203c81) != 0x0) {
            // A normalTextColor notification (0x80) matches both 0x2000f9 and this mask, so tvLeft
            // and tvMid are both redrawn.
            BindingUtils.setDrawables(this.tvMid, detailsMidIconStart, 0, detailsMidIconTop, 0, detailsMidIconEnd, 0, detailsMidIconBottom, 0, detailsNormalTextColor);
        }
        if ((mDirtyFlags_ & 0x204001) != 0x0) {
            TextViewBindingAdapter.setText(this.tvRight, detailsRightText);
        }
        if ((mDirtyFlags_ & 0x208001) != 0x0) {
            this.tvRight.setVisibility(detailsRightIconVisibility);
        }
        if ((mDirtyFlags_ & 0x3f0001) != 0x0) {
            // Colours the right drawables with rightIconColor, so a normalTextColor change never
            // reaches tvRight.
            BindingUtils.setDrawables(this.tvRight, detailsRightIconStart, 0, detailsRightIconTop, 0, detailsRightIconEnd, 0, detailsRightIconBottom, 0, detailsRightIconColor);
        }
    }

    public void setDetails(@Nullable DetailsVM details) {
        // Moves observation of local field 0 to the new model, so its notifications arrive through
        // onFieldChange.
        updateRegistration(0, details);
        this.mDetails = details;
        synchronized(this) {
            // 0x1 is in every read and write mask, so replacing the model refreshes all five
            // properties of each TextView.
            this.mDirtyFlags |= 0x1;
        }
        // details is the same variable id that setVariable accepts.
        notifyPropertyChanged(BR.details);
        // This schedules executeBindings rather than running it immediately.
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public TimelineDetailsBarBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View[] root) {
        // root[0] is the view the superclass keeps as its root. The 1 is the number of observable
        // local fields.
        super(bindingComponent, root[0], 1);
        this.mDirtyFlags = -1;
        // Five tagged views are mapped across all the roots: tvLeft 0, space1 1, tvMid 2, space2 3
        // and tvRight 4. No view is mapped by id.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.space1 = (Space) bindings[1];
        this.space1.setTag((Object) null);
        this.space2 = (Space) bindings[3];
        this.space2.setTag((Object) null);
        this.tvLeft = (TextView) bindings[0];
        this.tvLeft.setTag((Object) null);
        this.tvMid = (TextView) bindings[2];
        this.tvMid.setTag((Object) null);
        this.tvRight = (TextView) bindings[4];
        this.tvRight.setTag((Object) null);
        // Records this binding on the array of root views rather than on a single root.
        setRootTag(root);
        // This overwrites the -1 with 0x200000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every mask contains 0x200000, so a full invalidation rewrites the text, visibility
            // and drawables of all three TextViews.
            this.mDirtyFlags = 0x200000;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // Only the details id is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (BR.details == variableId) {
            setDetails((DetailsVM) variable);
        } else {
            z = false;
        }
        return z;
    }

    @NonNull
    public static TimelineDetailsBarBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineDetailsBarBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning this binding class for the
        // timeline_details_bar layout.
        return (TimelineDetailsBarBinder) DataBindingUtil.inflate(inflater, R.layout.timeline_details_bar, root, attachToRoot, bindingComponent);
    }
}
