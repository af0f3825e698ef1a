/*
 * An empty-page view model for the interests list, also implementing IFullSpanSize.
 */
package com.lanlalor.infi.lifestyle.interest.mvp;

import com.lanlalor.infi.base.adapter.util.IFullSpanSize;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;

public class LifeStyleInterestsEmptyPageVM extends EmptyPageVM
    implements IFullSpanSize {
}
