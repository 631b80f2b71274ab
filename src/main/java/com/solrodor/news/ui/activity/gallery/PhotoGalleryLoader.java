package com.solrodor.news.ui.activity.gallery;

import android.content.Intent;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.PhotoGalleryContentTypeHelper;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.data.data.ImageContentType;
import com.solrodor.library.data.data.PhotoGalleryContentType;
import com.solrodor.library.utils.GeneralUtils;
import com.solrodor.news.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Loads the contents of the Photo gallery and presents them to the view
 */
class PhotoGalleryLoader
{

	private static final String TAG = PhotoGalleryLoader.class.getSimpleName();

	private PhotoGalleryView view;
	private PhotoGalleryContentType contentType;
	private Content content;
	private String topicName;
	private ObjectGraph objectGraph;

	PhotoGalleryLoader( PhotoGalleryView view )
	{
		this.view = view;
		objectGraph = new ObjectGraph();
	}

	/**
	 * Populate this gallery from currently relevant intentional extras.
	 *
	 * @param intent Intent
	 */
	void handleIntent(Intent intent)
	{
		// Order matters: both the load and tracking read content and topicName set by
		// readIntentExtras.
		readIntentExtras( intent );
		subscribeContentType();
		trackGalleryView();
	}

	/**
	 * Read from intent extras, providing the detail of PhotoGallery Object
	 * @param intent Intent
	 */
	private void readIntentExtras( Intent intent )
	{
		content = intent.getParcelableExtra( "PHOTO_GALLERY" );
		topicName = intent.getStringExtra( "topic_name" );
	}

	/**
	 * Creates the intent that opens the photo at the given position,
	 * or null while the gallery is not loaded.
	 *
	 * @param position int
	 * @return Intent
	 */
	Intent createDetailIntent( int position )
	{
		// contentType is only set when the load delivers, so clicks before then produce no intent.
		if ( contentType == null )
		{
			timber.log.Timber.d( "Gallery not loaded yet." );
			return null;
		}

		// Copied into an ArrayList because the intent extra needs that type.
		final ArrayList< ImageContentType > photos = new ArrayList<>( contentType.getImages() );

		Intent intent = new Intent( view.getViewActivity(), PhotoDetailActivity.class );
		intent.putExtra( "position", position );
		intent.putParcelableArrayListExtra( "photos", photos );
		return intent;
	}

	/**
	 * Load the gallery of photographs to this activity
	 */
	private void subscribeContentType()
	{
		// The subscription is handed to the view's holder so it is tied to that holder's lifetime.
		view.getSubscriptions().add( createLoadSingle( content )
				.compose( this.<PhotoGalleryContentType>getSingleTransformer() )
				.subscribe( createSubscriber() ) );
	}

	/**
	 *
	 * @param content Content
	 * @return Single
	 */
	private Single< PhotoGalleryContentType > createLoadSingle( final Content content )
	{
		return Single.fromCallable( new Callable< PhotoGalleryContentType >()
		{
			@Override
			public PhotoGalleryContentType call() throws Exception
			{
				// Runs when subscribed; a missing "PHOTO_GALLERY" extra makes content null and the
				// call fails here.
				return objectGraph.get( PhotoGalleryContentTypeHelper.class )
						.getPhotoGalleryWith( content.getTableId() );
			}
		} );
	}

	/**
	 * Subscriber used in Load to the view
	 */
	private SingleSubscriber< PhotoGalleryContentType > createSubscriber()
	{
		return new SingleSubscriber< PhotoGalleryContentType >()
		{
			@Override
			public void onSuccess( PhotoGalleryContentType galleryContentType )
			{
				// Stored before showing the images, so a photo click after they appear can build
				// its intent.
				contentType = galleryContentType;
				view.showImages( GeneralUtils.toArrayDeque( contentType.getImages() ) );
			}

			@Override
			public void onError( Throwable e )
			{
				// On failure only a log is written; contentType stays null and photo clicks do
				// nothing.
				timber.log.Timber.e( "Could not load gallery content type from DB!" );
			}
		};
	}

	/**
	 * Reports the gallery view to analytics
	 */
	private void trackGalleryView()
	{
		AnalyticsTracker analyticsTracker = objectGraph.get( AnalyticsTracker.class );
		// The second argument is true when the content's order in its parent is -1.
		analyticsTracker.getAdobeTracker().trackPhotoGallery( topicName, content.getOrderInParent() == -1 );
	}

	private <T> Single.Transformer< T, T > getSingleTransformer()
	{
		return objectGraph.get( Single.Transformer.class );
	}

}
