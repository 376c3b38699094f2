package com.calrelix.customview.customwheelview.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrelix.customview.customwheelview.adapters.WheelViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private String mHour;
    private String mMinute;

    /**
     * Opening "2200": the minute wheel already stands on "00", yet its listener must still hand
     * the minute over, as the time editor builds the stored time from both listeners.
     */
    @Test
    public void setCurrentItemReportsAnUnchangedItem() {
        final String[] hours = twoDigits(24);
        final String[] minutes = twoDigits(60);
        WheelView wvHour = new WheelView(mContext);
        WheelView wvMinute = new WheelView(mContext);
        wvHour.setViewAdapter(new TextAdapter(hours));
        wvMinute.setViewAdapter(new TextAdapter(minutes));
        wvHour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mHour = hours[wheel.getCurrentItem()];
            }
        });
        wvMinute.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mMinute = minutes[wheel.getCurrentItem()];
            }
        });

        wvHour.setCurrentItem(22);
        wvMinute.setCurrentItem(0);
        assertEquals("2200", mHour + mMinute);

        // A time missing from the list (index -1) leaves the wheel where it was.
        wvHour.setCurrentItem(-1);
        assertEquals(22, wvHour.getCurrentItem());
    }

    private static String[] twoDigits(int count) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = String.format("%02d", i);
        }
        return items;
    }

    private class TextAdapter implements WheelViewAdapter {
        private final String[] mItems;

        TextAdapter(String[] items) {
            mItems = items;
        }

        @Override
        public int getItemsCount() {
            return mItems.length;
        }

        @Override
        public View getItem(int position, View convertView, ViewGroup parent) {
            TextView view = convertView == null ? new TextView(mContext) : (TextView) convertView;
            view.setText(mItems[position]);
            return view;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return convertView == null ? new TextView(mContext) : convertView;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }
    }
}
