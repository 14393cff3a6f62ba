package com.solsaro.views;

/**
 * Indicator that follows the position of a ZImageSwitcher.
 * 
 */
public interface FlowIndicator extends ZImageSwitcher.ViewSwitchListener {

    /**
     * Binds the indicator to the image switcher.
     * 
     * @param view
     */
    void setImageSwitcher(ZImageSwitcher view);

    /**
     * Called back when the scroll position changes.
     * 
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    void onScrolled(int w, int h, int oldw, int oldh);

}
