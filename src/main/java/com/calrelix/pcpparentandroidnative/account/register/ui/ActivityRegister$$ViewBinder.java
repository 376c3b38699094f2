/*
 * Wires the register screen's views to its fields and click handling. bind looks up each required
 * view in the source and casts it into the matching target field. For seven of those views it also
 * installs a debounced listener that forwards to the target's single onClick. The returned
 * InnerUnbinder keeps the views that got listeners, so unbind can later detach them and null every
 * bound field; unbind works once, and a second call throws.
 */
package com.calrelix.pcpparentandroidnative.account.register.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrelix.pcpparentandroidnative.R;

public class ActivityRegister$$ViewBinder<T extends ActivityRegister> implements ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error naming its description string if the id is not in
   * the layout, so binding stops at that view and the fields after it stay unset.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.etAccount, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.etAccount, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.edt_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.edt_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.tvGetVerifyCode, "field 'tvGetVerifyCode' and method 'onClick'");
    target.tvGetVerifyCode = finder.castView(view, R.id.tvGetVerifyCode, "field 'tvGetVerifyCode'");
    // Kept so unbind can clear this listener; views bound without a listener, such as etAccount,
    // are not stored in the unbinder.
    unbinder.tvGetVerifyCodeView = view;
    // A debounced listener drops repeated clicks that arrive before the first is handled, so one
    // quick double tap does not run onClick twice. All seven handlers pass the clicked view, and
    // onClick tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.chbTerms, "field 'chbTerms' and method 'onClick'");
    target.chbTerms = finder.castView(view, R.id.chbTerms, "field 'chbTerms'");
    unbinder.chbTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTerms, "field 'tvTerms' and method 'onClick'");
    target.tvTerms = finder.castView(view, R.id.tvTerms, "field 'tvTerms'");
    unbinder.tvTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    unbinder.btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvGoLogin, "field 'tvGoLogin' and method 'onClick'");
    target.tvGoLogin = finder.castView(view, R.id.tvGoLogin, "field 'tvGoLogin'");
    unbinder.tvGoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLoginWechat, "field 'tvLoginWechat' and method 'onClick'");
    target.tvLoginWechat = finder.castView(view, R.id.tvLoginWechat, "field 'tvLoginWechat'");
    unbinder.tvLoginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLoginQQ, "field 'tvLoginQQ' and method 'onClick'");
    target.tvLoginQQ = finder.castView(view, R.id.tvLoginQQ, "field 'tvLoginQQ'");
    unbinder.tvLoginQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlayTerms, "field 'linlayTerms'");
    target.linlayTerms = finder.castView(view, R.id.linlayTerms, "field 'linlayTerms'");
    return unbinder;
  }

  /**
   * Gives subclasses of this binder a hook to return their own unbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the seven views whose listeners must be removed then.
   */
  protected static class InnerUnbinder<T extends ActivityRegister> implements Unbinder {
    private T target;

    View tvGetVerifyCodeView;

    View chbTermsView;

    View tvTermsView;

    View btnRegisterView;

    View tvGoLoginView;

    View tvLoginWechatView;

    View tvLoginQQView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the already-unbound flag: it is nulled after the first call, so a second
      // unbind throws here instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener captures the target, so clearing it on the view drops the view's reference to
     * the activity before the field itself is nulled.
     */
    protected void unbind(T target) {
      target.etAccount = null;
      target.etVerifyCode = null;
      tvGetVerifyCodeView.setOnClickListener(null);
      target.tvGetVerifyCode = null;
      target.etPassword = null;
      chbTermsView.setOnClickListener(null);
      target.chbTerms = null;
      tvTermsView.setOnClickListener(null);
      target.tvTerms = null;
      btnRegisterView.setOnClickListener(null);
      target.btnRegister = null;
      tvGoLoginView.setOnClickListener(null);
      target.tvGoLogin = null;
      tvLoginWechatView.setOnClickListener(null);
      target.tvLoginWechat = null;
      tvLoginQQView.setOnClickListener(null);
      target.tvLoginQQ = null;
      target.linlayTerms = null;
    }
  }
}
