/*
 * Subclass of the support library's SlidingPaneLayout that adds no behavior of its own. The three
 * constructors pass straight through, so it can be created in code or inflated from XML.
 */
package com.calrelix.pcpparentandroidnative.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's side drawer (main_drawer_layout). It behaves as the support library's
 * SlidingPaneLayout, whose PanelSlideListener it also passes on.
 */
public class SlidingPaneLayout extends android.support.v4.widget.SlidingPaneLayout {

    public SlidingPaneLayout(Context context) {
        super(context);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
