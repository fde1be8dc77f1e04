package cn.ralvonex.travel.model;

/**
 * 菜单项
 */
public class MenuItem {
    private String key;
    private String label;
    private int iconRes;

    public MenuItem(String key, String label, int iconRes) {
        this.key = key;
        this.label = label;
        this.iconRes = iconRes;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return key;
    }

    public int getIconRes() {
        return iconRes;
    }
}
