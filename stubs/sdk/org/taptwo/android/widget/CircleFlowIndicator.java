/*
 * Stand-in for the ViewFlow library (org.taptwo.android.widget), written from the app's calls (travel/ui/TravelSpotDetailActivity, travel/ui/TravelCityDetailActivity).
 * The page dots under a ViewFlow: a plain View.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing, unlike the library's dots.
 */
public class CircleFlowIndicator extends View {
    public CircleFlowIndicator(Context context) {
        super(context);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
