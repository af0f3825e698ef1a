/*
 * Maps rows of the interests table to typed interest objects and holds the row shape they share:
 * an id and type pair that forms the identity, fourteen generic text slots, an image list and a
 * favorite flag. cursorToData reads every row of a cursor and picks a subclass for each row
 * through createFromType. It then fills the common fields through the setters, and
 * cursorToSingleData keeps only the first result. equals and hashCode both use only id and type,
 * the same pair the table uses as its key, so two objects loaded from the same row compare equal.
 */
package com.lanlalor.infi.database.models;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.submodels.ActorInterests;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.database.models.submodels.BookInterests;
import com.lanlalor.infi.database.models.submodels.MovieTVShowInterest;
import com.lanlalor.infi.database.models.submodels.MusicAlbumInterests;
import com.lanlalor.infi.database.models.submodels.MusicianBandInterests;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Instances are Serializable, so every value held, including the contents of the images list, must
 * itself be serializable for serialization to succeed.
 */
public class AbstractInterest implements Serializable {
    /**
     * Tag passed to InfiLogger when createFromType meets an unknown type.
     */
    public static final String TAG = "AbstractInterest";
    /**
     * Together with type this forms the identity used by equals, hashCode and the table key;
     * equals and hashCode dereference it, so it must be set before either is called.
     */
    String id;

    /**
     * Restricted by the annotation to the interest-type constants; createFromType and cursorToData
     * branch on this value.
     */
    @Constant.LifeStyle.InterestType
    int type;

    /**
     * Generic text slot whose meaning is given by the subclass chosen for the row's type;
     * getField(n) returns dataN for n from 1 to 14.
     */
    protected String data1;

    protected String data2;

    protected String data3;

    protected String data4;

    protected String data5;

    protected String data6;

    protected String data7;

    protected String data8;

    protected String data9;

    protected String data10;

    protected String data11;

    protected String data12;

    protected String data13;

    protected String data14;

    /**
     * Raw list of image strings; cursorToData fills it by splitting the stored text on
     * STR_SEPARATOR.
     */
    protected List images;

    /**
     * Boxed so it can be null, meaning unset; the table writes NULL for it in that case.
     */
    protected Boolean isFavorite;

    public static final String TABLE_NAME = "interests";
    /**
     * Split character for the images column in cursorToData; for example "a.png;b.png" comes back
     * as two entries, so an image string holding a semicolon is split as well.
     */
    public static final String STR_SEPARATOR = ";";

