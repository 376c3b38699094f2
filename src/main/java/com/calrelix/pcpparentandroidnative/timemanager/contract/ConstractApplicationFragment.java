/*
 * Declares the view and presenter contracts for the app selection screen. The view receives two
 * grid adapters, one for all apps and one for allowed apps, and the presenter handles grid taps,
 * the allowed-count label and search text changes.
 */
package com.calrelix.pcpparentandroidnative.timemanager.contract;

import android.widget.ImageView;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.timemanager.adapter.AdapterApplicationApp;

public interface ConstractApplicationFragment {

    interface IViewApplicationFragment {
        void setData(AdapterApplicationApp pAllAdapter, AdapterApplicationApp pAllowAdapter);
    }

    interface IPresenterApplicationFragment {
        void getApplicationList();

        void selectedAllowGridView(int position);

        void selectedAllGridView(int position);

        void setAllowAppCount(TextView tvAllowCount);

        void changeText(String s, ImageView ivDelete, ImageView ivSearch);
    }

}
