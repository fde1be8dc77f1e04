package cn.ralvonex.travel.share;

/**
 * 分享菜单项：标题、分享方式的标签和日间/夜间图标
 */
public class ShareItem {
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
}
