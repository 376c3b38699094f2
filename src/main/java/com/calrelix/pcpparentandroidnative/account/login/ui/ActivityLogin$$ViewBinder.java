/*
 * Connects ActivityLogin's annotated fields to views found in the given source and wires four of
 * them to forward clicks to target.onClick. Each clickable view is also kept in an InnerUnbinder.
 * Its unbind() later removes the listeners and nulls the target's fields, and it may run only
 * once.
 */
package com.calrelix.pcpparentandroidnative.account.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrelix.pcpparentandroidnative.R;

public class ActivityLogin$$ViewBinder<T extends ActivityLogin> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is missing from the source, so a
    // layout without etPhone stops binding here.
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    // The unbinder keeps its own reference to the view so it can remove this listener during
    // unbind.
    unbinder.btnLoginView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The other three clickable views follow the same pattern; all share target.onClick, which
    // dispatches on the view id.
    view = finder.findRequiredView(source, R.id.tvGoRetrievePwd, "field 'tvGoRetrievePwd' and method 'onClick'");
    target.tvGoRetrievePwd = finder.castView(view, R.id.tvGoRetrievePwd, "field 'tvGoRetrievePwd'");
    unbinder.tvGoRetrievePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLoginWechat, "field 'tvLoginWechat' and method 'onClick'");
    target.tvLoginWechat = finder.castView(view, R.id.tvLoginWechat, "field 'tvLoginWechat'");
    unbinder.tvLoginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLoginQQ, "field 'tvLoginQQ' and method 'onClick'");
    target.tvLoginQQ = finder.castView(view, R.id.tvLoginQQ, "field 'tvLoginQQ'");
    unbinder.tvLoginQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ActivityLogin> implements Unbinder {
    private T target;

    View btnLoginView;

    View tvGoRetrievePwdView;

    View tvLoginWechatView;

    View tvLoginQQView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared as well as fields, since each listener holds the target and would keep
     * the activity reachable from its views.
     */
    protected void unbind(T target) {
      target.etPhone = null;
      target.etPassword = null;
      btnLoginView.setOnClickListener(null);
      target.btnLogin = null;
      tvGoRetrievePwdView.setOnClickListener(null);
      target.tvGoRetrievePwd = null;
      tvLoginWechatView.setOnClickListener(null);
      target.tvLoginWechat = null;
      tvLoginQQView.setOnClickListener(null);
      target.tvLoginQQ = null;
    }
  }
}
