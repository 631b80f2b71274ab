/*
 * Shows a photo gallery as a vertical list and opens a photo's detail screen with a shared-element
 * transition. onCreate wraps the gallery adapter in an ad adapter and attaches it to the list,
 * then PhotoGalleryLoader reads the intent and loads the images, which come back through
 * showImages. A click asks the loader for a detail intent and passes it, with the position and
 * clicked view, to the exit transition delegate. That delegate calls back through the ExitHost
 * methods to find views, scroll and wait for pre-draw when the detail screen returns.
 */
package com.solrodor.news.ui.activity.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.ImageContentType;
import com.solrodor.news.ui.activity.BaseActivity;
import com.solrodor.news.ui.adapter.ImageGalleryAdapter;
import com.solrodor.news.ui.ads.NativeAdFactory;
import com.solrodor.news.ui.view.transition.ExitTransitionDelegate;
import com.solrodor.news.ui.view.transition.TransitionDelegates;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.newcastle.chronicle.R;

import java.util.ArrayDeque;

public class PhotoGalleryActivity extends BaseActivity implements PhotoGalleryView, ExitTransitionDelegate.ExitHost
{
	public static final String TAG = PhotoGalleryActivity.class.getSimpleName();

	@BindView( R.id.photo_gallery_list )
	RecyclerView photoGalleryRecyclerView;

	private PhotoGalleryLoader loader;

	ImageGalleryAdapter galleryAdapter;
	MoPubRecyclerAdapter moPubAdapter;

	private ExitTransitionDelegate transitionHelper;

	/**
	 * @param context Context
	 * @param parent Content
	 * @param fromTopicName String
	 * @return Intent
	 *
	 */
	public static Intent createIntent(Context context, Content parent, String fromTopicName)
	{
		// The extra keys "PHOTO_GALLERY" and "topic_name" must match the keys that
		// PhotoGalleryLoader reads in readIntentExtras.
		Intent intent = new Intent( context, PhotoGalleryActivity.class );
		intent.putExtra( "PHOTO_GALLERY", parent );
		intent.putExtra( "topic_name", fromTopicName );
		return intent;
	}

	/**
	 * @param savedInstanceState Bundle
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_photo_gallery );
		ButterKnife.bind( this );
		// initAdapters must run before setupRecyclerView, because setupRecyclerView attaches
		// moPubAdapter, which stays null until initAdapters creates it.
		initAdapters();
		setupRecyclerView();

		// The loader is created after the adapters, since its load result is delivered to
		// showImages, which writes into galleryAdapter.
		loader = new PhotoGalleryLoader( this );
		loader.handleIntent( getIntent() );

		transitionHelper = TransitionDelegates.createExitDelegate( this );
		transitionHelper.setUp();
	}

	@Override
	protected void onDestroy()
	{
		// Guarded because moPubAdapter is only set once initAdapters has run.
		if (moPubAdapter != null)
		{
			moPubAdapter.destroy();
		}

		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		transitionHelper.reset();
	}

	/**
	 * Passes the re-entry result on to the transition delegate.
	 *
	 * @param resultCode int
	 * @param data       Intent
	 */
	@Override
	public void onActivityReenter( int resultCode, Intent data )
	{
		super.onActivityReenter( resultCode, data );
		transitionHelper.onResult( resultCode, data );
	}

	/**
	 * Implement the method of the Interface
	 *
	 * @return Activity
	 */
	@Override
	public Activity getViewActivity()
	{
		return this;
	}

	/**
	 * Present Image contents for this gallery
	 *
	 * @param images ArrayDeque<ImageContentType>
	 */
	@Override
	public void showImages( ArrayDeque< ImageContentType > images )
	{
		galleryAdapter.setImages( images );
	}

	/**
	 * Receive the input click event for simple opening of the Photo details
	 */
	private final PhotoClickListener itemClickListener = new PhotoClickListener()
	{
		@Override
		public void onPhotoClick( View view, int position )
		{
			// createDetailIntent returns null until the gallery content has loaded, so clicks made
			// before then do nothing.
			Intent intent = loader.createDetailIntent( position );
			if ( intent != null )
			{
				transitionHelper.startWithSharedElements( intent, position, view );
			}
		}
	};

	/**
	 * Vertical list backed by the ad-wrapping adapter
	 */
	public void setupRecyclerView()
	{
		photoGalleryRecyclerView.setLayoutManager( new LinearLayoutManager( this ) );
		photoGalleryRecyclerView.setAdapter( moPubAdapter );
	}

	/**
	 * Wraps the gallery adapter in a MoPub adapter
	 */
	private void initAdapters()
	{
		// itemClickListener is a field initialiser, so it already exists when onCreate reaches
		// this line.
		galleryAdapter = new ImageGalleryAdapter( itemClickListener );
		moPubAdapter = NativeAdFactory.FixedPositionAdapterFactory.createFixedAdapter( this, galleryAdapter );
	}

	@Override
	public Activity getHostActivity()
	{
		return this;
	}

	@Override
	public View findViewByTransitionName( String identity )
	{
		// The lookup is by view tag, so it finds a view only if that view was tagged with this
		// exact string.
		return photoGalleryRecyclerView.findViewWithTag( identity );
	}

	@Override
	public void scrollToPosition( int pos )
	{
		photoGalleryRecyclerView.scrollToPosition( pos );
	}

	@Override
	public void addPreDrawListener( ViewTreeObserver.OnPreDrawListener listener )
	{
		photoGalleryRecyclerView.getViewTreeObserver().addOnPreDrawListener( listener );
	}

	@Override
	public void removePreDrawListener( ViewTreeObserver.OnPreDrawListener listener )
	{
		ViewTreeObserver observer = photoGalleryRecyclerView.getViewTreeObserver();
		observer.removeOnPreDrawListener( listener );
	}

	@Override
	public void refreshViews()
	{
		photoGalleryRecyclerView.requestLayout();
	}

	@Override
	public String getTransitionNameAt( int pos )
	{
		ImageContentType imageContent = galleryAdapter.getImage( pos );
		// The image link serves as the transition name; if galleryAdapter has no image at pos, an
		// empty string is returned.
		return imageContent == null ? "" : imageContent.getLink();
	}

}
