/*
 * Lets callers hand a bottom sheet dialog fragment to an implementer, which is expected to show
 * it.
 */
package com.lanlalor.infi.base.Inheritance;

import android.support.design.widget.BottomSheetDialogFragment;

public interface IShowBottomSheet {

	void onShowBottomSheetDialogFragment(BottomSheetDialogFragment bottomSheetDialogFragment);
}
