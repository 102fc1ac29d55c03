/*
 * Passes each history query straight to the data source and routes its answer, success or failure,
 * to the view. The view is final and never cleared, so the context check is the only guard against
 * late answers.
 */
package com.welrelia.lms.learning.main.presenter;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.main.contract.HistoricContract;
import com.welrelia.lms.learning.main.model.HistoricDataSource;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentCollectionDTO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Loads pages of the enrollment history. Results reach the view only while it has a context.
 */
public class HistoricPresenter implements HistoricContract.Presenter {

    private final HistoricContract.View view;
    private final HistoricDataSource repository;

    public HistoricPresenter(HistoricContract.View view, HistoricDataSource repository) {
        this.view = view;
        this.repository = repository;
        this.view.setPresenter(this);
    }

    /**
     * filterType is the sort order, e.g. "-conclusionDate" for the newest first.
     */
    @Override
    public void getEnrollmentsHistory(String code, String enrollLearningModel, String filter, String filterType, Integer page, Integer rowsPerPage) {
        // A new callback per call: two requests in flight each deliver their own answer, in
        // whatever order they arrive.
        repository.getEnrollmentsHistory(new CommonCallBack<EnrollmentCollectionDTO>() {
            @Override
            public void onSuccess(EnrollmentCollectionDTO response, CacheStatus cacheStatus) {
                // A view without a context gets neither the result nor the error, so the answer is
                // lost, not queued.
                if (view.getContextView() != null) {
                    view.getEnrollmentsHistorySuccess(response);
                }
            }

            @Override
            public void onFail(WelreliaException e) {
                if (view.getContextView() != null) {
                    view.showErrorMessage(e);
                }
            }
        }, code, enrollLearningModel, filter, filterType, page, rowsPerPage);
    }
}
