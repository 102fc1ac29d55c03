/*
 * Shared flag that lets only one list row be highlighted as next.
 */
package com.welrelia.lms.learning.commons.view.viewholders;

public interface NextItemAppearence {
    void checkNextItem();
    Boolean isNextItemChecked();
}
