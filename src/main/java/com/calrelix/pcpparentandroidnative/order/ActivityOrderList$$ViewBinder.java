/*
 * Binds the order list screen's views into their fields, and routes clicks on tvBuy to the
 * target's onClick. All four views are required, so a missing id fails at bind time. The
 * InnerUnbinder keeps the clickable view so it can detach the listener, then clears every field.
 * Unbinding twice throws.
 */
package com.calrelix.pcpparentandroidnative.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrelix.pcpparentandroidnative.R;

public class ActivityOrderList$$ViewBinder<T extends ActivityOrderList> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvPayInfo, "field 'tvPayInfo'");
    target.tvPayInfo = finder.castView(view, R.id.tvPayInfo, "field 'tvPayInfo'");
    // The description names both the field and the method, so an error about a missing view names
    // everything that needed it.
    view = finder.findRequiredView(source, R.id.tvBuy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = finder.castView(view, R.id.tvBuy, "field 'tvBuy'");
    // Kept on the unbinder because the target's field is nulled during unbind, yet the listener
    // must still be removed from this view.
    unbinder.tvBuyView = view;
    // Debouncing drops rapid repeat clicks, so a double tap does not start the product screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rvList, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rvList, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ActivityOrderList> implements Unbinder {
    private T target;

    /**
     * The only view kept by the unbinder, because it is the only one given a listener.
     */
    View tvBuyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvPayInfo = null;
      // Removing the listener drops the anonymous listener's reference to the target, so the view
      // no longer holds the activity.
      tvBuyView.setOnClickListener(null);
      target.tvBuy = null;
      target.rvList = null;
      target.tvEmpty = null;
    }
  }
}
