package com.solrodor.library.data.data.tacos;

import java.util.List;

/**
 * The onboarding pages with a cursor: after resetCurrentPage, the first getNextPageAndUpdate moves
 * to the first page.
 */
public class OnBoarding {

    private final List<OnBoardingPage> pages;
    /**
     * -1 means before the first page, where getCurrentPage returns null.
     */
    private int currentPage = -1;

    public OnBoarding(List<OnBoardingPage> pages) {
        this.pages = pages;
    }

    public int getNumOfPages() {
        // pages must not be null.
        return pages.size();
    }

    public void resetCurrentPage() {
        currentPage = -1;
    }

    /**
     * @return the page moved to, or null past the last page
     */
    public OnBoardingPage getNextPageAndUpdate() {
        // The index keeps growing past the end. For example, with 3 pages the calls return pages
        // 0, 1 and 2, then null every time after.
        currentPage++;
        return getCurrentPage();
    }

    public OnBoardingPage getCurrentPage() {
        return currentPage >= 0 && currentPage < pages.size() ? pages.get(currentPage) : null;
    }
}
