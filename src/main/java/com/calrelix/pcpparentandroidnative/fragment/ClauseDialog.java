/*
 * Inflates the clause layout and routes both of its buttons to one click handler.
 */
package com.calrelix.pcpparentandroidnative.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrelix.pcpparentandroidnative.R;

/**
 * The terms of use shown before a child device is bound. Agreeing closes the dialog; cancelling
 * closes it and tells the OnCancelListener.
 */
public class ClauseDialog extends DialogFragment implements View.OnClickListener {

    public interface OnCancelListener {
        void onCancel(View pView);
    }

    /**
     * This plain field is not saved with the fragment, so a dialog recreated by the system has no
     * listener until one is set again.
     */
    private OnCancelListener mOnCancelListener;

    public void setOnCancelListener(OnCancelListener pOnCancelListener) {
        mOnCancelListener = pOnCancelListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_clause, container, false);
        view.findViewById(R.id.btn_clause_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_clause_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first for either button. Then, for cancel only and only if a listener
        // is set, the listener gets the cancel button's view.
        dismiss();
        if (v.getId() == R.id.btn_clause_cancel && mOnCancelListener != null) {
            mOnCancelListener.onCancel(v);
        }
    }
}
