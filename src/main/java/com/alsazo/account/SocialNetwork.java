/*
 * Lists the social networks offered for login. Each constant ties together a label string, a color
 * and a drawable resource id.
 */
package com.alsazo.account;

import com.solrodor.app.R;

public enum SocialNetwork {

    GMAIL(R.string.trinity_mirror_social_network_gmail,
            R.color.trinity_mirror_google_color, R.drawable.ic_sso_gmail),
    FACEBOOK(R.string.trinity_mirror_social_network_facebook,
            R.color.trinity_mirror_facebook_color, R.drawable.ic_sso_facebook),
    TWITTER(R.string.trinity_mirror_social_network_twitter,
            R.color.trinity_mirror_twitter_color, R.drawable.ic_sso_twitter);

    private final int labelResId;
    private final int colorResId;
    private final int iconResId;

    /**
     * Resource ids are fixed per constant; ServiceLocator.getSocialProviders decides which
     * constants the presenters show.
     */
    SocialNetwork(int labelResId, int colorResId, int iconResId) {
        this.labelResId = labelResId;
        this.colorResId = colorResId;
        this.iconResId = iconResId;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public int getColorResId() {
        return colorResId;
    }

    public int getIconResId() {
        return iconResId;
    }
}
