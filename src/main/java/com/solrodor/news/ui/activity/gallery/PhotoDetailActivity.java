package com.solrodor.news.ui.activity.gallery;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrodor.library.data.data.ImageContentType;
import com.solrodor.news.ui.activity.BaseActivity;
import com.solrodor.news.ui.adapter.PhotoPagerAdapter;
import com.solrodor.news.ui.view.DisableableViewPager;
import com.solrodor.news.ui.view.transition.SharedElementDelegate;
import com.solrodor.news.ui.view.transition.SharedImageHost;
import com.solrodor.news.ui.view.transition.TransitionDelegates;
import com.newcastle.chronicle.R;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Full-screen pager over the gallery's photos, with a "Photo n of m" counter that fades in on page
 * change and fades out after a pause, and system bars that hide after a delay of inactivity.
 */
public class PhotoDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, SharedElementDelegate.ActivityHost
{
	/**
	 * Used both as the delay before the system UI hides and as the start delay of the counter
	 * fade-out, so the two disappear together.
	 */
	private static final long HIDE_DELAY_MILLIS = TimeUnit.SECONDS.toMillis( 3 );

	@BindView(R.id.activity_gallery_photo_detail_PhotosViewPager)
	DisableableViewPager photosViewPager;

	@BindView(R.id.activity_gallery_photo_counter)
	TextView counterTextView;

	private List< ImageContentType > photos;

	private View decorView;
	private ObjectAnimator counterFadeOut;
	private ObjectAnimator counterFadeIn;
    private PhotoPagerAdapter pagerAdapter;

