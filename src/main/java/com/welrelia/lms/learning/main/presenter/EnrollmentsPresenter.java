/*
 * Forwards page requests to the injected data source with itself as the callback, and hands each
 * loaded page to the view as it came.
 */
package com.welrelia.lms.learning.main.presenter;

import com.welrelia.lms.learning.main.contract.EnrollmentsContract;
import com.welrelia.lms.learning.main.model.EnrollmentsDataSource;

import sdk.welrelia.com.apireturns.pojos.lms.PaginatedEnrollmentsVO;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Loads pages of the user's enrollments. After onDestroy, or while the view has no context,
 * results are dropped.
 */
public class EnrollmentsPresenter implements EnrollmentsContract.Presenter {

    private EnrollmentsContract.View view;
    private final EnrollmentsDataSource repository;

    public EnrollmentsPresenter(EnrollmentsContract.View view, EnrollmentsDataSource repository) {
        this.view = view;
        this.repository = repository;
        // Called last so the view gets a fully built presenter.
        this.view.setPresenter(this);
    }

    @Override
    public void loadEnrollments(int page) {
        repository.loadEnrollments(this, page);
    }

    @Override
    public void onDataLoaded(PaginatedEnrollmentsVO paginatedEnrollmentsVO) {
        // The page VO goes through unchanged; nothing here filters its items.
        if (view != null && view.getContextView() != null) {
            view.showEnrollments(paginatedEnrollmentsVO);
        }
    }

    @Override
    public void onDataNotAvailable(WelreliaException exception) {
        if (view != null && view.getContextView() != null) {
            view.showErrorMessage(exception);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the view makes every later callback a no-op.
        view = null;
    }
}
