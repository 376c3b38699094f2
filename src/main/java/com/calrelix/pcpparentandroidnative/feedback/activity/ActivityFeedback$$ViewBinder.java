/*
 * Connects ActivityFeedback's three view fields to its layout through Butterknife's binder
 * interface and clears them again. bind looks up each required view by id and casts it to the
 * field's type, then returns an unbinder holding the target. Calling unbind nulls the three fields
 * and drops the target, so a second call throws.
 */
package com.calrelix.pcpparentandroidnative.feedback.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrelix.pcpparentandroidnative.R;

public class ActivityFeedback$$ViewBinder<T extends ActivityFeedback> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required view missing from the layout raises an error that names the quoted field, so
    // these descriptions should match the target's fields.
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'");
    target.etFeedback = finder.castView(view, R.id.et_feedback, "field 'etFeedback'");
    view = finder.findRequiredView(source, R.id.et_contact_way, "field 'etContactWay'");
    target.etContactWay = finder.castView(view, R.id.et_contact_way, "field 'etContactWay'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ActivityFeedback> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Kept apart from the final unbind so the already-cleared check and the release of the target
     * always run around it.
     */
    protected void unbind(T target) {
      target.etFeedback = null;
      target.etContactWay = null;
      target.btnSubmit = null;
    }
  }
}
