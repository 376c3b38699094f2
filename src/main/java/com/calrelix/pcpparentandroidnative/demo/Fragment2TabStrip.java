/*
 * Demo page that inflates a fixed layout and reports a fixed tab title.
 */
package com.calrelix.pcpparentandroidnative.demo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.FragmentTabStrip;
import com.calrelix.pcpparentandroidnative.R;

/**
 * Demo: page 2 of ActivityTabStrip.
 */
public class Fragment2TabStrip extends FragmentTabStrip {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, as onCreateView requires; the fragment machinery attaches the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_tab_strip2, container, false);
    }

    @Override
    public CharSequence getTitle() {
        return "Tab2";
    }
}
