/*
 * A Glide model loader that rewrites String image URLs from three fixed https hosts by appending a
 * size code and ".jpg", so a size variant matching the target view is requested. Glide calls
 * handles() to decide whether a URL qualifies, then getUrl() with the target width and height to
 * build the final URL. The nested Factory creates the loader around Glide's GlideUrl stream
 * loader, which fetches the rewritten URL.
 */
package com.lanlalor.infi.base.utilities.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;

public class CustomImageSizeLoader extends BaseGlideUrlLoader<String> {

    public CustomImageSizeLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
        super(concreteLoader);
    }

    /**
     * Public helper for callers that already know the size code; URLs that do not qualify are
     * returned unchanged.
     */
    public static String generateImageByTargetSize(String url, String size) {
        return isInfiImage(url) ? generateImage(url, size) : url;
    }

    private static String generateImage(String imageUrl, String size) {
        return imageUrl + "/" + size + ".jpg";
    }

    /**
     * A URL qualifies only if it starts with one of three https prefixes and does not already end
     * in .jpg, .png or .jpeg, so URLs that already name an image file are left alone; url must be
     * non-null.
     */
    private static boolean isInfiImage(String url) {
        return (url.startsWith("https://infistatic") || url.startsWith("https://lanlalor") || url.startsWith("https://infiv2dev")) &&
                !(url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".jpeg"));
    }

    @Override
    protected String getUrl(String model, int width, int height, Options options) {
        String size;
        // Both dimensions must fit a tier: 100x100 gives "s", 140x100 gives "m", 300x400 gives
        // "l", and 500x10 gives "mv" because one side exceeds 450.
        if (width <= 135 && height <= 135) {
            size = "s";
        } else if (width <= 250 && height <= 250) {
            size = "m";
        } else if (width <= 450 && height <= 450) {
            size = "l";
        } else {
            size = "mv";
        }
        return generateImage(model, size);
    }

    @Override
    public boolean handles(String url) {
        return isInfiImage(url);
    }

    public static class Factory implements ModelLoaderFactory<String, InputStream> {

        @Override
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The wrapped GlideUrl loader does the actual stream fetch for the rewritten URL.
            ModelLoader<GlideUrl, InputStream> concreteLoader = multiFactory.build(GlideUrl.class, InputStream.class);
            return new CustomImageSizeLoader(concreteLoader);
        }

        @Override
        public void teardown() {
        }
    }
}
