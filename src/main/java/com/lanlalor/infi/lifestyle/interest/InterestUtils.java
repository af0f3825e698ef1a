package com.lanlalor.infi.lifestyle.interest;

import android.support.annotation.StringRes;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;

/**
 * Maps an interests tab value to its display name string resource. Values with no case here,
 * including 4, return 0, which callers treat as "no name".
 */
public class InterestUtils {
    @StringRes
    public static int getInterestName(@Constant.LifeStyle.InterestsTab int type){
        int str = 0;
        switch (type){
            case 0:
                str = R.string.lifestyle_interest_movies;
                break;
            case 1:
                str = R.string.lifestyle_interest_tv_shows;
                break;
            case 2:
                str = R.string.lifestyle_interest_music;
                break;
            case 3:
                str = R.string.lifestyle_interest_books;
                break;
            case 5:
                str = R.string.lifestyle_interest_wellness;
                break;
        }
        return str;
    }
}
