package com.solrodor.news.ui.activity.gallery;

import android.app.Activity;

import com.solrodor.library.data.data.ImageContentType;

import java.util.ArrayDeque;

/**
 * Able to load Photo Gallery and have it presented to a Photo Gallery view
 *
 * @see PhotoGalleryActivity
 *
 */
interface PhotoGalleryView
{

	/**
	 * Holds the subscriptions of background loads
	 *
	 * @return the subscription holder
	 */
	rx.subscriptions.CompositeSubscription getSubscriptions();

	/**
	 * Represents a parent Activity
	 *
	 * @return Activity
	 */
	Activity getViewActivity();

	/**
	 * Present the images of this gallery
	 *
	 * @param imageContentTypes ArrayDeque<ImageContentType>
	 */
	void showImages( ArrayDeque< ImageContentType > imageContentTypes );
}
