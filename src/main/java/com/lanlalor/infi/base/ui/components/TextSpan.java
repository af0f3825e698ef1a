/*
 * Clickable text span that underlines itself in the accent color and, when tapped, opens its URL
 * with a view intent. The context is held through a weak reference. Once the context is collected,
 * clicks do nothing and the paint keeps its existing style.
 */
package com.lanlalor.infi.base.ui.components;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;

import java.lang.ref.WeakReference;

public class TextSpan extends ClickableSpan {
    private String mUrl;
    private WeakReference<Context> mContextRef;

    public TextSpan(Context context, String url) {
        mUrl = url;
        mContextRef = new WeakReference<>(context);
    }

    @Override
    public void onClick(View widget) {
        // The context may already be collected, so it is resolved on each click.
        Context context = JavaUtils.getWeakRef(mContextRef);
        if (context != null) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(mUrl));
            try {
                context.startActivity(i);
            } catch (ActivityNotFoundException ignored) {
                // No installed app can handle this URL; the click does nothing.
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Styling also needs the context, because the accent color is a resource.
        Context context = JavaUtils.getWeakRef(mContextRef);
        if (context != null) {
            ds.setUnderlineText(true);
            ds.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        }
    }
}
