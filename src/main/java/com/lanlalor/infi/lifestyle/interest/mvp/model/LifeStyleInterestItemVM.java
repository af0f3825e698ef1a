package com.lanlalor.infi.lifestyle.interest.mvp.model;

import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.network.models.lifestyle.LifeStyleResponseObject;
import com.lanlalor.infi.timeline.agv.model.GridItem;

/**
 * Interest item for list on LifeStyle interests
 */
public class LifeStyleInterestItemVM extends DataBindingAdapterItemBaseVM implements Parcelable {

    /**
     * Restores items through the Parcel constructor. The callback is never written to the parcel,
     * so a restored item stays unclickable until setCallback is called.
     */
    public static final Creator<LifeStyleInterestItemVM> CREATOR = new Creator<LifeStyleInterestItemVM>() {
        @Override
        public LifeStyleInterestItemVM createFromParcel(Parcel in) {
            return new LifeStyleInterestItemVM(in);
        }

        @Override
        public LifeStyleInterestItemVM[] newArray(int size) {
            return new LifeStyleInterestItemVM[size];
        }
    };
    /**
     * Holds one of the Type values. These are layout ids, so the same value selects the layout and
     * drives getIsCenterCrop.
     */
    private
    @LayoutRes
    int mLayoutResId;
    private Callback mCallback;
    private BaseInterest mInterest;
    /**
     * Zero means no alternate title. Any other value replaces the interest title and moves that
     * title into the subtitle.
     */
    private
    @StringRes
    int mAlternateTitle;
    private boolean mShowSubtitle = true;
    private boolean mSmallIcon = false;
    private
    @ColorRes
    int mTitleTextColorResId = R.color.white_87;
    private
    @DimenRes
    int mTitleTextSizeResId = R.dimen.sp_medium;
    private
    @DimenRes
    int mSubtitleTextSizeResId = R.dimen.sp_small;
    private
    @DimenRes
    int mHorizontalPaddingResId = R.dimen.margin_baseX2;

    /**
     * Constructor
     *
     * @param recyclerViewPosition item id
     * @param interest             interest for recycler view
     * @param type                 item layout type
     */
    public LifeStyleInterestItemVM(int recyclerViewPosition, BaseInterest interest, @Type int type) {
        super(recyclerViewPosition);
        mInterest = interest;
        mLayoutResId = type;
    }

    /**
     * Constructor
     *
     * @param in required to be able to parcel the object
     */
    protected LifeStyleInterestItemVM(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them. Changing one side
        // without the other shifts every later value. No recycler position is in the parcel.
        mInterest = in.readParcelable(BaseInterest.class.getClassLoader());
        mAlternateTitle = in.readInt();
        // Booleans travel as one byte: 1 for true, 0 for false.
        mShowSubtitle = in.readByte() != 0;
        mSmallIcon = in.readByte() != 0;
        mTitleTextColorResId = in.readInt();
        mTitleTextSizeResId = in.readInt();
        mSubtitleTextSizeResId = in.readInt();
        mHorizontalPaddingResId = in.readInt();
        mLayoutResId = in.readInt();
    }

    /**
     * Constructor for gridItem
     *
     * @param gridItem one box from the grid in timeline
     */
    public LifeStyleInterestItemVM(GridItem gridItem) {
        // Only "moment" items whose info is non-null build an interest. For any other item,
        // mInterest stays null and mLayoutResId stays 0.
        if (JavaUtils.equals(gridItem.getType(), "moment")) {
            Moment moment = (Moment) gridItem.getItem();
            if (moment != null && moment.getInfo() != null) {
                this.initInterest(moment.getInfo());
            }
        }
    }

    /**
     * Constructor
     *
     * @param interestBaseModel base model for interest
     * @param type              item layout type
     */
    public LifeStyleInterestItemVM(BaseInterest interestBaseModel, @Type int type) {
        // Always uses recycler position 0.
        this(0, interestBaseModel, type);
    }

