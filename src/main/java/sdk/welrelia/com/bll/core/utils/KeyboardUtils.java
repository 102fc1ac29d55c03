/*
 * Watches a view's layouts to tell when the soft keyboard opens or closes. It compares the root
 * view's height with the visible window frame. The listener remembers the last state it reported,
 * so the callback fires only when that state flips, not on every layout pass. Exceptions during
 * registration or measurement are printed and then swallowed.
 */
package sdk.welrelia.com.bll.core.utils;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardUtils {

    public static void setKeyboardVisibilityListener(final View parentView, final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        // With a null view or listener, nothing is registered and no error is reported.
        if(parentView == null || onKeyboardVisibilityListener == null){
            return;
        }
        try {
            parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                private final int defaultKeyboardHeightDP = 100;
                // The threshold in dp is 100, plus 48 on Lollipop and later, which gives 148.
                private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);
                private final Rect rect = new Rect();

                // Starts false, so a first layout with the keyboard closed produces no callback.
                private boolean alreadyOpen;

                @Override
                public void onGlobalLayout() {
                    try {
                        int estimatedKeyboardHeight = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                EstimatedKeyboardDP,
                                parentView.getResources().getDisplayMetrics()
                        );

                        parentView.getWindowVisibleDisplayFrame(rect);

                        // This is the height hidden from the visible frame. For example, a 1920 px
                        // root with a visible frame 1100 px tall gives 820, which is at least 296
                        // (148 dp at density 2.0), so the keyboard counts as shown.
                        int heightDifference = parentView.getRootView().getHeight() - (rect.bottom - rect.top);

                        boolean isShown = heightDifference >= estimatedKeyboardHeight;

                        if (isShown == alreadyOpen) {
                            Log.i("Keyboard state", "Ignoring global layout change...");
                            return;
                        }
                        alreadyOpen = isShown;
                        // The second argument is not the measured height but (root height minus
                        // threshold) / 2, for example (1920 - 296) / 2 = 812.
                        onKeyboardVisibilityListener.onVisibilityChanged(isShown, (parentView.getRootView().getHeight() - estimatedKeyboardHeight) / 2);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
