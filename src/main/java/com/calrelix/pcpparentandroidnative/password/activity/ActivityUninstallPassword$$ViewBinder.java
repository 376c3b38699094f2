/*
 * Connects ActivityUninstallPassword's seven view fields to the views with matching ids and later
 * clears them. bind looks up and casts each view, fills the target's fields, and returns an
 * InnerUnbinder holding that target. Calling unbind on that unbinder nulls the same fields, and it
 * can do so only once.
 */
package com.calrelix.pcpparentandroidnative.password.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrelix.pcpparentandroidnative.R;

public class ActivityUninstallPassword$$ViewBinder<T extends ActivityUninstallPassword> implements ViewBinder<T> {
  /**
   * Each findRequiredView call carries the quoted field description for its error message when the
   * id is absent, and castView converts the found view to the field's declared type.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_pwd_one, "field 'tvPwdOne'");
    target.tvPwdOne = finder.castView(view, R.id.tv_pwd_one, "field 'tvPwdOne'");
    view = finder.findRequiredView(source, R.id.tv_pwd_two, "field 'tvPwdTwo'");
    target.tvPwdTwo = finder.castView(view, R.id.tv_pwd_two, "field 'tvPwdTwo'");
    view = finder.findRequiredView(source, R.id.tv_pwd_three, "field 'tvPwdThree'");
    target.tvPwdThree = finder.castView(view, R.id.tv_pwd_three, "field 'tvPwdThree'");
    view = finder.findRequiredView(source, R.id.tv_pwd_four, "field 'tvPwdFour'");
    target.tvPwdFour = finder.castView(view, R.id.tv_pwd_four, "field 'tvPwdFour'");
    view = finder.findRequiredView(source, R.id.tv_pwd_simple, "field 'tvPwdSimple'");
    target.tvPwdSimple = finder.castView(view, R.id.tv_pwd_simple, "field 'tvPwdSimple'");
    view = finder.findRequiredView(source, R.id.tv_pwd_current, "field 'tvPwdCurrent'");
    target.tvPwdCurrent = finder.castView(view, R.id.tv_pwd_current, "field 'tvPwdCurrent'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    return unbinder;
  }

  /**
   * An overridable factory, so a subclass can supply its own unbinder for the same target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ActivityUninstallPassword> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call finds target already null and throws, so each unbinder clears its
      // bindings at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set, dropping the activity's references to its views.
     */
    protected void unbind(T target) {
      target.tvPwdOne = null;
      target.tvPwdTwo = null;
      target.tvPwdThree = null;
      target.tvPwdFour = null;
      target.tvPwdSimple = null;
      target.tvPwdCurrent = null;
      target.etPwd = null;
    }
  }
}
