/*
 * Pages through photos, creating a new PhotoDetailFragment for the image at each position the
 * pager requests.
 */
package com.solrodor.news.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solrodor.library.data.data.ImageContentType;
import com.solrodor.news.ui.fragment.PhotoDetailFragment;
import com.solrodor.news.ui.view.transition.PrimaryFragmentPagerAdapter;

import java.util.List;

public class PhotoPagerAdapter extends PrimaryFragmentPagerAdapter {

    /**
     * The caller's list itself, not a copy, so its current size is the page count; the adapter
     * sends no notification when the caller changes it.
     */
    private final List<ImageContentType> photos;

    public PhotoPagerAdapter(final FragmentManager fm, final List<ImageContentType> photos) {
        super(fm);
        this.photos = photos;
    }

    @Override
    public Fragment getItem(final int position) {
        return PhotoDetailFragment.newInstance(photos.get(position));
    }

    @Override
    public int getCount() {
        return photos.size();
    }
}