    /**
     * Plain column-name strings, matching the unquoted names in the table's creation query.
     */
    public static interface Columns {
        String ID = "id";
        String TYPE = "type";
        String DATA1 = "data1";
        String DATA2 = "data2";
        String DATA3 = "data3";
        String DATA4 = "data4";
        String DATA5 = "data5";
        String DATA6 = "data6";
        String DATA7 = "data7";
        String DATA8 = "data8";
        String DATA9 = "data9";
        String DATA10 = "data10";
        String DATA11 = "data11";
        String DATA12 = "data12";
        String DATA13 = "data13";
        String DATA14 = "data14";
        String IMAGES = "images";
        String FAVORITE = "isFavorite";
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(@Constant.LifeStyle.InterestType int type) {
        this.type = type;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public void setData4(String data4) {
        this.data4 = data4;
    }

    public void setData5(String data5) {
        this.data5 = data5;
    }

    public void setData6(String data6) {
        this.data6 = data6;
    }

    public void setData7(String data7) {
        this.data7 = data7;
    }

    public void setData8(String data8) {
        this.data8 = data8;
    }

    public void setData9(String data9) {
        this.data9 = data9;
    }

    public void setData10(String data10) {
        this.data10 = data10;
    }

    public void setData11(String data11) {
        this.data11 = data11;
    }

    public void setData12(String data12) {
        this.data12 = data12;
    }

    public void setData13(String data13) {
        this.data13 = data13;
    }

    public void setData14(String data14) {
        this.data14 = data14;
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show through this
     * object.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setImage(String image) {
        // Replaces the image list with a single entry, no validation or parsing of the value
        ArrayList<String> list = new ArrayList<>(1);
        list.add(image);
        setImages(list);
    }

    public String getId() {
        return id;
    }

    @Constant.LifeStyle.InterestType
    public int getType() {
        return type;
    }

    /**
     * Can return null when the flag was never set, so callers that unbox it must check for null
     * first.
     */
    public Boolean isFavorite() {
        return this.isFavorite;
    }

    /**
     * Maps a slot number to its field: 1 gives data1 and 14 gives data14, while 0, negatives and
     * anything above 14 give null, as does an unset slot.
     */
    public String getField(int num) {
        switch (num) {
            case 1: return data1;
            case 2: return data2;
            case 3: return data3;
            case 4: return data4;
            case 5: return data5;
            case 6: return data6;
            case 7: return data7;
            case 8: return data8;
            case 9: return data9;
            case 10: return data10;
            case 11: return data11;
            case 12: return data12;
            case 13: return data13;
            case 14: return data14;
            default: return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when type matches and the id strings are equal; the subclass is not compared,
        // so a subclass instance and a base instance with the same id and type are equal.
        return this == obj || (obj != null && obj instanceof AbstractInterest &&
                this.type == ((AbstractInterest)obj).type &&
                this.id.equals(((AbstractInterest)obj).id));
    }

    @Override
    public int hashCode() {
        // Example: id "a" (hash 97) with type 2 gives 31 * 97 + 2 = 3009; it uses the same two
        // fields as equals, so equal objects hash alike.
        int result = this.id.hashCode();
        result = 31 * result + this.type;
        return result;
    }

    /**
     * Used to map all the raw Database Interests into strongly coded subclasses that provide better meaning of every
     * different field.
     * Rows of an unknown type are skipped.
     *
     * @param cursor of all the interests
     * @return All the found interests mapped to their subclasses
     */
    @NonNull
    public static List<BaseInterest> cursorToData(Cursor cursor) {
        final ArrayList<BaseInterest> results = new ArrayList<>();

        // A null or empty cursor skips the loop and yields an empty list, never null.
        if (cursor != null && cursor.moveToFirst()) {
            // Indices are looked up once, before the loop, because the column layout is the same
            // for every row.
            final int COL_TYPE_IDX = cursor.getColumnIndex(AbstractInterest_Table.type.getNameAlias().getNameAsKey());
            final int COL_ID_IDX = cursor.getColumnIndex(AbstractInterest_Table.id.getNameAlias().getNameAsKey());
            final int COL_IMAGES_IDX = cursor.getColumnIndex(AbstractInterest_Table.images.getNameAlias().getNameAsKey());
            final int COL_IS_FAV_IDX = cursor.getColumnIndex(AbstractInterest_Table.isFavorite.getNameAlias().getNameAsKey());
            final int COL_DATA1_IDX = cursor.getColumnIndex(AbstractInterest_Table.data1.getNameAlias().getNameAsKey());
            final int COL_DATA2_IDX = cursor.getColumnIndex(AbstractInterest_Table.data2.getNameAlias().getNameAsKey());
            final int COL_DATA3_IDX = cursor.getColumnIndex(AbstractInterest_Table.data3.getNameAlias().getNameAsKey());
            final int COL_DATA4_IDX = cursor.getColumnIndex(AbstractInterest_Table.data4.getNameAlias().getNameAsKey());
            final int COL_DATA5_IDX = cursor.getColumnIndex(AbstractInterest_Table.data5.getNameAlias().getNameAsKey());
            final int COL_DATA6_IDX = cursor.getColumnIndex(AbstractInterest_Table.data6.getNameAlias().getNameAsKey());
            final int COL_DATA7_IDX = cursor.getColumnIndex(AbstractInterest_Table.data7.getNameAlias().getNameAsKey());
            final int COL_DATA8_IDX = cursor.getColumnIndex(AbstractInterest_Table.data8.getNameAlias().getNameAsKey());
            final int COL_DATA9_IDX = cursor.getColumnIndex(AbstractInterest_Table.data9.getNameAlias().getNameAsKey());
            final int COL_DATA10_IDX = cursor.getColumnIndex(AbstractInterest_Table.data10.getNameAlias().getNameAsKey());
            final int COL_DATA11_IDX = cursor.getColumnIndex(AbstractInterest_Table.data11.getNameAlias().getNameAsKey());
            final int COL_DATA12_IDX = cursor.getColumnIndex(AbstractInterest_Table.data12.getNameAlias().getNameAsKey());
            final int COL_DATA13_IDX = cursor.getColumnIndex(AbstractInterest_Table.data13.getNameAlias().getNameAsKey());
            final int COL_DATA14_IDX = cursor.getColumnIndex(AbstractInterest_Table.data14.getNameAlias().getNameAsKey());

            do {
                @Constant.LifeStyle.InterestType int type = cursor.getInt(COL_TYPE_IDX);
                String id = cursor.getString(COL_ID_IDX);
                // A null result means an unknown type, and the whole row is skipped.
                BaseInterest interest = createFromType(type, id);
                if (interest != null) {
                    // Only a stored 1 becomes true; any other value, such as 0, becomes false.
                    interest.setIsFavorite(cursor.getInt(COL_IS_FAV_IDX) == 1);

                    // Example: "x.jpg;y.jpg" becomes a two-item list; Arrays.asList returns a
                    // fixed-size list, so adding to it later throws UnsupportedOperationException.
                    // A null or empty string means setImages is not called for this row.
                    String imageStrList = cursor.getString(COL_IMAGES_IDX);
                    if (JavaUtils.isNotEmpty(imageStrList)) {
                        interest.setImages(Arrays.asList(imageStrList.split(STR_SEPARATOR)));
                    }

                    // Each slot is copied as stored; the subclass decides what each one means.
                    interest.setData1(cursor.getString(COL_DATA1_IDX));
                    interest.setData2(cursor.getString(COL_DATA2_IDX));
                    interest.setData3(cursor.getString(COL_DATA3_IDX));
                    interest.setData4(cursor.getString(COL_DATA4_IDX));
                    interest.setData5(cursor.getString(COL_DATA5_IDX));
                    interest.setData6(cursor.getString(COL_DATA6_IDX));
                    interest.setData7(cursor.getString(COL_DATA7_IDX));
                    interest.setData8(cursor.getString(COL_DATA8_IDX));
                    interest.setData9(cursor.getString(COL_DATA9_IDX));
                    interest.setData10(cursor.getString(COL_DATA10_IDX));
                    interest.setData11(cursor.getString(COL_DATA11_IDX));
                    interest.setData12(cursor.getString(COL_DATA12_IDX));
                    interest.setData13(cursor.getString(COL_DATA13_IDX));
                    interest.setData14(cursor.getString(COL_DATA14_IDX));
                    results.add(interest);
                }
            } while (cursor.moveToNext());
        }

        return results;
    }

    /**
     * Converts the whole cursor and keeps the first mapped row; returns null when the cursor is
     * null or empty, or when no row has a known type.
     */
    public static BaseInterest cursorToSingleData(Cursor cursor) {
        List<BaseInterest> interests = cursorToData(cursor);
        return interests.isEmpty() ? null : interests.get(0);
    }

    /**
     * The given type is passed on to the subclass, so two types that share a class stay
     * distinguishable.
     */
    public static BaseInterest createFromType(@Constant.LifeStyle.InterestType int type, String id) {
        switch (type) {
            case Constant.LifeStyle.InterestType.MUSICIAN_NAME:
                return new MusicianBandInterests(type, id);

            case Constant.LifeStyle.InterestType.MUSICIAN_ALBUM:
                return new MusicAlbumInterests(type, id);

            // Movie and TV actors share one class and are told apart by the stored type; movies
            // and TV shows below follow the same rule.
            case Constant.LifeStyle.InterestType.MOVIE_ACTOR:
            case Constant.LifeStyle.InterestType.TV_SHOW_ACTOR:
                return new ActorInterests(type, id);

            case Constant.LifeStyle.InterestType.BOOK:
                return new BookInterests(type, id);

            case Constant.LifeStyle.InterestType.MOVIE:
            case Constant.LifeStyle.InterestType.TV_SHOW:
                return new MovieTVShowInterest(type, id);

            // Logs and returns null; callers such as cursorToData must treat null as a row to
            // skip.
            default:
                InfiLogger.e(TAG, "Unknown Interest type detected");
                return null;
        }
    }

}
