package cn.ralvonex.travel.model;

/**
 * 设置页的菜单项：键、标题和图标
 */
public class MenuItem {
    private final String key;
    private final String title;
    private final int iconRes;

    public MenuItem(String key, String title, int iconRes) {
        this.key = key;
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return title;
    }

    // 没有标题时显示的名字：菜单项的键
    public String getName() {
        return key;
    }

    public int getIconRes() {
        return iconRes;
    }
}
