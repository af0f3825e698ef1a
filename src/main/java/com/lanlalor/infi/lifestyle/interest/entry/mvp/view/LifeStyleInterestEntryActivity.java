/*
 * Hosts the interest entry screen and acts as the view for a presenter it creates around itself.
 * Static builders check their arguments and pack them into intent extras; the presenter then
 * decides the menu, the view model and when the enter transition plays. Menu clicks and results
 * from related items launched for a result go to the presenter, and changed items are passed back
 * up through setResult. The buy dialog field is created by onBuyClick and read by isValidOrder,
 * getWellnessOrderAddress, closeWellnessDialog and onDestroy, so the order checks expect a buy
 * click first.
 */
package com.lanlalor.infi.lifestyle.interest.entry.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.databinding.LifestyleInterestEntryActivityBinding;
import com.lanlalor.infi.databinding.WellnessBuyBinder;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryActivityVM;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryWellnessDialogVM;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.presenter.ILifeStyleInterestEntryActivityPresenter;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.presenter.LifeStyleInterestEntryPresenter;

public class LifeStyleInterestEntryActivity extends ActivityBinderMVPBase<LifestyleInterestEntryActivityBinding,
        ILifeStyleInterestEntryActivityPresenter, ILifeStyleInterestEntryActivityView> implements
        ILifeStyleInterestEntryActivityView {

    private static final String TAG = "LifeStyleInterestEntryA";

    /**
     * Marks launches of similar items so onActivityResult handles only their results.
     */
    private static final int REQUEST_CODE_RELATED_ITEM = 12345;
    /**
     * Null until the first buy click and replaced on each later one.
     */
    private AlertDialog mBuyWellnessDialog;

    /**
     * Sends the whole item as a Parcelable under the same key that results use. A null item or an
     * id that fails JavaUtils.isNotEmpty is logged remotely and then thrown, so the bad call is
     * reported even if a caller catches it.
     */
    public static Intent getIntent(Context context, BaseInterest item, boolean isLocal) {
        if (item == null || !JavaUtils.isNotEmpty(item.getId())) {
            IllegalArgumentException exception = new IllegalArgumentException("You must send a VALID interestId and " +
                    "Type!");
            InfiLogger.getInstance().logRemoteException(exception);
            throw exception;
        }
        return new Intent(context, LifeStyleInterestEntryActivity.class)
                .putExtra("extra_base_interest", (Parcelable) item)
                .putExtra("extra_is_local", isLocal);
    }

    /**
     * Passes only id and type, with extra_is_local false, so the item must be loaded. A type of 0
     * counts as invalid, as does a rejected id.
     */
    public static Intent getIntentForNetwork(Context context, String interestId, @Constant.LifeStyle
            .InterestType int interestType, String title, String imageUrl) {
        if (!JavaUtils.isNotEmpty(interestId) || interestType == 0) {
            IllegalArgumentException exception = new IllegalArgumentException("You must send a VALID interestId and " +
                    "Type!");
            InfiLogger.getInstance().logRemoteException(exception);
            throw exception;
        }
        return new Intent(context, LifeStyleInterestEntryActivity.class)
                .putExtra("extra_interest_id", interestId)
                .putExtra("extra_interest_type", interestType)
                .putExtra("extra_is_local", false)
                .putExtra("extra_title", title)
                .putExtra("extra_imageUrl", imageUrl);

    }

    /**
     * Same checks and extras as getIntentForNetwork, except that extra_is_local is true.
     */
    public static Intent getIntentForLocal(Context context, String interestId, @Constant.LifeStyle
            .InterestType int interestType, String title, String imageUrl) {
        if (!JavaUtils.isNotEmpty(interestId) || interestType == 0) {
            IllegalArgumentException exception = new IllegalArgumentException("You must send a VALID interestId and " +
                    "Type!");
            InfiLogger.getInstance().logRemoteException(exception);
            throw exception;
        }
        return new Intent(context, LifeStyleInterestEntryActivity.class)
                .putExtra("extra_interest_id", interestId)
                .putExtra("extra_interest_type", interestType)
                .putExtra("extra_is_local", true)
                .putExtra("extra_title", title)
                .putExtra("extra_imageUrl", imageUrl);
    }

    @Override
    protected ILifeStyleInterestEntryActivityPresenter initPresenter(Bundle savedInstanceState) {
        return new LifeStyleInterestEntryPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.lifestyle_interest_entry_activity;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mBuyWellnessDialog != null) {
            mBuyWellnessDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void invalidateMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Integer menuId = getPresenter().getRelevantMenuResId();
        if (menuId != null) {
            getMenuInflater().inflate(menuId, menu);
            // Each menu tints its one action icon, for example the unFavorite icon in colorAccent
            // for a favorite item and the add icon in black_87_opaque for a new item.
            switch (menuId) {
                case R.menu.menu_interest_entry_for_new_item: {
                    MenuItem item = menu.findItem(R.id.action_add);
                    if (item != null) {
                        // mutate gives this item its own drawable, so the tint does not spread to
                        // other users of the same icon resource.
                        Drawable drawable = item.getIcon().mutate();
                        item.setIcon(TintUtils.tint(drawable, ContextCompat.getColor(this, R.color
                                .black_87_opaque)));
                    }
                    break;
                }
                case R.menu.menu_interest_entry_for_favorite_item: {
                    MenuItem item = menu.findItem(R.id.action_unFavorite);
                    if (item != null) {
                        Drawable drawable = item.getIcon().mutate();
                        item.setIcon(TintUtils.tint(drawable, ContextCompat.getColor(this, R.color
                                .colorAccent)));
                    }
                    break;
                }
                case R.menu.menu_interest_entry_for_unfavorite_item: {
                    MenuItem item = menu.findItem(R.id.action_add_to_favorite);
                    if (item != null) {
                        Drawable drawable = item.getIcon().mutate();
                        item.setIcon(TintUtils.tint(drawable, ContextCompat.getColor(this, R.color
                                .black_87_opaque)));
                    }
                    break;
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not listed here, such as navigation, go straight on to the superclass.
        switch (item.getItemId()) {
            case R.id.action_add:
                getPresenter().onAddInterestClick();
                break;
            case R.id.action_add_to_favorite:
                getPresenter().onAddInterestToFavoriteClick();
                break;
            case R.id.action_remove:
                getPresenter().onRemoveInterestClick();
                break;
            case R.id.action_unFavorite:
                getPresenter().onUnFavoriteClick();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setActivityVM(LifeStyleInterestEntryActivityVM activityVM) {
        getBinder().setViewModel(activityVM);
    }

    @Override
    public void openInterestItemActivity(boolean isSimilarItem, String interestId, int interestType, Boolean isFavorite
            , View view) {
        Intent intent;
        // The title and image passed are this screen's presenter values, not those of the target
        // item.
        if (isFavorite == null) {
            intent = LifeStyleInterestEntryActivity.getIntentForNetwork
                    (this, interestId, interestType, getPresenter().getTitle(), getPresenter().getImageUrl());
        } else {
            intent = LifeStyleInterestEntryActivity.getIntentForLocal
                    (this, interestId, interestType, getPresenter().getTitle(), getPresenter().getImageUrl());
        }
        // Similar items are started for a result so that changes made there come back through
        // onActivityResult.
        if (isSimilarItem) {
            startActivityForResult(intent, REQUEST_CODE_RELATED_ITEM);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void finishBecauseItemWasDeleted() {
        // Turns off the transition animation, so the screen closes at once when its item is gone.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public String getStringWithArgs(int resId, Object... args) {
        // Uses the formatting overload only when arguments exist, so a resource with no
        // placeholders is read plainly.
        if (JavaUtils.isNotNullNotEmpty(args)) {
            return getString(resId, args);
        } else {
            return getString(resId);
        }
    }

    @Override
    public void showPreviewLink(String previewLink) {
        AndroidUtils.launchCustomTab(this, previewLink);
    }

    @Override
    public void setRelatedItemResult(BaseInterest changedItem) {
        // Uses the key that onActivityResult reads, so a parent entry screen that opened this one
        // as a similar item gets the change.
        setResult(Activity.RESULT_OK, new Intent().putExtra("extra_base_interest", (Parcelable) changedItem));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // All four checks must pass before the extra is read; every result still reaches the
        // superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_RELATED_ITEM && data != null && data
                .hasExtra("extra_base_interest")) {
            BaseInterest changedItem = data.getParcelableExtra("extra_base_interest");
            getPresenter().onRelatedItemChangedResult(changedItem);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void postponeTransition() {
        supportPostponeEnterTransition();
    }

    @Override
    public void playEnterTransition() {
        // Resumes the enter transition held back by postponeTransition.
        supportStartPostponedEnterTransition();
    }

    @Override
    public void onBuyClick() {
        // Inflated with no parent because the dialog supplies the window for the root view.
        WellnessBuyBinder binder = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout .wellness_buy_layout,
                null, false);
        mBuyWellnessDialog = new AlertDialog.Builder(this).setView(binder.getRoot()).create();
        Window window = mBuyWellnessDialog.getWindow();
        if (window != null) {
            // Keeps the keyboard hidden when the dialog opens and pans the view instead of
            // resizing it once the keyboard appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        mBuyWellnessDialog.show();
        // Resets the quantity to 1 on every dismissal, so the next dialog starts at 1; the view
        // model may be null, hence the check.
        mBuyWellnessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LifeStyleInterestEntryWellnessDialogVM vm = getPresenter().getActivityVM().getTopDetailsVM()
                        .getLifeStyleInterestEntryWellnessDialogVM();
                if (vm != null) {
                    vm.setQuantity(1);
                }
            }
        });
        // The view model is bound after show, and data binding fills the fields from it.
        binder.setViewModel(getPresenter().getActivityVM().getTopDetailsVM()
                .getLifeStyleInterestEntryWellnessDialogVM());
    }

    @Override
    public void onQuantitySpinnerClick() {

    }

    @Override
    public boolean isValidOrder() {
        // Needs the dialog from onBuyClick. The order is valid only when all four fields exist and
        // each text passes JavaUtils.isNotEmpty, and the check stops at the first failure: with
        // the address filled and the city empty, it returns false without reading country or
        // postal code.
        AppCompatEditText addressEt = (AppCompatEditText) mBuyWellnessDialog.findViewById(R.id.address_et);
        AppCompatEditText cityEt = (AppCompatEditText) mBuyWellnessDialog.findViewById(R.id.city_et);
        AppCompatEditText countryEt = (AppCompatEditText) mBuyWellnessDialog.findViewById(R.id.country_et);
        AppCompatEditText postalEt = (AppCompatEditText) mBuyWellnessDialog.findViewById(R.id.postal_et);
        return (addressEt != null && JavaUtils.isNotEmpty(addressEt.getText().toString()))
                && (cityEt != null && JavaUtils.isNotEmpty(cityEt.getText().toString())) &&
                (countryEt != null && JavaUtils.isNotEmpty(countryEt.getText().toString())) &&
                (postalEt != null && JavaUtils.isNotEmpty(postalEt.getText().toString()));

    }

    @Override
    public void closeWellnessDialog() {
        // Null before the first buy click, in which case there is nothing to close.
        if (mBuyWellnessDialog != null) {
            mBuyWellnessDialog.dismiss();
        }
    }

    @Override
    public String getWellnessOrderAddress() {
        // Returns the address exactly as typed, or null when no dialog or address field exists.
        if (mBuyWellnessDialog != null) {
            EditText addressEt = (EditText) mBuyWellnessDialog.findViewById(R.id.address_et);
            if (addressEt != null) {
                return addressEt.getText().toString();
            }
        }
        return null;
    }
}
