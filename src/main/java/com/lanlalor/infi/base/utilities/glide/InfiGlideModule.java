package com.lanlalor.infi.base.utilities.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * The app's Glide module. Glide's compiler generates GlideApp from it in this package, and it puts
 * CustomImageSizeLoader ahead of Glide's own String loaders.
 */
@GlideModule
public final class InfiGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        // Prepended, so sized image URLs are rewritten before the default String loaders run. Any
        // other URL is declined by CustomImageSizeLoader.handles and falls through to them.
        registry.prepend(String.class, InputStream.class, new CustomImageSizeLoader.Factory());
    }
}
