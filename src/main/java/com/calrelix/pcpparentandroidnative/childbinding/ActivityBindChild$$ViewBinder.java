/*
 * Connects ActivityBindChild's annotated fields to views found in a source, and sends clicks on
 * its two buttons to target.onClick. Each view is looked up as required, so a missing id fails the
 * bind. Clicks go through a debouncing listener that drops rapid repeats. The returned unbinder
 * keeps the two button views so that unbind can detach their listeners and then null every bound
 * field.
 */
package com.calrelix.pcpparentandroidnative.childbinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrelix.pcpparentandroidnative.R;

public class ActivityBindChild$$ViewBinder<T extends ActivityBindChild> implements ViewBinder<T> {
  /**
   * Each view is looked up, then cast to its field type. The quoted strings name the field or
   * method in error messages.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvBindTip, "field 'tvBindTip'");
    target.tvBindTip = finder.castView(view, R.id.tvBindTip, "field 'tvBindTip'");
    view = finder.findRequiredView(source, R.id.ivQrCode, "field 'ivQrCode'");
    target.ivQrCode = finder.castView(view, R.id.ivQrCode, "field 'ivQrCode'");
    view = finder.findRequiredView(source, R.id.tvParentCode, "field 'tvParentCode'");
    target.tvParentCode = finder.castView(view, R.id.tvParentCode, "field 'tvParentCode'");
    view = finder.findRequiredView(source, R.id.btnDownloadChild, "field 'btnDownloadChild' and method 'onClick'");
    target.btnDownloadChild = finder.castView(view, R.id.btnDownloadChild, "field 'btnDownloadChild'");
    // Kept in the unbinder so its listener can still be detached after the target's field is
    // cleared.
    unbinder.btnDownloadChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSwitchBindType, "field 'btnSwitchBindType' and method 'onClick'");
    target.btnSwitchBindType = finder.castView(view, R.id.btnSwitchBindType, "field 'btnSwitchBindType'");
    unbinder.btnSwitchBindTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return an unbinder that also clears its own bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ActivityBindChild> implements Unbinder {
    private T target;

    View btnDownloadChildView;

    View btnSwitchBindTypeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvBindTip = null;
      target.ivQrCode = null;
      target.tvParentCode = null;
      // Listeners are removed before the fields are cleared, so a released view does not keep
      // calling target.onClick.
      btnDownloadChildView.setOnClickListener(null);
      target.btnDownloadChild = null;
      btnSwitchBindTypeView.setOnClickListener(null);
      target.btnSwitchBindType = null;
    }
  }
}
