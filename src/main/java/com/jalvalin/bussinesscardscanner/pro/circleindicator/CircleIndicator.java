package com.jalvalin.bussinesscardscanner.pro.circleindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's page indicator: me.relex's CircleIndicator, under the package the layouts and
 * activities name.
 */
public class CircleIndicator extends me.relex.circleindicator.CircleIndicator {
    public CircleIndicator(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
