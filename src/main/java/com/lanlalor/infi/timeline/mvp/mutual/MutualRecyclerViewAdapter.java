package com.lanlalor.infi.timeline.mvp.mutual;

import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;

/**
 *  Adapter for mutual list representation.
 */

public class MutualRecyclerViewAdapter extends DataBindingAdapter<MutualItemVM> {
}