    /**
     * builds the item from moment to show in favorites
     *
     * @param info info model from moment
     */
    private void initInterest(Moment.Info info) {
        // If info or its lifestyle response is null, mInterest keeps its previous value.
        if (info != null) {
            LifeStyleResponseObject lifeStyleResponse = info.mLifeStyle;
            if (lifeStyleResponse != null) {
                // Falls back to the moment info type when JavaUtils.isEmpty reports the response
                // type empty.
                String serverType = JavaUtils.isEmpty(lifeStyleResponse.getType()) ?
                        info.mType : lifeStyleResponse.getType();
                BaseInterest interest = new BaseInterest();
                // The server type string is mapped to the local int type before it is stored on
                // the interest.
                int type = Constant.LifeStyle.getLocalTypeByServer(serverType);
                interest.setType(type);
                interest.setListItemTitle(lifeStyleResponse.getTitle());
                interest.setListItemSubtitle(lifeStyleResponse.getSubTitle());
                interest.setId(lifeStyleResponse.getId());
                interest.setImage(lifeStyleResponse.getImage());
                // The favorite state comes from the moment info, not from the lifestyle response.
                interest.setIsFavorite(info.isFavorite);
                mInterest = interest;
            }
        }
    }

    /**
     * Item layout is set based on item type
     *
     * @return layout int resource
     */
    @Override
    public int getLayoutResId() {
        return mLayoutResId;
    }

    /**
     * Sets the callback to delegate the operations to VM
     *
     * @param callback callback for operations related with interest item
     * @return item view model
     */
    public LifeStyleInterestItemVM setCallback(Callback callback) {
        mCallback = callback;
        // Notifies on every call, even when the same callback is set again.
        notifyPropertyChanged(BR.clickable);
        return this;
    }

    /**
     * Interest contains data from LifeStyle models
     *
     * @return interest model
     */
    @Bindable
    public BaseInterest getInterest() {
        return mInterest;
    }

    public void setInterest(BaseInterest interest) {
        mInterest = interest;
        // notifyChange refreshes every bindable property, since title, subtitle, image and icon
        // all derive from the interest.
        this.notifyChange();
    }

    /**
     * Alternate title, shown instead of the interest title
     *
     * @param alternateTitleResId alternative title to show
     * @return this object
     */
    public LifeStyleInterestItemVM setAlternateTitle(int alternateTitleResId) {
        // Setters notify only when the value actually changes, and return this so calls can be
        // chained.
        if (mAlternateTitle != alternateTitleResId) {
            mAlternateTitle = alternateTitleResId;
            notifyPropertyChanged(BR.title);
        }
        return this;
    }

    /**
     * Title to show in cell
     *
     * @return value of title
     */
    @Bindable
    public Object getTitle() {
        // Returns either an Integer string resource id or the interest's title String, hence the
        // Object return type. The binding has to handle both.
        return mAlternateTitle != 0 ? mAlternateTitle : mInterest.getListItemTitle();
    }

    /**
     * Sub title to show in cell
     *
     * @return value of subtitle
     */
    @Bindable
    public String getSubtitle() {
        String value = "";
        // With an alternate title, the interest title becomes the subtitle as is. Otherwise the
        // interest subtitle is used with underscores turned into spaces, e.g. "new_york" becomes
        // "new york", and null becomes "".
        if (mAlternateTitle != 0) {
            value = mInterest.getListItemTitle();
        } else {
            value = mInterest.getListItemSubtitle();
            if (value != null) {
                //underscores are replaced so the value is readable
                char mark = '_';
                value = value.replace(mark, ' ');
            } else {
                value = "";
            }
        }
        return value;
    }

    /**
     * Image to show in cell
     *
     * @return URI for the image to show
     */
    @Bindable
    public Object getImage() {
        // Without a server image URL, the cover comes from Story.getRandomDefaultCoverUrl keyed on
        // the interest id.
        if (mInterest.getImageUrl() != null) { //Image came from server
            return mInterest.getImageUrl();
        }
        return Story.getRandomDefaultCoverUrl(mInterest.getId());
    }

    /**
     * Resource ID to ColorResId to apply on the title
     *
     * @return resource id
     */
    @Bindable
    public
    @ColorRes
    int getTitleTextColorResId() {
        return mTitleTextColorResId;
    }

    /**
     * Resource ID to ColorResId to apply on the title
     *
     * @param titleTextColorResId resource id
     * @return this object
     */
    public LifeStyleInterestItemVM setTitleTextColorResId(@ColorRes int titleTextColorResId) {
        if (mTitleTextColorResId != titleTextColorResId) {
            mTitleTextColorResId = titleTextColorResId;
            notifyPropertyChanged(BR.titleTextColorResId);
        }
        return this;
    }

