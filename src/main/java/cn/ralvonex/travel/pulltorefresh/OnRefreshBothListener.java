package cn.ralvonex.travel.pulltorefresh;

/**
 * Interface definition for a callback with separate methods for a pull from the start
 * and a pull from the end.
 */
public interface OnRefreshBothListener {

    /**
     * Called for a pull from the start.
     * 
     * @param refreshView - The originated View.
     */
    public void onPullDownToRefresh(PullToRefreshBase refreshView);

    /**
     * Called for a pull from the end.
     * 
     * @param refreshView - The originated View.
     */
    public void onPullUpToRefresh(PullToRefreshBase refreshView);

}
