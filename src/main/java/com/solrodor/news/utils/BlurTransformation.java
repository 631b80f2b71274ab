package com.solrodor.news.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs an image for use as a background: the image is shrunk by
 * SCALE, box-blurred with RADIUS in both directions, and shown stretched back to the view.
 */
public class BlurTransformation implements Transformation {

    private static final int SCALE = 4;
    private static final int RADIUS = 6;

    @Override
    public Bitmap transform(Bitmap source) {
        // Width and height are each at least 1 pixel, so images under 4 pixels across still work.
        // For example, 1000x600 becomes 250x150.
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // createScaledBitmap returns the source itself when the size is unchanged. This check
        // keeps that bitmap from being recycled twice.
        if (small != source) {
            small.recycle();
        }
        source.recycle();

        int[] blurred = new int[pixels.length];
        // The first pass blurs rows into blurred. The second pass blurs that result's columns
        // (step width, columns 1 apart) back into pixels.
        boxBlur(pixels, blurred, width, height, 1, width);
        boxBlur(blurred, pixels, height, width, width, 1);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel with its RADIUS neighbours on each side along one direction: lines of
     * length lineLength, step apart within a line, lineStep apart from line to line.
     */
    private static void boxBlur(int[] in, int[] out, int lineLength, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < lineLength; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is cut off at the ends, so border pixels average fewer neighbours.
                // Pixel 0 uses 7 values, an inner pixel uses 13.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(lineLength - 1, i + RADIUS); k++) {
                    int color = in[start + k * step];
                    // The unsigned shift keeps alpha in 0..255 rather than negative.
                    a += color >>> 24;
                    r += (color >> 16) & 0xff;
                    g += (color >> 8) & 0xff;
                    b += color & 0xff;
                    count++;
                }
                // Integer division truncates each channel. Sums of at most 13 bytes stay far
                // inside int.
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }

    @Override
    public String key() {
        // The key changes with SCALE and RADIUS, so cached results made with other settings are
        // not reused.
        return "blur(" + SCALE + "," + RADIUS + ")";
    }
}
