/*
 * Calls MultiDex.install on the given application so that secondary dex files load.
 */
package com.lanlalor.infi;

import android.support.multidex.MultiDex;

import com.lanlalor.infi.base.BaseApplication;

public class MultiDexInitializer {

    public void init(BaseApplication context){
        MultiDex.install(context);
    }
}
