/*
 * Binds the wvLicense WebView of ActivityWebView to the view with id wv_license, and clears it
 * again. bind finds and casts that required view, then returns an InnerUnbinder that holds the
 * target. The unbinder's unbind nulls wvLicense and then the target, so a second call throws
 * IllegalStateException.
 */
package com.calrelix.pcpparentandroidnative.about.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrelix.pcpparentandroidnative.R;

public class ActivityWebView$$ViewBinder<T extends ActivityWebView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.wv_license, "field 'wvLicense'");
    target.wvLicense = finder.castView(view, R.id.wv_license, "field 'wvLicense'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ActivityWebView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, which is how a repeated call is detected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.wvLicense = null;
    }
  }
}
