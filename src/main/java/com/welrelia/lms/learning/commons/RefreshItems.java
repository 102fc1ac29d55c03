/*
 * Callback asking its implementer to reload its items.
 */
package com.welrelia.lms.learning.commons;

public interface RefreshItems {
    void reloadItems();
}
