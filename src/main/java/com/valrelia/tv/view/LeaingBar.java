package com.valrelia.tv.view;

/**
 * Only the back callback of the learning bar is used.
 */
public class LeaingBar {

    public interface OnBackListen {
        void back();
    }
}
