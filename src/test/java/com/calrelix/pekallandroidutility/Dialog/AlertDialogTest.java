package com.calrelix.pekallandroidutility.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.calrelix.pekallandroidutility.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {

    private final List<String> calls = new ArrayList<>();
    private AlertDialog dialog;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new AlertDialog(activity, AlertDialog.DialogType.TYPE_CONFIRM).setMessage("load failed");
        dialog.setCancelConfirmText("Back", "Retry");
        dialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                calls.add("confirm");
            }

            @Override
            public void cancelListener() {
                calls.add("cancel");
            }
        });
        dialog.show();
    }

    @Test
    public void confirmTextButtonCallsConfirmListener() {
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm_btn);
        assertEquals("Retry", confirm.getText().toString());
        confirm.performClick();
        assertEquals("[confirm]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelTextButtonCallsCancelListener() {
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_btn);
        assertEquals("Back", cancel.getText().toString());
        cancel.performClick();
        assertEquals("[cancel]", calls.toString());
        assertFalse(dialog.isShowing());
    }
}
