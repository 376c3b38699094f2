/*
 * Binds the two TextView fields of ActivityAbout to views found by id, and clears them again on
 * unbind. bind looks up each required view in source, casts it to the field's type and assigns it.
 * It then returns an InnerUnbinder that holds the target, and whose unbind nulls those same
 * fields.
 */
package com.calrelix.pcpparentandroidnative.about.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrelix.pcpparentandroidnative.R;

public class ActivityAbout$$ViewBinder<T extends ActivityAbout> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup and keeps target, so it later nulls exactly the
    // fields assigned below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view, R.id.tv_version_name, "field 'tvVersionName'");
    view = finder.findRequiredView(source, R.id.tvCopyRight, "field 'tvCopyRight'");
    target.tvCopyRight = finder.castView(view, R.id.tvCopyRight, "field 'tvCopyRight'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ActivityAbout> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call is caught here and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvVersionName = null;
      target.tvCopyRight = null;
    }
  }
}
