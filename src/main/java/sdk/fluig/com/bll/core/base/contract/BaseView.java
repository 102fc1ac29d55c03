/*
 * Contract for views bound to a presenter of type T, with loading-indicator control.
 */
package sdk.fluig.com.bll.core.base.contract;

public interface BaseView<T> {

    void setPresenter(T presenter);

    void setLoadingIndicator(boolean active);
}
