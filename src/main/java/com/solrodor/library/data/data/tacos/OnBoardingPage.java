package com.solrodor.library.data.data.tacos;

/**
 * One entry of "nativeMobile": an onboarding page and drawer section for one topic group, read by
 * Gson. Its "endpoint" is the group key.
 */
public class OnBoardingPage {

    private String endpoint;
    private String settingsTitle;
    private String androidTopicGroupIconId;

    public String getEndpoint() {
        return endpoint;
    }

    public String getSettingsTitle() {
        return settingsTitle;
    }

    public String getAndroidTopicGroupIconId() {
        return androidTopicGroupIconId;
    }
}
