/*
 * Summarises a group of grid items for the layout code: how many are horizontal and vertical, a
 * key with one letter per item, and the pattern tag and cell sizes chosen from them.
 * generateOrientationsCounts scans the items and fills in the counts and key. generatePatternTag
 * then hands the whole object to AGVUtils to choose a tag and the matching dimensions for a
 * container width, so it relies on the counts and key being set first. Neither step changes mCount
 * or mTierPattern, which come from the constructor.
 */
package com.lanlalor.infi.timeline.agv.model;

import com.lanlalor.infi.timeline.agv.controller.AGVUtils;

import java.util.List;

/**
 * For a set of contents, use this class to get relative information,
 * wrapped into an entity class, manipulate by {@link AGVUtils}
 */

public class AGVInfo {

    // values to display horizontal or vertical
    public static final String VERTICAL_SIGN = "V";
    /**
     * Letters appended to the pattern key, one per non-null item.
     */
    public static final String HORIZONTAL_SIGN = "H";
    private int mCount;
    private int mHorizontalCount;
    private int mVerticalCount;
    private int mTierPattern;
    private int mPatternTag;
    private List<AGVDimen> mAGVDimens;
    private String mPatternKey;

    public AGVInfo(int tierPattern, int count) {
        this.mTierPattern = tierPattern;
        this.mCount = count;
        // The short constructor starts with an empty key rather than null.
        this.mPatternKey = "";
    }

    public AGVInfo(int tierPattern, int count, String patternKey) {
        this.mTierPattern = tierPattern;
        this.mCount = count;
        this.mPatternKey = patternKey;
    }

    public void generateOrientationsCounts(List<GridItem> gridItems) {
        int vCount = 0, hCount = 0;

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < gridItems.size(); i++) {
            GridItem grid = gridItems.get(i);
            // Null items are skipped completely: they add no letter and no count.
            if (grid != null) {
                AGVDimen agvDimen = grid.getAGVDimen();
                // A missing AGVDimen counts as vertical, the same as a vertical one. For the items
                // H, V, null and one with no dimen, the key is "HVV", with one horizontal and two
                // vertical.
                if (agvDimen != null &&
                        agvDimen.getOrientation() == AGVDimen.Orientation.HORIZONTAL) {
                    hCount++;
                    sb.append(HORIZONTAL_SIGN);

                } else {
                    vCount++;
                    sb.append(VERTICAL_SIGN);
                }
            }
        }

        setPatternKey(sb.toString());
        setVerticalCount(vCount);
        setHorizontalCount(hCount);

        // More than five items always use the all-vertical pattern
        if (vCount + hCount > 5) {
            setPatternKey("VVVVVV");
        }
    }

    public void generatePatternTag(int containerWidth) {
        // The tag has to be stored first, because the next line reads it back through
        // getPatternTag to build the dimensions.
        setPatternTag(AGVUtils.getPatternTagByInfo(this));
        setAGVDimens(AGVUtils.getAGVDimensionsByTag(getPatternTag(), containerWidth));
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public int getHorizontalCount() {
        return mHorizontalCount;
    }

    public void setHorizontalCount(int horizontalCount) {
        this.mHorizontalCount = horizontalCount;
    }

    public int getVerticalCount() {
        return mVerticalCount;
    }

    public void setVerticalCount(int verticalCount) {
        this.mVerticalCount = verticalCount;
    }

    public int getTierPattern() {
        return mTierPattern;
    }

    public void setTierPattern(int tierPattern) {
        mTierPattern = tierPattern;
    }

    public int getPatternTag() {
        return mPatternTag;
    }

    public void setPatternTag(int patternTag) {
        mPatternTag = patternTag;
    }

    public List<AGVDimen> getAGVDimens() {
        return mAGVDimens;
    }

    public void setAGVDimens(List<AGVDimen> AGVDimens) {
        mAGVDimens = AGVDimens;
    }

    public String getPatternKey() 
    {
        return mPatternKey;
    }

    public void setPatternKey(String patternKey) {
        mPatternKey = patternKey;
    }

    @Override
    public String toString() {
        // The pattern key is not included.
        return "AGVInfo{" +
                "mTierPattern=" + mTierPattern +
                ", mPatternTag=" + mPatternTag +
                ", mCount=" + mCount +
                ", mHorizontalCount=" + mHorizontalCount +
                ", mVerticalCount=" + mVerticalCount +
                ", mAGVDimens=" + mAGVDimens +
                '}';
    }
}
