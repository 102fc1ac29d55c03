/*
 * Contract for presenters: a single start entry point.
 */
package sdk.fluig.com.bll.core.base.contract;

public interface BasePresenter {

    void start();
}
