/*
 * Binds the pager and counter fields of a PhotoDetailActivity to views found in the given source
 * through the ButterKnife Finder, and clears them again on unbind.
 */
package com.solrodor.news.ui.activity.gallery;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrodor.news.ui.view.DisableableViewPager;
import com.newcastle.chronicle.R;

public class PhotoDetailActivityBinding< T extends PhotoDetailActivity > implements Unbinder
{

	protected T target;

	public PhotoDetailActivityBinding( T target, Finder finder, Object source )
	{
		this.target = target;

		target.photosViewPager = finder.findRequiredViewAsType( source, R.id.activity_gallery_photo_detail_PhotosViewPager, "field 'photosViewPager'", DisableableViewPager.class );
		target.counterTextView = finder.findRequiredViewAsType( source, R.id.activity_gallery_photo_counter, "field 'counterTextView'", TextView.class );
	}

	@Override
	public void unbind()
	{
		T target = this.target;
		// The target is nulled at the end of unbind, so a second call throws here rather than
		// clearing the fields twice.
		if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );

		target.photosViewPager = null;
		target.counterTextView = null;

		this.target = null;
	}

}
