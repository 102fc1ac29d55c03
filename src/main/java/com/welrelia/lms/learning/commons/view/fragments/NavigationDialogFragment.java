/*
 * Dialog that shows a wait message while NavigationPresenter works out where an enrollment goes
 * next, then opens the matching screen and dismisses itself. onCreateView inflates the loading
 * view, builds the presenter and starts the enrollment from the "enrollment_ID" argument. The
 * presenter answers through the NavigationContract.View methods. Assessments and content open at
 * their next item, enrollment details open for the stored enrollmentId, and messages appear as a
 * toast before the dialog is dismissed.
 */
package com.welrelia.lms.learning.commons.view.fragments;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessmentinfo.view.AssessmentInfoActivity;
import com.welrelia.lms.learning.commons.contract.NavigationContract;
import com.welrelia.lms.learning.commons.model.EnrollmentRepository;
import com.welrelia.lms.learning.commons.model.NavigationRepository;
import com.welrelia.lms.learning.commons.presenter.NavigationPresenter;
import com.welrelia.lms.learning.content.view.ContentActivity;
import com.welrelia.lms.learning.enrollment.view.EnrollmentActivity;
import com.welrelia.lms.utils.GuiUtils;
import com.google.gson.Gson;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentVO;
import sdk.welrelia.com.apireturns.pojos.lms.NextContentVO;

public class NavigationDialogFragment extends DialogFragment implements NavigationContract.View {
    /**
     * Kept from the arguments so both enrollment-detail screens open with the same id.
     */
    private long enrollmentId;
    private NavigationContract.Presenter navigationPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View messageLayout = inflater.inflate(R.layout.message_loading, container);
        TextView loadingMessageText = messageLayout.findViewById(R.id.loading_message);
        loadingMessageText.setText(R.string.wait);
        loadingMessageText.setVisibility(View.VISIBLE);
        new NavigationPresenter(new NavigationRepository(), new EnrollmentRepository(), this);
        // startEnrollment uses navigationPresenter, which only setPresenter assigns, so that call
        // must have happened by this point.
        startEnrollment();
        return messageLayout;
    }

    private void startEnrollment() {
        // getLong returns 0 when the key is absent, so the id passed on may be 0.
        Long enrollmentID = getArguments().getLong("enrollment_ID");
        if (enrollmentID != null) {
            enrollmentId = enrollmentID;
            navigationPresenter.startEnrollment(enrollmentID);
        }
    }

    @Override
    public void setPresenter(NavigationContract.Presenter presenter) {
        this.navigationPresenter = presenter;
    }

    @Override
    public void openAssessment(NextContentVO nextContentVO) {
        Intent intent = new Intent(getActivity(), AssessmentInfoActivity.class);
        intent.putExtra("assessment_version_id", nextContentVO.getId());
        intent.putExtra("assessment_enrollment_id",
                nextContentVO.getEnrollmentId());
        intent.putExtra("assessment_track_enrollment_id",
                nextContentVO.getParentId());
        intent.putExtra("exam_type", nextContentVO.getType());

        startActivity(intent);
        dismiss();
    }

    @Override
    public void openEnrollmentDetails() {
        Intent intent = new Intent(getActivity(), EnrollmentActivity.class);
        intent.putExtra("enrollment_ID", enrollmentId);

        // The host activity is finished before EnrollmentActivity starts with request code 0, so
        // leaving that screen does not return to the one that opened this dialog.
        getActivity().finish();
        startActivityForResult(intent, 0);
        dismiss();
    }

    @Override
    public void openContent(NextContentVO nextContentVO, EnrollmentVO data) {
        String trackItemType = data.getLearnItemType();
        // The whole enrollment is passed as JSON so ContentActivity receives it as a single string
        // extra.
        String objectAsString = new Gson().toJson(data);

        Intent intent = new Intent(getActivity(), ContentActivity.class);
        // Items in a TRACK also carry their parent id; other item types send only the content id.
        if ("TRACK".equals(trackItemType)) {
            intent.putExtra("content_parent_id", nextContentVO.getParentId());
            intent.putExtra("content_id", nextContentVO.getId());
        } else {
            intent.putExtra("content_id", nextContentVO.getId());
        }
        intent.putExtra("enrollment_param", objectAsString);

        startActivityForResult(intent, 2);
        dismiss();
    }

    @Override
    public void openEnrollmentDetailsAndRequestEnrollment(NextContentVO nextContentVO) {
        Intent intent = new Intent(getActivity(), EnrollmentActivity.class);
        intent.putExtra("enrollment_ID", enrollmentId);
        // Same extras as openEnrollmentDetails, plus the next item's id under next_item_ID.
        intent.putExtra("next_item_ID", nextContentVO.getId());

        getActivity().finish();
        startActivityForResult(intent, 0);
        dismiss();
    }

    @Override
    public void showMessage(String message) {
        // The toast needs an attached activity; the dialog is dismissed either way.
        if (getActivity() != null) {
            GuiUtils.showToast(getActivity(), message);
        }
        dismiss();
    }

    @Override
    public Context getContextView() {
        // getActivity returns null while the dialog is not attached to an activity.
        return getActivity();
    }
}
