/*
 * Shows a styled dialog with a text message. The constructor applies the loading_dialog style and
 * stores the message; onCreate inflates dialog_loading, sizes the window and puts the message in
 * its message view.
 */
package cn.ralvonex.travel.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ralvonex.travel.R;

public class LoadingDialog extends Dialog {

    private String message;

    /**
     * dialog 构造方法
     *
     * @param context 上下文
     * @param message 内容
     */
    public LoadingDialog(Context context, String message) {
        super(context, R.style.loading_dialog);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.dialog_loading);

        // Window attributes are changed after setContentView and written back with setAttributes,
        // so the dialog is only as wide as its content and centred.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        TextView messageView = (TextView) findViewById(R.id.message);
        // The message is applied only here, so the dialog shows the text it was constructed with.
        messageView.setText(message);
    }

}
