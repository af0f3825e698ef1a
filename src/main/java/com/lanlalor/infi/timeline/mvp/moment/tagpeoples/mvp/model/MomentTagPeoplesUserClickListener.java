/*
 * Receives untag clicks together with the clicked view.
 */
package com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model;

import android.view.View;

public interface MomentTagPeoplesUserClickListener {

    void onUnTagClick(View view, MomentTagPeoplesUserItemVM mvm);
}
