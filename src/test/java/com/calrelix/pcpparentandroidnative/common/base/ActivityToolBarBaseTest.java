package com.calrelix.pcpparentandroidnative.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityToolBarBaseTest {

    /** Records the hooks in the order the base calls them. */
    public static class HookActivity extends ActivityToolBarBase {
        final List<String> calls = new ArrayList<>();
        private String title = "";

        @Override
        protected int getLayoutResId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected String getToolBarTitle() {
            calls.add("title");
            return title;
        }

        @Override
        public void initVariable() {
            // The layout and the loading dialog already exist here.
            calls.add("initVariable:" + (findViewById(android.R.id.text1) != null) + ":" + (mLoadingDialog != null));
        }

        @Override
        public void initView() {
            calls.add("initView");
        }

        @Override
        public void initListeners() {
            calls.add("initListeners");
        }

        @Override
        public void bindData() {
            calls.add("bindData");
            title = "loaded";
        }
    }

    @Test
    public void onCreateRunsHooksInOrderAndReadsTitleAfterBindData() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        assertEquals("[initVariable:true:true, initView, initListeners, bindData, title]", activity.calls.toString());
        assertEquals("loaded", activity.getToolbar().getTitleView().getText().toString());
    }

    @Test
    public void defaultLeftNavFinishes() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        activity.getLeftMenuView().performClick();
        assertTrue(activity.isFinishing());
    }
}
