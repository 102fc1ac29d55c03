/*
 * A base detail screen that swaps one container between three states: a loading layout, an error
 * message view and the detail layout. The container is set in onCreateView, so the show and load
 * methods work only after it. loadContent inflates the detail layout, binds every public view
 * field and hides them all, leaving the caller or subclass to show and fill what it needs. It also
 * provides a read more toggle for the objective text. A helper orders an enrollment's exams and
 * contents into one list for display.
 */
package com.welrelia.lms.learning.commons.view.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.commons.CustomContent;
import com.welrelia.lms.utils.MessageManager;

import java.util.ArrayList;
import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.EnrollmentVO;
import sdk.welrelia.com.apireturns.pojos.lms.ItemContentVO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.EnrollmentExamVO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class BaseDetailFragment extends Fragment {

    /**
     * Root of the fragment layout; each state method clears it and adds a single child, so only
     * one state shows at a time.
     */
    private LinearLayout contentContainer;
    /**
     * These view fields are null until loadContent runs and are rebound to the new layout each
     * time it runs.
     */
    public TextView headerItemName, headerItemTheme, detailPill, progressBarText;
    public ProgressBar progressBar;
    public TextView detailTextLeft1, detailTextLeft2, detailTextRight1, detailTextRight2;
    public View verticalDivider;
    public ImageView headerImage;
    public TextView itemObjective;
    public Button readMoreButton;
    public LinearLayout objectiveContainer;
    public TextView contentsSubtitle;
    public RecyclerView contentRecyclerView;
    public Button actionButtonContinue;
    public ImageView detailIconLeft, detailIconRight;
    public NestedScrollView nestedScrollViewContainer;

    /**
     * Number of objective lines shown while collapsed; the expanded state uses 99.
     */
    public final int MAX_LINES = 4;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.default_container, container, false);
        // The root is cast to LinearLayout, so default_container must have a LinearLayout root.
        contentContainer = (LinearLayout) view;
        return view;
    }

    public void showLoadingLayout() {
        contentContainer.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated with no parent, so its root layout parameters are dropped;
        // fill-parent parameters are set by hand instead.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.message_loading, null);
        view.setLayoutParams(layoutParams);
        contentContainer.addView(view);
    }

    public void showErrorLayout(WelreliaException exception) {
        contentContainer.removeAllViews();
        // MessageManager builds the error view from the exception, and it fills the whole
        // container.
        MessageManager messageManager = new MessageManager();
        View view = messageManager.getMessageView(getContext(), exception);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentContainer.addView(view);
    }

    public void loadContent() {
        // Without a context nothing changes: the old layout stays and the view fields keep their
        // previous values.
        if (getContext() != null) {
            contentContainer.removeAllViews();
            LayoutInflater inflater = getLayoutInflater();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.content_detail_layout_default, null);
            view.setLayoutParams(layoutParams);
            contentContainer.addView(view);

            // Lookups run on the container, which now holds only the detail layout, so each id
            // resolves within it.
            headerItemName = contentContainer.findViewById(R.id.headerItemName);
            headerItemTheme = contentContainer.findViewById(R.id.headerItemTheme);
            detailPill = contentContainer.findViewById(R.id.detailPill);
            progressBar = contentContainer.findViewById(R.id.defaultProgressBar);
            progressBarText = contentContainer.findViewById(R.id.progressBarText);
            detailTextLeft1 = contentContainer.findViewById(R.id.detail_text_left_1);
            detailTextLeft2 = contentContainer.findViewById(R.id.detail_text_left_2);
            detailTextRight1 = contentContainer.findViewById(R.id.detail_text_right_1);
            detailTextRight2 = contentContainer.findViewById(R.id.detail_text_right_2);
            verticalDivider = contentContainer.findViewById(R.id.verticalDivider);
            headerImage = contentContainer.findViewById(R.id.headerImage);
            itemObjective = contentContainer.findViewById(R.id.itemObjective);
            readMoreButton = contentContainer.findViewById(R.id.readMoreButton);
            objectiveContainer = contentContainer.findViewById(R.id.objectiveContainer);
            contentsSubtitle = contentContainer.findViewById(R.id.contentSubtitle);
            contentRecyclerView = contentContainer.findViewById(R.id.contentRecyclerView);
            actionButtonContinue = contentContainer.findViewById(R.id.actionButtonContinue);
            detailIconLeft = contentContainer.findViewById(R.id.detail_icon_left);
            detailIconRight = contentContainer.findViewById(R.id.detail_icon_right);
            nestedScrollViewContainer = contentContainer.findViewById(R.id.nestedScrollViewContainer);

            // Every bound view starts hidden, including the left and right detail texts and icons;
            // whoever fills the screen makes the needed ones visible.
            headerItemName.setVisibility(View.GONE);
            headerItemTheme.setVisibility(View.GONE);
            detailPill.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressBarText.setVisibility(View.GONE);
            detailTextLeft2.setVisibility(View.GONE);
            detailTextRight2.setVisibility(View.GONE);
            verticalDivider.setVisibility(View.GONE);
            headerImage.setVisibility(View.GONE);
            itemObjective.setVisibility(View.GONE);
            readMoreButton.setVisibility(View.GONE);
            objectiveContainer.setVisibility(View.GONE);
            contentsSubtitle.setVisibility(View.GONE);
            contentRecyclerView.setVisibility(View.GONE);
            actionButtonContinue.setVisibility(View.GONE);
            detailTextLeft1.setVisibility(View.GONE);
            detailTextRight1.setVisibility(View.GONE);
            detailIconLeft.setVisibility(View.GONE);
            detailIconRight.setVisibility(View.GONE);
        }
    }

    /**
     * Altera o status de visualização do botao "Read More"
     */
    public void changeButtonStatus(View view) {
        // The clicked view is cast to Button; this local shadows the field, but when wired through
        // activateButtonReadMore both refer to the same button.
        Button readMoreButton = ((Button) view);
        // The state is read from the button text. The read more text expands the objective to 99
        // lines and switches the button to read less with an up arrow. Any other text collapses it
        // to MAX_LINES (4) with a trailing ellipsis and switches back.
        if (readMoreButton.getText().toString().equals(getResources().getString(R.string.read_more_button))) {
            itemObjective.setMaxLines(99);
            readMoreButton.setText(getResources().getString((R.string.read_less_button)));
            readMoreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_up_arrow), null);
        } else {
            itemObjective.setMaxLines(MAX_LINES);
            readMoreButton.setText(getResources().getString(R.string.read_more_button));
            readMoreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_down_arrow), null);
            itemObjective.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Configura o botao que habilita o "Read More"
     */
    public void activateButtonReadMore() {
        // Needs loadContent first, since it uses the bound readMoreButton field; each click goes
        // to changeButtonStatus.
        readMoreButton.setVisibility(View.VISIBLE);
        readMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeButtonStatus(view);
            }
        });
    }


    /**
     * Converte os conteúdos da matrícula ({@link ItemContentVO}) em uma lista de objetos do tipo {@link CustomContent},
     * com a pré-avaliação no início e a pós-avaliação e a avaliação de reação ao final
     */
    public List<CustomContent> getEnrollmentContentPreparedList(EnrollmentVO enrollmentVO) {
        // Each CustomContent holds exactly one item. For example, a pre-exam, three contents, no
        // post-exam and a reaction give five entries: the pre-exam, the three contents in their
        // order, then the reaction.
        EnrollmentExamVO preExam = enrollmentVO.getPreExam();
        EnrollmentExamVO posExam = enrollmentVO.getPostExam();
        // The contents list must not be null, since the for-each loop below iterates it; an empty
        // list yields only the exam entries.
        List<ItemContentVO> contents = enrollmentVO.getContents();
        EnrollmentExamVO reaction = enrollmentVO.getReaction();
        List<CustomContent> customContents = new ArrayList<CustomContent>();
        // Each exam is added only when present, so a missing one leaves no empty entry.
        if (preExam != null) {
            CustomContent customContent = new CustomContent();
            customContent.setPreExam(preExam);
            customContents.add(customContent);
        }
        //Conteúdos
        for (ItemContentVO content : contents) {
            CustomContent customContent = new CustomContent();
            customContent.setContent(content);
            customContents.add(customContent);
        }

        if (posExam != null) {
            CustomContent customContent = new CustomContent();
            customContent.setPostExam(posExam);
            customContents.add(customContent);
        }
        // The reaction is added after the post-exam, so when present it is always last.
        if (reaction != null) {
            CustomContent customContent = new CustomContent();
            customContent.setReaction(reaction);
            customContents.add(customContent);
        }
        return customContents;
    }
}
