/*
 * Fluent view model for one search-result row bound to R.layout.search_item_base. Each setter
 * returns this, so a row can be built in one chain, and the getters feed the layout's bindings.
 * The visibility getters return View.VISIBLE or View.GONE depending on whether the button text,
 * icon, image or subtitle is set. The click handlers forward to their listeners only when a
 * listener is set. None of the setters notifies observers, so values should be set before the row
 * is bound. Equality and hash code depend only on the wrapped data, so
 * DataBindingPagerAdapter.setItems treats a new list of rows with equal data as unchanged.
 */
package com.lanlalor.infi.base.adapter.search;

import android.databinding.Bindable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.JavaUtils;

public class SearchItemBaseViewModel<T> extends DataBindingAdapterItemBaseVM {
    /**
     * A value of 0 means there is no icon, and getIconVisibility then hides it.
     */
    @DrawableRes
    private int mIconRes = 0;
    private String mTextButtonContent;
    @ColorRes
    private int mTextButtonColorRes;
    @ColorRes
    private int mIconTintColorRes = 0;
    private String mTitle;
    private String mSubtitle;
    /**
     * A null value hides the image through getImageVisibility.
     */
    private Object mImageSource;
    @DrawableRes
    private int mImagePlaceHolder = 0;
    private boolean mRoundedImage;
    private T mData;
    private SearchItemClickListener<T> mSearchItemClickListener;
    private SearchItemActionButtonClickListener<T> mActionButtonClickListener;
    /**
     * Both the title and the subtitle default to a single line.
     */
    private int mTitleMaxLines = 1;
    private int mSubtitleMaxLines = 1;

    /**
     * Without an explicit colour, the button text uses R.color.colorAccent. The listener is the
     * same field that setActionButton writes, so whichever of the two is called last decides the
     * click handler.
     */
    public SearchItemBaseViewModel<T> setTextButton(String content, SearchItemActionButtonClickListener<T> actionButtonClickListener) {
        mActionButtonClickListener = actionButtonClickListener;
        mTextButtonContent = content;
        mTextButtonColorRes = R.color.colorAccent;
        return this;
    }

    public SearchItemBaseViewModel<T> setTextButton(String content, @ColorRes int textColor, SearchItemActionButtonClickListener<T> actionButtonClickListener) {
        mActionButtonClickListener = actionButtonClickListener;
        mTextButtonContent = content;
        mTextButtonColorRes = textColor;
        return this;
    }

    public SearchItemBaseViewModel<T> setActionButton(@DrawableRes int actionIconResId, @ColorRes int iconTintColorRes, SearchItemActionButtonClickListener<T> actionButtonClickListener) {
        mActionButtonClickListener = actionButtonClickListener;
        mIconRes = actionIconResId;
        mIconTintColorRes = iconTintColorRes;
        return this;
    }

    public SearchItemBaseViewModel<T> setSubtitle(String subtitle) {
        this.mSubtitle = subtitle;
        return this;
    }

    public SearchItemBaseViewModel<T> setSubtitleMaxLines(int subtitleMaxLines) {
        this.mSubtitleMaxLines = subtitleMaxLines;
        return this;
    }

    public SearchItemBaseViewModel<T> setTitleMaxLines(int titleMaxLines) {
        this.mTitleMaxLines = titleMaxLines;
        return this;
    }

    public SearchItemBaseViewModel<T> setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public SearchItemBaseViewModel<T> setImageSource(Object imageSource) {
        this.mImageSource = imageSource;
        return this;
    }

    public SearchItemBaseViewModel<T> setSearchItemClickListener(SearchItemClickListener<T> mSearchItemClickListener) {
        this.mSearchItemClickListener = mSearchItemClickListener;
        return this;
    }

    public SearchItemBaseViewModel<T> setData(T data) {
        this.mData = data;
        return this;
    }

    @Bindable
    public T getData() {
        return mData;
    }

    public SearchItemBaseViewModel<T> setIconRes(int mIconRes) {
        this.mIconRes = mIconRes;
        return this;
    }

    public SearchItemBaseViewModel<T> setIconTintColorRes(int mIconTintColorRes) {
        this.mIconTintColorRes = mIconTintColorRes;
        return this;
    }

    public SearchItemBaseViewModel<T> setImagePlaceHolder(int mImagePlaceHolder) {
        this.mImagePlaceHolder = mImagePlaceHolder;
        return this;
    }

    public SearchItemBaseViewModel<T> setRoundedImage(boolean mRoundedImage) {
        this.mRoundedImage = mRoundedImage;
        return this;
    }

    /**
     * Shows the text button only when its content passes JavaUtils.isNotEmpty. Otherwise the
     * button is GONE, so it takes no space in the layout.
     */
    public int getTextButtonVisibility() {
        return JavaUtils.isNotEmpty(mTextButtonContent) ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public String getTextButtonContent() {
        return mTextButtonContent;
    }


    @Bindable
    public int getTextButtonColorRes() {
        return mTextButtonColorRes;
    }

    public int getIconVisibility() {
        return mIconRes != 0 ? View.VISIBLE : View.GONE;
    }

    public int getImageVisibility() {
        return mImageSource != null ? View.VISIBLE : View.GONE;
    }


    @Bindable
    public int getIconRes() {
        return mIconRes;
    }

    @Bindable
    public int getIconTintColorRes() {
        return mIconTintColorRes;
    }

    @Bindable
    public Object getImageSource() {
        return mImageSource;
    }

    @Bindable
    public int getImagePlaceHolder() {
        return mImagePlaceHolder;
    }

    @Bindable
    public boolean isRoundedImage() {
        return mRoundedImage;
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    @Bindable
    public int getTitleMaxLines() {
        return mTitleMaxLines;
    }

    @Bindable
    public String getSubtitle() {
        return mSubtitle;
    }

    @Bindable
    public int getSubtitleMaxLines() {
        return mSubtitleMaxLines;
    }

    public int getSubtitleVisibility() {
        return JavaUtils.isNotEmpty(mSubtitle) ? View.VISIBLE : View.GONE;
    }


    /**
     * Passes both this row and the clicked view, so the listener can reach the data through
     * getData.
     */
    public void onItemClick(View view) {
        if (mSearchItemClickListener != null) {
            mSearchItemClickListener.onSearchItemClick(this, view);
        }
    }

    /**
     * Lets the layout disable row clicks when no listener is set, which matches the null check in
     * onItemClick.
     */
    public boolean isClickable() {
        return mSearchItemClickListener != null;
    }


    public void onActionButtonClick() {
        if (mActionButtonClickListener != null) {
            mActionButtonClickListener.onSearchItemActionButtonClick(this);
        }
    }

    public boolean isActionClickable() {
        return mActionButtonClickListener != null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.search_item_base;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof SearchItemBaseViewModel)) return false;

        SearchItemBaseViewModel<?> that = (SearchItemBaseViewModel<?>) o;

        // setData must be called before a row is compared or hashed, because mData is dereferenced
        // directly. Rows with different type arguments are compared only by their data.
        return mData.equals(that.mData);
    }

    @Override
    public int hashCode() {
        return mData.hashCode();
    }

    public interface SearchItemClickListener<T> {
        void onSearchItemClick(SearchItemBaseViewModel<T> data, View view);
    }

    public interface SearchItemActionButtonClickListener<T> {
        void onSearchItemActionButtonClick(SearchItemBaseViewModel<T> data);
    }
}
