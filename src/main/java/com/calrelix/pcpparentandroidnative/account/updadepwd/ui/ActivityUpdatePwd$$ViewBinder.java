/*
 * Wires ActivityUpdatePwd to its layout: bind looks up four views by id, casts them into the
 * activity's fields, and attaches a debounced click listener to the button that forwards to
 * onClick. The returned InnerUnbinder keeps the button view, so unbind can later remove that
 * listener and null every bound field.
 */
package com.calrelix.pcpparentandroidnative.account.updadepwd.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrelix.pcpparentandroidnative.R;

public class ActivityUpdatePwd$$ViewBinder<T extends ActivityUpdatePwd> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required: a missing id makes binding fail, and the quoted text names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.etAccount, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.etAccount, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.edt_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.edt_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btnRetrievePwd, "field 'btnRetrievePwd' and method 'onClick'");
    target.btnRetrievePwd = finder.castView(view, R.id.btnRetrievePwd, "field 'btnRetrievePwd'");
    unbinder.retrievePwdView = view;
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

  protected static class InnerUnbinder<T extends ActivityUpdatePwd> implements Unbinder {
    private T target;

    View retrievePwdView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etAccount = null;
      target.etVerifyCode = null;
      target.etPassword = null;
      // The listener captures target, so detaching it drops the button's reference to the
      // activity.
      retrievePwdView.setOnClickListener(null);
      target.btnRetrievePwd = null;
    }
  }
}
