package cn.ralvonex.sso.share;

public class ShareTencentWeibo$ShareParams extends ShareParams {
		/**
		 * One of TYPE_IMAGE, TYPE_WEB or TYPE_TEXT; other values make share() do nothing.
		 */
		public int mType; // 微博分享的类型
		public String content; // 微博内容
		public String title; // 微博标题
		public String url; // 文章链接
		public String imagePath; // 图片路径
		public int thumbResId; // 图片资源ID
	}
