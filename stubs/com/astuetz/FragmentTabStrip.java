/*
 * Stand-in for FragmentTabStrip, a page of a PagerSlidingTabStrip that the served
 * pagerslidingtabstrip 1.0.1 does not have: a support Fragment that names its own tab.
 */
package com.astuetz;

import android.support.v4.app.Fragment;

public abstract class FragmentTabStrip extends Fragment {

    /** The text of this page's tab. */
    public abstract CharSequence getTitle();
}
