/*
 * Asks the data source for the status counts and passes the answer or the error straight to the
 * view.
 */
package com.welrelia.lms.learning.main.presenter;

import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.learning.main.contract.ProgressContract;
import com.welrelia.lms.learning.main.model.ProgressDataSource;

import sdk.welrelia.com.apireturns.pojos.lms.LearningStatusCollectionDTO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Loads the user's learning status counts. The view starts the load from setPresenter, so the
 * repository is set before the view gets this presenter.
 */
public class ProgressFragmentPresenter implements ProgressContract.Presenter {

    private final ProgressDataSource repository;
    private final ProgressContract.View view;

    public ProgressFragmentPresenter(ProgressDataSource repository, ProgressContract.View view) {
        this.repository = repository;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadEnrollmentStatus() {
        // Each call makes a fresh callback; nothing here caches the counts.
        repository.loadEnrollmentStatus(new CommonCallBack<LearningStatusCollectionDTO>() {
            @Override
            public void onSuccess(LearningStatusCollectionDTO response, CacheStatus cacheStatus) {
                // There is no context check here: the answer goes to the view whenever it arrives.
                view.showEnrollmentStatus(response);
            }

            @Override
            public void onFail(WelreliaException e) {
                view.showErrorMessage(e);
            }
        });
    }
}
