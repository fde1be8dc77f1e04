package cn.ralvonex.sso.share;

import cn.ralvonex.sso.ShareType;

public class ShareWX$SharParams extends ShareParams {
		public int mType; // 微信分享的类型
		public String title; // 微信内容
		public String description; // 摘要
		public String url; // 文章链接
		public String imagePath; // 图片路径
		public int thumbResId; // 图片资源ID
		public String transaction;
		public boolean isMoments; // 是否分享到朋友圈

		/**
		 * The id is the share type name plus the current time in milliseconds, e.g.
		 * "WXCHAT_TYPE1700000000123", keeping ids apart between separate calls.
		 */
		public String buildTransaction(boolean isMoment) {
			ShareType type = isMoment ? ShareType.WXMOMENTS_TYPE
					: ShareType.WXCHAT_TYPE;
			// If the enum constant is null, only the timestamp is used.
			return (type == null) ? String.valueOf(System.currentTimeMillis())
					: type.toString() + System.currentTimeMillis();
		}

		/**
		 * Keeps isMoments and transaction in step; setting the field directly leaves transaction
		 * stale.
		 */
		public void setIsMoments(boolean isMoments) {
			this.isMoments = isMoments;
			this.transaction = buildTransaction(isMoments);
		}
	}
