/*
 * Wires six clickable views of a PopupMenuLayout to its onClick method and returns an Unbinder
 * that later removes those listeners. bind looks up each view by id in the source, stores it on
 * the unbinder, and attaches a DebouncingOnClickListener that forwards the clicked view to
 * target.onClick. The unbinder keeps the target only until unbind runs; a second unbind call
 * throws.
 */
package com.calrelix.pcpparentandroidnative.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrelix.pcpparentandroidnative.R;

public class PopupMenuLayout$$ViewBinder<T extends PopupMenuLayout> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each looked-up view can be stored on it for later listener
    // removal; subclasses may override createUnbinder to supply their own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when no view with this id is found, and uses the last argument to
    // describe which binding required it.
    unbinder.payServiceView = finder.findRequiredView(source, R.id.fl_pay_service, "method 'onClick'");
    ((View) unbinder.payServiceView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.mallView = finder.findRequiredView(source, R.id.fl_mall, "method 'onClick'");
    ((View) unbinder.mallView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.otherDeviceView = finder.findRequiredView(source, R.id.fl_other_device, "method 'onClick'");
    ((View) unbinder.otherDeviceView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.playBackView = finder.findRequiredView(source, R.id.fl_play_back, "method 'onClick'");
    ((View) unbinder.playBackView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.useInfoView = finder.findRequiredView(source, R.id.fl_use_info, "method 'onClick'");
    ((View) unbinder.useInfoView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.oldReplaceView = finder.findRequiredView(source, R.id.flOldReplace, "method 'onClick'");
    ((View) unbinder.oldReplaceView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Hook that lets a subclass of this binder return a subclass of InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the bound views so unbind can clear their listeners without looking them up again.
   */
  protected static class InnerUnbinder<T extends PopupMenuLayout> implements Unbinder {
    private T target;

    View payServiceView;

    View mallView;

    View otherDeviceView;

    View playBackView;

    View useInfoView;

    View oldReplaceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that are already released, which makes a repeated unbind an
      // error rather than a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clearing each listener drops the anonymous listeners that capture the target, so the views
     * stop referencing it.
     */
    protected void unbind(T target) {
      this.payServiceView.setOnClickListener(null);
      this.mallView.setOnClickListener(null);
      this.otherDeviceView.setOnClickListener(null);
      this.playBackView.setOnClickListener(null);
      this.useInfoView.setOnClickListener(null);
      this.oldReplaceView.setOnClickListener(null);
    }
  }
}
