/*
 * Maps an interests tab constant to the string resource that names the tab, so a screen can take
 * its title from the tab type alone.
 */
package com.lanlalor.infi.lifestyle.interest;

import android.support.annotation.StringRes;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;

public class InterestUtils {
    @StringRes
    public static int getInterestName(@Constant.LifeStyle.InterestsTab int type){
        // Zero is the "no name" result: any type outside the five handled tabs falls through the
        // switch and returns 0, and callers test for this before calling getString.
        int nameResId = 0;
        switch (type){
            case Constant.LifeStyle.InterestsTab.MOVIES:
                nameResId = R.string.lifestyle_interest_movies;
                break;
            case Constant.LifeStyle.InterestsTab.TV_SHOWS:
                nameResId = R.string.lifestyle_interest_tv_shows;
                break;
            case Constant.LifeStyle.InterestsTab.MUSIC:
                nameResId = R.string.lifestyle_interest_music;
                break;
            case Constant.LifeStyle.InterestsTab.BOOKS:
                nameResId = R.string.lifestyle_interest_books;
                break;
            case Constant.LifeStyle.InterestsTab.WELLNESS:
                nameResId = R.string.lifestyle_interest_wellness;
                break;
        }
        return nameResId;
    }
}
