/*
 * ButterKnife binding for TermsWebViewActivity. The constructors look up the toolbar view in the
 * given root, the window's decor view by default, and assign it to the activity's field. unbind
 * then clears that field.
 */
package com.welrelia.lms.learning.terms.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.lms.R;

public class TermsWebViewActivity_ViewBinding implements Unbinder {
  private TermsWebViewActivity target;

  @UiThread
  public TermsWebViewActivity_ViewBinding(TermsWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsWebViewActivity_ViewBinding(TermsWebViewActivity target, View source) {
    this.target = target;

    // Fails if the layout has no view with this id or it is not a Toolbar.
    target.webviewToolbar = Utils.findRequiredViewAsType(source, R.id.webview_toolbar, "field 'webviewToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsWebViewActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewToolbar = null;
  }
}
