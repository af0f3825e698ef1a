/*
 * Binds one user row of the list. The title, picture and time-ago subtitle come from the wrapped
 * InfiUser. The friendship button's icon, colour and visibility follow a relation value that the
 * presenter sets later. Clicks are routed by view id to a single listener, which the presenter
 * registers on every row it creates.
 */
package com.lanlalor.infi.timeline.mvp.infis;

import android.databinding.Bindable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.network.models.InfiUser;

public class InfiItemVM extends DataBindingAdapterItemBaseVM {

    private final InfiUser mInfisUser;
    private onInfiItemClickListener mClickListener;
    /**
     * Null until the presenter sets a relation; while null, the main button is hidden and has no
     * icon.
     */
    private @Constant.User.RelationType
    Integer mRelation;

    private
    @DimenRes
    int mExtraPaddingStart;

    public InfiItemVM(InfiUser infiUser) {
        mInfisUser = infiUser;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.moment_infi_item;
    }


    public BaseEntity getInfisUser() {
        return mInfisUser.getUser();
    }

    public Object getImage() {
        return mInfisUser.getUser().getProfileImageUrl();
    }

    public String getTitle() {
        return mInfisUser.getUser().getName();
    }

    public String getSubtitle() {
        return Utility.getTimeAgoCombinedFormat(mInfisUser.getCreatedTime());
    }

    public
    @Bindable
    @DrawableRes int getMainIcon() {
        // A zero drawable id is returned while no relation is known.
        return mRelation != null ? InfiUtils.getFriendshipButtonResourceForRelationStatus(mRelation) : 0;
    }

    public
    @Bindable
    @ColorRes int getMainIconColor() {
        return mRelation != null ? InfiUtils.getFriendshipIconColorByRelation(mRelation) : R.color.Transparent;
    }

    public int getIsMainActionVisible() {
        return mRelation == null ? View.GONE : View.VISIBLE;
    }

    public int getIsMoreActionsVisible() {
        return View.GONE;
    }


    /**
     * Equal values are skipped, so an unchanged relation fires no notification. A null argument
     * while mRelation is set still counts as a change and is stored. Only the icon and its colour
     * are notified.
     */
    public void setRelation(@Constant.User.RelationType Integer relation) {
        if (mRelation == null || !mRelation.equals(relation)){
            mRelation = relation;
            notifyPropertyChanged(BR.mainIconColor);
            notifyPropertyChanged(BR.mainIcon);
        }
    }

    public @Bindable @DimenRes
    int getExtraPaddingStart() {
        return mExtraPaddingStart;
    }

    public void setExtraPaddingStart(@DimenRes int extraPaddingStart) {
        if (this.mExtraPaddingStart != extraPaddingStart) {
            this.mExtraPaddingStart = extraPaddingStart;
            notifyPropertyChanged(BR.extraPaddingStart);
        }
    }

    public void setOnClickListener(onInfiItemClickListener onClickListener) {
        this.mClickListener = onClickListener;
    }

    /**
     * The main button passes this row and its relation, so the listener can set the next relation
     * on it. The more button passes the user and the tapped view as a menu anchor. Any other view
     * id, such as the row itself, opens the user.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_action_button:
                if (mClickListener != null) {
                    mClickListener.onMainIconClicked(this,mRelation);
                }
                break;
            case R.id.more_actions_button:
                if (mClickListener != null) {
                    mClickListener.onMoreItemClicked(mInfisUser.getUser(),v);
                }
                break;
            default:
                if (mClickListener != null) {
                    mClickListener.onUserClicked(mInfisUser.getUser(), v);
                }
                break;
        }
    }

    /**
     * Implemented by MomentInfisPresenter; every click is dropped while no listener is set.
     */
    public interface onInfiItemClickListener {
        void onUserClicked(BaseEntity user, View v);

        void onMainIconClicked(InfiItemVM infiItemVM,int relation);

        void onMoreItemClicked(BaseEntity user, View v);
    }
}
