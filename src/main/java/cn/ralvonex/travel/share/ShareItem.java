package cn.ralvonex.travel.share;

import cn.ralvonex.travel.widget.GridItem;

/**
 * 分享菜单项，id为分享方式的标签
 */
public class ShareItem implements GridItem {
    private final String title;
    private final String id;
    private final int iconNight;
    private final int icon;

    public ShareItem(String title, String id, int iconNight, int icon) {
        this.title = title;
        this.id = id;
        this.iconNight = iconNight;
        this.icon = icon;
    }

    /**
     * The share method's tag. It is not part of GridItem, so a caller needs a ShareItem, not a
     * GridItem, to read it.
     */
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getImageResId() {
        return icon;
    }
}
