/*
 * Decorates the dashboard RecyclerView by drawing a divider under each visible child except the
 * last. Each child's view model, stored under R.id.adapter_view_item, chooses the style: a thick
 * full-width divider of height margin_baseX1 or a thin line inset 16dp on both sides.
 * getItemOffsets reserves the thick height only under the info bar and under headers that are not
 * GONE. All other dividers are drawn with no space set aside by this class.
 */
package com.lanlalor.infi.manager.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.manager.dashboard.log.LogUploadItemVM;
import com.lanlalor.infi.manager.dashboard.log.LogUploadsHeaderVM;
import com.lanlalor.infi.manager.dashboard.mvp.model.DashboardInfoBarVM;

public class DashboardExpandableDivider extends RecyclerView.ItemDecoration
{
	/**
	 * Thin inset line, drawn at its intrinsic height.
	 */
	private Drawable mLineDivider;
	/**
	 * Thick divider, drawn at mMainDividerHeight, the same height getItemOffsets reserves.
	 */
	private Drawable mMainDivider;

	private int mMainDividerHeight;

	public DashboardExpandableDivider(Context context)
	{
		mLineDivider = ContextCompat.getDrawable(context, R.drawable.manager_list_divider);
		mMainDivider = ContextCompat.getDrawable(context, R.drawable.bg_timeline_item_divider);

		Resources res = context.getResources();
		mMainDividerHeight = res.getDimensionPixelSize(R.dimen.margin_baseX1);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
	{
		final int childCount = parent.getChildCount();
		// The last visible child is never given a divider.
		for (int i = 0; i < childCount - 1; i++)
		{
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// Children without a view model under this tag get the thin line.
			Object tag = child.getTag(R.id.adapter_view_item);

			Drawable divider;
			int left;
			int right;
			int top;
			int bottom;
			// Full-width divider after the info bar, the header and the last upload item of a group
			if (tag instanceof DashboardInfoBarVM || tag instanceof LogUploadsHeaderVM ||
					(tag instanceof LogUploadItemVM && !(i+1 < childCount && parent.getChildAt(i+1).getTag(R.id.adapter_view_item) instanceof LogUploadItemVM)) )
			{
				if (tag instanceof LogUploadsHeaderVM)
				{
					LogUploadsHeaderVM headerVM = (LogUploadsHeaderVM) tag;
					// A hidden or expanded header is skipped, although an expanded one still has
					// its bottom offset reserved in getItemOffsets.
					if (headerVM.getRootVisibility() == View.GONE || headerVM.isExpanded())
						continue;
				}

				divider = mMainDivider;
				left = parent.getLeft();
				right = parent.getRight();

				top = child.getBottom() + params.bottomMargin;
				bottom = top + mMainDividerHeight;
			}
			else
			{
				divider = mLineDivider;
				// Inset on both sides. With a 1080px-wide child at left 0 and 3x density, padding
				// is 48, so left is 48 and right is 48 + 1080 - 96 = 1032.
				int padding = AndroidUtils.dpToPx(16f);
				left = child.getLeft() + padding;
				right = left + child.getWidth() - padding *2;

				top = child.getBottom() + params.bottomMargin;
				bottom = top + mLineDivider.getIntrinsicHeight();
			}

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		Object tag = view.getTag(R.id.adapter_view_item);
		if (tag instanceof DashboardInfoBarVM || tag instanceof LogUploadsHeaderVM)
		{
			// The info bar always gets the offset; a header gets it only when its root is not
			// GONE.
			if (!(tag instanceof LogUploadsHeaderVM) || ((LogUploadsHeaderVM) tag).getRootVisibility() != View.GONE)
				outRect.bottom = mMainDividerHeight;
		}
	}

}
