/*
 * Builds the end screen of an enrollment from fragment arguments read through the private getters.
 * onCreateView picks a layout from the final status and clears the enrollment's cached content
 * directory and the options menu. It then sets the action bar title from the item type, fills the
 * messages and score, and wires the continue button to redirect. For approved results with a
 * certificate, tapping the certificate link runs an AsyncTask that loads the certificate through
 * IssueCertificate and then opens the file, and onStop cancels that download.
 */
package com.welrelia.lms.learning.enrollment.view.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welrelia.lms.Constants;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.enrollment.view.EnrollmentActivity;
import com.welrelia.lms.learning.main.view.MainActivity;
import com.welrelia.lms.learning.search.view.GlobalSearchActivity;
import com.welrelia.lms.utils.GuiUtils;
import com.welrelia.lms.utils.IssueCertificate;
import com.welrelia.lms.utils.LmsInternalStorage;
import com.welrelia.lms.utils.NumberUtils;
import com.welrelia.lms.utils.Utils;

/**
 * Shows the final result of a finished enrollment.
 */
public class EnrollmentFinishFragment extends Fragment {
    private IssueCertificate issueCertificate;
    private FrameLayout loadingLayout;
    /**
     * Kept so onStop can cancel it through IssueCertificate; it stays null until the certificate
     * link is first tapped.
     */
    private AsyncTask<Object, Object, Object> asyncTask;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layout = getLayout();

        setHasOptionsMenu(true);

        // Clears cached content for this enrollment before the view is built.
        deleteCache();

        // Invalidating makes the activity call onPrepareOptionsMenu, which empties the menu.
        getActivity().invalidateOptionsMenu();

        View view = inflater.inflate(layout, container, false);

        showTitle();

        fillLayout(layout, view);

        // Created after fillLayout, but the certificate click reads this field only when tapped,
        // so it is set by then.
        this.issueCertificate =  new IssueCertificate(getContext(), getEnrollmentId());

