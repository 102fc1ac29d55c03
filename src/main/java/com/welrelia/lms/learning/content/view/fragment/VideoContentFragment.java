/*
 * Plays one video per access result: accessContentSuccess passes the URL to loadContent, which
 * attaches a new MediaController and sets this fragment as the prepared listener, and onPrepared
 * then hides the spinner and starts playback. Rotation goes through setOrientation both on resume
 * and on a configuration change, keeping the hosting activity's chrome, the title and the video
 * size in step. onPause pauses the video, and onStop hides the controller and stops playback. All
 * view fields are set in onCreateView, so every later callback assumes the view exists.
 */
package com.welrelia.lms.learning.content.view.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.content.view.ContentActivity;

import sdk.welrelia.com.apireturns.pojos.lms.AccessedContent;

/**
 * Plays the content URL as video in a CustomVideoView driven by a MediaController. In landscape
 * the video fills the screen: the hosting ContentActivity hides its toolbar and page navigation.
 */
public class VideoContentFragment extends ContentBaseFragment implements MediaPlayer.OnPreparedListener {

    private TextView videoTitle;
    private CustomVideoView videoView;
    private ProgressBar videoProgressBar;
    /**
     * Null until the first loadContent call, which is why onStop checks it before hiding.
     */
    private MediaController mediaController;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_content, container, false);

        loadViews(view);

        return view;
    }

    private void loadViews(View view) {
        videoTitle = view.findViewById(R.id.videoTitle);
        videoView = view.findViewById(R.id.videoView);
        videoProgressBar = view.findViewById(R.id.videoProgressBar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen may already be in landscape when this content is shown.
        setOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * ContentActivity handles rotation itself (configChanges), so the layout is switched here
     * instead of by recreating the activity.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void setOrientation(boolean landscape) {
        // Hosted by any other activity, only the title and video size change; the toolbar and page
        // navigation stay.
        if (getActivity() instanceof ContentActivity) {
            ContentActivity contentActivity = (ContentActivity) getActivity();
            if (landscape) {
                contentActivity.prepareForLandscape();
            } else {
                contentActivity.prepareForPortrait();
            }
        }
        videoTitle.setVisibility(landscape ? View.GONE : View.VISIBLE);
        videoView.setOrientation(landscape);
        // setOrientation only stores the new size, so a layout pass is requested for it.
        videoView.requestLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaController != null) {
            mediaController.hide();
        }
        // stopPlayback releases the player, so playing again after onStop needs a URI set anew
        // through loadContent.
        videoView.stopPlayback();
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

    @Override
    public void accessContentSuccess(AccessedContent accessedContent) {
        loadContent(accessedContent.getUrl());
        setTitle();
    }

    @Override
    public void setTitle() {
        videoTitle.setText(getTitle());
    }

    private void loadContent(String videoUrl) {
        videoProgressBar.setVisibility(View.VISIBLE);

        // Each load builds a fresh controller anchored to the video; the field keeps only the
        // latest one.
        mediaController = new MediaController(getContext());
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // The listener is set before the URI because setting the URI begins preparation, which
        // ends in onPrepared.
        videoView.setOnPreparedListener(this);
        videoView.setVideoURI(Uri.parse(videoUrl));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts by itself once the stream is ready; until then the spinner shown in
        // loadContent stays.
        videoProgressBar.setVisibility(View.GONE);
        videoView.start();
    }
}
