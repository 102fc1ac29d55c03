/*
 * The constructor copies three views from the item's root into the holder's fields, and unbind
 * nulls the same three so the holder stops referencing them; unbind works once per binding.
 */
package com.welrelia.lms.learning.main.view.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.lms.R;

/**
 * Fills NotificationAdapterViewHolder's bound view fields and clears them again on unbind.
 */
public class NotificationAdapterViewHolder_ViewBinding implements Unbinder {
    private NotificationAdapterViewHolder target;

    @UiThread
    public NotificationAdapterViewHolder_ViewBinding(NotificationAdapterViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // type, naming the field in its message.
        target.notificationDescription = Utils.findRequiredViewAsType(source, R.id.notification_description, "field 'notificationDescription'", TextView.class);
        target.notificationTime = Utils.findRequiredViewAsType(source, R.id.notification_time, "field 'notificationTime'", TextView.class);
        target.notificationContainer = Utils.findRequiredViewAsType(source, R.id.notification_container, "field 'notificationContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationAdapterViewHolder target = this.target;
        // A second unbind fails here, since the first set target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notificationDescription = null;
        target.notificationTime = null;
        target.notificationContainer = null;
    }
}
