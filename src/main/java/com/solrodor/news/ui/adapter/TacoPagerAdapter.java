/*
 * A fragment pager adapter over a list of topics, with an "+ Add Topics" entry appended as the
 * last page. That page opens ReorderTopicsFragment, and every other page opens a TacoFragment by
 * topic key. setTopics appends the entry to the caller's list, then replaces the held list and
 * notifies only when the contents differ. Because getItemPosition returns POSITION_NONE, each
 * notify rebuilds all pages.
 */
package com.solrodor.news.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solrodor.library.data.data.Container;
import com.solrodor.library.data.data.Taco;
import com.solrodor.news.ui.fragment.TacoFragment;
import com.solrodor.news.ui.fragment.add_reorder.ReorderTopicsFragment;
import com.solrodor.news.ui.view.transition.PrimaryFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TacoPagerAdapter extends PrimaryFragmentPagerAdapter {

    /**
     * Whenever it is non-empty, its final element is the add-topics entry.
     */
    private List<Taco> topics = new ArrayList<>();

    public TacoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return isAddTopicsPosition(position) ? ReorderTopicsFragment.newInstance() : TacoFragment.newInstance(topics.get(position).getKey());
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    public void setTopics(List<Taco> topics) {
        // This appends to the list that was passed in, so the caller's list gains the entry. An
        // empty list gets none, and the count stays 0.
        if (!topics.isEmpty()) {
            appendAddTopicsItem(topics);
        }
        // The comparison runs after the append, so a repeat call with the same topics changes
        // nothing and does not notify.
        if (hasChanged(topics)) {
            this.topics.clear();
            this.topics.addAll(topics);
            notifyDataSetChanged();
        }
    }

    private void appendAddTopicsItem(List<Taco> tacos) {
        final Taco addTopics = createAddTopicsTaco();
        // Only the last element is checked, through Taco.equals, so passing an already-extended
        // list again does not add a second entry.
        if (!tacos.get(tacos.size() - 1).equals(addTopics)) {
            tacos.add(addTopics);
        }
    }

    /**
     * Checks to see if tacos sent in param are the same as current setup
     * @return true if they are non-equal lists
     */
    public boolean hasChanged(List<Taco> topics) {
        return !this.topics.equals(topics);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return topics.get(position).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are always recreated.
        return POSITION_NONE;
    }

    /**
     * @return position of the page with the matching key or -1 if not found
     */
    public int indexOfKey(String key) {
        final List<Taco> tacos = topics;
        // The search is linear and case-insensitive, and the first match wins.
        for (int i = 0, size = tacos.size(); i < size; i++) {
            if (tacos.get(i).getKey().equalsIgnoreCase(key)) {
                return i;
            }
        }
        return -1;
    }

    private Taco createAddTopicsTaco() {
        return new Taco.Builder().setTacoName("+ Add Topics").setKey("AddTopics").setCategory(Container.Category.EMPTY).build();
    }

    public Taco getTaco(int position) {
        return topics.get(position);
    }

    public boolean isAddTopicsPosition(int position) {
        // With an empty list getLastPosition is -1, so no valid position qualifies.
        return position == getLastPosition();
    }

    public int getLastPosition() {
        return getCount() - 1;
    }
}
