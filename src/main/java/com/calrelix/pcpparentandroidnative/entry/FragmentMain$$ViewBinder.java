/*
 * Binds the main fragment's left-menu button. It finds the button by id, stores it in the target
 * field and sends its clicks through a debouncing listener to the fragment's onClick. The unbinder
 * keeps the view so that unbind can detach the listener before clearing the field; a second unbind
 * throws.
 */
package com.calrelix.pcpparentandroidnative.entry;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrelix.pcpparentandroidnative.R;

public class FragmentMain$$ViewBinder<T extends FragmentMain> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btnLeftMenu, "field 'btnLeftMenu' and method 'onClick'");
    target.btnLeftMenu = finder.castView(view, R.id.btnLeftMenu, "field 'btnLeftMenu'");
    // Kept on the unbinder because unbind nulls the target field but must still remove the
    // listener from this view.
    unbinder.viewBtnLeftMenu = view;
    // A debouncing listener ignores further debounced clicks until its queued reset runs on the
    // main thread, so a quick double tap posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FragmentMain> implements Unbinder {
    private T target;

    View viewBtnLeftMenu;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      viewBtnLeftMenu.setOnClickListener(null);
      target.btnLeftMenu = null;
    }
  }
}
