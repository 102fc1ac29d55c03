package sdk.welrelia.com.bll.core.utils;

/**
 * Interface definition for a callback to be invoked when the keyboard visibility changed.
 */
public interface OnKeyboardVisibilityListener {

    /**
     * Called when the keyboard visibility state changed.
     * @param isOpen True if the keyboard is visible
     * @param keyboardHeight Half of the root view height minus the estimated keyboard height
     */
    void onVisibilityChanged(boolean isOpen, int keyboardHeight);
}
