/*
 * Checks how ImageAlternatesUtil picks an image alternate for the Robolectric screen width: the
 * narrowest crop at least as wide as the screen, otherwise the widest crop, and null for an empty
 * list.
 */
package com.solrodor.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.Gson;
import com.solrodor.library.data.data.ServerImageContentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ImageAlternatesUtilTest {

    @Test
    public void picksTheNarrowestCropAtLeastAsWideAsTheScreenElseTheWidest() {
        Application application = RuntimeEnvironment.getApplication();
        // The widths below are offsets from this value, so the test holds for whatever display the
        // runner configures.
        int screenWidth = application.getResources().getDisplayMetrics().widthPixels;
        ImageAlternatesUtil util = new ImageAlternatesUtil(application);

        // Of widths w-1, w+500, w+100 and w+300, the last three reach the screen width w, and the
        // narrowest of them is w+100, "fit". The shuffled order shows the pick does not depend on
        // list position.
        ServerImageContentType.Alternate fitting = util.findAlternate(Arrays.asList(alternate("narrow", screenWidth - 1),
                alternate("huge", screenWidth + 500), alternate("fit", screenWidth + 100), alternate("large", screenWidth + 300)));
        assertEquals("fit", fitting.getCrop());

        // Neither w-100 nor w-10 reaches w, so the widest, w-10, is expected.
        ServerImageContentType.Alternate widest = util.findAlternate(Arrays.asList(alternate("small", screenWidth - 100),
                alternate("widest", screenWidth - 10)));
        assertEquals("widest", widest.getCrop());

        assertNull(util.findAlternate(Collections.<ServerImageContentType.Alternate>emptyList()));
    }

    private static ServerImageContentType.Alternate alternate(String crop, int width) {
        // Builds the alternate through Gson from JSON, with a fixed height that plays no part in
        // the choice.
        return new Gson().fromJson("{\"crop\": \"" + crop + "\", \"width\": " + width + ", \"height\": 100}",
                ServerImageContentType.Alternate.class);
    }
}
