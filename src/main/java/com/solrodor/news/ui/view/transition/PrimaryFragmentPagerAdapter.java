/*
 * Records whichever object the pager last passed to setPrimaryItem, so callers can reach the
 * fragment of the page currently shown.
 */
package com.solrodor.news.ui.view.transition;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public abstract class PrimaryFragmentPagerAdapter extends FragmentStatePagerAdapter {

  private Fragment primaryFragment;

  public PrimaryFragmentPagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  @Override public void setPrimaryItem(ViewGroup container, int position, Object object) {
    // Stored before delegating to the superclass.
    this.primaryFragment = (Fragment) object;
    super.setPrimaryItem(container, position, object);
  }

  /**
   * Null until the pager has called setPrimaryItem at least once.
   */
  public Fragment getPrimaryFragment() {
    return primaryFragment;
  }

}