    /**
     * Resource ID to TextSizeResId to apply on the title
     *
     * @return resource id
     */
    @Bindable
    public
    @DimenRes
    int getTitleTextSizeResId() {
        return mTitleTextSizeResId;
    }

    /**
     * Resource ID to TextSizeResId to apply on the title
     *
     * @param titleTextSizeResId resource id
     * @return this object
     */
    public LifeStyleInterestItemVM setTitleTextSizeResId(@DimenRes int titleTextSizeResId) {
        if (mTitleTextSizeResId != titleTextSizeResId) {
            mTitleTextSizeResId = titleTextSizeResId;
            notifyPropertyChanged(BR.titleTextSizeResId);
        }
        return this;
    }

    /**
     * Resource ID to TextSizeResId to apply on the subtitle
     *
     * @return resource id
     */
    @Bindable
    public
    @DimenRes
    int getSubtitleTextSizeResId() {
        return mSubtitleTextSizeResId;
    }

    /**
     * Resource ID to TextSizeResId to apply on the subtitle
     *
     * @param subtitleTextSizeResId resource id
     * @return this object
     */
    public LifeStyleInterestItemVM setSubtitleTextSizeResId(@DimenRes int subtitleTextSizeResId) {
        if (mSubtitleTextSizeResId != subtitleTextSizeResId) {
            mSubtitleTextSizeResId = subtitleTextSizeResId;
            notifyPropertyChanged(BR.subtitleTextSizeResId);
        }
        return this;
    }

    /**
     * True if subtitle should be shown, false to hide it
     *
     * @return int to tell visibility of subtitle
     */
    @Bindable
    public int getShowSubtitle() {
        // Returns a View visibility constant, not a boolean. GONE, rather than INVISIBLE, lets the
        // row collapse when hidden.
        return mShowSubtitle ? View.VISIBLE : View.GONE;
    }

    /**
     * Show subtitle
     *
     * @param show True if subtitle should be shown, false to hide it
     * @return this object
     */
    public LifeStyleInterestItemVM setShowSubtitle(boolean show) {
        if (mShowSubtitle != show) {
            mShowSubtitle = show;
            notifyPropertyChanged(BR.showSubtitle);
        }
        return this;
    }

    /**
     * based on interest related state the icon would changes
     *
     * @return resource id related to the icon image
     */
    @Bindable
    public
    @DrawableRes
    int getIconResId() {
        // The favorite state is a nullable Boolean, so the null check must come first; unboxing
        // null would throw. Null gives the add icon, true a filled star, false an outlined star.
        // mSmallIcon picks the 16dp or 24dp variant.
        return mInterest.isFavorite() == null
                ? R.drawable.ic_add_white_24px
                : (mInterest.isFavorite() ?
                mSmallIcon ? R.drawable.ic_star_black_16dp : R.drawable.ic_star_black_24dp :
                mSmallIcon ? R.drawable.ic_star_border_black_16dp : R.drawable.ic_star_border_black_24dp);
    }

    /**
     * icon based on interest favorite state would changes to show
     *
     * @return color resource id related to image tint
     */
    public int getIconColorResId() {
        // The accent tint is used only when JavaUtils.getSafeBoolean yields true for the favorite
        // state; otherwise the tint is white.
        return JavaUtils.getSafeBoolean(mInterest.isFavorite()) ?
                R.color.colorAccent_87 :
                R.color.white_87;
    }

    /**
     * If small icon would be used this value would changes
     *
     * @param value true to use small icon
     * @return this object
     */
    public LifeStyleInterestItemVM setSmallIcon(boolean value) {
        if (mSmallIcon != value) {
            mSmallIcon = value;
            notifyPropertyChanged(BR.iconResId);
        }
        return this;
    }

    /**
     * Horizontal padding resource id, it is used to give or remove space to cell related
     * to the neighbors
     *
     * @return resource id to the padding for related to left and right of cell
     */
    @Bindable
    public int getHorizontalPaddingResId() {
        return mHorizontalPaddingResId;
    }

