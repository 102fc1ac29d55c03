/*
 * Starts an enrollment through a CallService request. A success passes the untyped response to the
 * navigation presenter's startEnrollmentSuccess. A failure passes the exception to
 * showErrorMessage.
 */
package com.welrelia.lms.learning.commons.model.remote;

import com.welrelia.lms.learning.commons.contract.NavigationContract;
import com.welrelia.lms.learning.commons.model.NavigationDataSource;

import sdk.welrelia.com.api.rest.CallService;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class NavigationRemoteDataSource implements NavigationDataSource {

	@Override
	public void startEnrollment(final NavigationContract.Presenter presenter, long enrollmentId) {
		// Object.class is used because the response content is not read here.
		new CallService.Builder(new CallBackRequisition<Object>(Object.class) {
			@Override
			public void onRequisitionSuccess(Object o, CacheStatus cacheStatus) {
				presenter.startEnrollmentSuccess(o);
			}

			@Override
			public void onRequisitionFail(WelreliaException welreliaException) {
				presenter.showErrorMessage(welreliaException);
			}
		}).build().startEnrollment(enrollmentId).executeCallBack();
	}

}
