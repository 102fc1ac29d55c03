/*
 * Binds the dialog fragment's close button. The constructor looks up the required view, stores it
 * in target.mCloseButton and sends debounced clicks to target.onViewClicked. It keeps the view in
 * view7f080086 so that unbind can detach the listener. unbind clears both references and may be
 * called only once; a second call throws.
 */
package com.welrelia.lms.learning.commons.view.fragments;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrelia.lms.R;

public class EnrollmentRequestDialogFragment_ViewBinding implements Unbinder {
  private EnrollmentRequestDialogFragment target;

  private View view7f080086;

  @UiThread
  public EnrollmentRequestDialogFragment_ViewBinding(final EnrollmentRequestDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in its message, if the layout has no
    // closeButton.
    view = Utils.findRequiredView(source, R.id.closeButton, "field 'mCloseButton' and method 'onViewClicked'");
    target.mCloseButton = Utils.castView(view, R.id.closeButton, "field 'mCloseButton'", Button.class);
    view7f080086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnrollmentRequestDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseButton = null;

    view7f080086.setOnClickListener(null);
    view7f080086 = null;
  }
}