    /**
     * The handler holds an implicit reference to the activity; onDestroy removes its pending
     * message so no hide runs on a destroyed activity.
     */
    @SuppressLint( "HandlerLeak" )
	private Handler hideHandler = new Handler()
	{
		@Override
		public void handleMessage( Message msg )
		{
			hideSystemUi();
		}
	};
	SharedElementDelegate sharedElementDelegate;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_gallery_photo_detail );
        ButterKnife.bind( this );

		/*
		 * Counter changes depending on which fragment is loaded, hence
		 * time is allocated to fade in, reload, and then fade out
		 * once it is stationary.
		 */
		counterFadeOut = ObjectAnimator.ofFloat( counterTextView, "alpha", 1, 0 );
		counterFadeOut.setDuration( 1000 );
		// With the 3 s start delay and 1 s duration, the counter is fully gone about 4 s after
		// each start.
		counterFadeOut.setStartDelay( HIDE_DELAY_MILLIS );

		counterFadeIn = ObjectAnimator.ofFloat( counterTextView, "alpha", 0, 1 );
		counterFadeIn.setDuration( 500 );


		// Must run before any hide is scheduled, because hideSystemUi and showSystemUi use
		// decorView, which is assigned here.
		setupSystemUi();

		Bundle extras = getIntent().getExtras();
		if ( extras != null )
		{
			// Without extras, photos stays null and the pager gets no adapter; formatCounterText
			// and getImageHost would then fail.
			photos = extras.getParcelableArrayList( "photos" );
			int position = extras.getInt( "position" );

			// Set before the pager is attached because setCurrentItem may not report the initial
			// page to the listener added afterwards.
			counterTextView.setText( formatCounterText( position ) );

			pagerAdapter = new PhotoPagerAdapter( getSupportFragmentManager(), photos );
			photosViewPager.setAdapter( pagerAdapter );

			photosViewPager.setCurrentItem( position );
			// Added after setCurrentItem so the programmatic jump does not restart the counter
			// animation a second time.
			photosViewPager.addOnPageChangeListener( this );

			startCounterAnimation();
		}

		sharedElementDelegate = TransitionDelegates.createElementDelegate( this );
		sharedElementDelegate.setUp( savedInstanceState );

	}

	@Override
	public void finishAfterTransition()
	{
		// Must run before super so the delegate can set the return state before the framework
		// starts the exit transition.
		sharedElementDelegate.prepareReturn();
		super.finishAfterTransition();
	}

	@Override
	public void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );
		sharedElementDelegate.saveState( outState );
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		super.onConfigurationChanged( newConfig );
		sharedElementDelegate.onConfigChanged( newConfig );
	}

	@Override
	public void onPostCreate( Bundle savedInstanceState )
	{
		super.onPostCreate( savedInstanceState );
		// The first hide is scheduled once creation is complete, so the bars show for 3 s on
		// entry.
		scheduleHide( HIDE_DELAY_MILLIS );
	}

	/**
	 * When the window loses focus any delayed hide is withdrawn
	 * @param hasFocus - boolean
	 */
	@Override
	public void onWindowFocusChanged( boolean hasFocus )
	{
		super.onWindowFocusChanged( hasFocus );

		if ( hasFocus )
		{
			scheduleHide( HIDE_DELAY_MILLIS );
		}
		else
		{
			cancelHide();
		}
	}

	/**
	 * Set the duration for displaying the UI before hiding it
	 * @param millis - milliseconds
	 */
	private void scheduleHide( long millis )
	{
		// Removing first keeps at most one pending hide, so each call restarts the countdown
		// instead of stacking hides.
		cancelHide();
		hideHandler.sendEmptyMessageDelayed( 0, millis );
	}

	/**
	 * Cancel process so that UI remains visible
	 */
	private void cancelHide()
	{
		hideHandler.removeMessages( 0 );
	}

	/**
	 * Establish system show/hide of UI
	 */
	private void setupSystemUi()
	{
		decorView = getWindow().getDecorView();
		decorView.setOnSystemUiVisibilityChangeListener( new View.OnSystemUiVisibilityChangeListener()
		{
			@Override
			public void onSystemUiVisibilityChange( int flags )
			{
				// Only the navigation flag is checked: when the user brings the bars back, the
				// counter is shown again too and the bars hide again after the delay.
				boolean visible = ( flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ) == 0;

				if ( visible )
				{
					startCounterAnimation();
					scheduleHide( HIDE_DELAY_MILLIS );
				}
			}
		});

		showSystemUi();
	}

	/**
	 * Hides the system UI in immersive mode.
	 */
	@SuppressWarnings( "SuspiciousNameCombination" )
	public void hideSystemUi()
	{
		// Plain IMMERSIVE (not sticky) keeps the bars hidden until the user swipes them in, which
		// clears the hide flags and triggers the visibility listener.
		decorView.setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE );
	}

	/**
	 * Shows the system UI while the layout stays fullscreen.
	 */
	public void showSystemUi()
	{
		// The layout flags are kept in both states so content does not jump when the bars appear
		// or disappear.
		decorView.setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
	}

	public View getDecorView()
	{
		return decorView;
	}

	/**
	 * Carries out the counter fade in and out sequence
	 */
	private void startCounterAnimation()
	{
		// Both start together; the fade-out's start delay lets the 500 ms fade-in finish and the
		// counter stay visible before fading.
		counterFadeIn.start();
		counterFadeOut.start();
	}

	/**
	 * Disables the view pager and hides the counter while the slide offset is above 1,
	 * enables and shows them otherwise.
	 * @param slideOffset float
	 */
	public void updateForSlideOffset( float slideOffset )
	{
		// An offset above 1 stops paging and removes the counter; at exactly 1 they stay enabled
		// and visible.
		if ( slideOffset > 1f )
		{
			photosViewPager.setEnabled( false );
			counterTextView.setVisibility( View.GONE );
		}
		else
		{
			photosViewPager.setEnabled( true );
			counterTextView.setVisibility( View.VISIBLE );
		}
	}

	@Override
	public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
	{
	}

	/**
	 * Notifies the text counter when the photo has changed
	 * @param position int
	 */
	@Override
	public void onPageSelected( int position )
	{
		counterTextView.setText( formatCounterText( position ) );
		startCounterAnimation();
	}

	public String formatCounterText( int position )
	{
		// Position is zero-based, so position 0 of 5 photos reads "Photo 1 of 5". A fixed locale
		// keeps the digits consistent.
		return String.format( Locale.UK, "Photo %1$d of %2$d", position + 1, photos.size() );
	}

	@Override
	public void onPageScrollStateChanged( int state )
	{
	}

	@Override
	protected void onDestroy()
	{
		cancelHide();
		super.onDestroy();
	}

	@Override
	public Activity getActivity()
	{
		return this;
	}

	@Override
	public SharedImageHost.FragmentHost getImageHost()
	{
		// The cast requires every primary fragment from the adapter to implement
		// SharedImageHost.FragmentHost.
		return (SharedImageHost.FragmentHost) pagerAdapter.getPrimaryFragment();
	}


	@Override
	public void addPageChangeListener( ViewPager.OnPageChangeListener listener )
	{
		photosViewPager.addOnPageChangeListener( listener );
	}

}
