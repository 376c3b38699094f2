/*
 * Stand-in for the QR-code scanner activity of the zxing library of com.along, which can't be had
 * (it is a camera). A plain screen where the code is typed in instead of scanned: it shows the
 * labels passed in the "textmap" extra and returns the typed text in the extra "result", as the
 * scanner returns what it read.
 */
package com.along.zxinglibrary.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<?, ?> textMap = (Map<?, ?>) getIntent().getSerializableExtra("textmap");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView hint = new TextView(this);
        hint.setText(text(textMap, "zxing_hint_scan_window", "QR code"));
        root.addView(hint);

        final EditText code = new EditText(this);
        code.setSingleLine(true);
        root.addView(code);

        Button ok = new Button(this);
        ok.setText(text(textMap, "zxing_hint_scan", "OK"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The typed text goes back as it is, even when it is empty, whereas the library's
                // scanner returns only after it has decoded a code.
                data.putExtra("result", code.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    private static String text(Map<?, ?> textMap, String key, String fallback) {
        Object value = textMap == null ? null : textMap.get(key);
        return value == null ? fallback : value.toString();
    }
}
