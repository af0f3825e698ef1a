/*
 * Turns a layout key of H and V letters into the numbers needed to build a grid. getHashCode folds
 * the key into an int tag, and the precomputed PatternTag constants let separate switch statements
 * map that tag to a list of AGVDimen entries scaled from a given width, a column count, a row
 * count, an orientation flag and a layout resource. Every key of one to five H/V letters has its
 * own constant, and all keys longer than five characters collapse onto VVVVVV. The tag is computed
 * once, through getPatternTagByInfo or getHashCode, and then passed to the lookup methods, which
 * keep no state between calls. generateInnerListSize separately draws a random count from two to
 * five.
 */
package com.lanlalor.infi.timeline.agv.controller;

import android.annotation.SuppressLint;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.timeline.agv.model.AGVDimen;
import com.lanlalor.infi.timeline.agv.model.AGVInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each lookup keeps its own switch over the same tags, so adding a pattern means adding its
 * constant to PatternTag and a case to every switch below. A tag missing from a switch silently
 * falls to that switch's default value.
 */
public class AGVUtils {
    private static final String TAG = "AGVUtils";

    /**
     * Silences Android lint's complaint that this switch over int-constant tags does not name
     * every constant; NULL is deliberately left to the default branch.
     */
    @SuppressLint("SwitchIntDef")
    public static List<AGVDimen> getAGVDimensionsByTag(@PatternTag final int patternTag, final int SIZE_W) {
        // Each fraction divides first and multiplies second, so truncation is multiplied too: with
        // SIZE_W = 10, SIZE_W_X_3_4 is 10 / 4 * 3 = 6, not 7, and with SIZE_W = 100 the five
        // values are 50, 66, 33, 75 and 25.
        final int SIZE_W_X_1_2 = SIZE_W / 2;
        final int SIZE_W_X_2_3 = SIZE_W / 3 * 2;
        final int SIZE_W_X_1_3 = SIZE_W / 3;
        final int SIZE_W_X_3_4 = SIZE_W / 4 * 3;
        final int SIZE_W_X_1_4 = SIZE_W / 4;

        // Starts empty and is returned empty when the tag matches no case, so callers get an empty
        // list rather than null.
        List<AGVDimen> agvDimens = new ArrayList<>();

        switch (patternTag) {
            // Used for every key longer than five characters, whatever its real length, so a
            // seven-letter key still gets exactly six entries here. For every other case the
            // number of entries equals the key's letter count.
            case PatternTag.VVVVVV:
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_2, 2, 2));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_2, 2, 2));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_2, 2, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_2, 2, 2));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_4, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_4, 1, 1));
                break;
            // A single-letter key gets one entry whether it is H or V: full width and three
            // quarters of it, so SIZE_W = 100 gives (100, 75, 1, 1).
            case PatternTag.H:
            case PatternTag.V:
                agvDimens.add(new AGVDimen(SIZE_W, SIZE_W_X_3_4, 1, 1));
                break;
            // Worked with SIZE_W = 100, HH yields (100, 50, 1, 1) followed by (100, 66, 2, 1).
            case PatternTag.HH:
                agvDimens.add(new AGVDimen(SIZE_W, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W, SIZE_W_X_2_3, 2, 1));
                break;
            // VH and HV share two equal half-by-half entries, while VV below gets half by two
            // thirds.
            case PatternTag.VH:
            case PatternTag.HV:
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_2, 1, 1));
                break;
            case PatternTag.VV:
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_2_3, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_2_3, 1, 1));
                break;
            // All four three-letter keys that start with H share one arrangement whose first entry
            // spans the full width with a last argument of 2.
            case PatternTag.HHH:
            case PatternTag.HHV:
            case PatternTag.HVH:
            case PatternTag.HVV:
                agvDimens.add(new AGVDimen(SIZE_W, SIZE_W_X_1_2, 1, 2));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_2, 1, 1));
                break;
            // All four three-letter keys that start with V share one arrangement whose first entry
            // is half by full, the transpose of the H-led group above.
            case PatternTag.VHH:
            case PatternTag.VHV:
            case PatternTag.VVH:
            case PatternTag.VVV:
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W, 2, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_2, 1, 1));
                break;
            // Four identical half-by-quarter entries; with SIZE_W = 100 each is (50, 25, 1, 1).
            case PatternTag.HHHH:
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_4, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_4, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_4, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_4, 1, 1));
                break;
            case PatternTag.HHHV:
                agvDimens.add(new AGVDimen(SIZE_W_X_2_3, SIZE_W_X_1_3, 1, 2));
                agvDimens.add(new AGVDimen(SIZE_W_X_2_3, SIZE_W_X_1_3, 1, 2));
                agvDimens.add(new AGVDimen(SIZE_W_X_2_3, SIZE_W_X_1_3, 1, 2));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W, 3, 1));
                break;
            // These eight four-letter keys share four equal half-by-half entries; the other eight
            // four-letter keys have their own cases.
            case PatternTag.HHVH:
            case PatternTag.HHVV:
            case PatternTag.HVHH:
            case PatternTag.HVHV:
            case PatternTag.VHVH:
            case PatternTag.VHVV:
            case PatternTag.VVHH:
            case PatternTag.VVHV:
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_2, 1, 1));
                break;
            case PatternTag.HVVH:
                agvDimens.add(new AGVDimen(SIZE_W_X_2_3, SIZE_W_X_1_2, 1, 2));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_2_3, SIZE_W_X_1_2, 1, 2));
                break;
            case PatternTag.HVVV:
                agvDimens.add(new AGVDimen(SIZE_W_X_2_3, SIZE_W_X_1_3, 1, 2));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W_X_2_3, 2, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W_X_2_3, 2, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W, 3, 1));
                break;
            case PatternTag.VHHH:
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W_X_2_3, 2, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_2_3, SIZE_W_X_1_3, 1, 2));
                agvDimens.add(new AGVDimen(SIZE_W_X_2_3, SIZE_W_X_1_3, 1, 2));
                agvDimens.add(new AGVDimen(SIZE_W, SIZE_W_X_1_3, 1, 3));
                break;
            case PatternTag.VHHV:
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W_X_2_3, 2, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W_X_1_3, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W_X_1_3, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W_X_2_3, 2, 1));
                break;
            case PatternTag.VVVH:
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W, 3, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W_X_2_3, 2, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W_X_2_3, 2, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_2_3, SIZE_W_X_1_3, 1, 2));
                break;
            case PatternTag.VVVV:
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_4, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_4, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_4, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_4, 1, 1));
                break;
            // These 27 five-letter keys share one arrangement; the remaining five (HHVHV, HVVVH,
            // HVVVV, VHVVV and VVVVV) have their own cases below.
            case PatternTag.HHHHH:
            case PatternTag.HHHHV:
            case PatternTag.HHHVH:
            case PatternTag.HHHVV:
            case PatternTag.HHVHH:
            case PatternTag.HHVVH:
            case PatternTag.HHVVV:
            case PatternTag.HVHHH:
            case PatternTag.HVHHV:
            case PatternTag.HVHVH:
            case PatternTag.HVHVV:
            case PatternTag.HVVHH:
            case PatternTag.HVVHV:
            case PatternTag.VHHHH:
            case PatternTag.VHHHV:
            case PatternTag.VHHVH:
            case PatternTag.VHHVV:
            case PatternTag.VHVHH:
            case PatternTag.VHVHV:
            case PatternTag.VHVVH:
            case PatternTag.VVHHH:
            case PatternTag.VVHHV:
            case PatternTag.VVHVH:
            case PatternTag.VVHVV:
            case PatternTag.VVVHH:
            case PatternTag.VVVHV:
            case PatternTag.VVVVH:
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_2, 1, 3));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_2, 1, 3));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W_X_1_3, 1, 2));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W_X_1_3, 1, 2));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W_X_1_3, 1, 2));
                break;
            case PatternTag.HHVHV:
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_3, 1, 2));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_3, 1, 2));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_3, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_3, 1, 2));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_3, 1, 1));
                break;
            case PatternTag.HVVVH:
                agvDimens.add(new AGVDimen(SIZE_W_X_3_4, SIZE_W_X_1_2, 1, 3));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W_X_1_2, 1, 2));
                break;
            case PatternTag.HVVVV:
                agvDimens.add(new AGVDimen(SIZE_W, SIZE_W_X_1_2, 1, 4));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_2, 1, 1));
                break;
            case PatternTag.VHVVV:
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_2, 1, 3));
                agvDimens.add(new AGVDimen(SIZE_W_X_3_4, SIZE_W_X_1_2, 1, 9));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W_X_1_2, 1, 4));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W_X_1_2, 1, 4));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_3, SIZE_W_X_1_2, 1, 4));
                break;
            case PatternTag.VVVVV:
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_2, SIZE_W, 2, 2));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_2, 1, 1));
                agvDimens.add(new AGVDimen(SIZE_W_X_1_4, SIZE_W_X_1_2, 1, 1));
                break;
            // Reached by NULL and by the hash of any key that is not made only of H and V letters;
            // the call is logged and the list comes back empty.
            default:
                InfiLogger.d(TAG, "getAGVDimensionsByTag: using default!!");
        }

        return agvDimens;
    }

    /**
     * Reads the key from the info object and hashes it; the result can be passed straight to the
     * lookup methods in this class.
     */
    public static int getPatternTagByInfo(AGVInfo agvInfo) {
        String pattern = agvInfo.getPatternKey();
        return getHashCode(pattern);
    }

    /**
     * Produces the same numbers as the PatternTag constants for H/V keys of one to five letters,
     * which is what makes those constants usable as case labels. A null key maps to
     * PatternTag.NULL.
     */
    public static int getHashCode(String string) {
        if (string == null) {
            return PatternTag.NULL;
        }

        // Seed 7 with multiplier 31: for "H" (char 72) the loop gives 7 * 31 + 72 = 289, and for
        // "HH" it gives 289 * 31 + 72 = 9031, matching PatternTag.H and PatternTag.HH. Because the
        // loop never runs past five characters, the largest H/V result, VVVVV at 282474287, stays
        // well inside int range.
        int result = 7;
        if (string.length() > 5) return PatternTag.VVVVVV; // all keys longer than five share one pattern

        for (int i = 0; i < string.length(); i++) {
            result = result * 31 + string.charAt(i);
        }

        return result;
    }

    /**
     * Returns 2, 3, 4 or 5. With largerImages the odds are 10%, 40%, 40% and 10%; without it they
     * are 5%, 40%, 40% and 15%, because only the first threshold moves with base.
     */
    public static int generateInnerListSize(boolean largerImages) {
        final int base = largerImages ? 10 : 5;

        // A new generator is created on every call, so successive results are independent draws
        // with no shared state.
        Random random = new Random();
        int percentage = random.nextInt(100);

        // percentage is 0 to 99. With base = 5, a draw of 44 fails the first test (44 < 5), passes
        // the second (44 < 45) and returns 3, while a draw of 85 fails all three tests and returns
        // 5.
        if (percentage < base) {
            return 2;
        } else if (percentage < base + 40) {
            return 3;
        } else if (percentage < base + 80) {
            return 4;
        }

        return 5;
    }

    /**
     * Returns the grid's column count for a tag. The single-letter tags H and V are not listed, so
     * they get 0, the same as NULL and unknown tags.
     */
    public static int getColumnCount(@PatternTag int tag) {
        switch (tag) {
            case PatternTag.VVVVVV:
            case PatternTag.VVVV:
            case PatternTag.HHVHV:
            case PatternTag.HVVVH:
            case PatternTag.HVVVV:
            case PatternTag.VVVVV:
                return 4;

            // HH alone among the two-letter keys gets one column, which matches its two full-width
            // entries in getAGVDimensionsByTag.
            case PatternTag.HH:
                return 1;

            case PatternTag.HV:
            case PatternTag.VH:
            case PatternTag.VV:
            case PatternTag.HHH:
            case PatternTag.HHV:
            case PatternTag.HVH:
            case PatternTag.HVV:
            case PatternTag.VHH:
            case PatternTag.VHV:
            case PatternTag.VVH:
            case PatternTag.VVV:
            case PatternTag.HHHH:
            case PatternTag.HHVH:
            case PatternTag.HHVV:
            case PatternTag.HVHH:
            case PatternTag.HVHV:
            case PatternTag.VHVH:
            case PatternTag.VHVV:
            case PatternTag.VVHH:
            case PatternTag.VVHV:
                return 2;

            case PatternTag.HHHV:
            case PatternTag.HVVH:
            case PatternTag.HVVV:
            case PatternTag.VHHH:
            case PatternTag.VHHV:
            case PatternTag.VVVH:
                return 3;

            case PatternTag.HHHHH:
            case PatternTag.HHHHV:
            case PatternTag.HHHVH:
            case PatternTag.HHHVV:
            case PatternTag.HHVHH:
            case PatternTag.HHVVH:
            case PatternTag.HHVVV:
            case PatternTag.HVHHH:
            case PatternTag.HVHHV:
            case PatternTag.HVHVH:
            case PatternTag.HVHVV:
            case PatternTag.HVVHH:
            case PatternTag.HVVHV:
            case PatternTag.VHHHH:
            case PatternTag.VHHHV:
            case PatternTag.VHHVH:
            case PatternTag.VHHVV:
            case PatternTag.VHVHH:
            case PatternTag.VHVHV:
            case PatternTag.VHVVH:
            case PatternTag.VVHHH:
            case PatternTag.VVHHV:
            case PatternTag.VVHVH:
            case PatternTag.VVHVV:
            case PatternTag.VVVHH:
            case PatternTag.VVVHV:
            case PatternTag.VVVVH:
                return 6;

            // VHVVV is the only tag with twelve columns.
            case PatternTag.VHVVV:
                return 12;
            default:
                return 0;
        }
    }

    /**
     * Returns the grid's row count for a tag. As in getColumnCount, H, V, NULL and unknown tags
     * all fall to 0.
     */
    public static int getRowCount(@PatternTag int tag) {
        switch (tag) {
            case PatternTag.VVVVVV:
                return 4;

            // These five tags get three rows; HHHV, HVVV and VVVH also get three columns, giving a
            // 3 by 3 grid.
            case PatternTag.HH:
            case PatternTag.HHHV:
            case PatternTag.HVVV:
            case PatternTag.VHHH:
            case PatternTag.VVVH:
                return 3;

            case PatternTag.HV:
            case PatternTag.VH:
            case PatternTag.VV:
            case PatternTag.VVVV:
                return 1;

            case PatternTag.HHH:
            case PatternTag.HHV:
            case PatternTag.HVH:
            case PatternTag.HVV:
            case PatternTag.VHH:
            case PatternTag.VHV:
            case PatternTag.VVH:
            case PatternTag.VVV:
            case PatternTag.HHHH:
            case PatternTag.HHVH:
            case PatternTag.HHVV:
            case PatternTag.HVHH:
            case PatternTag.HVHV:
            case PatternTag.HVVH:
            case PatternTag.VHHV:
            case PatternTag.VHVH:
            case PatternTag.VHVV:
            case PatternTag.VVHH:
            case PatternTag.VVHV:
            case PatternTag.HHHHH:
            case PatternTag.HHHHV:
            case PatternTag.HHHVH:
            case PatternTag.HHHVV:
            case PatternTag.HHVHH:
            case PatternTag.HHVHV:
            case PatternTag.HHVVH:
            case PatternTag.HHVVV:
            case PatternTag.HVHHH:
            case PatternTag.HVHHV:
            case PatternTag.HVHVH:
            case PatternTag.HVHVV:
            case PatternTag.HVVHH:
            case PatternTag.HVVHV:
            case PatternTag.HVVVH:
            case PatternTag.HVVVV:
            case PatternTag.VHHHH:
            case PatternTag.VHHHV:
            case PatternTag.VHHVH:
            case PatternTag.VHHVV:
            case PatternTag.VHVHH:
            case PatternTag.VHVHV:
            case PatternTag.VHVVH:
            case PatternTag.VHVVV:
            case PatternTag.VVHHH:
            case PatternTag.VVHHV:
            case PatternTag.VVHVH:
            case PatternTag.VVHVV:
            case PatternTag.VVVHH:
            case PatternTag.VVVHV:
            case PatternTag.VVVVH:
            case PatternTag.VVVVV:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Returns 1 for the nine tags listed and 0 for every other value, including H, V, NULL and
     * VVVVVV.
     */
    public static int getGridOrientationFromKey(@PatternTag int tag) {
        switch (tag) {
            case PatternTag.HH:
            case PatternTag.VHH:
            case PatternTag.VHV:
            case PatternTag.VVH:
            case PatternTag.VVV:
            case PatternTag.HHHV:
            case PatternTag.HVVV:
            case PatternTag.VHHV:
            case PatternTag.VVVVV:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Picks the layout by key length: one letter gives agv_layout_1, two letters agv_layout_2, and
     * so on through five letters, while VVVVVV, which covers every longer key, gives agv_layout_6.
     */
    public static int getLayoutIdFromPatternKey(@PatternTag final int patternTag) {
        switch (patternTag) {
            case PatternTag.H:
            case PatternTag.V:
                return R.layout.agv_layout_1;

            case PatternTag.HH:
            case PatternTag.HV:
            case PatternTag.VH:
            case PatternTag.VV:
                return R.layout.agv_layout_2;

            case PatternTag.HHH:
            case PatternTag.HHV:
            case PatternTag.HVH:
            case PatternTag.HVV:
            case PatternTag.VHH:
            case PatternTag.VHV:
            case PatternTag.VVH:
            case PatternTag.VVV:
                return R.layout.agv_layout_3;

            case PatternTag.HHHH:
            case PatternTag.HHHV:
            case PatternTag.HHVH:
            case PatternTag.HHVV:
            case PatternTag.HVHH:
            case PatternTag.HVHV:
            case PatternTag.HVVH:
            case PatternTag.HVVV:
            case PatternTag.VHHH:
            case PatternTag.VHHV:
            case PatternTag.VHVH:
            case PatternTag.VHVV:
            case PatternTag.VVHH:
            case PatternTag.VVHV:
            case PatternTag.VVVH:
            case PatternTag.VVVV:
                return R.layout.agv_layout_4;

            case PatternTag.HHHHH:
            case PatternTag.HHHHV:
            case PatternTag.HHHVH:
            case PatternTag.HHHVV:
            case PatternTag.HHVHH:
            case PatternTag.HHVHV:
            case PatternTag.HHVVH:
            case PatternTag.HHVVV:
            case PatternTag.HVHHH:
            case PatternTag.HVHHV:
            case PatternTag.HVHVH:
            case PatternTag.HVHVV:
            case PatternTag.HVVHH:
            case PatternTag.HVVHV:
            case PatternTag.HVVVH:
            case PatternTag.HVVVV:
            case PatternTag.VHHHH:
            case PatternTag.VHHHV:
            case PatternTag.VHHVH:
            case PatternTag.VHHVV:
            case PatternTag.VHVHH:
            case PatternTag.VHVHV:
            case PatternTag.VHVVH:
            case PatternTag.VHVVV:
            case PatternTag.VVHHH:
            case PatternTag.VVHHV:
            case PatternTag.VVHVH:
            case PatternTag.VVHVV:
            case PatternTag.VVVHH:
            case PatternTag.VVVHV:
            case PatternTag.VVVVH:
            case PatternTag.VVVVV:
                return R.layout.agv_layout_5;

            case PatternTag.VVVVVV:
                return R.layout.agv_layout_6;
            // NULL and any tag not listed above return -1 instead of a layout resource.
            default:
                return -1;
        }
    }

    /**
     * Source retention means the annotation is discarded at compile time and only marks int
     * parameters or fields for tooling. COVER and ITEM are plain int constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TierPattern{
        int COVER = 1, ITEM = 2;
    }

    /** Each value is getHashCode() of the pattern key it is named after. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PatternTag {
        /**
         * NULL and VVVVVV are chosen values rather than hashes. Both are negative, while the
         * hashes of all listed H/V keys are positive, so neither can clash with them.
         */
        int NULL = -1,
        VVVVVV = -99,
        H = 289,
        V = 303,
        HH = 9031,
        HV = 9045,
        VH = 9465,
        VV = 9479,
        HHH = 280033,
        HHV = 280047,
        HVH = 280467,
        HVV = 280481,
        VHH = 293487,
        VHV = 293501,
        VVH = 293921,
        VVV = 293935,
        HHHH = 8681095,
        HHHV = 8681109,
        HHVH = 8681529,
        HHVV = 8681543,
        HVHH = 8694549,
        HVHV = 8694563,
        HVVH = 8694983,
        HVVV = 8694997,
        VHHH = 9098169,
        VHHV = 9098183,
        VHVH = 9098603,
        VHVV = 9098617,
        VVHH = 9111623,
        VVHV = 9111637,
        VVVH = 9112057,
        VVVV = 9112071,
        HHHHH = 269114017,
        HHHHV = 269114031,
        HHHVH = 269114451,
        HHHVV = 269114465,
        HHVHH = 269127471,
        HHVHV = 269127485,
        HHVVH = 269127905,
        HHVVV = 269127919,
        HVHHH = 269531091,
        HVHHV = 269531105,
        HVHVH = 269531525,
        HVHVV = 269531539,
        HVVHH = 269544545,
        HVVHV = 269544559,
        HVVVH = 269544979,
        HVVVV = 269544993,
        VHHHH = 282043311,
        VHHHV = 282043325,
        VHHVH = 282043745,
        VHHVV = 282043759,
        VHVHH = 282056765,
        VHVHV = 282056779,
        VHVVH = 282057199,
        VHVVV = 282057213,
        VVHHH = 282460385,
        VVHHV = 282460399,
        VVHVH = 282460819,
        VVHVV = 282460833,
        VVVHH = 282473839,
        VVVHV = 282473853,
        VVVVH = 282474273,
        VVVVV = 282474287;
    }
}
