/*
 * Binds an ActivityTabStrip's ViewPager and tab strip fields to their views by id, and clears them
 * again through the returned Unbinder. findRequiredView fails when an id is missing from the
 * source, and castView checks the view's type; the quoted field name goes into the error message.
 */
package com.calrelix.pcpparentandroidnative.demo;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.astuetz.PagerSlidingTabStrip;
import com.calrelix.pcpparentandroidnative.R;

public class ActivityTabStrip$$ViewBinder<T extends ActivityTabStrip> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vpContainer, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vpContainer, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.pagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = finder.castView(view, R.id.pagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'");
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can return an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ActivityTabStrip> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding works once: target is nulled afterwards, so a second call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mViewPager = null;
      target.mPagerSlidingTabStrip = null;
    }
  }
}
