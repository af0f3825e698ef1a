/*
 * Observable state for the entry summary text block: main content, optional sub content and an
 * expand toggle. While the expand button is shown and the block is collapsed, the content is
 * limited to four lines and the sub content is hidden; expanding lifts both limits. The button's
 * text and icon and both limits are derived from the expanded and show-button flags.
 */
package com.lanlalor.infi.lifestyle.interest.entry.mvp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;

public class LifeStyleInterestEntrySummaryVM extends BaseObservable {

    private static final int CONTENT_COLLAPSED_MAX_LINES = 4;

    private String mContent;
    private String mSubContent;

    private boolean mIsExpanded;
    private boolean mShowExpandButton;

    public LifeStyleInterestEntrySummaryVM(String content, String subContent){
        mContent = content;
        mSubContent = subContent;
    }

    @Bindable
    public boolean isExpanded() {
        return mIsExpanded;
    }

    @Bindable
    public String getContent() {
        return mContent;
    }

    @Bindable
    public String getSubContent() {
        return mSubContent;
    }

    @Bindable
    public int getExpandButtonText(){
        return mIsExpanded? R.string.gen_view_less : R.string.gen_view_more;
    }

    @Bindable
    public int getSubContentVisibility(){
        // GONE when collapsed with the button shown, or when the sub content is empty. For
        // example, expanded with sub content "a" gives VISIBLE, and with the button hidden the sub
        // content shows without expanding.
        return (!mIsExpanded && mShowExpandButton) || !JavaUtils.isNotEmpty(mSubContent)? View.GONE : View.VISIBLE;
    }

    @Bindable
    public int getContentMaxLines(){
        // Integer.MAX_VALUE acts as no line limit.
        return !mIsExpanded && mShowExpandButton? CONTENT_COLLAPSED_MAX_LINES : Integer.MAX_VALUE;
    }

    @Bindable
    public int getExpandButtonDrawable(){
        return mIsExpanded? R.drawable.ic_expand_less_black_24px : R.drawable.ic_expand_more_black_24px;
    }

    @Bindable
    public int getExpandButtonVisibility(){
        return mShowExpandButton? View.VISIBLE : View.GONE;
    }

    public void setShowExpandButton(boolean showExpandButton) {
        if(showExpandButton != mShowExpandButton){
            mShowExpandButton = showExpandButton;
            // These three values depend on the show-button flag, so they are refreshed along with
            // it.
            notifyPropertyChanged(BR.expandButtonVisibility);
            notifyPropertyChanged(BR.contentMaxLines);
            notifyPropertyChanged(BR.subContentVisibility);
        }
    }

    public void setExpanded(boolean expanded) {
        if(mIsExpanded != expanded) {
            mIsExpanded = expanded;
            // Only the expanded property is raised here; onExpandButtonClick raises the derived
            // text, icon, visibility and line limit.
            notifyPropertyChanged(BR.expanded);
        }
    }

    public void setContent(String content) {
        if(!JavaUtils.equals(mContent, content)) {
            mContent = content;
            notifyPropertyChanged(BR.content);
            notifyPropertyChanged(BR.summaryVisibility);
        }
    }

    public void setSubContent(String subContent) {
        if(!JavaUtils.equals(mSubContent, subContent)){
            mSubContent = subContent;
            notifyPropertyChanged(BR.subContent);
            notifyPropertyChanged(BR.summaryVisibility);
        }
    }

    public void onExpandButtonClick(){
        // Toggles the state, then refreshes each binding derived from it, so the view switches
        // between four lines and the full text in one step.
        setExpanded(!mIsExpanded);

        notifyPropertyChanged(BR.expandButtonText);
        notifyPropertyChanged(BR.subContentVisibility);
        notifyPropertyChanged(BR.contentMaxLines);
        notifyPropertyChanged(BR.expandButtonDrawable);
    }
}
