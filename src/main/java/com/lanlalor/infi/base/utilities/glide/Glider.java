/*
 * Static helpers that start Glide requests through the app's GlideApp API, bound to the
 * application instance instead of an activity or fragment. load(Object) is the base for the
 * ImageView helpers: the options overload applies a RequestOptions to it, and loadImage and
 * loadCircularImage pick placeholder and error drawables and then start the request into an
 * ImageView. downloadFileFromImageUrl instead uses the Context it is given and blocks until the
 * image is saved to a file.
 */
package com.lanlalor.infi.base.utilities.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.InfiLogger;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class Glider {

    public static RequestBuilder<Drawable> load(Object aImage) {
        if (aImage instanceof String && ((String) aImage).startsWith("http")) {
            if (((String) aImage).contains("s3://"))
                InfiLogger.d("Glider", "Using Worng Lanlalor Picture!! " + aImage);
            return GlideApp.with(BaseApplication.getInstance())
                    .load(aImage);
        }
        return GlideApp.with(BaseApplication.getInstance()).load(aImage);

    }


    public static void loadImage(Object aImage, ImageView aImageView, boolean aShouldUsePlaceHolder,
                                 boolean aShouldUserErrorPlaceHolder, int aPlaceHolder,
                                 int aErrorPlaceHolder) {
        RequestOptions requestOptions = new RequestOptions();
        // A drawable id of 0 means none was given, and the missing one falls back to
        // R.drawable.ic_placeholder_picture. When both flags are set and both ids are 0, no branch
        // matches, so no options at all are applied, not even centerCrop. The chained calls change
        // requestOptions itself, so their return values are not kept.
        if (aShouldUserErrorPlaceHolder && aShouldUsePlaceHolder) {
            if (aPlaceHolder != 0 && aErrorPlaceHolder != 0)
                requestOptions.centerCrop()
                        .placeholder(aPlaceHolder)
                        .error(aErrorPlaceHolder);
            else if (aPlaceHolder != 0)
                requestOptions.centerCrop()
                        .placeholder(aPlaceHolder)
                        .error(R.drawable.ic_placeholder_picture);
            else if (aErrorPlaceHolder != 0)
                requestOptions.centerCrop()
                        .placeholder(R.drawable.ic_placeholder_picture)
                        .error(aErrorPlaceHolder);
        } else if (aShouldUsePlaceHolder) {
            if (aPlaceHolder != 0)
                requestOptions.centerCrop()
                        .placeholder(aPlaceHolder);
            else
                requestOptions.centerCrop()
                        .placeholder(R.drawable.ic_placeholder_picture);
        } else if (aShouldUserErrorPlaceHolder) {
            if (aErrorPlaceHolder != 0)
                requestOptions.centerCrop()
                        .error(aErrorPlaceHolder);
            else
                requestOptions.centerCrop()
                        .error(R.drawable.ic_placeholder_picture);
        } else
            requestOptions.centerCrop();
        // into() starts the request and must run on the main thread, as Glide requires for
        // ImageView targets.
        load(aImage, requestOptions).into(aImageView);
    }

    /**
     * Applies the options on top of a request built by load(Object), so the http check and logging
     * happen here too.
     */
    public static RequestBuilder<Drawable> load(Object aImage, RequestOptions options) {
        return load(aImage)
                .apply(options);
    }


    public static void loadCircularImage(Object aImage, ImageView aImageView, int placeHolderResourceId) {
        // Unlike loadImage, no fallback drawable is used here, so placeHolderResourceId is passed
        // to Glide as given.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(placeHolderResourceId);
        load(aImage, options).into(aImageView);
    }

    public static File downloadFileFromImageUrl(Context context, String path, int w, int h) throws InterruptedException,
            ExecutionException {
        // get() blocks until the file is downloaded, so this must be called off the main thread;
        // it throws InterruptedException if the wait is interrupted and ExecutionException if the
        // load fails.
        return GlideApp.with(context)
                .load(path)
                .downloadOnly(w, h)
                .get();
    }
}
