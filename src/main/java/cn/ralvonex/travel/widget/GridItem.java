package cn.ralvonex.travel.widget;

/**
 * 网格项接口
 */
public interface GridItem {
	/** @return 标题 */
	public String getTitle();

	/**
	 * @return 图像资源标识
	 */
	public int getImageResId();
}
