/*
 * Static binding adapters for the app's layouts, in four groups: images, text, views and a few
 * private helpers. They keep no state of their own; each call reads the view's current state where
 * needed and writes the new values onto the view. The helpers are shared: resolveColor turns every
 * color argument into a color value (0 when none is given), getFormattedText and resolveText build
 * text from resources, plain strings and argument lists, getPixels reads dimension resources with
 * a fallback, and getRequestOptions builds the image request options used by both image loaders.
 * Many adapters treat a 0 argument as "keep what the view has", but some treat it as "clear" or
 * "reset"; the comments below say which.
 */
package com.lanlalor.infi.base.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lanlalor.infi.base.adapter.pager.DataBindingPagerAdapter;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.ui.pager.InkPageIndicator;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.base.utilities.glide.Glider;
import com.lanlalor.infi.thirdparty.SpaceItemDecoration;


import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's binding adapters, called by the generated binding classes. Color arguments accept a
 * color resource id or a color value; 0 means "not given".
 */
public final class BindingUtils {

    /**
     * Half transparent black laid over darkened images, so text drawn on them stays readable.
     */
    private static final int DARKEN_COLOR = 0x80000000;
    /**
     * Logo size in dp; loadToolbarLogo converts it with the screen density, e.g. 32 dp at density
     * 3.0 gives a 96 px target.
     */
    private static final int TOOLBAR_LOGO_SIZE_DP = 32;
    /**
     * Duration used by rotateAnimation for each half turn or return.
     */
    private static final int ROTATION_DURATION_MS = 200;

    /**
     * Holds only static members, so it is never instantiated.
     */
    private BindingUtils() {
    }

    /*
     * ################ Images ################
     */

    @BindingAdapter(value = {"imageUrl", "errorDrawable", "errorResId", "placeHolder",
            "placeHolderResId", "isRound", "isDarkened", "cornerRadius", "fitCenter", "centerCrop",
            "diskCacheStrategy", "originalSize"}, requireAll = false)
    public static void loadImage(ImageView view, Object image, Drawable errorDrawable,
            int errorResId, Drawable placeHolder, int placeHolderResId, boolean isRound,
            boolean isDarkened, int cornerRadius, boolean fitCenter, boolean centerCrop,
            DiskCacheStrategy diskCacheStrategy, boolean originalSize) {
        // The filter is cleared in the other case because an ImageView bound again, as in a
        // recycled row, would otherwise keep the darkening of its earlier binding.
        if (isDarkened) {
            view.setColorFilter(DARKEN_COLOR);
        } else {
            view.clearColorFilter();
        }
        // The image is passed to Glider.load as is, together with the options built by
        // getRequestOptions, and the result goes into this view.
        Glider.load(image, getRequestOptions(errorDrawable, errorResId, placeHolder,
                placeHolderResId, isRound, cornerRadius, fitCenter, centerCrop, diskCacheStrategy,
                originalSize)).into(view);
    }