    /**
     * Horizontal padding resource id, it is used to give or remove space to cell related
     * to the neighbors
     *
     * @param horizontalPaddingResId resource id to the padding for related to left and right of cell
     * @return this object
     */
    public LifeStyleInterestItemVM setHorizontalPaddingResId(int horizontalPaddingResId) {
        if (mHorizontalPaddingResId != horizontalPaddingResId) {
            mHorizontalPaddingResId = horizontalPaddingResId;
            notifyPropertyChanged(BR.horizontalPaddingResId);
        }
        return this;
    }

    /**
     * The callback reports whether the state changed, and only then is a property change notified.
     * Without a callback the click is ignored.
     */
    public void onButtonClick() {
        if (mCallback != null) {
            boolean newState = mCallback.onButtonClick(this);
            if (newState) {
                notifyPropertyChanged(BR.iconResId);
            }
        }
    }

    /**
     * If cell receive a callback it would be clickable
     *
     * @return true if it is clickable
     */
    @Bindable
    public boolean getIsClickable() {
        // The cell is clickable exactly when a callback is set.
        return mCallback != null;
    }

    /**
     * If cell is recommended cell we would apply false to not crop the image
     *
     * @return false on recommended item type, true otherwise
     */
    @Bindable
    public boolean getIsCenterCrop() {
        boolean ret;
        // Only RECOMMENDED turns center crop off. Every other id, including ones not listed,
        // crops.
        switch (mLayoutResId) {
            case LifeStyleInterestItemVM.Type.RECOMMENDED:
                ret = false;
                break;
            case LifeStyleInterestItemVM.Type.SELF:
            case LifeStyleInterestItemVM.Type.FAVORITE:
            case LifeStyleInterestItemVM.Type.RELATED:
            default:
                ret = true;
                break;
        }
        return ret;
    }

    /**
     * If interest type is 900 we would remove the button icon
     *
     * @return int to tell visibility on view perspective
     */
    @Bindable
    public int getAddButtonVisibility() {
        // Interest type 900 hides the button. A null interest leaves it visible.
        return mInterest != null && mInterest.getType() == 900
                ? View.GONE :
                View.VISIBLE;
    }

    /**
     * When cell is clicked.
     *
     * @param view clicked view
     */
    public void onItemClick(View view) {
        if (mCallback != null) {
            // The child with id imageView is passed as the shared view. findViewById returns null
            // if the clicked view has no such child.
            mCallback.onItemClick(this, view.findViewById(R.id.imageView));
        }
    }

    /**
     * With this we can apply the object on the map set
     * re-define method
     * <p/>
     * Indicates whether some other object is "equal to" this one.
     * <p/>
     * The {@code equals} method implements an equivalence relation
     * on non-null object references:
     * <ul>
     * <li>It is <i>reflexive</i>: for any non-null reference value
     * {@code x}, {@code x.equals(x)} should return
     * {@code true}.
     * <li>It is <i>symmetric</i>: for any non-null reference values
     * {@code x} and {@code y}, {@code x.equals(y)}
     * should return {@code true} if and only if
     * {@code y.equals(x)} returns {@code true}.
     * <li>It is <i>transitive</i>: for any non-null reference values
     * {@code x}, {@code y}, and {@code z}, if
     * {@code x.equals(y)} returns {@code true} and
     * {@code y.equals(z)} returns {@code true}, then
     * {@code x.equals(z)} should return {@code true}.
     * <li>It is <i>consistent</i>: for any non-null reference values
     * {@code x} and {@code y}, multiple invocations of
     * {@code x.equals(y)} consistently return {@code true}
     * or consistently return {@code false}, provided no
     * information used in {@code equals} comparisons on the
     * objects is modified.
     * <li>For any non-null reference value {@code x},
     * {@code x.equals(null)} should return {@code false}.
     * </ul>
     * <p/>
     * <p>The {@code equals} method for class {@code Object} implements
     * the most discriminating possible equivalence relation on objects;
     * that is, for any non-null reference values {@code x} and
     * {@code y}, this method returns {@code true} if and only
     * if {@code x} and {@code y} refer to the same object
     * ({@code x == y} has the value {@code true}).
     * <p/>
     * <p>Note that it is generally necessary to override the {@code hashCode}
     * method whenever this method is overridden, so as to maintain the
     * general contract for the {@code hashCode} method, which states
     * that equal objects must have equal hash codes.
     *
     * @param o the reference object with which to compare.
     * @return {@code true} if this object is the same as the obj
     * argument; {@code false} otherwise.
     */
    @Override
    public boolean equals(Object o) {
        //check instance and compare this whit whom is compared
        if (this != o) {
            // Items are equal when they wrap equal interests, regardless of layout, styling or
            // callback. An object that is not an item, or an item with a null interest, equals
            // only itself.
            BaseInterest obj = (o instanceof LifeStyleInterestItemVM) ? ((LifeStyleInterestItemVM) o).mInterest : null;
            return obj != null && obj.equals(mInterest);
        }
        return true;
    }

