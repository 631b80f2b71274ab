package com.solrodor.library.data.data.tacos;

/**
 * One entry of "nativeMobile": an onboarding page and drawer section for one topic group, read by
 * Gson. Its "endpoint" is the group key.
 */
public class OnBoardingPage {

    /**
     * Gson leaves a field at its default when the JSON lacks the key: null for the strings, 0 for
     * min and max.
     */
    private String endpoint;
    private String title;
    private String description;
    private String image;
    /**
     * A missing min reads as 0, so no topic has to stay selected.
     */
    private int min;
    private int max;
    private String settingsTitle;
    private String androidTopicGroupIconId;

    public String getEndpoint() {
        return endpoint;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    /**
     * @return the fewest topics the page lets the user keep selected
     */
    public int getMin() {
        return min;
    }

    /**
     * @return the most topics the page lets the user select; 0 or less for no limit
     */
    public int getMax() {
        return max;
    }

    public String getSettingsTitle() {
        return settingsTitle;
    }

    public String getAndroidTopicGroupIconId() {
        return androidTopicGroupIconId;
    }
}
