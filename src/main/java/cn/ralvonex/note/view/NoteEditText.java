/*
 * Keeps keyboard input out by reporting no default editability, refusing to be an input method
 * target and opening no input connection. Text selection is switched on separately. NoteLayoutView
 * copies its line spacing onto the text views it builds.
 */
package cn.ralvonex.note.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * 本类不能编辑，但是可以选择文本
 */
public class NoteEditText extends EditText {
    public NoteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void init() {
        // Selection is enabled only on API 11 and newer, the level where setTextIsSelectable was
        // added.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            setTextIsSelectable(true);
        }
    }

    @Override
    protected boolean getDefaultEditable() {
        return false;
    }

    @Override
    public boolean isInputMethodTarget() {
        return false;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        return null;
    }
}
