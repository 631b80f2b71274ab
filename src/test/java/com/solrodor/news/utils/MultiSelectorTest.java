/*
 * Robolectric tests of MultiSelector. The first test writes a selector to a Parcel, reads it back
 * through CREATOR and checks that the result equals the original and keeps each key's state, then
 * checks that a later change breaks that equality. The second test checks that copyOf gives a copy
 * that keeps its states while the original changes, and that a key never set reads as not
 * selected.
 */
package com.solrodor.news.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiSelectorTest {

    @Test
    public void selectionsSurviveTheSavedStateAndChangesShow() {
        MultiSelector saved = new MultiSelector();
        saved.setSelected("news", true);
        saved.setSelected("sport", false);

        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        // Reading must start where writing began; without rewinding the position, createFromParcel
        // would read past the written data.
        parcel.setDataPosition(0);
        MultiSelector restored = MultiSelector.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(saved, restored);
        assertTrue(restored.isSelected("news"));
        assertFalse(restored.isSelected("sport"));
        restored.setSelected("sport", true);
        // Equality follows the selection states, so flipping "sport" from false to true makes the
        // two selectors differ.
        assertNotEquals(saved, restored);
    }

    @Test
    public void aCopyKeepsTheBaselineWhileTheOriginalChanges() {
        MultiSelector selector = new MultiSelector();
        selector.setSelected("news", true);
        MultiSelector baseline = MultiSelector.copyOf(selector);

        selector.setSelected("news", false);

        assertTrue(baseline.isSelected("news"));
        // A key that was never set reads as not selected.
        assertFalse(selector.isSelected("unknown"));
    }
}