        return view;
    }

    public void deleteCache(){
        Long enrollmentId = getEnrollmentId();
        if(getContext() != null){
            // For enrollment id 42 the directory is "content/42"; a missing argument gives
            // "content/-1".
            String cacheDir = "content/" + enrollmentId;
            LmsInternalStorage.deleteCacheDir(getContext(), cacheDir);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a certificate download that is still running when the screen leaves view.
        this.issueCertificate.cancelDownload(asyncTask);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.clear();
    }

    private void fillLayout(int layout, View view) {
        // The pending layout matches neither case, so for it only the continue button is wired.
        switch (layout) {
            case R.layout.finished_approved:
                fillApproved(view);
                break;
            case R.layout.finished_reproved:
                fillReproved(view);
                break;
        }

        Button continueButton = view.findViewById(R.id.buttonContinue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirect();
            }
        });
    }

    private void fillApproved(View view) {
        if(getContext() != null) {
            TextView message = view.findViewById(R.id.finishedMessage);
            // This local TextView hides the issueCertificate field inside this method.
            TextView issueCertificate = view.findViewById(R.id.issueCertificate);
            // loadingLayout is assigned only here, and loadAsync can only be reached from the link
            // wired in this method.
            loadingLayout = view.findViewById(R.id.loading_layout);
            if(getHasCertificateParam()){
                issueCertificate.setVisibility(View.VISIBLE);
                issueCertificate.setOnClickListener(getIssueCertificateClick());
            } else {
                issueCertificate.setVisibility(View.GONE);
            }
            TextView finalScore = view.findViewById(R.id.finalScore);
            message.setText(getContext().getResources().getString(R.string.message_approved));
            // getFinalScore returns 0.0 when the argument is missing.
            finalScore.setText(NumberUtils.getDecimalFormat(getFinalScore()));
        }
    }

    private void fillReproved(View view) {
        if (getContext() != null) {
            TextView message = view.findViewById(R.id.finishedMessage);
            TextView messageSecondary = view.findViewById(R.id.finishedMessageSecondary);
            TextView finalScore = view.findViewById(R.id.finalScore);
            message.setText(getContext().getResources().getString(R.string.message_failed_primary));
            messageSecondary.setVisibility(View.VISIBLE);
            messageSecondary.setText(getContext().getResources().getString(R.string.message_failed_secondary));
            finalScore.setText(NumberUtils.getDecimalFormat(getFinalScore()));
        }
    }

    private int getLayout() {
        String status = getFinalStatusParam();
        // Pending is checked first, so a pending status always shows the waiting layout; anything
        // not pending and not successful counts as failed.
        boolean approved = Constants.isSuccessful(status);
        if (Constants.isPending(status)) {
            return R.layout.fragment_assessment_finish_waiting;
        } else if (approved) {
            return R.layout.finished_approved;
        } else {
            return R.layout.finished_reproved;
        }
    }

    /**
     * Redirect screen
     */
    public void redirect() {
        Long trackEnrollmentId = getTrackEnrollmentId();
        Long enrollmentId = getEnrollmentId();
        // Example: track enrollment 10 and enrollment 42 open EnrollmentActivity for 10 and close
        // this screen; a track id of -1, or one equal to the enrollment id, takes the else branch.
        if (trackEnrollmentId != null && trackEnrollmentId != -1 &&
                enrollmentId != null && enrollmentId != -1 && !enrollmentId.equals(trackEnrollmentId)){
            Intent intent = new Intent(getContext(), EnrollmentActivity.class);
            intent.putExtra("enrollment_ID", trackEnrollmentId);
            startActivity(intent);
            getActivity().finish();
        } else {
            getActivity().setResult(Activity.RESULT_OK);
            // The start marker is cleared before navigating, so a later finish does not repeat the
            // jump.
            if (Utils.getScreenStartedContinueAction() != null
                    && Utils.getScreenStartedContinueAction().equals("started_from_global_search")) {
                Utils.setScreenStartedContinueAction(null);
                Intent homeIntent = new Intent(getContext(), GlobalSearchActivity.class);
                startActivity(homeIntent);
            } else if (Utils.getScreenStartedContinueAction() != null
                        && Utils.getScreenStartedContinueAction().equals("started_from_main_screen")) {
                Utils.setScreenStartedContinueAction(null);
                Intent homeIntent = new Intent(getContext(), MainActivity.class);
                startActivity(homeIntent);
            }
           // The activity is finished in every case of this branch, after RESULT_OK has been set.
           getActivity().finish();
        }
    }

    private void showTitle() {
        // Item types other than TRAINING and TRACK leave the action bar title unchanged.
        String itemType = getLearnItemType().toUpperCase();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                switch (itemType) {
                    case "TRAINING":
                        actionBar.setTitle(R.string.training_finished);
                        break;
                    case "TRACK":
                        actionBar.setTitle(R.string.track_finished);
                        break;
                }
            }
        }
    }

    public View.OnClickListener getIssueCertificateClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAsync();
            }
        };
    }

    @SuppressLint("StaticFieldLeak")
    public void loadAsync() {
        asyncTask = new AsyncTask<Object, Object, Object>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            protected Object doInBackground(Object... params) {
                try {
                    if(getContext() != null) {
                        // Passes the task itself to loadContent, which runs here on the background
                        // thread.
                        issueCertificate.loadContent(asyncTask);
                    }
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception is returned as the result so that onPostExecute shows an error
                    // toast instead of opening the file.
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object object) {
                super.onPostExecute(object);
                loadingLayout.setVisibility(View.GONE);
                if (object instanceof Exception) {
                    Context context = getContext();
                    if (context != null)
                        GuiUtils.showToast(context, context.getString(R.string.file_error));
                } else {
                    issueCertificate.openFile();
                }
            }

            @Override
            protected void onCancelled(Object object) {
                super.onCancelled(object);
                // AsyncTask calls onCancelled instead of onPostExecute after a cancel, so the
                // spinner is hidden here.
                loadingLayout.setVisibility(View.GONE);
            }
        };
        asyncTask.execute((Object[]) null);
    }

    private Long getTrackEnrollmentId() {
        // A missing argument yields -1, which redirect treats as having no track.
        return getArguments().getLong("trackEnrollmentId", -1L);
    } 

    private Long getEnrollmentId() {
        return getArguments().getLong("enrollmentId", -1L);
    }
    
    private String getFinalStatusParam() {
        return getArguments().getString("finalStatus");
    }

    private Double getFinalScore() {
        // getDouble returns 0.0 when the key is absent.
        return getArguments().getDouble("finalScore");
    }

    private String getLearnItemType() {
        return getArguments().getString("learnItemType").toUpperCase();
    }

    private boolean getHasCertificateParam(){
        // A missing argument reads as false, which hides the certificate link.
        return getArguments().getBoolean("hasCertificate");
    }
}
