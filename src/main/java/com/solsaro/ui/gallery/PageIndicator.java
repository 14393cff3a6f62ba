package com.solsaro.ui.gallery;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 *
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Binds the indicator to a pager. The two-argument form also starts the indicator at the given
     * page.
     */
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    /**Set the current page of both the ViewPager and indicator.*/
    void setCurrentItem(int item);

    /**Set a page change listener which will receive forwarded events.*/
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**Notify the indicator that the fragment list has changed.*/
    void notifyDataSetChanged();

}
