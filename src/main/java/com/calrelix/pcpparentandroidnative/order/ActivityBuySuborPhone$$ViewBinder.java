/*
 * Binds the two required views of ActivityBuySuborPhone into its fields and returns an Unbinder
 * that nulls them again. bind looks each view up by id in the source, fails if it is missing, and
 * casts it to the field's type. The returned Unbinder may be used once only.
 */
package com.calrelix.pcpparentandroidnative.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrelix.pcpparentandroidnative.R;

public class ActivityBuySuborPhone$$ViewBinder<T extends ActivityBuySuborPhone> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btnBuyPhone, "field 'btnBuyPhone'");
    target.btnBuyPhone = finder.castView(view, R.id.btnBuyPhone, "field 'btnBuyPhone'");
    view = finder.findRequiredView(source, R.id.ivQRCode, "field 'ivQRCode'");
    target.ivQRCode = finder.castView(view, R.id.ivQRCode, "field 'ivQRCode'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ActivityBuySuborPhone> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of passing
      // silently.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.btnBuyPhone = null;
      target.ivQRCode = null;
    }
  }
}
