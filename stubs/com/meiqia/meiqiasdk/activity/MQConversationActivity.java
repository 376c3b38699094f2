// Stand-in for the MeiQia SDK's chat screen (com.meiqia.meiqiasdk.activity.MQConversationActivity).
// It opens and says that it is a stand-in: no support chat is reachable here.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MQConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("Support chat stand-in: the MeiQia chat service is not available in this build.");
        setContentView(text);
    }
}
