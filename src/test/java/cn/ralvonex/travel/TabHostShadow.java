package cn.ralvonex.travel;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The host's part of TabHost that Robolectric's shadow leaves out: each tab's indicator goes into
 * the TabWidget (the shadow adds it to the TabHost itself), as on a device. The tab's Intent content is started by the caller.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {

    @RealObject
    private TabHost tabHost;

    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec spec) {
        // The superclass adds the indicator to the TabHost itself.
        super.addTab(spec);
        View indicator = shadowOf(spec).getIndicatorAsView();
        // A view can have only one parent, and addView throws IllegalStateException otherwise, so
        // the indicator leaves the TabHost first.
        tabHost.removeView(indicator);
        tabHost.getTabWidget().addView(indicator);
    }
}
