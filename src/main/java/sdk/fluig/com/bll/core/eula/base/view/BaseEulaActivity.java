/*
 * Base for the terms screens. It paints the status bar, window and toolbar with a left-to-right
 * gradient built from the app's color resources, and it ends the flow by broadcasting the user's
 * decision. Each screen registers for the finish broadcast in onCreate and unregisters in
 * onDestroy; endFlow sends that finish broadcast after announcing the decision. Subclasses call
 * setupActionBar after setting their layout and can reuse the color resolution for their own
 * views.
 */
package sdk.fluig.com.bll.core.eula.base.view;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.base.view.activity.BllCoreActivity;
import sdk.fluig.com.bll.core.eula.EulaFlow;

public class BaseEulaActivity extends BllCoreActivity {

    // Activity lifecycle
    // ------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        registerFinishBroadcast();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterFinishBroadcast();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The toolbar's up arrow closes only this screen and broadcasts no decision.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    // Helpers
    // ------------------------------------------------------------

    private void setupStatusBar() {
        Window window = getWindow();
        // setStatusBarColor takes effect only with this flag; the transparent bar lets the
        // gradient window background show through.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));
        window.setBackgroundDrawable(getGradientDrawable());
    }

    protected void setupActionBar(@IdRes int toolbarId) {
        Toolbar toolbar = (Toolbar) findViewById(toolbarId);
        toolbar.setTitle(getString(R.string.eula));
        toolbar.setBackground(getGradientDrawable());
        toolbar.setElevation(0);

        setSupportActionBar(toolbar);
    }

    protected void endFlow(boolean didAccept) {
        // The decision broadcast is sent first, then the finish broadcast.
        String action = didAccept ? EulaFlow.ACTION_DID_ACCEPT : EulaFlow.ACTION_DID_NOT_ACCEPT;
        Intent intent = new Intent(action);
        sendBroadcast(intent);

        sendFinishBroadcast();
    }

    private GradientDrawable getGradientDrawable() {
        int start = ContextCompat.getColor(getBaseContext(), getBackgroundColorId());

        GradientDrawable gradient = new GradientDrawable();
        gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

        // Falls back to a solid start color when getBackgroundColorEndId throws.
        try {
            int end = getBackgroundColorEndId();
            int[] colors = new int[]{start, ContextCompat.getColor(getBaseContext(), end)};
            gradient.setColors(colors);
        } catch (IllegalStateException e) {
            gradient.setColor(start);
        }

        return gradient;
    }

    protected int getBackgroundColorId() {
        int startId = getColorId("eula_backgroundColor");
        // A lookup result of 0 means the app defines no eula_backgroundColor, so the default is
        // used.
        return startId != 0 ? startId : R.color.eula_default_backgroundColor;
    }

    protected int getBackgroundColorEndId() throws IllegalStateException {
        int startId = getColorId("eula_backgroundColor");
        int endId = getColorId("eula_backgroundColor_end");
        // Cases: with neither color defined, the default end color is used; with only the end
        // defined, that end is used; with only the start defined, the method throws so callers
        // draw a solid color; with both defined, the app's end color is used.
        if (startId == 0 && endId == 0) {
            return R.color.eula_default_backgroundColor_end;
        } else if (startId == 0) {
            return endId;
        } else if (endId == 0) {
            throw new IllegalStateException("Should not render a gradient.");
        }
        return endId;
    }
}
