/*
 * Streams input into a file through GeneralUtils.copyToLong. Opening the FileOutputStream empties
 * any file already there.
 */
package com.solrodor.library.utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes streams and byte arrays to files, replacing what the file held.
 */
public class FileUtils {

    public static void writeToFile(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            GeneralUtils.copyToLong(in, out);
        } finally {
            // Only the output stream is closed here; the caller still owns the input stream and
            // must close it.
            GeneralUtils.closeQuietly(out);
        }
    }

    public static void saveBytes(File file, byte[] data) throws IOException {
        writeToFile(new ByteArrayInputStream(data), file);
    }
}
