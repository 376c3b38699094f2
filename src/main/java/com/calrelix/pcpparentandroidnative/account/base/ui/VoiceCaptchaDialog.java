/*
 * Dialog with a single send button from layout_get_voice_captcha. Pressing the button closes the
 * dialog and calls sendVoiceCaptcha(), which subclasses supply.
 */
package com.calrelix.pcpparentandroidnative.account.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calrelix.pcpparentandroidnative.R;

public abstract class VoiceCaptchaDialog extends Dialog implements View.OnClickListener {

    private Button btnSend;

    public VoiceCaptchaDialog(Context context) {
        super(context, R.style.AlertStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_get_voice_captcha);

        // btnSend exists only once the content view is set, so the listener is attached here
        // rather than in the constructor.
        btnSend = (Button) findViewById(R.id.btnGetVoiceVerifyCode);
        btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so sendVoiceCaptcha runs while the dialog is already
        // closing.
        this.dismiss();
        sendVoiceCaptcha();
    }

    public abstract void sendVoiceCaptcha();
}
