package cn.ralvonex.sso.share;

import com.tencent.weibo.sdk.android.b.e;
import com.tencent.weibo.sdk.android.c.a;

public class ShareTencentWeibo$CallBackListener implements a {
		final ShareTencentWeibo owner;
		public ShareTencentWeibo$CallBackListener(ShareTencentWeibo theOwner) {
			owner = theOwner;
		}

		public void onResult(Object object) {
			// With no share listener set, the result is dropped.
			if (owner.mShareListener != null) {
				e response = (e) object;
				// A null response or one whose check fails is reported as an error with code 0 and
				// no message.
				if (response != null && response.c()) {
					owner.mShareListener.onRespOK();
				} else {
					 owner.mShareListener.onRespErr(0, null);
				}
			}
		}
	}