    /**
     * Loads the image as the toolbar's logo, with the same options as
     * {@link #loadImage}; darkening does not apply to a logo.
     */
    @BindingAdapter(value = {"logoUrl", "errorDrawable", "errorResId", "placeHolder",
            "placeHolderResId", "isRound", "isDarkened", "cornerRadius", "fitCenter", "centerCrop",
            "diskCacheStrategy", "originalSize"}, requireAll = false)
    public static void loadToolbarLogo(final Toolbar toolbar, Object image,
            Drawable errorDrawable, int errorResId, Drawable placeHolder, int placeHolderResId,
            boolean isRound, boolean isDarkened, int cornerRadius, boolean fitCenter,
            boolean centerCrop, DiskCacheStrategy diskCacheStrategy, boolean originalSize) {
        // Rounds dp times density to whole pixels, e.g. 32 dp at density 2.75 gives 88 px for both
        // width and height.
        final int size = Math.round(TOOLBAR_LOGO_SIZE_DP
                * toolbar.getResources().getDisplayMetrics().density);
        // A Toolbar is not an ImageView, so a fixed-size custom target receives each load state
        // and passes the drawable on to setLogo.
        Glider.load(image, getRequestOptions(errorDrawable, errorResId, placeHolder,
                placeHolderResId, isRound, cornerRadius, fitCenter, centerCrop, diskCacheStrategy,
                originalSize)).into(new CustomTarget<Drawable>(size, size) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // The placeholder from the options; with none set it is null, which leaves the
                // toolbar without a logo while loading.
                toolbar.setLogo(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Null when neither errorDrawable nor errorResId was given, so a failed load
                // removes the logo.
                toolbar.setLogo(errorDrawable);
            }

            @Override
            public void onResourceReady(Drawable resource,
                    @Nullable Transition<? super Drawable> transition) {
                toolbar.setLogo(resource);
            }

            // Glide calls this when the request is cleared, after which the loaded resource must
            // no longer be shown, so the logo falls back to the placeholder.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                toolbar.setLogo(placeholder);
            }
        });
    }

    private static RequestOptions getRequestOptions(Drawable errorDrawable, int errorResId,
            Drawable placeHolder, int placeHolderResId, boolean isRound, int cornerRadius,
            boolean fitCenter, boolean centerCrop, DiskCacheStrategy diskCacheStrategy,
            boolean originalSize) {
        // RequestOptions methods return the options to use next, so every step reassigns the
        // variable.
        RequestOptions options = new RequestOptions();
        // A drawable wins over its resource id, and a resource id of 0 means none was given; the
        // error drawable below follows the same rule.
        if (placeHolder != null) {
            options = options.placeholder(placeHolder);
        } else if (placeHolderResId != 0) {
            options = options.placeholder(placeHolderResId);
        }
        if (errorDrawable != null) {
            options = options.error(errorDrawable);
        } else if (errorResId != 0) {
            options = options.error(errorResId);
        }
        // Only one shape or scale option is applied, in this order of priority: circle, rounded
        // corners, center crop, fit center. For example, isRound with a cornerRadius of 8 gives
        // only the circle crop.
        if (isRound) {
            options = options.circleCrop();
        } else if (cornerRadius > 0) {
            options = options.transform(new RoundedCorners(cornerRadius));
        } else if (centerCrop) {
            options = options.centerCrop();
        } else if (fitCenter) {
            options = options.fitCenter();
        }
        // Null keeps Glide's default disk cache strategy.
        if (diskCacheStrategy != null) {
            options = options.diskCacheStrategy(diskCacheStrategy);
        }
        if (originalSize) {
            // Loads at the image's own size instead of the size of the view or target.
            options = options.override(Target.SIZE_ORIGINAL);
        }
        return options;
    }

    /**
     * Shows the bitmap when given, else the drawable resource (0 keeps the current image), tinted
     * with the color when one is given.
     */
    @BindingAdapter(value = {"imageDrawableResId", "imageColor", "imageColorResId", "imageBitmap"},
            requireAll = false)
    public static void setImageDrawableResource(ImageView view, int drawableResId, int color,
            int colorResId, Bitmap bitmap) {
        // A bitmap wins over everything else and is shown untinted, because of the early return.
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        // A resource id of 0 reuses the drawable the view already shows, so a color alone re-tints
        // the current image.
        final Drawable drawable = drawableResId != 0
                ? ContextCompat.getDrawable(view.getContext(), drawableResId) : view.getDrawable();
        // A non-zero color argument wins over colorResId; both go through resolveColor, so either
        // one may hold a resource id or a color value.
        final int tint = resolveColor(view.getContext(), color != 0 ? color : colorResId);
        // A resolved tint of 0 means no color was given, and the drawable is set as it is.
        view.setImageDrawable(tint != 0 ? TintUtils.tint(drawable, tint) : drawable);
    }

    @BindingAdapter(value = {"drawableTint"})
    public static void setDrawableTint(TextView view, int color) {
        // No color, or a transparent one, leaves the drawables as they are.
        final int tint = resolveColor(view.getContext(), color);
        if (tint == 0) {
            return;
        }
        // Both compound sets are walked, which covers drawables set through the relative
        // (start/end) API and those set through the absolute (left/right) API.
        for (Drawable drawable : view.getCompoundDrawablesRelative()) {
            TintUtils.tint(drawable, tint);
        }
        for (Drawable drawable : view.getCompoundDrawables()) {
            TintUtils.tint(drawable, tint);
        }
    }

    @BindingAdapter(value = {"drawableResId", "drawableTint"}, requireAll = false)
    public static void setDrawableTint(ImageView view, int drawableResId, int color) {
        // Delegates with no colorResId and no bitmap, so drawableTint is the only source of the
        // tint and a resource id of 0 re-tints the current image.
        setImageDrawableResource(view, drawableResId, color, 0, null);
    }

    @BindingAdapter(value = {"tintedDrawable", "drawableTint"}, requireAll = false)
    public static void setDrawableTintImageView(ImageView view, Drawable drawable, int color) {
        final int tint = resolveColor(view.getContext(), color);
        // Unlike setImageDrawableResource, the given drawable is always set, including a null one.
        view.setImageDrawable(tint != 0 ? TintUtils.tint(drawable, tint) : drawable);
    }

    @BindingAdapter(value = {"backgroundTint"})
    public static void setBackgroundTint(FloatingActionButton view, int color) {
        // A color argument of 0 resolves to 0, and ColorStateList.valueOf(0) gives a fully
        // transparent tint.
        view.setBackgroundTintList(ColorStateList.valueOf(resolveColor(view.getContext(), color)));
    }

    @BindingAdapter(value = {"fabIcon"})
    public static void setFabIcon(FloatingActionButton view, int drawableResId) {
        // 0 keeps the current icon.
        if (drawableResId != 0) {
            view.setImageResource(drawableResId);
        }
    }

    /**
     * Turns the view half a turn, or back, with a short animation.
     */
    @BindingAdapter(value = {"rotated", "rotateClockwise"}, requireAll = false)
    public static void rotateAnimation(ImageView view, boolean isRotated, boolean isClockwise) {
        // An unrotated state always returns to 0 degrees; the direction only picks +180 or -180
        // for the rotated state.
        final float rotation = isRotated ? (isClockwise ? 180f : -180f) : 0f;
        // The animator moves from the current angle to an absolute one, so binding the same state
        // again produces no visible turn.
        view.animate().rotation(rotation).setDuration(ROTATION_DURATION_MS).start();
    }

    /*
     * ################ Text ################
     */

    /**
     * The text resource, or else the text, used as a format with the arguments and then the
     * string resources of argsResIds. {@link TextResIdHolder} arguments are resolved too.
     */
    @BindingAdapter(value = {"textResId", "text", "textArgs", "textArgsResIds"},
            requireAll = false)
    public static void setText(TextView view, int textResId, String text, Object[] args,
            int[] argsResIds) {
        // With neither a resource nor a string, getFormattedText returns null and the view is left
        // empty.
        view.setText(getFormattedText(view.getContext(), textResId, text, args, argsResIds));
    }

    /**
     * The text may be a char sequence, a string resource id or a {@link TextResIdHolder}.
     */
    @BindingAdapter(value = {"anyText", "fromHtml"}, requireAll = false)
    public static void setText(TextView view, Object text, boolean fromHtml) {
        final CharSequence value = resolveText(view.getContext(), text);
        // Html.fromHtml parses the plain string form of the value, so any spans already in the
        // value are dropped.
        view.setText(fromHtml && value != null ? Html.fromHtml(value.toString()) : value);
    }

    @BindingAdapter(value = {"hintResId", "hint", "hintArgs", "hintArgsResIds"},
            requireAll = false)
    public static void setHint(TextInputLayout view, int hintResId, String hint, Object[] args,
            int[] argsResIds) {
        view.setHint(getFormattedText(view.getContext(), hintResId, hint, args, argsResIds));
    }

    @BindingAdapter(value = {"titleResId", "title", "titleArgs", "titleArgsResIds"},
            requireAll = false)
    public static void setToolbarTitle(Toolbar toolbar, int titleResId, String title,
            Object[] args, int[] argsResIds) {
        toolbar.setTitle(getFormattedText(toolbar.getContext(), titleResId, title, args,
                argsResIds));
    }

    @BindingAdapter(value = {"inputError", "inputErrorResId"}, requireAll = false)
    public static void setInputError(TextInputLayout view, String error, int errorResId) {
        // The resource wins over the string; a null string with no resource removes the error.
        view.setError(errorResId != 0 ? view.getContext().getString(errorResId) : error);
    }

    @BindingAdapter(value = {"textColorRes"})
    public static void setTextColor(TextView view, int color) {
        // 0 keeps the current color; any other value may be a color resource id or a color value.
        if (color != 0) {
            view.setTextColor(resolveColor(view.getContext(), color));
        }
    }

    @BindingAdapter(value = {"textSizeResId"})
    public static void setTextSize(TextView view, int dimenResId) {
        if (dimenResId != 0) {
            // getDimension already returns pixels, so the PX unit is used to keep the size from
            // being scaled a second time as sp.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    view.getResources().getDimension(dimenResId));
        }
    }

    @BindingAdapter(value = {"textStyle"})
    public static void setTextStyle(TextView view, int style) {
        // Derives the style from the current typeface's family, so the font family is kept while
        // the style changes.
        view.setTypeface(Typeface.create(view.getTypeface(), style));
    }

    /**
     * Shows every case-insensitive match of the query in the view's text in bold.
     */
    @BindingAdapter(value = {"highlightText"})
    public static void highlightText(TextView view, String query) {
        // A view without text is handled as empty text, which yields no matches.
        final String text = view.getText() != null ? view.getText().toString() : "";
        final SpannableString spannable = new SpannableString(text);
        if (query != null && !query.isEmpty()) {
            // Both strings are lowercased with the same locale so that matching ignores case; the
            // spans are then placed at the same indexes in the original text.
            final String lowerText = text.toLowerCase(Locale.getDefault());
            final String lowerQuery = query.toLowerCase(Locale.getDefault());
            int index = lowerText.indexOf(lowerQuery);
            // Each search starts after the end of the previous match, so matches never overlap:
            // text "aaaa" with query "aa" gets bold spans at 0–2 and 2–4.
            while (index >= 0) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), index, index + lowerQuery.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = lowerText.indexOf(lowerQuery, index + lowerQuery.length());
            }
        }
        // The text is rebuilt from its plain string, so spans set on it earlier are replaced by
        // the bold spans only.
        view.setText(spannable);
    }

    @BindingAdapter(value = {"maxLength"})
    public static void setMaxLength(EditText view, int maxLength) {
        // The filter array replaces all of the view's filters; a maximum of 0 or less leaves the
        // view with no filters at all.
        view.setFilters(maxLength > 0 ? new InputFilter[]{new InputFilter.LengthFilter(maxLength)}
                : new InputFilter[0]);
    }

    @BindingAdapter(value = {"requestFocus"})
    public static void requestFocus(EditText view, Boolean requestFocus) {
        // Null or false does nothing, and the keyboard is only asked for when the view actually
        // takes focus.
        if (requestFocus != null && requestFocus && view.requestFocus()) {
            final InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, and in that case the keyboard step is skipped.
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Sets the compound drawables; a side given as 0 keeps its drawable. Each drawable gets its
     * side's tint, or else the common tint.
     */
    @BindingAdapter(value = {"drawableStartResId", "drawableStartTint", "drawableTopResId",
            "drawableTopTint", "drawableEndResId", "drawableEndTint", "drawableBottomResId",
            "drawableBottomTint", "drawablesTint"}, requireAll = false)
    public static void setDrawables(TextView view, int startResId, int startTint, int topResId,
            int topTint, int endResId, int endTint, int bottomResId, int bottomTint, int tint) {
        final Context context = view.getContext();
        final Drawable[] current = view.getCompoundDrawablesRelative();
        // The arrays follow the start, top, end, bottom order used by getCompoundDrawablesRelative
        // and by the setter below.
        final int[] resIds = {startResId, topResId, endResId, bottomResId};
        final int[] tints = {startTint, topTint, endTint, bottomTint};
        final Drawable[] drawables = new Drawable[4];
        for (int i = 0; i < 4; i++) {
            drawables[i] = resIds[i] != 0 ? ContextCompat.getDrawable(context, resIds[i])
                    : current[i];
            // A side's own tint wins over the common one; for example, startTint 0 with
            // drawablesTint set gives the start drawable the common tint.
            final int color = resolveColor(context, tints[i] != 0 ? tints[i] : tint);
            if (color != 0) {
                drawables[i] = TintUtils.tint(drawables[i], color);
            }
        }
        // The intrinsic-bounds setter sizes each drawable to its own dimensions, so freshly loaded
        // drawables need no explicit bounds.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1],
                drawables[2], drawables[3]);
    }

    @BindingAdapter(value = {"startDrawableResId", "startDrawableTint"}, requireAll = false)
    public static void setStartDrawable(TextView view, int drawableResId, int color) {
        // Unlike setDrawables, a resource id of 0 here removes the start drawable rather than
        // keeping it.
        Drawable drawable = null;
        if (drawableResId != 0) {
            drawable = ContextCompat.getDrawable(view.getContext(), drawableResId);
            final int tint = resolveColor(view.getContext(), color);
            if (tint != 0) {
                drawable = TintUtils.tint(drawable, tint);
            }
        }
        // The top, end and bottom drawables are carried over from the view unchanged.
        final Drawable[] current = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, current[1], current[2],
                current[3]);
    }

    /*
     * ################ Views ################
     */

    /**
     * A drawable resource, tinted by the color when given; else the color; else the theme's
     * drawable of the attribute; with none, no background.
     */
    @BindingAdapter(value = {"backgroundResId", "backgroundColorResId", "backgroundAttrResId"},
            requireAll = false)
    public static void setBackground(View view, int drawableResId, int color, int attrResId) {
        final Context context = view.getContext();
        // The order of priority is drawable resource, then color, then theme attribute, and the
        // first argument that is non-zero is used.
        if (drawableResId != 0) {
            final Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
            view.setBackground(color != 0 ? TintUtils.tint(drawable, resolveColor(context, color))
                    : drawable);
        } else if (color != 0) {
            view.setBackgroundColor(resolveColor(context, color));
        } else if (attrResId != 0) {
            final TypedValue value = new TypedValue();
            // With reference resolution on, value.resourceId holds the drawable resource the theme
            // attribute points to.
            context.getTheme().resolveAttribute(attrResId, value, true);
            view.setBackgroundResource(value.resourceId);
        } else {
            // With no argument given, the background is removed.
            view.setBackground(null);
        }
    }

    /**
     * Paddings from dimension resources; a side given as 0 keeps its padding.
     */
    @BindingAdapter(value = {"paddingStartResId", "paddingTopResId", "paddingEndResId",
            "paddingBottomResId"}, requireAll = false)
    public static void setPaddingResId(View view, int startResId, int topResId, int endResId,
            int bottomResId) {
        // Each side whose resource id is 0 falls back to the view's current padding in that
        // direction.
        view.setPaddingRelative(getPixels(view, startResId, view.getPaddingStart()),
                getPixels(view, topResId, view.getPaddingTop()),
                getPixels(view, endResId, view.getPaddingEnd()),
                getPixels(view, bottomResId, view.getPaddingBottom()));
    }

    @BindingAdapter(value = {"minHeightResId", "minWidthResId"}, requireAll = false)
    public static void setMinHeightAndWidth(View view, int heightResId, int widthResId) {
        // Here a resource id of 0 resets the minimum to 0 instead of keeping it.
        view.setMinimumHeight(getPixels(view, heightResId, 0));
        view.setMinimumWidth(getPixels(view, widthResId, 0));
        // Asks for a new layout pass so that the new minimums are measured.
        view.requestLayout();
    }

    @BindingAdapter(value = {"toolbarIconsColor", "toolbarIconsColorResId"}, requireAll = false)
    public static void setToolbarIconsColor(Toolbar toolbar, int color, int colorResId) {
        // As in setImageDrawableResource, a color value wins over the resource id, and each may
        // hold either kind.
        final int tint = resolveColor(toolbar.getContext(), color != 0 ? color : colorResId);
        if (tint != 0) {
            TintUtils.tintMenuAndToolbar(toolbar, tint);
        }
    }

    /**
     * The logo is a drawable or a drawable resource id, tinted by the color when given.
     */
    @BindingAdapter(value = {"logo", "logoColorResId", "logoColor"}, requireAll = false)
    public static void setToolbarLogo(Toolbar toolbar, Object logo, int colorResId, int color) {
        Drawable drawable = null;
        // Only a Drawable or a non-zero Integer gives a logo; any other value, null included,
        // clears the logo.
        if (logo instanceof Drawable) {
            drawable = (Drawable) logo;
        } else if (logo instanceof Integer && (Integer) logo != 0) {
            drawable = ContextCompat.getDrawable(toolbar.getContext(), (Integer) logo);
        }
        // Here the resource id wins over the color value, the reverse of the order used by
        // setToolbarIconsColor.
        final int tint = resolveColor(toolbar.getContext(), colorResId != 0 ? colorResId : color);
        toolbar.setLogo(tint != 0 ? TintUtils.tint(drawable, tint) : drawable);
    }

    @BindingAdapter(value = {"adapter"})
    public static void setRecyclerViewAdapter(RecyclerView view, DataBindingAdapter<?> adapter) {
        // Setting the same adapter again would make the RecyclerView drop its views and bind them
        // all again, so it is only set when it differs.
        if (view.getAdapter() != adapter) {
            view.setAdapter(adapter);
        }
    }

    /**
     * Replaces the view's space decoration by one of the given space and color.
     */
    @BindingAdapter(value = {"itemSpace", "itemSpaceColor"}, requireAll = false)
    public static void setSpaceItemDecorator(RecyclerView view, float space, int color) {
        // Walks backwards so that removing a decoration does not shift the indexes still to be
        // visited.
        for (int i = view.getItemDecorationCount() - 1; i >= 0; i--) {
            if (view.getItemDecorationAt(i) instanceof SpaceItemDecoration) {
                view.removeItemDecorationAt(i);
            }
        }
        // The space is truncated to an int, e.g. 12.7 becomes 12.
        view.addItemDecoration(new SpaceItemDecoration((int) space, color));
    }

    @BindingAdapter(value = {"adapter", "pageIndicator"}, requireAll = false)
    public static void setViewPagerAdapter(ViewPager view, DataBindingPagerAdapter<?> adapter,
            InkPageIndicator indicator) {
        // The same identity check as for RecyclerView, so an unchanged adapter is not set again.
        if (view.getAdapter() != adapter) {
            view.setAdapter(adapter);
        }
        if (indicator != null) {
            // The indicator is attached on every binding that supplies one.
            indicator.setViewPager(view);
        }
    }

    /*
     * ################ Helpers ################
     */

    @Nullable
    private static CharSequence getFormattedText(Context context, int textResId, String text,
            Object[] args, int[] argsResIds) {
        // The string resource wins over the plain text; with neither, no text is produced.
        final String format = textResId != 0 ? context.getString(textResId) : text;
        if (format == null) {
            return null;
        }
        final List<Object> allArgs = new ArrayList<>();
        if (args != null) {
            for (Object arg : args) {
                // Only TextResIdHolder arguments are looked up; every other argument, Integer
                // included, is passed to the formatter as it is.
                allArgs.add(arg instanceof TextResIdHolder ? resolveText(context, arg) : arg);
            }
        }
        if (argsResIds != null) {
            for (int resId : argsResIds) {
                // Resource strings come after the plain arguments, so with args {5} and one
                // resource id, %1$ receives 5 and %2$ receives the resource's string.
                allArgs.add(context.getString(resId));
            }
        }
        // Without arguments the text is returned unformatted, so a "%" in it is shown literally;
        // with arguments, String.format uses the default locale.
        return allArgs.isEmpty() ? format : String.format(format, allArgs.toArray());
    }

    @Nullable
    private static CharSequence resolveText(Context context, Object text) {
        // The null case falls through the cast and returns null.
        if (text == null || text instanceof CharSequence) {
            return (CharSequence) text;
        } else if (text instanceof TextResIdHolder) {
            return context.getString(((TextResIdHolder) text).getTextResId());
        } else if (text instanceof Integer) {
            // An Integer is read as a string resource id, and 0 gives no text.
            return (Integer) text != 0 ? context.getString((Integer) text) : null;
        }
        // Any other object is shown through its toString.
        return text.toString();
    }

    /**
     * A color resource id is looked up; anything else is taken as a color value.
     */
    @ColorInt
    private static int resolveColor(Context context, int colorOrResId) {
        // 0, which is also the value of Color.TRANSPARENT, is the "no color" signal for every
        // caller.
        if (colorOrResId == 0 || colorOrResId == Color.TRANSPARENT) {
            return 0;
        }
        try {
            // A value that names no color resource throws NotFoundException and is then returned
            // unchanged as the color value itself.
            return ContextCompat.getColor(context, colorOrResId);
        } catch (Resources.NotFoundException e) {
            return colorOrResId;
        }
    }

    private static int getPixels(View view, int dimenResId, int defaultValue) {
        // getDimensionPixelSize rounds to whole pixels; a resource id of 0 returns the caller's
        // fallback.
        return dimenResId != 0 ? view.getResources().getDimensionPixelSize(dimenResId)
                : defaultValue;
    }
}
