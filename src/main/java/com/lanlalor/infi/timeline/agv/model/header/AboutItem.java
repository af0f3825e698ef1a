/*
 * Holds the four lists of an About section (residences, careers, education and family members) as
 * AboutEntry rows, either built from a User or passed in ready-made. setUser turns each non-empty
 * source list into entries that keep the source model object as their data item, and the lazy
 * getters mean callers never see a null list. Each AboutEntry carries display text, a start/end
 * time pair with a cached year-range string, and a one-step undo for edited years. setFamilyMember
 * rewrites the first family row in place and then reports index 0 to the registered
 * OnFamilyMemberChangeListener, so that listener has to be set before the call.
 */
package com.lanlalor.infi.timeline.agv.model.header;

import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Career;
import com.lanlalor.infi.database.models.Education;
import com.lanlalor.infi.database.models.FamilyMember;
import com.lanlalor.infi.database.models.Residence;
import com.lanlalor.infi.database.models.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AboutItem {

    /**
     * setFamilyMember notifies this listener with the index of the changed family row. It stays
     * null until setOnFamilyMemberChangeListener is called.
     */
    private OnFamilyMemberChangeListener mOnFamilyMemberChangeListener;

    private String mUserId;
    /**
     * Each list may be null until its getter runs, because the getters create an empty list on
     * first access.
     */
    private List<AboutEntry> mHomeList;
    private List<AboutEntry> mWorkList;
    private List<AboutEntry> mSchoolList;
    private List<AboutEntry> mFamilyList;

    /**
     * Stores the given lists as they are, including nulls, and leaves mUserId null.
     */
    public AboutItem(List<AboutEntry> homeList, List<AboutEntry> workList, List<AboutEntry> schoolList, List<AboutEntry> familyList) {
        mHomeList = homeList;
        mWorkList = workList;
        mSchoolList = schoolList;
        mFamilyList = familyList;
    }

    public AboutItem(User user) {
        setUser(user);
    }

    /**
     * A null user changes nothing. A source list that is null or empty leaves the matching field
     * untouched, so on a second call the earlier entries stay. A non-empty source list replaces
     * the field with a fresh list sized to match.
     */
    public void setUser(User user){
        if (user != null) {
            mUserId = user.getUserId();

            List<Residence> residence = user.getResidence();
            if (JavaUtils.isNotNullNotEmpty(residence)) {
                // The field is assigned first so that getHomeList returns this new list instead of
                // creating another one; the same order is used in the loops below.
                mHomeList = new ArrayList<>(residence.size());
                for (int i = 0; i < residence.size();i++) {
                    Residence theResidence = residence.get(i);
                    // Residence rows use the address as title and the country as subtitle, with no
                    // image URL.
                    getHomeList().add(new AboutEntry(AboutEntry.LIVE_TYPE, theResidence.getAddress(), theResidence.getCountry(), null, theResidence.getStartTime(), theResidence.getEndTime(), theResidence));
                }
            }

            List<Career> career = user.getCareer();
            if (JavaUtils.isNotNullNotEmpty(career)) {
                mWorkList = new ArrayList<>(career.size());
                for (int i = 0 ; i < career.size(); i++) {
                    Career career1 = career.get(i);
                    // The company becomes the title and the position the subtitle.
                    getWorkList().add(new AboutEntry(AboutEntry.WORK_TYPE, career1.getCompany(), career1.getPosition(), null, career1.getStartTime(), career1.getEndTime(), career1));
                }
            }

            List<Education> education = user.getEducation();
            if (JavaUtils.isNotNullNotEmpty(education)) {
                mSchoolList = new ArrayList<>(education.size());
                for (int i = 0; i < education.size(); i++) {
                    Education education1 = education.get(i);
                    // The school becomes the title and the certification the subtitle.
                    getSchoolList().add(new AboutEntry(AboutEntry.EDUCATION_TYPE, education1.getSchool(), education1.getCertification(), null, education1.getStartTime(), education1.getEndTime(), education1));
                }
            }

            List<FamilyMember> familyMembers = user.getFamilyMembers();
            if (JavaUtils.isNotNullNotEmpty(familyMembers)) {
                mFamilyList = new ArrayList<>(familyMembers.size());
                for (int i = 0; i < familyMembers.size(); i++) {
                    FamilyMember familyMember = familyMembers.get(i);
                    // If the relation resolves to null, empty or whitespace-only text, the member
                    // is left out of the list and reported through the remote logger instead.
                    String memberRelation = FamilyMember.getFamilyMemberRelationById(familyMember.relation);
                    if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(memberRelation)) {
                        getFamilyList().add(new AboutEntry(familyMember));
                    } else {
                        InfiLogger.getInstance().logRemoteException("Family member has a '0' relation index!! FamilyMember=" + familyMember.toString());
                    }
                }
            }
        }
    }

    /**
     * Lazily creates an empty list, so the result is never null and whatever callers add to it
     * stays in this item.
     */
    public List<AboutEntry> getHomeList() {
        if (mHomeList == null) {
            mHomeList = new ArrayList<>();
        }
        return mHomeList;
    }

    public List<AboutEntry> getWorkList() {
        if (mWorkList == null) {
            mWorkList = new ArrayList<>();
        }
        return mWorkList;
    }

    public List<AboutEntry> getSchoolList() {
        if (mSchoolList == null) {
            mSchoolList = new ArrayList<>();
        }
        return mSchoolList;
    }

    public List<AboutEntry> getFamilyList() {
        if (mFamilyList == null) {
            mFamilyList = new ArrayList<>();
        }
        return mFamilyList;
    }

    /**
     * Only acts when the family list already has at least one row. It overwrites row 0 with the
     * new member's name and picture, marks it unsaved, and tells the listener that index 0
     * changed. The subtitle is left as it was. With no rows nothing happens and the listener is
     * not called.
     */
    public void setFamilyMember(FamilyMember familyMember) {
        if (JavaUtils.isNotNullNotEmpty(mFamilyList)) {
            AboutEntry aboutEntry = mFamilyList.get(0);
            aboutEntry.setSaved(false);
            aboutEntry.setDataItem(familyMember);
            aboutEntry.setTitle(familyMember.getFullName());
            aboutEntry.setImageUrl(familyMember.profilePicture);
            mOnFamilyMemberChangeListener.onListChanged(0);
        }
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setOnFamilyMemberChangeListener(OnFamilyMemberChangeListener onFamilyMemberChangeListener) {
        mOnFamilyMemberChangeListener = onFamilyMemberChangeListener;
    }

    /**
     * One displayable row: a type code, title and subtitle, an optional image URL, start and end
     * timestamps in milliseconds, and the model object it came from.
     */
    public static class AboutEntry {
        /**
         * Distinct codes that tag which of the four lists a row belongs to.
         */
        public static final int EDUCATION_TYPE = 0x067;
        public static final int FAMILY_TYPE = 0x068;
        public static final int LIVE_TYPE = 0x065;
        public static final int WORK_TYPE = 0x066;
        private int mItemType;
        private boolean mIsSaved;
        private String mTitle;
        private String mSubtitle;
        private Long mStart;
        private Long mEnd;
        /**
         * Hold the start and end from before the last setYears so restoreEditedYears can put them
         * back. A null start here means there is nothing to restore.
         */
        private Long mStartForRestore;
        private Long mEndForRestore;
        /**
         * Cached result of getYears; null means it must be recomputed.
         */
        private String mYears;
        private Object mDataItem;
        private String mImageUrl;
        private boolean mIsInEditMode;

        /**
         * Creates an unsaved row with no text, times or data item.
         */
        public AboutEntry(int type, boolean isInEditMode) {
            mItemType = type;
            mIsInEditMode = isInEditMode;
            mIsSaved = false;
        }

        /**
         * Rows built from model data start out saved, and the edit-mode flag stays false.
         */
        public AboutEntry(int type, String title, String subtitle, String imageUrl, Long start, Long end, Object dataItem) {
            mItemType = type;
            mTitle = title;
            mSubtitle = subtitle;
            mStart = start;
            mEnd = end;
            mIsSaved = true;
            mDataItem = dataItem;
            mImageUrl = imageUrl;
        }

        /**
         * Family rows show the member's full name and relation text, with the profile picture and
         * no time range.
         */
        public AboutEntry(FamilyMember familyMember) {
            this(FAMILY_TYPE, familyMember.getFullName(), FamilyMember.getFamilyMemberRelationById(familyMember.relation), familyMember.profilePicture, null, null, familyMember);
        }

        public void setDataItem(Object dataItem) {
            mDataItem = dataItem;
        }

        public Object getDataItem() {
            return mDataItem;
        }

        public int getItemType() {
            return mItemType;
        }

        public boolean isSaved() {
            return mIsSaved;
        }

        public void setSaved(boolean saved) {
            mIsSaved = saved;
        }

        public boolean isInEditMode() {
            return mIsInEditMode;
        }

        public void setInEditMode(boolean inEditMode) {
            mIsInEditMode = inEditMode;
        }

        /**
         * Returns null unless the data item is a FamilyMember; the same holds for getLastName.
         */
        public String getFirstName() {
            return mDataItem instanceof FamilyMember ? ((FamilyMember) mDataItem).firstName : null;
        }

        public String getLastName() {
            return mDataItem instanceof FamilyMember ? ((FamilyMember) mDataItem).lastName : null;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getSubtitle() {
            return mSubtitle;
        }

        public void setSubtitle(String subtitle) {
            mSubtitle = subtitle;
        }

        /**
         * Computed once and cached. A missing or zero start gives an empty string; otherwise both
         * years are joined with a dash, and a missing or zero end leaves the right side empty. For
         * example, a start in 2012 and a null end give "2012-". Only setYears and
         * restoreEditedYears clear the cache.
         */
        public String getYears() {
            if (mYears == null) {
                if (mStart != null && mStart.longValue() != 0L) {
                    mYears = String.format("%s-%s", getYearString(mStart), getYearString(mEnd));
                } else {
                    mYears = "";
                }
            }
            return mYears;
        }

        /**
         * Calendar.getInstance uses the device's default time zone, so a timestamp near New Year
         * can map to a different year than in UTC.
         */
        private static String getYearString(Long time) {
            if (time == null || time.longValue() == 0L) {
                return "";
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time.longValue());
            return Integer.toString(calendar.get(Calendar.YEAR));
        }

        public Long getStart() {
            return mStart;
        }

        public Long getEnd() {
            return mEnd;
        }

        /**
         * Saves the current pair before overwriting it and clears the cached years. If this is
         * called twice before a restore, the second call saves the values from the first, so the
         * pair from before both calls is lost.
         */
        public void setYears(Long start, Long end) {
            mYears = null;
            mStartForRestore = mStart;
            mEndForRestore = mEnd;
            mStart = start;
            mEnd = end;
        }

        /**
         * Does nothing when no start was saved, so a pair whose start was null at setYears time
         * cannot be restored. After a restore the saved pair is cleared, and a second call has no
         * effect.
         */
        public void restoreEditedYears() {
            if (mStartForRestore != null) {
                mYears = null;
                mStart = mStartForRestore;
                mEnd = mEndForRestore;
                mStartForRestore = null;
                mEndForRestore = null;
            }
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }

    }

    /**
     * setFamilyMember always passes 0 as the index.
     */
    public interface OnFamilyMemberChangeListener {
        void onListChanged(int selectedId);
    }

}
