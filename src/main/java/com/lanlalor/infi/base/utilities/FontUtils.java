/*
 * Resolves font family and style names to Typeface objects and applies them to TextViews from data
 * binding layouts, filling in defaults for missing values and emulating the medium family on older
 * platforms.
 */
package com.lanlalor.infi.base.utilities;

import android.databinding.BindingAdapter;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.StringDef;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FontUtils
{
	public static final String REGULAR = "sans-serif";
	public static final String MEDIUM = "sans-serif-medium";

	public static final String THIN = "sans-serif-thin";
	public static final String LIGHT = "sans-serif-light";
	public static final String CONDENSED = "sans-serif-condensed";
	public static final String BLACK = "sans-serif-black";

	public static final int STYLE_NORMAL = Typeface.NORMAL;
	public static final int STYLE_BOLD = Typeface.BOLD;
	public static final int STYLE_ITALIC = Typeface.ITALIC;
	public static final int STYLE_BOLD_ITALIC = Typeface.BOLD_ITALIC;

	@Retention(RetentionPolicy.SOURCE)
	@StringDef({REGULAR, MEDIUM, THIN, LIGHT, CONDENSED, BLACK})
	/**
	 * {@link Typeface#create(String, int)}
	 */
	public @interface FontFamily
	{}

	@Retention(RetentionPolicy.SOURCE)
	@IntDef({STYLE_NORMAL, STYLE_BOLD, STYLE_ITALIC, STYLE_BOLD_ITALIC})
	/**
	 * {@link Typeface}
	 */
	public @interface FontStyle
	{}

	/**
	 * requireAll = false lets a layout set either attribute alone; the missing one arrives as
	 * null.
	 */
	@BindingAdapter(value = {"fontName", "fontStyle"}, requireAll = false)
	public static void setFont(TextView target, @FontFamily String fontName, @FontStyle Integer fontStyle)
	{
		Typeface tf = target.getTypeface();
		if (fontStyle == null)
		{
			fontStyle = STYLE_NORMAL;
		}

		Typeface newTf = getFont(fontName, fontStyle);
		// The typeface is replaced only when it differs, which avoids a redundant set on
		// rebinding.
		if (!newTf.equals(tf))
		{
			target.setTypeface(newTf);
		}
	}

	public static Typeface getFont(String fontName)
	{
		return getFont(fontName, STYLE_NORMAL);
	}

	public static Typeface getFont(String fontName, @FontStyle int fontStyle)
	{
		// A null name falls back to REGULAR and keeps the requested style unchanged.
		if (fontName == null)
		{
			fontName = REGULAR;
		}
		else if (FontUtils.MEDIUM.equals(fontName) && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			// medium is emulated with the bold variant of the regular family
			fontName = REGULAR;
			// ITALIC is 2 and BOLD_ITALIC is 3, so both italic styles become BOLD_ITALIC; for
			// example MEDIUM with ITALIC below Lollipop yields sans-serif in BOLD_ITALIC, while
			// NORMAL or BOLD yields BOLD.
			if (fontStyle >= Typeface.ITALIC)
			{
				fontStyle = Typeface.BOLD_ITALIC;
			}
			else
			{
				fontStyle = Typeface.BOLD;
			}
		}
		return Typeface.create(fontName, fontStyle);
	}

}
