/*
 * Binds the RecyclerView field of a PhotoGalleryActivity to the list view found in the given
 * source through the ButterKnife Finder, and nulls it on unbind.
 */
package com.solrodor.news.ui.activity.gallery;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.newcastle.chronicle.R;

public class PhotoGalleryActivityBinding< T extends PhotoGalleryActivity > implements Unbinder
{

	protected T target;

	public PhotoGalleryActivityBinding( T target, Finder finder, Object source )
	{
		this.target = target;

		target.photoGalleryRecyclerView = finder.findRequiredViewAsType( source, R.id.photo_gallery_list, "field 'photoGalleryRecyclerView'", RecyclerView.class );
	}

	@Override
	public void unbind()
	{
		T target = this.target;
		// The target is set to null by the first unbind, so calling unbind again throws here.
		if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );

		target.photoGalleryRecyclerView = null;

		this.target = null;
	}

}
