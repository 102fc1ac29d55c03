/*
 * Shows the logged-in user's name and email with learning counts for finished, in-progress and
 * cancelled items. Each count has a number, a progress bar and a percentage line, alongside totals
 * for items and certificates. onCreateView inflates the layout, caches the views in loadViews and
 * creates a ProgressFragmentPresenter. When that presenter registers through setPresenter, it is
 * asked for the status at once. The result arrives in showEnrollmentStatus, which fills the views,
 * shows the cards and hides the progress bar container.
 */
package com.welrelia.lms.learning.main.view.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.main.contract.ProgressContract;
import com.welrelia.lms.learning.main.model.ProgressRepository;
import com.welrelia.lms.learning.main.presenter.ProgressFragmentPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.Locale;

import sdk.welrelia.com.apireturns.pojos.lms.LearningStatusCollectionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.LearningStatusVO;
import sdk.fluig.com.bll.core.BllConfiguration;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.datasource.model.core.User;

public class ProgressFragment extends Fragment implements ProgressContract.View {

    // #region Attributes

    private ProgressContract.Presenter presenter;

    private ImageView headerImage;
    private TextView userName;
    private TextView userEmail;
    private TextView detailTextLeft2;
    private TextView detailTextRight2;
    private TextView finishedNumber;
    private ProgressBar finishedProgressBar;
    private TextView finishedText;
    private TextView exectutionNumber;
    private ProgressBar executingProgressBar;
    private TextView executionText;
    private TextView cancelledNumber;
    private ProgressBar canceledProgressBar;
    private TextView cancelledText;
    private CircleImageView profileImage;
    private NestedScrollView cardsContainer;
    private LinearLayout progressBarContainer;

    // #endregion Attributes

    // #region Methods

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_progress, container, false);

        // The views are cached before the presenter is created, so any status it delivers finds
        // these fields already set.
        loadViews(rootView);

        new ProgressFragmentPresenter(new ProgressRepository(), this);

        return rootView;
    }

    /**
     * Each field needs a view with the matching id in fragment_progress; if one is missing,
     * findViewById leaves that field null.
     */
    private void loadViews(View rootView) {
        this.headerImage = rootView.findViewById(R.id.headerImage);
        this.userName = rootView.findViewById(R.id.userName);
        this.userEmail = rootView.findViewById(R.id.userEmail);
        this.detailTextLeft2 = rootView.findViewById(R.id.detailTextLeft2);
        this.detailTextRight2 = rootView.findViewById(R.id.detailTextRight2);
        this.finishedNumber = rootView.findViewById(R.id.finishedNumber);
        this.finishedProgressBar = rootView.findViewById(R.id.finishedProgressBar);
        this.finishedText = rootView.findViewById(R.id.finishedText);
        this.exectutionNumber = rootView.findViewById(R.id.exectutionNumber);
        this.executingProgressBar = rootView.findViewById(R.id.executingProgressBar);
        this.executionText = rootView.findViewById(R.id.executionText);
        this.cancelledNumber = rootView.findViewById(R.id.cancelledNumber);
        this.canceledProgressBar = rootView.findViewById(R.id.canceledProgressBar);
        this.cancelledText = rootView.findViewById(R.id.cancelledText);
        this.profileImage = rootView.findViewById(R.id.profileImage);
        this.cardsContainer = rootView.findViewById(R.id.cardsContainer);
        this.progressBarContainer = rootView.findViewById(R.id.progressBarContainer);
    }

    @Override
    public void showEnrollmentStatus(LearningStatusCollectionDTO enrollmentStatus) {
        // Items are read by position: 0 is finished, 1 in progress, 2 cancelled and 3
        // certificates, so the list must hold at least four entries.
        LearningStatusVO finished = enrollmentStatus.getItems().get(0);
        LearningStatusVO executing = enrollmentStatus.getItems().get(1);
        LearningStatusVO canceled = enrollmentStatus.getItems().get(2);
        LearningStatusVO certificate = enrollmentStatus.getItems().get(3);

        // Each count comes from its item's title. The counts are unboxed in the sum below, so a
        // null title throws there.
        Long finishedLong = finished.getTitle();
        Long executingLong = executing.getTitle();
        Long canceledLong = canceled.getTitle();
        Long certificateLong = certificate.getTitle();
        // The total covers only the three status counts and leaves out certificates. For example,
        // 5 finished, 3 in progress and 2 cancelled give 10.
        Long itemsTotal = finishedLong + executingLong + canceledLong;

        // Without a context the whole update is skipped and the views keep their previous state.
        if (getContext() != null) {
            Resources resources = getContext().getResources();
            Locale currentLocale = getContext().getResources().getConfiguration().locale;
            // The percentages are formatted for the current locale. For example, 45.5 appears as
            // 45.5 in an English locale and as 45,5 where a comma is the decimal separator, with
            // at most three fraction digits by default.
            NumberFormat format = NumberFormat.getInstance(currentLocale);

            // The count's decimal text is itself used as the format string, so the label shows the
            // plain number.
            this.finishedNumber.setText(String.format(currentLocale, finishedLong.toString()));
            // The bar counts tenths of a percent, rounded, so 45.5 becomes 455 and 45.25 becomes
            // 453.
            this.finishedProgressBar.setProgress((int) Math.round(finished.getProgress() * 10));
            // The resource string receives the formatted percentage with a percent sign appended,
            // for example "45.5%".
            this.finishedText.setText(String.format(resources.getString(R.string.in_relation_to_the_items_enrolled), format.format(finished.getProgress()) + "%"));

            this.exectutionNumber.setText(String.format(currentLocale, executingLong.toString()));
            this.executingProgressBar.setProgress((int) Math.round(executing.getProgress() * 10));
            this.executionText.setText(String.format(resources.getString(R.string.in_relation_to_the_items_enrolled), format.format(executing.getProgress()) + "%"));

            this.cancelledNumber.setText(String.format(currentLocale, canceledLong.toString()));
            this.canceledProgressBar.setProgress((int) Math.round(canceled.getProgress() * 10));
            this.cancelledText.setText(String.format(resources.getString(R.string.in_relation_to_the_items_enrolled), format.format(canceled.getProgress()) + "%"));

            // Math.round on the Long goes through float and returns an int, which selects the
            // plural form. The same total, as text, fills the string, so 10 picks the "other" form
            // and 1 picks the singular wherever the resource defines one.
            this.detailTextLeft2.setText(String.format(resources.getQuantityString(R.plurals.items, Math.round(itemsTotal)), String.valueOf(itemsTotal)));
            // The certificate count picks its plural form and fills its string the same way.
            this.detailTextRight2.setText(String.format(resources.getQuantityString(R.plurals.certifications, Math.round(certificateLong)), String.valueOf(certificateLong)));

            // The user is read from the SDK configuration, so a logged-in user must exist when the
            // status arrives.
            User user = BllConfiguration.getLoggedUser();
            String email = user.getEmail();
            String name = user.getName();
            this.userName.setText(name);
            this.userEmail.setText(email);

            // The loaded cards replace the loading indicator.
            this.cardsContainer.setVisibility(View.VISIBLE);
            this.progressBarContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorMessage(WelreliaException e) {

    }

    @Override
    public void setPresenter(ProgressContract.Presenter presenter) {
        this.presenter = presenter;
        // Loading starts as soon as the presenter registers itself rather than at a later
        // lifecycle step.
        this.presenter.loadEnrollmentStatus();
    }

    @Override
    public Context getContextView() {
        return null;
    }

    // #endregion Methods
}
