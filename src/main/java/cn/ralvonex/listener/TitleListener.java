package cn.ralvonex.listener;

/**
 * 标题监听器。
 */
public interface TitleListener extends Listener {

    /**
     * 标题监听器。
     *
     * @param title 标题
     */
    void onTitle(String title);
}
