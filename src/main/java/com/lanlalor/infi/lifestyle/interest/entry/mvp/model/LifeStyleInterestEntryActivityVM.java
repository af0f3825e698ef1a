/*
 * Observable model behind the interest entry screen, holding the title and four child models: top
 * details, summary, related items and image pager. Each section's visibility is derived from its
 * child model, so the setters notify both the child property and the matching visibility property.
 * The summary and related setters also keep the summary's expand button shown only while a related
 * model is set.
 */
package com.lanlalor.infi.lifestyle.interest.entry.mvp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.lifestyle.model.LifeStyleViewPagerVM;

public class LifeStyleInterestEntryActivityVM extends BaseObservable{

    private String mTitle;

    private LifeStyleInterestEntryTopDetailsVM mTopDetailsVM;
    private LifeStyleInterestEntrySummaryVM mSummaryVM;
    private LifeStyleInterestEntryRelatedVM mRelatedVM;
    private LifeStyleViewPagerVM<LifeStyleInterestEntryViewPagerItemVM> mViewPagerVM;

    public LifeStyleInterestEntryActivityVM(String title,
                                            LifeStyleInterestEntryTopDetailsVM topDetailsVM,
                                            LifeStyleInterestEntrySummaryVM summaryVM,
                                            LifeStyleInterestEntryRelatedVM relatedVM,
                                            LifeStyleViewPagerVM<LifeStyleInterestEntryViewPagerItemVM> viewPagerVM) {

        mTitle = title;
        mTopDetailsVM = topDetailsVM;
        mSummaryVM = summaryVM;
        mRelatedVM = relatedVM;
        mViewPagerVM = viewPagerVM;
    }

    @Bindable
    public int getViewPagerVisibility(){
        // Visible only when a pager model exists and its adapter holds at least one page; a null
        // model or an empty adapter hides the pager.
        return mViewPagerVM != null && mViewPagerVM.getAdapter().getCount() > 0? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getSummaryVisibility(){
        // The summary shows if either text is non-empty; for example, null content with sub
        // content "x" still gives VISIBLE.
        return mSummaryVM != null && (JavaUtils.isNotEmpty(mSummaryVM.getContent()) || JavaUtils.isNotEmpty(mSummaryVM.getSubContent()))? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getRelatedVisibility(){
        // Read from the recycler adapter's item count, so the related section hides when its list
        // is empty.
        return mRelatedVM != null && mRelatedVM.getAdapter().getItemCount() > 0? View.VISIBLE : View.GONE;
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    @Bindable
    public LifeStyleInterestEntryTopDetailsVM getTopDetailsVM() {
        return mTopDetailsVM;
    }

    @Bindable
    public LifeStyleInterestEntrySummaryVM getSummaryVM() {
        return mSummaryVM;
    }

    @Bindable
    public LifeStyleInterestEntryRelatedVM getRelatedVM() {
        return mRelatedVM;
    }

    @Bindable
    public LifeStyleViewPagerVM getViewPagerVM() {
        return mViewPagerVM;
    }

    public void setTitle(String title) {
        // Setters notify only when JavaUtils.equals reports a different value, which skips
        // needless rebinds.
        if(!JavaUtils.equals(mTitle, title)) {
            mTitle = title;
            notifyPropertyChanged(BR.title);
        }
    }

    public void setTopDetailsVM(LifeStyleInterestEntryTopDetailsVM topDetailsVM) {
        if(!JavaUtils.equals(mTopDetailsVM, topDetailsVM)) {
            mTopDetailsVM = topDetailsVM;
            notifyPropertyChanged(BR.topDetailsVM);
        }
    }

    public void setSummaryVM(LifeStyleInterestEntrySummaryVM summaryVM) {
        if(!JavaUtils.equals(mSummaryVM, summaryVM)){
            mSummaryVM = summaryVM;

            notifyPropertyChanged(BR.summaryVM);
            notifyPropertyChanged(BR.summaryVisibility);

            // The expand button tracks whether a related model is set, not whether that model has
            // items; a summary set after the related model picks up the current state here.
            if(mSummaryVM != null) {
                mSummaryVM.setShowExpandButton(mRelatedVM != null);
            }
        }
    }

    public void setRelatedVM(LifeStyleInterestEntryRelatedVM relatedVM) {
        if(!JavaUtils.equals(mRelatedVM, relatedVM)){
            mRelatedVM = relatedVM;

            notifyPropertyChanged(BR.relatedVM);
            notifyPropertyChanged(BR.relatedVisibility);

            // The same rule from the other side: setting or clearing the related model updates the
            // button on the current summary.
            if(mSummaryVM != null) {
                mSummaryVM.setShowExpandButton(mRelatedVM != null);
            }
        }
    }

    public void setViewPagerVM(LifeStyleViewPagerVM<LifeStyleInterestEntryViewPagerItemVM> viewPagerVM) {
        if(!JavaUtils.equals(mViewPagerVM, viewPagerVM)) {
            mViewPagerVM = viewPagerVM;
            // The pager visibility depends on this model, so it is refreshed together with it.
            notifyPropertyChanged(BR.viewPagerVM);
            notifyPropertyChanged(BR.viewPagerVisibility);
        }
    }
}
