package cn.ralvonex.travel.share;

import android.app.Activity;
import android.view.View;

import cn.ralvonex.sso.ShareDispatcher;
import cn.ralvonex.sso.ShareType;
import cn.ralvonex.travel.list.MenuXmlReader;
import cn.ralvonex.travel.widget.BottomGridDialog;
import cn.ralvonex.travel.widget.GridItem;
import cn.ralvonex.travel.widget.ItemClickListener;

/**
 * 分享对话框：列出分享方式，选中后交给分享提供者
 */
public class ShareDialog extends BottomGridDialog implements ItemClickListener {
    private final ShareDispatcher provider;
    private final String title;
    private final String url;
    private final String imageUrl;

    public ShareDialog(Activity activity, ShareDispatcher provider, String title, String url, String imageUrl) {
        super(activity);
        this.provider = provider;
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        setItems(MenuXmlReader.loadMenuItems(activity));
        setItemListener(this);
    }

    public void open() {
        show();
    }

    @Override
    public void onItemSelected(View view, GridItem item) {
        provider.share(ShareType.fromLabel(((ShareItem) item).getId()), title, url, imageUrl);
    }
}
