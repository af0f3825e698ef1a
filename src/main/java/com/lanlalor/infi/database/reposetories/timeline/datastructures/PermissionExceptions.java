/*
 * Holds two lists of user ids, an allow list and a block list, that travel by Java serialization
 * or an Android Parcel. createFromView builds one from a permission view by copying each entity's
 * id into fresh lists. The parcel path writes allow then block, and the Parcel constructor reads
 * them back in that same order, so the two must stay in step. The two-list constructor and the
 * setters accept null, after which the matching add method throws.
 */
package com.lanlalor.infi.database.reposetories.timeline.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.network.models.privacy.MomentFinePermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionExceptions implements Serializable, Parcelable {
    private static final String TAG = PermissionExceptions.class.getSimpleName();
    private List<String> mAllowList;

    private List<String> mBlockList;

    public List<String> getAllowList() {
        return mAllowList;
    }

    public List<String> getBlockList() {
        return mBlockList;
    }

    public PermissionExceptions() {
        this.mAllowList = new ArrayList<>();
        this.mBlockList = new ArrayList<>();
    }

    /**
     * Stores the given lists as they are, so later adds go into the caller's lists; null is
     * accepted but makes the matching add method throw.
     */
    public PermissionExceptions(List<String> allowList, List<String> blockList) {
        mAllowList = allowList;
        mBlockList = blockList;
    }

    public void addAllowException(String userId) {
        if (this.mAllowList == null) {
            throw new RuntimeException("Unexpected usage by object (possible wrong C'tor)");
        } else {
            this.mAllowList.add(userId);
        }
    }

    public void addBlockException(String userId) {
        if (this.mBlockList == null) {
            throw new RuntimeException("Unexpected usage by object (possible wrong C'tor)");
        } else {
            this.mBlockList.add(userId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.mAllowList);
        dest.writeStringList(this.mBlockList);
    }

    /**
     * Reads the lists in the order writeToParcel wrote them; swapping either side would exchange
     * allow and block entries.
     */
    protected PermissionExceptions(Parcel in) {
        this.mAllowList = in.createStringArrayList();
        this.mBlockList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<PermissionExceptions> CREATOR = new Parcelable.Creator<PermissionExceptions>() {
        @Override
        public PermissionExceptions createFromParcel(Parcel source) {
            return new PermissionExceptions(source);
        }

        @Override
        public PermissionExceptions[] newArray(int size) {
            return new PermissionExceptions[size];
        }
    };

    /**
     * The view must not be null. Null lists in the view are skipped, leaving the matching list
     * empty rather than null; e.g. a view with two allowed entities and no block list yields allow
     * [id1, id2] and block [].
     */
    public static PermissionExceptions createFromView(MomentFinePermissions.View permission) {
        PermissionExceptions permissionExceptions = new PermissionExceptions();
        if (permission.getAllowList() != null) {
            for (BaseEntity baseEntity : permission.getAllowList()) {
                permissionExceptions.addAllowException(baseEntity.getId());
            }
        }
        if (permission.getBlockList() != null) {
            for (BaseEntity baseEntity : permission.getBlockList()) {
                permissionExceptions.addBlockException(baseEntity.getId());
            }
        }
        return permissionExceptions;
    }

    public void setAllowList(List<String> allowList) {
        mAllowList = allowList;
    }

    public void setBlockList(List<String> blockList) {
        mBlockList = blockList;
    }

    /**
     * Replaces the current allow list with the given list rather than appending to it; null keeps
     * the current list.
     */
    public void addToAllowList(List<String> innerAllowList){

        if(innerAllowList != null){
            mAllowList = innerAllowList;
        }
    }

    /**
     * Same replace-if-non-null rule as addToAllowList, applied to the block list.
     */
    public void addToBlockList(List<String> innerBlockList){

        if(innerBlockList != null){
            mBlockList = innerBlockList;
        }
    }

    private static List<String> removeDuplications(List<String> list){

        if(list != null) {

            Set<String> set = new HashSet<>();
            set.addAll(list);
            list.clear();
            list.addAll(set);
        }
        return list;
    }
}
