/*
 * Shows the intro screen once, with a blurred background image only in landscape. The OK button,
 * and the back press routed to it, records that the intro was shown and then either just finishes
 * when onboarding is still needed or starts the main screen flagged as a first opening.
 */
package com.solrodor.news.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrodor.library.utils.AppPreferences;
import com.solrodor.news.ui.activity.main_mirror.MainMirrorActivity;
import com.solrodor.news.utils.BlurTransformation;
import com.solrodor.news.utils.ToolbarUtils;
import com.newcastle.chronicle.R;
import com.squareup.picasso.Picasso;

public class IntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        ImageView blurredBackground = (ImageView) findViewById(R.id.intro_blurred_background);

        // The blurred background is loaded only in landscape; in portrait the image view is left
        // as the layout defines it.
        if (ToolbarUtils.isLandscape(getResources())) {
            Picasso.with(this)
                    .load(R.drawable.location_permission_img)
                    .transform(new BlurTransformation())
                    .placeholder(R.color.placeholder_color)
                    .into(blurredBackground);
        }
    }

    @OnClick(R.id.intro_ok_button)
    void introFinished() {
        AppPreferences appPreferences = new AppPreferences(this);
        appPreferences.setIntroShown();
        // When onboarding is still needed, finishing returns to whatever started this screen
        // instead of opening the main screen.
        if (appPreferences.isOnBoardingNeeded()) {
            finish();
        } else {
            launchMainActivity();
        }
    }

    //emulating "OK" button click to handle back press on intro
    @Override
    public void onBackPressed() {
        introFinished();
    }

    private void launchMainActivity() {
        Intent startIntent = new Intent(this, MainMirrorActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The extra tells the main screen that this is its first opening.
        startIntent.putExtra("first_opening", true);
        startActivity(startIntent);
        // Finishing keeps the intro off the back stack, so back from the main screen does not
        // return here.
        finish();
    }
}
