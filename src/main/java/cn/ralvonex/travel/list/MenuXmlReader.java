/*
 * Reads two XML resources into menu models, walking each with the pull parser from the first event
 * to END_DOCUMENT. loadMenuGroups builds an ordered map from each group name to its MenuItem list.
 * loadMenuItems builds a flat list of ShareItem entries that carry night and normal icons. Any
 * exception during parsing makes either method return null rather than a partly filled result.
 */
package cn.ralvonex.travel.list;

import android.content.Context;
import android.content.res.XmlResourceParser;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.model.MenuItem;
import cn.ralvonex.travel.share.ShareItem;
import cn.ralvonex.util.ResourceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取菜单的XML配置
 */
public class MenuXmlReader {
    /**
     * 加载分组菜单
     * 
     * @param context 上下文
     * @return Map对象，出错时为null
     */
    public static Map loadMenuGroups(Context context) {
        Map menuGroups = null;
        try {
            XmlResourceParser parser = context.getResources().getXml(R.xml.menu_groups);
            // Moves past START_DOCUMENT so that the loop starts at the first real event.
            parser.next();
            int event = parser.getEventType();
            List<MenuItem> items = null;
            // LinkedHashMap keeps groups in document order; a repeated group name replaces the
            // earlier list but keeps the first position.
            menuGroups = new LinkedHashMap();
            while (event != XmlResourceParser.END_DOCUMENT) {
                if ((event == XmlResourceParser.START_TAG)) {
                    String n = parser.getName();
                    if ("group".equals(n)) {
                        // Each group tag starts a fresh list, and later item tags append to it
                        // until the next group.
                        items = new ArrayList<MenuItem>();
                        menuGroups.put(parser.getAttributeValue(null, "name"), items);
                    }
                    if ("item".equals(n)) {
                        String id = parser.getAttributeValue(null, "id");
                        String title = ResourceUtils.resolveString(context, parser.getAttributeValue(null, "title"));
                        // Items that appear before any group tag are dropped.
                        if (items != null) {
                            items.add(new MenuItem(id, title, 0));
                        }
                    }
                }
                event = parser.next();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            menuGroups = null;
        }
        return menuGroups;
    }

    /**
     * 加载菜单项
     * 
     * @param context 上下文
     * @return List对象，出错时为null
     */
    public static List loadMenuItems(Context context) {
        List menuItems = null;
        try {
            XmlResourceParser parser = context.getResources().getXml(R.xml.menu_items);
            parser.next();
            int event = parser.getEventType();
            menuItems = new ArrayList();
            while (event != XmlResourceParser.END_DOCUMENT) {
                if ((event == XmlResourceParser.START_TAG) && "item".equals(parser.getName())) {
                    String id = parser.getAttributeValue(null, "id");
                    String title = ResourceUtils.resolveString(context, parser.getAttributeValue(null, "title"));
                    int iconNight = ResourceUtils.getDrawableId(context, parser.getAttributeValue(null, "night"));
                    int icon = ResourceUtils.getDrawableId(context, parser.getAttributeValue(null, "normal"));
                    // The argument order differs from MenuItem: title first, then id, then the
                    // night and normal icon ids.
                    menuItems.add(new ShareItem(title, id, iconNight, icon));
                }
                event = parser.next();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            menuItems = null;
        }
        return menuItems;
    }

}
