package cn.ralvonex.travel.pulltorefresh;

/**
 * Interface definition for a callback to be invoked when a pull-to-refresh view
 * starts to refresh its content.
 * 
 */
public interface OnRefreshStartListener {

    /**
     * Called when a refresh starts.
     * 
     * @param refreshView - The originated View.
     */
    public void onRefresh(PullToRefreshBase refreshView);

}
