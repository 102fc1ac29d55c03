/*
 * Sends enrollment-related requests through CallService and routes each reply to a presenter.
 * Every method builds a CallBackRequisition typed to the expected response, then executes the
 * request. Success calls a method specific to that request. Failure goes to showErrorMessage,
 * except in finishEnrollment. Requests are keyed by course id, enrollment id or both, depending on
 * the endpoint.
 */
package com.welrelia.lms.learning.commons.model.remote;

import com.welrelia.lms.learning.commons.contract.EnrollmentContract;
import com.welrelia.lms.learning.commons.contract.EnrollmentLoadContract;
import com.welrelia.lms.learning.commons.model.EnrollmentDataSource;

import sdk.welrelia.com.api.rest.CallService;
import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentVO;
import sdk.welrelia.com.apireturns.pojos.lms.PaginatedRequirements;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class EnrollmentRemoteDataSource implements EnrollmentDataSource {

	/**
	 * Fetches the enrollment for a course. useCache and ignoreSavedParameters are passed straight
	 * to getEnrollment.
	 */
	@Override
	public void loadEnrollmentInfo(final EnrollmentLoadContract.Presenter presenter, final long courseId, final boolean useCache, final boolean ignoreSavedParameters) {
		new CallService.Builder(new CallBackRequisition<EnrollmentVO>(EnrollmentVO.class) {
			@Override
			public void onRequisitionSuccess(EnrollmentVO enrollmentVO, CacheStatus cacheStatus) {
				// The cache status is dropped, so the presenter cannot tell cached data from fresh
				// data.
				presenter.onLoadEnrollmentInfoRequisitionSuccess(enrollmentVO);
			}

			@Override
			public void onRequisitionFail(WelreliaException welreliaException) {
				presenter.showErrorMessage(welreliaException);
			}
		}).build().getEnrollment(courseId, useCache, ignoreSavedParameters).executeCallBack();
	}

	@Override
	public void getExternalRequirements(final EnrollmentContract.Presenter presenter, final long courseId) {
		// Requirements that are external to the course, returned as PaginatedRequirements.
		new CallService.Builder(new CallBackRequisition<PaginatedRequirements>(PaginatedRequirements.class) {
			@Override
			public void onRequisitionSuccess(PaginatedRequirements paginatedRequirements, CacheStatus cacheStatus) {
				// courseId is captured from the call and handed back, so the presenter knows which
				// course the reply belongs to.
				presenter.getExternalRequisitionSuccess(paginatedRequirements, courseId);
			}

			@Override
			public void onRequisitionFail(WelreliaException welreliaException) {
				presenter.showErrorMessage(welreliaException);
			}
		}).build().getExternalRequirements(courseId).executeCallBack();
	}

	@Override
	public void getInternalRequirements(final EnrollmentContract.Presenter presenter, final long courseId, final long enrollmentId) {
		// Internal requirements need both the course and the enrollment id.
		new CallService.Builder(new CallBackRequisition<PaginatedRequirements>(PaginatedRequirements.class) {
			@Override
			public void onRequisitionSuccess(PaginatedRequirements paginatedRequirements, CacheStatus cacheStatus) {
				// Only courseId is passed back, not enrollmentId.
				presenter.getInternalRequirementsSuccess(paginatedRequirements, courseId);
			}

			@Override
			public void onRequisitionFail(WelreliaException welreliaException) {
				presenter.showErrorMessage(welreliaException);
			}
		}).build().getInternalRequirements(courseId, enrollmentId).executeCallBack();
	}


	@Override
	public void requestEnrollment(final EnrollmentContract.Presenter presenter, final long courseId) {
		// The body is read as a plain Object because this path uses no typed result. The object is
		// forwarded as-is.
		new CallService.Builder(new CallBackRequisition<Object>(Object.class) {
			@Override
			public void onRequisitionSuccess(Object o, CacheStatus cacheStatus) {
				presenter.requestEnrollmentSuccess(o);
			}

			@Override
			public void onRequisitionFail(WelreliaException welreliaException) {
				presenter.showErrorMessage(welreliaException);
			}
		}).build().requestEnrollment(courseId).executeCallBack();
	}

	@Override
	public void finishEnrollment(final EnrollmentContract.Presenter presenter, final long enrollmentId) {
		// Asks the server to finish the enrollment.
		new CallService.Builder(new CallBackRequisition<Object>(Object.class) {
			@Override
			public void onRequisitionSuccess(Object o, CacheStatus cacheStatus) {
				presenter.finishEnrollmentSuccess(o);
			}

			@Override
			public void onRequisitionFail(WelreliaException welreliaException) {
				// A failed finish never reaches showErrorMessage. Instead the enrollment id goes
				// to the presenter's getFinishRequirements, and the exception is discarded.
				presenter.getFinishRequirements(enrollmentId);
			}
		}).build().finishEnrollment(enrollmentId).executeCallBack();
	}

	@Override
	public void getFinishRequirements(final EnrollmentContract.Presenter presenter, final long enrollmentId) {
		// Requirements tied to finishing, keyed by enrollment id only.
		new CallService.Builder(new CallBackRequisition<PaginatedRequirements>(PaginatedRequirements.class) {
			@Override
			public void onRequisitionSuccess(PaginatedRequirements paginatedRequirements, CacheStatus cacheStatus) {
				presenter.getFinishRequirementsSuccess(paginatedRequirements);
			}

			@Override
			public void onRequisitionFail(WelreliaException welreliaException) {
				presenter.showErrorMessage(welreliaException);
			}
		}).build().getFinishRequirements(enrollmentId).executeCallBack();
	}

	/**
	 * Cancels an existing enrollment. The result is an untyped Object passed to
	 * cancelEnrollmentSuccess.
	 */
	@Override public void cancelEnrollment(final EnrollmentContract.Presenter presenter, long enrollmentId) {
		new CallService.Builder(new CallBackRequisition<Object>(Object.class) {
			@Override
			public void onRequisitionSuccess(Object o, CacheStatus cacheStatus) {
				presenter.cancelEnrollmentSuccess(o);
			}

			@Override
			public void onRequisitionFail(WelreliaException welreliaException) {
				presenter.showErrorMessage(welreliaException);
			}
		}).build().cancelEnrollment(enrollmentId).executeCallBack();
	}

	/**
	 * Cancels a pending enrollment request rather than an enrollment, through a separate endpoint
	 * and a separate success method.
	 */
	@Override public void cancelEnrollmentRequest(final EnrollmentContract.Presenter presenter, long enrollmentId) {
		new CallService.Builder(new CallBackRequisition<Object>(Object.class) {
			@Override
			public void onRequisitionSuccess(Object o, CacheStatus cacheStatus) {
				presenter.cancelEnrollmentRequestSuccess(o);
			}

			@Override
			public void onRequisitionFail(WelreliaException welreliaException) {
				presenter.showErrorMessage(welreliaException);
			}
		}).build().cancelEnrollmentRequest(enrollmentId).executeCallBack();

	}
}
