/*
 * Binds the activity's WebView field for Butter Knife: bind finds the required view by its id in
 * the source, casts it into the target's field and returns an unbinder that later sets that field
 * back to null. findRequiredView fails if the id is missing from the layout.
 */
package com.calrelix.pcpparentandroidnative.childinfo.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrelix.pcpparentandroidnative.R;

public class ActivityStrongControl$$ViewBinder<T extends ActivityStrongControl> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.wv_strong_control, "field 'wv_strong_control'");
    target.wv_strong_control = finder.castView(view, R.id.wv_strong_control, "field 'wv_strong_control'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ActivityStrongControl> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is cleared on the first call, so a second unbind throws and each Unbinder can
      // release its binding only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.wv_strong_control = null;
    }
  }
}
