/*
 * An ImageView that carries three image addresses for one picture, each set by callers; url is the
 * only one that can be read back here.
 */
package cn.ralvonex.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * 帖子内容中的图片，记住小图、中图和原图的地址
 */
public class RalvonexPicture extends ImageView {

    private String url;
    private String middleUrl;
    private String srcUrl;

    public RalvonexPicture(Context context) {
        super(context);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMiddleUrl(String middleUrl) {
        this.middleUrl = middleUrl;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }
}
