/*
 * Clicking a selector row's checkbox must post exactly one TacoSelectionUpdateEvent. The event
 * carries the row's title and the ticked state. The test class is itself the bus subscriber:
 * onTacoSelectionChanged fills events. It is registered only around the click and unregistered in
 * finally, so a failure leaves nothing on the shared bus.
 */
package com.solrodor.news.ui.adapter.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.newcastle.chronicle.R;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.news.ui.event.TacoSelectionUpdateEvent;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TacosSelectorViewHolderTest {

    private final List<TacoSelectionUpdateEvent> events = new ArrayList<>();

    @Subscribe
    public void onTacoSelectionChanged(TacoSelectionUpdateEvent event) {
        events.add(event);
    }

    @Test
    public void tickingATopicPostsItsTitleAndNewState() {
        View itemView = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.settings_selector_item, null);
        TacosSelectorViewHolder holder = new TacosSelectorViewHolder(itemView);
        // The title is set directly on the view, since no item is bound; the event must carry this
        // text.
        holder.titleTextView.setText("Sport");

        MirrorBus.INSTANCE.getBus().register(this);
        try {
            holder.checkBox.performClick();
        } finally {
            MirrorBus.INSTANCE.getBus().unregister(this);
        }

        assertEquals(1, events.size());
        assertEquals("Sport", events.get(0).getName());
        // The inflated checkbox ends up checked after one click, and the event must report that.
        assertTrue(events.get(0).isChecked());
    }
}
