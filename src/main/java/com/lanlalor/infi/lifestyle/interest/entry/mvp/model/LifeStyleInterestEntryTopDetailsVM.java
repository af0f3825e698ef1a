/*
 * Observable state for the header of the interest entry screen: title, subtitle, image, optional
 * preview link and a buy button. The interest type decides the layout. Musician name and album
 * types show the top image and hide the side image, all other types do the reverse, and only the
 * wellness type shows the buy button. Clicks on the preview link and the buy button go to
 * listeners set by the owner. A wellness dialog model can also be stored here for the buy flow.
 */
package com.lanlalor.infi.lifestyle.interest.entry.mvp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;

public class LifeStyleInterestEntryTopDetailsVM extends BaseObservable {

    private String mTitle;
    private String mSubtitle;
    private Object mImageSource;
    private String mPreviewLinkUrl;

    @Constant.LifeStyle.InterestType
    private int mInterestType;

    private InterestPreviewLinkListener mPreviewLinkListener;
    private onBuyClickListener mOnBuyClickListener;
    private LifeStyleInterestEntryWellnessDialogVM mLifeStyleInterestEntryWellnessDialogVM;

    public LifeStyleInterestEntryTopDetailsVM(String title, String subtitle, Object imageSource, @Constant.LifeStyle.InterestType int interestType) {
        mTitle = title;
        mSubtitle = subtitle;
        mImageSource = imageSource;
        mInterestType = interestType;
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    @Bindable
    public String getSubtitle() {
        return mSubtitle;
    }

    @Bindable
    public Object getImageSource() {
        return mImageSource;
    }

    @Bindable
    public String getPreviewLink() {
        return mPreviewLinkUrl;
    }

    @Bindable
    public int getPreviewLinkVisibility(){
        // The preview link row follows the URL: without one it is GONE.
        return JavaUtils.isNotEmpty(mPreviewLinkUrl)? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getSideImageVisibility(){
        return isNeedToShowSideImage()? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getBuyButtonVisibility(){
        // Only the wellness type gets VISIBLE; every other type falls through to GONE.
        switch(mInterestType){
            case Constant.LifeStyle.InterestType.WELLNESS:
                return View.VISIBLE;
        }
        return View.GONE;
    }

    @Bindable
    public int getTopImageVisibility(){
        return isNeedToShowTopImage()? View.VISIBLE : View.GONE;
    }

    public LifeStyleInterestEntryWellnessDialogVM getLifeStyleInterestEntryWellnessDialogVM() {
        return mLifeStyleInterestEntryWellnessDialogVM;
    }

    public void setLifeStyleInterestEntryWellnessDialogVM(LifeStyleInterestEntryWellnessDialogVM lifeStyleInterestEntryWellnessDialogVM) {
        this.mLifeStyleInterestEntryWellnessDialogVM = lifeStyleInterestEntryWellnessDialogVM;
    }

    /**
     * Top and side image are exact opposites: for any type one of these returns true and the other
     * false, so exactly one image visibility is VISIBLE.
     */
    private boolean isNeedToShowTopImage(){
        switch(mInterestType){
            case Constant.LifeStyle.InterestType.MUSICIAN_NAME:
            case Constant.LifeStyle.InterestType.MUSICIAN_ALBUM:
                return true;
        }
        return false;
    }

    private boolean isNeedToShowSideImage(){
        switch(mInterestType){
            case Constant.LifeStyle.InterestType.MUSICIAN_NAME:
            case Constant.LifeStyle.InterestType.MUSICIAN_ALBUM:
                return false;
        }
        return true;
    }

    public void setTitle(String title) {
        if(!JavaUtils.equals(mTitle, title)) {
            mTitle = title;
            notifyPropertyChanged(BR.title);
        }
    }

    public void setSubtitle(String subtitle) {
        if(!JavaUtils.equals(mSubtitle, subtitle)) {
            mSubtitle = subtitle;
            notifyPropertyChanged(BR.subtitle);
        }
    }

    public void setImageSource(Object imageSource) {
        if(!JavaUtils.equals(mImageSource, imageSource)) {
            mImageSource = imageSource;
            notifyPropertyChanged(BR.imageSource);
            notifyPropertyChanged(BR.sideImageVisibility);
            notifyPropertyChanged(BR.topImageVisibility);
        }
    }

    public void setPreviewLinkUrl(String previewLink){
        // Uses the same change test as the other setters, and refreshes both the link and its
        // visibility.
        if(!JavaUtils.equals(previewLink, mPreviewLinkUrl)) {
            mPreviewLinkUrl = previewLink;
            notifyPropertyChanged(BR.previewLink);
            notifyPropertyChanged(BR.previewLinkVisibility);
        }
    }

    public void setPreviewLinkListener(InterestPreviewLinkListener previewLinkListener) {
        this.mPreviewLinkListener = previewLinkListener;
    }

    public void setOnBuyClickListener(onBuyClickListener onBuyClickListener) {
        mOnBuyClickListener = onBuyClickListener;
    }

    public void setInterestType(@Constant.LifeStyle.InterestType int interestType) {
        if(interestType != mInterestType) {
            // The type drives the three visibilities, so all of them are refreshed when it
            // changes.
            mInterestType = interestType;
            notifyPropertyChanged(BR.sideImageVisibility);
            notifyPropertyChanged(BR.topImageVisibility);
            notifyPropertyChanged(BR.buyButtonVisibility);
        }
    }

    public void onPreviewLinkClick(){
        // With no listener set the click does nothing; the listener receives the current URL,
        // which may be null.
        if(mPreviewLinkListener != null) mPreviewLinkListener.onPreviewLinkClick(mPreviewLinkUrl);
    }

    public void onBuyClick(View view){
        // The view argument is not passed on, and without a listener the click is ignored.
        if(mOnBuyClickListener != null){
            mOnBuyClickListener.onBuyClick();
        }
    }

    /**
     * Receives the preview URL when the link is clicked.
     */
    public interface InterestPreviewLinkListener{
        void onPreviewLinkClick(String previewLink);
    }

    public interface onBuyClickListener{
        void onBuyClick();
    }
}