    /**
     * re Define because we override equals
     * <p/>
     * Returns a hash code value for the object. This method is
     * supported for the benefit of hash tables such as those provided by
     * {@link java.util.HashMap}.
     * <p/>
     * The general contract of {@code hashCode} is:
     * <ul>
     * <li>Whenever it is invoked on the same object more than once during
     * an execution of a Java application, the {@code hashCode} method
     * must consistently return the same integer, provided no information
     * used in {@code equals} comparisons on the object is modified.
     * This integer need not remain consistent from one execution of an
     * application to another execution of the same application.
     * <li>If two objects are equal according to the {@link
     * #equals(Object)} method, then calling the {@code
     * hashCode} method on each of the two objects must produce the
     * same integer result.
     * <li>It is <em>not</em> required that if two objects are unequal
     * according to the {@link #equals(Object)} method, then
     * calling the {@code hashCode} method on each of the
     * two objects must produce distinct integer results.  However, the
     * programmer should be aware that producing distinct integer results
     * for unequal objects may improve the performance of hash tables.
     * </ul>
     * <p/>
     * As much as is reasonably practical, the hashCode method defined by
     * class {@code Object} does return distinct integers for distinct
     * objects. (This is typically implemented by converting the internal
     * address of the object into an integer, but this implementation
     * technique is not required by the
     * Java<font size="-2"><sup>TM</sup></font> programming language.)
     *
     * @return int A hash code value for this object.
     * @see Object#equals(Object)
     * @see System#identityHashCode
     */
    @Override
    public int hashCode() {
        // The hash comes only from the interest, matching equals.
        return mInterest != null ? mInterest.hashCode() : 0;
    }

    /**
     * implements this because after we parcel the object we can restore it from a bundle
     *
     * @return 0
     */
    @Override
    public int describeContents() {
        // Zero: the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * object itself how should be wrote it on the parcel for future used
     *
     * @param dest  location where the object parcel is written
     * @param flags flags to apply
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor. The callback is not
        // written.
        dest.writeParcelable(mInterest, flags);
        dest.writeInt(mAlternateTitle);
        dest.writeByte((byte) (mShowSubtitle ? 1 : 0));
        dest.writeByte((byte) (mSmallIcon ? 1 : 0));
        dest.writeInt(mTitleTextColorResId);
        dest.writeInt(mTitleTextSizeResId);
        dest.writeInt(mSubtitleTextSizeResId);
        dest.writeInt(mHorizontalPaddingResId);
        dest.writeInt(mLayoutResId);
    }

    /*************************/
    /******* CALLBACK ********/
    /*************************/
    public interface Callback {
        boolean onButtonClick(LifeStyleInterestItemVM interestVM);

        void onItemClick(LifeStyleInterestItemVM itemVM, View sharedImageView);
    }

    /**
     * Each Type value is a layout resource id, so choosing a type also chooses the inflated
     * layout.
     */
    @IntDef({LifeStyleInterestItemVM.Type.FAVORITE,
            LifeStyleInterestItemVM.Type.RELATED,
            LifeStyleInterestItemVM.Type.SELF,
            LifeStyleInterestItemVM.Type.RECOMMENDED})
    public @interface Type {
        int FAVORITE = R.layout.lifestyle_interest_item_favorite;
        int RELATED = R.layout.lifestyle_interest_item_related;
        int SELF = R.layout.lifestyle_interest_item_self;
        int RECOMMENDED = R.layout.lifestyle_interest_item_recommended;
    }
}
