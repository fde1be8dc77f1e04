/*
 * Builds page and image addresses by inserting ids and page numbers into fixed URL patterns with
 * String.format. Arguments are inserted as given, without escaping.
 */
package cn.ralvonex.travel.list;

/**
 * 链接地址管理
 */
public class UrlBuilder {

    public static String buildListUrl(String boardId) {
        // The page segment is fixed at 1. buildPostUrl takes the page instead, so
        // buildPostUrl("abc", 3) yields a path ending post-abc-3-1.shtml.
        return String.format("http://bbs.forum.example/m/list-%s-1.shtml?f=at", boardId);
    }

    public static String buildPostUrl(String boardId, int page) {
        return String.format("http://bbs.forum.example/m/post-%s-%d-1.shtml?f=at", boardId, page);
    }

    /**
     * 创建中图地址
     * @param id 图片id
     * @return 中图地址
     */
    public static String buildMiddleImageUrl(String id) {
        // Differs from buildLargeImageUrl only in the m path segment, where that one uses l.
        return String.format("http://img3.images.example/p/m/%s.jpg", id);
    }

    /**
     * 创建大图地址
     * @param id 图片id
     * @return 大图地址
     */
    public static String buildLargeImageUrl(String id) {
        return String.format("http://img3.images.example/p/l/%s.jpg", id);
    }

    /**
     * 创建酒店页面链接
     * @param hotelId 酒店id
     * @return 酒店页面链接
     */
    public static String buildHotelUrl(String hotelId) {
        return String.format("http://m.ly.com/hotel/jiudian_%s.html?refid=YOUR_REF_ID", hotelId);
    }
}
