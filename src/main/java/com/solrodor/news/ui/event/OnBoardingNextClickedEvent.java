package com.solrodor.news.ui.event;

/**
 * Posted on the shared bus when the onboarding page's next button is tapped.
 */
public class OnBoardingNextClickedEvent {
}
