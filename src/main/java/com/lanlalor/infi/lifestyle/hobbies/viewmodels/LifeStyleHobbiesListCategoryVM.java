/*
 * View model for one category row in the expandable hobbies list, whose children are hobby row
 * view models. It exposes the category image, title and arrow direction for data binding. Clicking
 * the row toggles expansion and animates the arrow container. Clicking add forwards this row and
 * the image view's current drawable to the listener. Two rows are equal when their categories are
 * equal or both null.
 */
package com.lanlalor.infi.lifestyle.hobbies.viewmodels;

import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterExpandableItemBaseVM;
import com.lanlalor.infi.base.ui.components.RotatableViewContainer;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.HobbyCategory;

public class LifeStyleHobbiesListCategoryVM  extends DataBindingAdapterExpandableItemBaseVM<LifeStyleHobbiesListHobbyVM> {

    public interface OnAddCategoryClickListener {
        void onAddCategoryClick(LifeStyleHobbiesListCategoryVM categoryVM, Drawable drawable);
    }

    /**
     * This listener may be null, in which case add clicks are ignored.
     */
    private OnAddCategoryClickListener mAddCategoryClickListener;
    private HobbyCategory mCategory;

    @Override
    public int getLayoutResId() {
        return R.layout.lifestyle_hobbies_list_item_category;
    }

    public LifeStyleHobbiesListCategoryVM(OnAddCategoryClickListener onAddCategoryClickListener, HobbyCategory category)
    {
        this.mAddCategoryClickListener = onAddCategoryClickListener;
        this.mCategory = category;
    }

    public void setAddCategoryClickListener(OnAddCategoryClickListener listener)
    {
        this.mAddCategoryClickListener = listener;
    }

    public void onAddClick(ImageView imageView)
    {
        if (mAddCategoryClickListener != null)
        {
            // The drawable currently shown in the clicked image view is handed on with this row,
            // so the receiver can reuse it.
            mAddCategoryClickListener.onAddCategoryClick(this, imageView.getDrawable());
        }
    }

    @Bindable
    public Object getCategoryImage()
    {
        // The return type is Object because it yields either the category's non-empty background
        // value or a drawable resource id used as a fallback.
        return (mCategory != null && JavaUtils.isNotEmpty(mCategory.getBackground())) ?
                mCategory.getBackground() :
                R.drawable.video_background;
    }

    @Bindable
    public String getCategoryTitle()
    {
        // Needs a non-null category.
        return mCategory.getTitle();
    }

    public HobbyCategory getCategory()
    {
        return mCategory;
    }

    public void setCategory(HobbyCategory category)
    {
        // An equal category leaves the field unchanged and skips the binding notification.
        if (JavaUtils.equals(mCategory, category))
            return;

        this.mCategory = category;
        notifyPropertyChanged(BR.categoryTitle);
    }

    public void onItemClick(RotatableViewContainer v)
    {
        // Expansion is flipped first, then the container runs its rotation animation.
        setExpanded(!isExpanded());
        v.toggleViewAnimation();
    }

    @Bindable
    public int getArrowDirection()
    {
        // Returns 1 when expanded and 0 when collapsed.
        return isExpanded() ? 1 : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof LifeStyleHobbiesListCategoryVM)) return false;

        LifeStyleHobbiesListCategoryVM that = (LifeStyleHobbiesListCategoryVM) o;
        return !(mCategory != null ? !mCategory.equals(that.getCategory()) : that.getCategory() != null);
    }

    /**
     * Sets a given state without the animation that onItemClick runs.
     */
    public void setExpandedAndNotifyArrow(boolean expanded)
    {
        setExpanded(expanded);
        // Refreshed so the arrow follows the expanded state.
        notifyPropertyChanged(BR.arrowDirection);
    }
}
