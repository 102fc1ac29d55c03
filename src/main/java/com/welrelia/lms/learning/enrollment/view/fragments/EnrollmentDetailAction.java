/*
 * Decides what happens when a training item inside a track is chosen, based on the item's
 * enrollment final status. doAction sends successful enrollments to EnrollmentActivity in historic
 * mode and shows a details dialog for unsuccessful, cancelled or pending ones. Any other status
 * opens the training normally. The fragment manager is taken from the host activity at
 * construction, so it stays null when the fragment has no activity at that moment.
 */
package com.welrelia.lms.learning.enrollment.view.fragments;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.welrelia.lms.Constants;
import com.welrelia.lms.learning.commons.EnrollmentDetailDialog;
import com.welrelia.lms.learning.commons.RefreshItems;
import com.welrelia.lms.learning.enrollment.view.EnrollmentActivity;

import sdk.welrelia.com.apireturns.pojos.lms.ItemContentVO;

public class EnrollmentDetailAction {

    private ItemContentVO itemContent;
    private Fragment fragment;
    private Long learnItemId;
    private Long conclusionTimeStamp;
    private RefreshItems refreshItems;
    /**
     * This is the platform android.app.FragmentManager, not the androidx one, because the details
     * dialog receives it.
     */
    private FragmentManager fragmentManager;

    public EnrollmentDetailAction(ItemContentVO itemContent, Fragment fragment, Long conclusionTimeStamp,
                                  Long learnItemId, RefreshItems refreshItems) {
        this.itemContent = itemContent;
        this.fragment = fragment;
        this.learnItemId = learnItemId;
        this.conclusionTimeStamp = conclusionTimeStamp;
        this.refreshItems = refreshItems;
        if(fragment.getActivity() != null){
            fragmentManager = fragment.getActivity().getFragmentManager();
        }
    }

    public void doAction(){
        // The four checks run on the same status, and the branches below give success priority
        // over the others.
        boolean success = Constants.isSuccessful(this.itemContent.getEnrollmentFinalStatus());
        boolean unsuccess = Constants.isUnsuccessful(this.itemContent.getEnrollmentFinalStatus());
        boolean cancelled = Constants.isCancelled(this.itemContent.getEnrollmentFinalStatus());
        boolean pending = Constants.isPending(this.itemContent.getEnrollmentFinalStatus());
        if(success){
            openTrainingHistoric();
        } else if(unsuccess || cancelled || pending) {
            Context context = fragment.getContext();
            // Without a context no dialog is shown and the tap has no effect.
            if(context != null) {
                EnrollmentDetailDialog.showTrainingDetailsOnTrack(context, this.itemContent.getEnrollmentFinalStatus(),
                        conclusionTimeStamp, this.itemContent.getId(), this.learnItemId, refreshItems, fragmentManager, pending);
            }
        } else {
            // Any status that none of the four checks accept falls through to a normal opening of
            // the training.
            this.openTraining();
        }
    }

    private void openTrainingHistoric() {
        Intent intent = new Intent(fragment.getContext(), EnrollmentActivity.class);
        intent.putExtra("enrollment_ID", this.itemContent.getEnrollmentId());
        intent.putExtra("track_enrollment_ID", this.learnItemId);
        intent.putExtra("from_historic", true);
        // Both paths use RESULT_FIRST_USER + 3, which is 4, and only the from_historic extra tells
        // them apart.
        fragment.startActivityForResult(intent, AppCompatActivity.RESULT_FIRST_USER + 3);
    }

    private void openTraining(){
        Intent intent = new Intent(fragment.getContext(), EnrollmentActivity.class);
        intent.putExtra("enrollment_ID", this.itemContent.getEnrollmentId());
        intent.putExtra("track_enrollment_ID", this.learnItemId);
        fragment.startActivityForResult(intent, AppCompatActivity.RESULT_FIRST_USER + 3);
    }
}
