/*
 * Screen for editing a circle's members, with a search toolbar that opens over the main toolbar.
 * It passes confirm clicks, the back-press decision and search text to its presenter. The
 * presenter in turn sets the list adapter and asks to show or hide the confirm button and the
 * keyboard. On Lollipop and later the search toolbar opens and closes with a circular reveal; on
 * older versions its visibility is switched directly. The back key closes search before leaving,
 * and a divider is drawn under the first list row when that row is the circle name item.
 */
package com.lanlalor.infi.privacy.circle.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.database.models.Circle;
import com.lanlalor.infi.databinding.PrivacyManageCircleMembersActivityBinding;
import com.lanlalor.infi.privacy.circle.edit.mvp.EditCirclePresenter;
import com.lanlalor.infi.privacy.circle.edit.mvp.IEditCirclePresenter;
import com.lanlalor.infi.privacy.circle.edit.mvp.IEditCircleView;
import com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleNameItemVM;

import java.util.HashSet;

/**
 * 编辑圈子页面
 */
public class EditCircleActivity extends ActivityBinderMVPBase<PrivacyManageCircleMembersActivityBinding, IEditCirclePresenter, IEditCircleView> implements IEditCircleView {
    private static final String TAG = "EditCircleActivity";

    /**
     * The extra keys are string literals here, so whatever reads these extras must use the same
     * "circle" and "members" keys.
     */
    public static Intent getStartIntent(Context context, Circle circle, HashSet<String> memberIds) {
        return new Intent(context, EditCircleActivity.class)
                .putExtra("circle", circle)
                .putExtra("members", memberIds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBinder().btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onConfirmClick();
            }
        });
        // Divider draws only under the circle name row; see the class below.
        getBinder().recyclerView.addItemDecoration(new Divider(this));

        // initSearchToolbar registers the presenter as query listener, so it needs getPresenter
        // and getBinder to be ready after super.onCreate.
        initSearchToolbar();
    }

    @Override
    protected IEditCirclePresenter initPresenter(Bundle savedInstanceState) {
        return new EditCirclePresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.privacy_manage_circle_members_activity;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    @Override
    public void setAdapter(DataBindingAdapter adapter) {
        getBinder().recyclerView.setAdapter(adapter);
    }

    /**
     * 显示 “完成” 按钮
     */
    @Override
    public void showConfirmButton() {
        final View view = getBinder().btnConfirmContainer;
        // The view becomes VISIBLE only once the slide starts, and it slides from its current
        // offset back to translationY 0.
        if (view.getVisibility() != View.VISIBLE) {
            // Any running show or hide animation is stopped first, so the new slide starts from
            // the view's current position.
            cancelViewAnimation(view);
            view.animate()
                    .translationY(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            view.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * 隐藏 “完成” 按钮
     */
    @Override
    public void hideConfirmButton() {
        final View view = getBinder().btnConfirmContainer;
        if (view.getVisibility() != View.GONE) {
            cancelViewAnimation(view);
            // The view slides down by its own height, e.g. 56 px for a 56 px bar, and becomes GONE
            // only when the slide ends.
            view.animate()
                    .translationY(view.getHeight())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * 弹出键盘
     */
    @Override
    public void showKeyboard() {
        // The focused view is looked up when the runnable runs, 100 ms later, not when
        // showKeyboard is called.
        getBinder().getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = getCurrentFocus();
                AndroidUtils.showSoftKeyboard(view);
            }
        }, 100);
    }

    /**
     * Stops both a legacy view Animation and the ViewPropertyAnimator, since they are separate
     * mechanisms; a null view is ignored.
     */
    private static void cancelViewAnimation(View view) {
        if (view != null) {
            if (view.getAnimation() != null) {
                view.getAnimation().cancel();
            }
            view.animate().cancel();
        }
    }

    // 返回键先关闭搜索栏
    @Override
    public void onBackPressed() {
        // An open search toolbar is closed first. Because of short-circuiting, canGoBack is asked
        // only when no search was open, and the presenter can then block leaving.
        if (!hideSearchToolbar() && getPresenter().canGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The search action counts as handled even if the search toolbar is already open; in that
        // case only the search field gets focus again.
        if (item.getItemId() == R.id.action_search) {
            showSearchToolbar();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private boolean showSearchToolbar() {
        boolean handled = false;
        // Returns true only when the toolbar was hidden and is now opened. If it was already
        // showing, this just refocuses the search field.
        if (getBinder().searchToolbar.getRoot().getVisibility() == View.GONE) {
            getBinder().searchToolbar.toolbar.setVisibility(View.VISIBLE);
            revealSearchAnimation(true);
            handled = true;
        } else {
            requestSearchFocus();
        }
        return handled;
    }

    private boolean hideSearchToolbar() {
        boolean handled = false;
        if (getBinder().searchToolbar.getRoot().getVisibility() == View.VISIBLE) {
            // On Lollipop and later the reveal's end listener hides the toolbar; otherwise it is
            // hidden at once. Either way the call counts as handled.
            if (!revealSearchAnimation(false)) {
                getBinder().searchToolbar.toolbar.setVisibility(View.GONE);
            }
            handled = true;
        }
        return handled;
    }

    private boolean revealSearchAnimation(final boolean isShow) {
        boolean handled = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View toolbar = getBinder().toolbar;
            View search = getBinder().searchToolbar.getRoot();

            // The reveal is centred margin_baseX3 in from the toolbar's right edge, at half its
            // height, with radius equal to cx. For example, a 1080 px toolbar with a 48 px margin
            // gives cx 1032, and the radius grows from 0 to 1032 when showing and shrinks from
            // 1032 to 0 when hiding.
            int cx = toolbar.getWidth() - getResources().getDimensionPixelSize(R.dimen.margin_baseX3);
            int cy = toolbar.getHeight() / 2;
            int startRadius = isShow ? 0 : cx;
            int endRadius = isShow ? cx : 0;

            Animator anim = ViewAnimationUtils.createCircularReveal(search, cx, cy, startRadius, endRadius);
            anim.addListener(new AnimatorListenerAdapter() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onAnimationStart(Animator animation) {
                    if (isShow) {
                        // The status bar turns colorPrimaryDark while search is open and goes back
                        // to colorAccent once it has closed.
                        getWindow().setStatusBarColor(ContextCompat.getColor(EditCircleActivity.this, R.color.colorPrimaryDark));
                    } else {
                        // Clearing the query without submitting updates the SearchView text, so
                        // the presenter, as query listener, sees the empty text.
                        getBinder().searchToolbar.searchView.setQuery(null, false);
                    }
                }

                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!isShow) {
                        getBinder().searchToolbar.toolbar.setVisibility(View.GONE);
                        getWindow().setStatusBarColor(ContextCompat.getColor(EditCircleActivity.this, R.color.colorAccent));
                    } else {
                        // Focus and keyboard are requested only after the reveal finishes.
                        requestSearchFocus();
                    }
                }
            });
            anim.start();
            handled = true;
        }

        return handled;
    }

    private void requestSearchFocus() {
        SearchView searchView = getBinder().searchToolbar.searchView;
        searchView.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even without an explicit touch on the field.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    private void initSearchToolbar() {
        getBinder().searchToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearchToolbar();
            }
        });
        // Returning true replaces SearchView's own close handling with hiding the whole search
        // toolbar.
        getBinder().searchToolbar.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                hideSearchToolbar();
                return true;
            }
        });
        // The presenter receives every query text change and submit from the search field.
        getBinder().searchToolbar.searchView.setOnQueryTextListener(getPresenter());
    }

    /**
     * Item decoration that draws one inset line below the circle name row.
     */
    private static class Divider extends RecyclerView.ItemDecoration {
        private Drawable mDrawable;
        private int mMargin;

        private Divider(Context context) {
            mDrawable = ContextCompat.getDrawable(context, R.drawable.manager_list_divider);
            mMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_baseX2);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Only the top attached child is checked, so the line shows only while the name row is
            // first on screen. For example, a row at left 0, right 1080, bottom 200, with a 32 px
            // margin and a 2 px drawable, gets bounds (32, 200, 1048, 202), drawn over the
            // content.
            if (parent.getChildCount() > 0) {
                View first = parent.getChildAt(0);
                // The row is recognised by the view model kept in its adapter_view_item tag.
                if (first.getTag(R.id.adapter_view_item) instanceof EditCircleNameItemVM) {
                    int top = first.getBottom();
                    int bottom = top + mDrawable.getIntrinsicHeight();
                    int right = first.getRight() - mMargin;
                    int left = first.getLeft() + mMargin;
                    mDrawable.setBounds(left, top, right, bottom);
                    mDrawable.draw(c);
                }
            }
        }
    }
}
