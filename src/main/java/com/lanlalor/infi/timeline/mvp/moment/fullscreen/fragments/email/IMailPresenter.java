/*
 * Presenter contract for the mail screen: it receives the moment's stored mail properties through
 * the loader callback and sets up the fragment's recycler list.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.email;

import android.content.Context;

import com.lanlalor.infi.databinding.FragmentMailBinding;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.ISpecialMomentPresenter;

public interface IMailPresenter extends ISpecialMomentPresenter<IMailView>, TimelineLoaderProvider.MomentHashDataLoaderCallback.IMomentHashDataLoaderCallback {
    void initRecyclerView(Context context, FragmentMailBinding binder);
}
