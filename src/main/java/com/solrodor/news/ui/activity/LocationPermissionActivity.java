/*
 * Handles the fine location permission step of onboarding and always ends by opening the main
 * screen and finishing. If permission is already granted, the screen is skipped and the result
 * path runs at once; otherwise a LocationPermissionFragment is shown and the permission request is
 * made through RxPermissions. Each result, granted or not, is passed to the GeoWave SDK, turns
 * notifications on when the user has no saved choice, records that the location step is done, and
 * moves on.
 */
package com.solrodor.news.ui.activity;

import android.Manifest;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrodor.library.MirrorInitializer;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.news.ui.activity.main_mirror.MainMirrorActivity;
import com.solrodor.news.ui.fragment.LocationPermissionFragment;
import com.solrodor.news.utils.BlurTransformation;
import com.solrodor.news.utils.ToolbarUtils;
import com.newcastle.chronicle.R;
import com.squareup.picasso.Picasso;

public class LocationPermissionActivity extends BaseActivity {

    private static final String TAG = LocationPermissionActivity.class.getSimpleName();

    @BindView(R.id.activity_onboarding_background)
    FrameLayout backgroundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With permission already granted, no layout is set and the activity goes straight on,
        // since onPermissionResult finishes it.
        if (hasLocationPermission()) {
            timber.log.Timber.d("We already have location permission, no need to show this screen.");
            onPermissionResult(true);
        } else {
            setContentView(R.layout.activity_onboarding);
            ButterKnife.bind(this);

            // The blurred background image is added only in landscape.
            if (ToolbarUtils.isLandscape(getResources())) {
                showBackgroundImage();
            }

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            LocationPermissionFragment locationPermissionFragment = LocationPermissionFragment.newInstance();

            // Replace with a tag keeps at most one permission fragment in the content frame.
            fragmentTransaction.replace(R.id.activity_main_content_FrameLayout, locationPermissionFragment, TAG).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Used by showBackgroundImage for the blurred background.
     */
    public int getPermissionImageResId() {
        return R.drawable.location_permission_img;
    }

    /**
     * Public entry point that starts the permission request.
     */
    public void onRequestPermissionClick() {
        requestLocationPermission();
    }

    private void requestLocationPermission() {
        com.tbruyelle.rxpermissions.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions.RxPermissions(this);
        // The subscription is kept in the base activity's subscription collection; the callback
        // passes the boolean result on to onPermissionResult.
        getSubscriptions().add(rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new rx.functions.Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                onPermissionResult(granted);
            }
        }));
    }

    /**
     * The steps run in this order: notify the SDK, set the notification default, save the
     * onboarding flag, and only then open the main screen.
     */
    public void onPermissionResult(Boolean granted) {
        updateGeoWaveSdk(granted);
        markLocationPrompted();
        persistOnboardingState();
        goToMainMirror();
    }

    private void updateGeoWaveSdk(Boolean granted) {
        if (granted) {
            com.calrario.geowavesdk.GeowaveApi.locationPermissionGranted();
        } else {
            com.calrario.geowavesdk.GeowaveApi.locationPermissionDenied();
        }
    }

    /**
     * Turns notifications and push on only when no notification setting is stored yet, so an
     * existing choice is left as it is.
     */
    private void markLocationPrompted(){
        AppPreferences appPreferences = new AppPreferences(this);
        if (!appPreferences.hasNotificationsSetting()) {
            appPreferences.setNotificationsOn(true);
            MirrorInitializer.setPushEnabled(true);
        }
    }

    private void persistOnboardingState() {
        new AppPreferences(this).setLocationPermissionDone();
    }

    /**
     * Finishing removes this screen from the back stack.
     */
    public void goToMainMirror() {
        Intent startIntent = new Intent(this, MainMirrorActivity.class);

        startActivity(startIntent);
        finish();
    }

    private boolean hasLocationPermission() {
        int locationPermissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        return locationPermissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    private void showBackgroundImage() {
        // Inserting at index 0 puts the image behind the other children of the background frame.
        ImageView imageView = OnBoardingActivity.createBackgroundImageView(this);
        backgroundView.addView(imageView, 0);
        Picasso.with(this).load(getPermissionImageResId()).transform(new BlurTransformation()).placeholder(R.color.placeholder_color).into(imageView);
    }
}
