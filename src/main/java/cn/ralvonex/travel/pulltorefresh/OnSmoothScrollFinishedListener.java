package cn.ralvonex.travel.pulltorefresh;

/**
 * An internal interface for listening for when a Smooth Scroll has completed.
 */

interface OnSmoothScrollFinishedListener {

    /**
     * Called when a smooth scroll has finished
     */
    void onSmoothScrollFinished();

}
