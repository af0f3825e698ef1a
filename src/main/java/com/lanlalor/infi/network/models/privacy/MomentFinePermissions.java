/*
 * Describes who may view a moment: a View with entity block and allow lists, plus an optional
 * circle-level PrivacyBlock of string ids, both Gson-mapped and Serializable. Depending on the
 * constructor, the View starts with empty lists, stays null, is taken as given, or is copied from
 * another instance. Callers reading getView() must know which constructor was used, since only the
 * initialising paths guarantee a View with non-null lists.
 */
package com.lanlalor.infi.network.models.privacy;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class MomentFinePermissions implements Serializable {

    private static final long serialVersionUID = 6835163423789400472L;

    public static final String BLOCK_LIST = "block_list";
    public static final String ALLOW_LIST = "allow_list";

    @Expose
    @SerializedName("view")
    private View mView;
    public static final String VIEW = "view";

    @Expose
    @SerializedName("view_friends_options")
    private PrivacyBlock<String> circlePrivacy;
    public static final String VIEW_FRIENDS_OPTIONS = "view_friends_options";

    /**
     * With isInit false the View stays null, the same as with the no-arg constructor.
     */
    public MomentFinePermissions(boolean isInit) {
        if (isInit) {
            this.mView = new View(true);
        }
    }

    /**
     * Starts from this(true) so both lists exist, then adds the source's entries; the lists are
     * new but the BaseEntity objects are shared with the source. The source must have a View with
     * non-null lists, or addAll throws. From the circle block, only the allow list is copied, into
     * a fresh ArrayList, and only when present. Its block list and flags stay at their defaults.
     */
    public MomentFinePermissions(MomentFinePermissions source) {
        this(true);
        this.mView.getAllowList().addAll(source.getView().getAllowList());
        this.mView.getBlockList().addAll(source.getView().getBlockList());
        PrivacyBlock<String> circles = source.getCirclePrivacy();
        if (circles != null && circles.getAllowList() != null) {
            this.circlePrivacy = new PrivacyBlock<>();
            this.circlePrivacy.setAllowList(new ArrayList<>(circles.getAllowList()));
        }
    }

    public MomentFinePermissions(View view) {
        this.mView = view;
    }

    public MomentFinePermissions() {
    }


    public View getView() {
        return mView;
    }

    public void setView(View view) {
        this.mView = view;
    }

    /**
     * Inner rather than static, so each View keeps a reference to the MomentFinePermissions that
     * created it.
     */
    public class View implements Serializable {
        static final long serialVersionUID = -6248141477335103030L;

        @Expose
        @SerializedName("block_list")
        private List<BaseEntity> mBlockList;

        @Expose
        @SerializedName("allow_list")
        private List<BaseEntity> mAllowList;

        public View() {

        }

        public View(boolean isInit) {
            if (isInit) {
                mBlockList = new ArrayList<>();
                mAllowList = new ArrayList<>();
            }
        }

        public List<BaseEntity> getBlockList() {
            return mBlockList;
        }

        public void setBlockList(List<BaseEntity> blockList) {
            this.mBlockList = blockList;
        }

        public List<BaseEntity> getAllowList() {
            return mAllowList;
        }

        public void setAllowList(List<BaseEntity> allowList) {
            this.mAllowList = allowList;
        }

        /**
         * Maps each entity to its id in list order, and gives an empty list rather than null when
         * the allow list is absent.
         */
        public List<String> getAllowListAsListIds() {
            List<String> outList = new ArrayList<>();
            if(mAllowList!=null){
                for (BaseEntity ent: mAllowList) {
                    outList.add(ent.getId());
                }
            }
            return outList;
        }

        public List<String> getBlockListAsListIds() {
            List<String> outList = new ArrayList<>();
            if(mBlockList!=null) {
                for (BaseEntity ent: mBlockList) {
                    outList.add(ent.getId());
                }
            }
            return outList;
        }

        /**
         * Counts entries in both lists, treating a missing list as zero; for example, 2 blocked
         * and 3 allowed give 5.
         */
        public int getTotalCount(){
            int count = 0;
            if (mBlockList != null) {
                count += mBlockList.size();
            }
            if (mAllowList != null) {
                count += mAllowList.size();
            }
            return count;
        }

        @Override
        public String toString() {
            return "View{" +
                    "mBlockList=" + mBlockList +
                    ", mAllowList=" + mAllowList +
                    '}';
        }
    }

    public void setCirclePrivacy(PrivacyBlock<String> circlePrivacy) {
        this.circlePrivacy = circlePrivacy;
    }

    public PrivacyBlock<String> getCirclePrivacy() {
        return circlePrivacy;
    }

    @Override
    public String toString() {
        return "MomentFinePermissions{" +
                "mView=" + mView +
                ", circlePrivacy=" + circlePrivacy +
                '}';
    }
}
