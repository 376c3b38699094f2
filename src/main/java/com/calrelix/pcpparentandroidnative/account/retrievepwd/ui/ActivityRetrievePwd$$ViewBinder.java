/*
 * Connects the recovery activity's fields to the views of its inflated layout and wires the two
 * clickable views to its onClick. bind looks up each view by id, casts it into the target's field,
 * and records the two clickable views on an unbinder so that unbind can later detach their
 * listeners and null every field. The unbinder works once; a second unbind throws.
 */
package com.calrelix.pcpparentandroidnative.account.retrievepwd.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrelix.pcpparentandroidnative.R;

public class ActivityRetrievePwd$$ViewBinder<T extends ActivityRetrievePwd> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so the clickable views can be recorded on it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;

    // Required lookup: a layout without this id fails here, with the quoted description naming the
    // field.
    view = finder.findRequiredView(source, R.id.etAccount, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.etAccount, "field 'etAccount'");

    view = finder.findRequiredView(source, R.id.edt_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.edt_verify_code, "field 'etVerifyCode'");

    view = finder.findRequiredView(source, R.id.tvGetVerifyCode, "field 'tvGetVerifyCode' and method 'onClick'");
    target.tvGetVerifyCode = finder.castView(view, R.id.tvGetVerifyCode, "field 'tvGetVerifyCode'");
    // Kept for unbind, which still needs the view after the target field has been nulled.
    unbinder.tvGetVerifyCodeView = view;
    // The debouncing listener ignores a click that arrives before the previous one has settled,
    // guarding against double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");

    view = finder.findRequiredView(source, R.id.btnRetrievePwd, "field 'btnRetrievePwd' and method 'onClick'");
    target.btnRetrievePwd = finder.castView(view, R.id.btnRetrievePwd, "field 'btnRetrievePwd'");
    unbinder.btnRetrievePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ActivityRetrievePwd> implements Unbinder {
    private T target;

    View tvGetVerifyCodeView;

    View btnRetrievePwdView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag, so a second unbind throws instead of touching cleared
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etAccount = null;
      target.etVerifyCode = null;
      // The listener is cleared on the stored view, so the view no longer holds a path back to the
      // activity.
      tvGetVerifyCodeView.setOnClickListener(null);
      target.tvGetVerifyCode = null;
      target.etPassword = null;
      btnRetrievePwdView.setOnClickListener(null);
      target.btnRetrievePwd = null;
    }
  }
}
