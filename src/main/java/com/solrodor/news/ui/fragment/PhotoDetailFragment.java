/*
 * Shows one parcelable image in a zoomable view inside PhotoDetailActivity and takes part in
 * shared-element image transitions. onViewCreated reads the image, creates the shared image host
 * and restores its state, and uses the image link as the transition name. It then builds a Picasso
 * request with a placeholder sized to the image, fit and centred inside, and hands that request to
 * the host to load. Zoom changes and single taps are forwarded to the activity, which must be a
 * PhotoDetailActivity: a zoom change reports the current scale, and a tap toggles the system UI.
 */
package com.solrodor.news.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.ads.R;
import com.solrodor.library.data.data.ImageContentType;
import com.solrodor.news.ui.activity.gallery.PhotoDetailActivity;
import com.solrodor.news.ui.view.ZoomableImageView;
import com.solrodor.news.ui.view.transition.SharedImageHost;
import com.solrodor.news.ui.view.transition.TransitionDelegates;
import com.solrodor.news.utils.ImagePlaceholders;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PhotoDetailFragment extends Fragment implements SharedImageHost.FragmentHost {

    private static final String TAG = PhotoDetailFragment.class.getSimpleName();

    /**
     * This id comes from the imported R class, while the layout, colour and other resources below
     * use the fully qualified app R.
     */
    @BindView(R.id.image) ZoomableImageView imageViewTouch;

    private Unbinder unbinder;

    public static PhotoDetailFragment newInstance(final ImageContentType image) {
        final PhotoDetailFragment fragment = new PhotoDetailFragment();
        Bundle args = new Bundle();
        // The "image" key must match the lookup in onViewCreated.
        args.putParcelable("image", image);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The layout is inflated with no parent, so layout parameters on the XML root are not
        // applied.
        View view = View.inflate(getActivity(), com.newcastle.chronicle.R.layout.fragment_photo_detail, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ImageContentType image = getArguments().getParcelable("image");
        // The host has to exist before restoreState, before loadImage, and before anything calls
        // getImageView.
        presenter = TransitionDelegates.createImageHost(this);
        presenter.restoreState(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transition names exist only from Lollipop on.
            imageViewTouch.setTransitionName(image.getLink());
        }

        // The same TAG is passed to createPlaceholder, linking the measurement to the placeholder
        // it is used for.
        ImagePlaceholders.measureWhenLaidOut(TAG, view);

        imageViewTouch.setOnZoomChangedListener(zoomListener);

        // When the detector reports an event as handled, the event is consumed and the image
        // view's own touch handling does not see it.
        imageViewTouch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

        RequestCreator requestCreator = Picasso.with(imageViewTouch.getContext())
                .load(image.getLink())
                .placeholder(createPlaceholder(image.getWidth(), image.getHeight()))
                .fit()
                .centerInside();

        presenter.loadImage(imageViewTouch, requestCreator);
    }

    /**
     * The zoom argument is not used. The view's current scale is read and passed on instead.
     */
    private OnZoomChangedListener zoomListener = new OnZoomChangedListener() {
        @Override
        public void onZoomChanged(final float zoom) {
            ((PhotoDetailActivity)getActivity()).updateForSlideOffset(imageViewTouch.getScale());
        }
    };

    final GestureDetector gestureDetector = new GestureDetector(getActivity(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    PhotoDetailActivity activity = (PhotoDetailActivity) getActivity();
                    // The HIDE_NAVIGATION bit is tested. When the bit is clear the bars are
                    // visible, so a tap hides them. When it is set, a tap shows them again.
                    boolean shouldHideControls = (activity.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;

                    if (shouldHideControls) {
                        activity.hideSystemUi();
                    } else {
                        activity.showSystemUi();
                    }

                    // Returning true marks the single tap as consumed.
                    return true;
                }

                @Override
                public void onLongPress(final MotionEvent event) {
                    super.onLongPress(event);
                }

                @Override
                public boolean onDoubleTap(final MotionEvent e) {
                    return super.onDoubleTap(e);
                }
            });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bound view field is cleared here, in onDestroy.
        unbinder.unbind();
    }

    public interface OnZoomChangedListener {
        void onZoomChanged(float zoom);
    }

    SharedImageHost presenter;

    @Override public Fragment getFragment() {
        return this;
    }

    @Override public ImageView getImageView() {
        // The shared image view is obtained through the host, not from the bound field.
        return presenter.getSharedImageView();
    }

    public Drawable createPlaceholder(int width, int height) {
        // The placeholder has the image's own width and height and a dark grey colour, so it keeps
        // the final layout size while the image loads.
        return ImagePlaceholders.createPlaceholder(getResources(), getActivity().getTheme(), TAG, width, height, com.newcastle.chronicle.R.color.gray_dark);
    }
}
