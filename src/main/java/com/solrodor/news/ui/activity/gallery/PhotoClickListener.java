package com.solrodor.news.ui.activity.gallery;

import android.view.View;

/**
 * A listener for the photo selection in a gallery
 */
public interface PhotoClickListener
{

	/**
	 * Emit the photo click event, that this listener has captured
	 *
	 * @param view The observed view in the list
	 * @param position Which has been selected
	 */
	void onPhotoClick( View view, int position );

}
