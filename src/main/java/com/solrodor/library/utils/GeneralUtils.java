package com.solrodor.library.utils;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * General-purpose helper methods.
 */
public final class GeneralUtils {

    private static final String TAG = GeneralUtils.class.getSimpleName();
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private GeneralUtils() {
    }

    public static boolean isOne(int i) {
        return i == 1;
    }

    public static int toInt(boolean b) {
        return b ? 1 : 0;
    }

    /**
     * Convert dp input value to pixels.
     *
     * @param dp value in dp
     * @return value in pixels (px)
     */
    public static float dpToPx(int dp) {
        // Zero short-circuits to 0 without touching system resources. Other values are scaled by
        // the system display density, not the activity's density.
        return dp == 0 ? 0 : dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Convert a pixel input value to sp. The result value is not rounded.
     *
     * @param sp value in pixels (px)
     * @return value in sp
     */
    public static float spToPx(int sp) {
        // Despite its name this divides by scaledDensity, so it turns pixels into sp. For example
        // 30 px at scaledDensity 1.5 gives 20.
        return sp / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    /**
     * Returns {@link java.util.ArrayDeque} object constructed of given list.
     *
     * @param list to copy
     * @return {@link java.util.ArrayDeque} representing underlying list
     */
    public static <T> ArrayDeque<T> toArrayDeque(List<T> list) {
        return new ArrayDeque<>(list);
    }

    /**
     * This method closes database cursor safely without possibility of NPE even if cursor parameter
     * is null.
     *
     * @param cursor to close
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public static boolean isApiLevelAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    /**
     * Returns boolean indication whether provided collection is null or empty.
     *
     * @param collection to check. Can be null.
     * @return true if collection is null or empty, false otherwise.
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Generates a random UUID string.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Used to join list elements using separator, skipping null elements. <br/>
     * Example: {@code join(Lists.newArrayList("a", "b", "c"), ", "); // returns "a, b, c"}
     *
     * @param list      to join. May be null, in which case an empty string is returned.
     * @param separator used to separate list values.
     */
    public static String join(List<String> list, String separator) {
        if (isEmpty(list)) {
            return "";
        }

        return Joiner.on(separator).skipNulls().join(list);
    }

    /**
     * Used to split a string by the given delimiter into a List of strings.
     */
    public static List<String> split(String items, String del) {
        if (TextUtils.isEmpty(items)) {
            return Collections.emptyList();
        }
        // Empty items return a shared immutable empty list, so callers must not add to the result.
        return Lists.newArrayList(Splitter.on(del).trimResults().omitEmptyStrings().split(items));
    }

    public static float dimensionPixelToSp(Resources resources, int dimensionId) {
        // Passes a pixel size to spToPx, which divides, so the result is in sp.
        return spToPx(resources.getDimensionPixelSize(dimensionId));
    }

    public static boolean hasRows(Cursor cursor) {
        return cursor != null && cursor.getCount() > 0;
    }

    /**
     * Used to safely move cursor to the first item and thus, verifying whether there are some rows in it.
     *
     * @return true if the cursor is not null and moved to the first row. False otherwise.
     */
    public static boolean moveToFirstIfPresent(Cursor cursor) {
        return cursor != null && cursor.moveToFirst();
    }

    /**
     * Copies bytes from InputStream to OutputStream
     *
     * @param input  source of input. Must be not null.
     * @param output destination for copying bytes. Must be not null.
     * @return number of bytes copied. If number of bytes copied is greater than {@link Integer#MAX_VALUE}, then -1 is
     * returned.
     */
    public static int copyToInt(InputStream input, OutputStream output) throws IOException {
        long numberOfBytes = copyToLong(input, output);
        // Totals above Integer.MAX_VALUE give -1 instead of a wrapped negative count. The copy has
        // already happened by then.
        return numberOfBytes > Integer.MAX_VALUE ? -1 : (int) numberOfBytes;
    }

    /**
     * Copies bytes from InputStream to OutputStream
     *
     * @param input  source of input. Must be not null.
     * @param output destination for copying bytes. Must be not null.
     * @return number of bytes copied
     */
    public static long copyToLong(InputStream input, OutputStream output)
            throws IOException {
        // A 1 KB buffer is allocated per call. Neither stream is closed here, so the caller keeps
        // ownership.
        final byte[] buffer = new byte[1024];
        return copyWithBuffer(input, output, buffer);
    }

    /**
     * Copies bytes from InputStream to OutputStream using provide intermediate buffer.
     *
     * @param input  source of input. Must be not null.
     * @param output destination for copying bytes. Must be not null.
     * @param buffer intermediate buffer to use during copying. Must be not null.
     * @return number of bytes copied
     */
    public static long copyWithBuffer(InputStream input, OutputStream output, byte[] buffer)
            throws IOException {
        long numberOfBytes = 0;
        for (; ; ) {
            int size = input.read(buffer);
            // read returns -1 only at end of stream. A read of zero bytes just loops again.
            if (-1 == size) {
                break;
            }
            output.write(buffer, 0, size);
            numberOfBytes += size;
        }
        return numberOfBytes;
    }

    /**
     * Closes stream and quietly hides any IOException.
     *
     * @param stream to close. May be null.
     */
    public static void closeQuietly(Closeable stream) {
        if (null != stream) {
            try {
                stream.close();
            } catch (IOException e) {
                // doesn't matter
            }
        }
    }

    /**
     * Convert an array of bytes to a String, assuming the bytes are a UTF-8 encoded string.
     *
     * @param bytes the bytes or null
     * @return the String or "empty content" if the input is null or empty
     */
    public static String bytesToString(byte[] bytes) {
        // Null and empty input both give the literal "empty content", so the result is never
        // empty.
        if (isEmptyBytes(bytes)) {
            return "empty content";
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            timber.log.Timber.e(e.getMessage());
            return "empty content";
        }
    }

    /**
     * Checks if bytes are empty.
     *
     * @param bytes to check. May be null.
     * @return true if bytes are null or empty. False otherwise.
     */
    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }
}
