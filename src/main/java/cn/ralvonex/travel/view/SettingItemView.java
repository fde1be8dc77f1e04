/*
 * FrameLayout subclass whose only constructor is protected and passes a null context.
 */
package cn.ralvonex.travel.view;

import android.widget.FrameLayout;

public class SettingItemView extends FrameLayout {

    protected SettingItemView() {
        super(null);
    }
}
