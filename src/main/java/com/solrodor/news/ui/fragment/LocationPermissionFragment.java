/*
 * Shows the location-permission onboarding screen inside a LocationPermissionActivity. The image
 * resource comes from that activity and Picasso loads it with a placeholder colour. The next
 * button hands control back to the activity to request the permission.
 */
package com.solrodor.news.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrodor.news.ui.activity.LocationPermissionActivity;
import com.newcastle.chronicle.R;
import com.squareup.picasso.Picasso;

public class LocationPermissionFragment extends Fragment {

    public static LocationPermissionFragment newInstance() {
        return new LocationPermissionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_location_permission, container, false);
    }

    /**
     * Both the image lookup and the click handler cast getActivity() to
     * LocationPermissionActivity, so hosting this fragment in any other activity fails with
     * ClassCastException.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ImageView imageView = (ImageView) view.findViewById(R.id.on_boarding_ImageView);
        Picasso.with(getActivity()).load(getImageResId()).placeholder(R.color.placeholder_color).into(imageView);

        view.findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LocationPermissionActivity)getActivity()).onRequestPermissionClick();
            }
        });
    }

    private int getImageResId() {
        return ((LocationPermissionActivity)getActivity()).getPermissionImageResId();
    }

}
