/*
 * Static null-safe checks, comparisons, text formatting, Gson member reading, array joining, Java
 * serialization of byte blobs and clock readings. No method keeps state of its own. The only
 * shared state is the server time offset, which is read from the session preferences through
 * LocalStorage. Bytes from convertObjectToByte are meant to be read back by
 * convertFromByteToObject. Failures are logged through InfiLogger and then come back as null or 0,
 * never as exceptions.
 */
package com.lanlalor.infi.base.utilities;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Plain Java helpers: null-safe checks and comparisons, weak references, json reading and
 * serialization of stored blobs.
 */
public final class JavaUtils {

    private static final String TAG = "JavaUtils";

    /**
     * Server time minus device time, stored by the deltas jobs in the session preferences.
     */
    private static final String TIME_DIFFERENTIATION_WITH_SERVER = "timedifferentiationwithserver";

    /**
     * The private constructor keeps the class a holder of static methods only.
     */
    private JavaUtils() {
    }

    /*
     * ################ Null and empty checks ################
     */

    public static boolean isNotNullNotEmpty(final Collection<?> collection) {
        // A null and an empty container both give false, so callers need no separate null check.
        return collection != null && !collection.isEmpty();
    }

    public static boolean isNotNullNotEmpty(final Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isNotNullNotEmpty(final Object[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isNotNullNotEmpty(final byte[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isNotNullNotEmpty(final int[] array) {
        return array != null && array.length > 0;
    }

    /**
     * True when the list holds at least one element that is not null.
     */
    public static boolean isNotNullNotDeepEmpty(final List<?> list) {
        if (list != null) {
            for (Object item : list) {
                if (item != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isEmpty(final CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(final CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNullEmptyOrWhiteSpaceOnly(final String text) {
        // trim drops every leading and trailing character up to the space character, so text made
        // only of tabs, newlines or spaces counts as empty.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotNullNotEmptyNotWhiteSpaceOnly(final String text) {
        return !isNullEmptyOrWhiteSpaceOnly(text);
    }

    public static boolean getSafeBoolean(final Boolean value) {
        // The null check comes first, so a null Boolean gives false instead of failing on
        // unboxing.
        return value != null && value;
    }

    public static int getSafeInteger(final Integer value, final int defaultValue) {
        // The Integer is unboxed only when it is not null; a null gives the default.
        return value != null ? value : defaultValue;
    }

    /*
     * ################ Comparisons ################
     */

    public static boolean equals(final Object first, final Object second) {
        // Two nulls are equal and a null never equals a value; otherwise the first object's equals
        // decides.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equals(final long first, final long second) {
        return first == second;
    }

    public static boolean equalsIgnoreCase(final String first, final String second) {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    /**
     * A null and an empty text count as the same value; otherwise the texts must match.
     */
    public static boolean equalsIfEmptyOrNul(final String first, final CharSequence second) {
        if (isEmpty(first) && isEmpty(second)) {
            return true;
        }
        // The CharSequence is turned into a String, so a StringBuilder holding "a" matches "a". A
        // null first against a non-empty second gives false.
        return second != null && equals(first, second.toString());
    }

    public static int compare(final int first, final int second) {
        // Comparing instead of subtracting keeps the result at -1, 0 or 1 and avoids overflow for
        // values far apart.
        return first < second ? -1 : (first == second ? 0 : 1);
    }

    /*
     * ################ Strings ################
     */

    public static boolean isNumeric(final String text) {
        // This matches by form only: an optional minus sign and then digits. "+5", "1.0" and ""
        // give false, and digits too long for an int still give true.
        return text != null && text.matches("-?\\d+");
    }

    public static String capitalizeFirstLetter(final String text) {
        if (isEmpty(text)) {
            return text;
        }
        // Only the first character is upper-cased, in the device's locale; the rest is kept as it
        // is.
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /**
     * Joins the non-empty parts with the separator, e.g. ("\n", "a", null, "b") gives "a\nb".
     */
    public static String getSeparatedString(final String separator, final String... parts) {
        final StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (isNotEmpty(part)) {
                    // The separator goes only between kept parts, so nothing leads or trails, and
                    // all-empty parts give "".
                    if (builder.length() > 0) {
                        builder.append(separator);
                    }
                    builder.append(part);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Counts of a thousand and more get a suffix, e.g. 999 gives "999", 1500 gives "1.5K" and
     * 2000000 gives "2M".
     */
    public static String numberWithSuffix(final long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        // exp is the power of 1000 below the count, rounded down. For 1500, log ratio 1.06 gives
        // 1; for 2000000, 2.1 gives 2.
        int exp = (int) (Math.log(count) / Math.log(1000));
        double value = count / Math.pow(1000, exp);
        // A value that would print as 1000.0 of this unit becomes 1 of the next. For 999960, exp 1
        // gives 999.96, which rounds to 10000 tenths, so the result is "1M".
        if (Math.round(value * 10) >= 10000) {
            // Rounds up to a thousand of this unit, which is one of the next unit.
            exp++;
            value = 1;
        }
        // Whole values print without a decimal (2.0 gives "2"); others print with one decimal and
        // a dot in any locale (1.5 gives "1.5").
        final String number = value == Math.floor(value) ? String.valueOf((long) value)
                : String.format(Locale.US, "%.1f", value);
        // The suffix letter is picked by exp - 1, so exp 1 gives K and exp 2 gives M.
        return number + "KMGTPE".charAt(exp - 1);
    }

    public static String toString(final List<?> list) {
        // A null list gives null and an empty list gives "". Items are joined by a bare comma, and
        // null items print as "null".
        if (list == null) {
            return null;
        }
        final StringBuilder builder = new StringBuilder();
        for (Object item : list) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(item);
        }
        return builder.toString();
    }

    public static boolean isMimeTypeImage(final String url) {
        if (url == null) {
            return false;
        }
        // The guess goes by the file extension of the name only: "a.png" gives image/png, and a
        // name with no known extension gives null and so false.
        final String mimeType = URLConnection.guessContentTypeFromName(url);
        return mimeType != null && mimeType.startsWith("image");
    }

    /*
     * ################ Json ################
     */

    /**
     * @return the member as a string, or null when it is missing or json null.
     */
    public static String optString(final JsonObject jsonObject, final String key) {
        // A null object is handled like a missing member.
        final JsonElement element = jsonObject != null ? jsonObject.get(key) : null;
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // Primitives give their plain text, e.g. 5 gives "5"; objects and arrays give their json
        // text.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * @return the member as an int, or 0 when it is missing or not a number.
     */
    public static int optInt(final JsonObject jsonObject, final String key) {
        final JsonElement element = jsonObject != null ? jsonObject.get(key) : null;
        if (element != null && element.isJsonPrimitive()) {
            try {
                // A string primitive is parsed, so "12" gives 12. Text such as "abc" or true
                // throws NumberFormatException, which is logged here.
                return element.getAsInt();
            } catch (NumberFormatException e) {
                InfiLogger.e(TAG, "optInt: " + key + " is not a number", e);
            }
        }
        // Missing members, json null, objects and arrays all end here, so they cannot be told
        // apart from a real 0.
        return 0;
    }

    /**
     * Joins the array's string elements with ", ".
     */
    public static String generateStringFromStringJsonArray(final JsonArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        final StringBuilder builder = new StringBuilder();
        for (JsonElement element : jsonArray) {
            // Json null elements are skipped without adding a separator, e.g. ["a", null, "b"]
            // gives "a, b".
            if (element != null && !element.isJsonNull()) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(element.getAsString());
            }
        }
        return builder.toString();
    }

    /*
     * ################ Objects ################
     */

    public static <T> T getWeakRef(final WeakReference<T> reference) {
        // A null reference and a cleared referent both give null, so callers check only the
        // result.
        return reference != null ? reference.get() : null;
    }

    public static <T> T[] concat(final T[] first, final T[] second) {
        // copyOf keeps the runtime type of the first array and pads it to the full length; the
        // second array is then copied in after it. ["a"] and ["b","c"] give three elements. Both
        // arrays must be non-null.
        final T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Serializes the object with java serialization; null when it can't be written.
     */
    public static byte[] convertObjectToByte(final Object object) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed, and so flushed, when the try block ends, which is why the bytes
        // are read only after it. An object that is not Serializable throws an IOException here
        // and gives null.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            InfiLogger.e(TAG, "convertObjectToByte failed", e);
            return null;
        }
        return bytes.toByteArray();
    }

    public static Object convertFromByteToObject(final byte[] data) {
        if (data == null) {
            return null;
        }
        // The data must hold a Java serialization stream whose classes are present in the app;
        // otherwise the error is logged and null comes back. Callers cast the result.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            InfiLogger.e(TAG, "convertFromByteToObject failed", e);
            return null;
        }
    }

    /*
     * ################ Time ################
     */

    public static long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The device time moved by the last known difference to the server's clock.
     */
    public static long getCurrentServerTimeInMillis() {
        // Before any offset is stored, the default 0 gives plain device time. A stored offset of
        // 5000 moves the result 5 seconds ahead of the device clock.
        return System.currentTimeMillis() + LocalStorage.getInstance().getLongFromPref(
                TIME_DIFFERENTIATION_WITH_SERVER, "sp_session", 0L);
    }
}
