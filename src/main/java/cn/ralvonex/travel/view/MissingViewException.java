package cn.ralvonex.travel.view;

/**
 * 缺少必需的视图
 */
public class MissingViewException extends RuntimeException {
}
