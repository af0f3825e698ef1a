/*
 * Holds the state of one collapsible section header in a chat list: its title string resource,
 * whether its divider shows, and whether search mode is on. The section starts expanded and binds
 * to the section-header layout. Each setter raises a data-binding change only when the value
 * really differs, so views re-read dividerVisibility, sectionNameResId or rootVisibility. Root
 * visibility depends on both search mode and the child list, which is why setting the children
 * also refreshes it.
 */
package com.lanlalor.infi.chat.ui.lists;

import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterExpandableItemBaseVM;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.chat.ui.lists.base.ChatListItemBaseVM;

import java.util.List;

/**
 * The type parameter fixes the kind of child item view model the section holds, and each one must
 * extend ChatListItemBaseVM.
 */
public class ChatListSectionVM<VmType extends ChatListItemBaseVM> extends DataBindingAdapterExpandableItemBaseVM<VmType>
{
    private int  mSectionNameResId;
    private boolean mShowDivider;
    private boolean mIsSearchMode;

    public ChatListSectionVM(int sectionNameResId, boolean showDivider)
    {
        mSectionNameResId = sectionNameResId;
        mShowDivider = showDivider;

        // Sections begin expanded, so their children show until the section is collapsed.
        setExpanded(true);
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.chat_list_section_header;
    }

    public boolean isShowDivider()
    {
        return mShowDivider;
    }

    @Bindable
    public int getDividerVisibility()
    {
        return mShowDivider ? View.VISIBLE : View.GONE;
    }

    public void setShowDivider(boolean showDivider)
    {
        if(mShowDivider != showDivider)
        {
            mShowDivider = showDivider;
            notifyPropertyChanged(BR.dividerVisibility);
        }
    }

    @Bindable
    public int getSectionNameResId()
    {
        return mSectionNameResId;
    }

    public void setSectionNameResId(int sectionNameResId)
    {
        if(mSectionNameResId != sectionNameResId)
        {
            mSectionNameResId = sectionNameResId;
            notifyPropertyChanged(BR.sectionNameResId);
        }
    }

    /**
     * 隐藏在搜索模式下相应的空项
     */
    @Bindable
    public int getRootVisibility()
    {
        // The whole section is GONE in search mode, or when its child list is null or empty. For
        // example, a section with three children is VISIBLE outside search mode and GONE once
        // search mode is on.
        return !mIsSearchMode && JavaUtils.isNotNullNotEmpty(getChildren()) ? View.VISIBLE : View.GONE ;
    }

    public boolean isSearchMode()
    {
        return mIsSearchMode;
    }

    public void setSearchMode(boolean searchMode)
    {
        if (mIsSearchMode != searchMode)
        {
            mIsSearchMode = searchMode;
            // Only rootVisibility is notified, because search mode changes no other bound value
            // here.
            notifyPropertyChanged(BR.rootVisibility);
        }
    }

    @Override
    public void setChildren(List<VmType> children)
    {
        super.setChildren(children);

        // The change is raised after the base class stores the list, so the getter sees the new
        // children. An empty list hides the header.
        notifyPropertyChanged(BR.rootVisibility);
    }
}
