/*
 * Plays a content item's audio stream in a MediaPlayer and lets the user control it through a
 * MediaController panel. When accessContentSuccess delivers the URL, setAudioStream shows the
 * spinner, creates the player and the controller, and starts asynchronous preparation. onPrepared
 * then anchors and shows the panel and hides the spinner. The fragment itself is the
 * MediaPlayerControl handed to the controller, so each button press and progress poll from the
 * panel is forwarded to the player, and onStop hides the panel and stops and releases the player.
 */
package com.welrelia.lms.learning.content.view.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrelia.lms.R;

import java.io.IOException;

import sdk.welrelia.com.apireturns.pojos.lms.AccessedContent;

public class AudioContentFragment extends ContentBaseFragment implements MediaPlayer.OnPreparedListener, MediaController.MediaPlayerControl {

    private MediaPlayer mediaPlayer;
    /**
     * Created together with mediaPlayer in setAudioStream; both stay null until content access
     * succeeds, which onStop checks before touching them.
     */
    private CustomMediaController mediaController;

    private TextView audioTitle;
    private LinearLayout audioContainer;
    private ProgressBar audioProgressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_content, container, false);

        loadViews(view);

        return view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Runs once prepareAsync finishes; the panel is attached to audioContainer only now, so it
        // cannot be used before the stream is ready.
        mediaController.setAnchorView(audioContainer);
        mediaController.setVisibility(View.VISIBLE);
        mediaController.setEnabled(true);
        mediaController.show();

        audioProgressBar.setVisibility(View.GONE);
    }

    private void loadViews(View view) {
        audioTitle = (TextView) view.findViewById(R.id.audioTitle);
        audioContainer = (LinearLayout) view.findViewById(R.id.audioContainer);
        audioProgressBar = (ProgressBar) view.findViewById(R.id.audioProgressBar);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mediaController != null && mediaPlayer != null) {
            // superHide is needed because this controller's own hide is a no-op; it is skipped
            // when the fragment has no context.
            if (getContext() != null)
                mediaController.superHide();

            mediaController.hide();
            mediaController.setVisibility(View.GONE);

            // release follows stop, so this player cannot be started again after onStop; a new one
            // is made only by another setAudioStream call.
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public int getDuration() {
        // MediaPlayer throws IllegalStateException in states such as idle or released, and the
        // controller polls this method to draw its progress, so 0 is returned instead of failing;
        // getCurrentPosition and seekTo follow the same pattern.
        try {
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getCurrentPosition() {
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void seekTo(int pos) {
        try {
            mediaPlayer.seekTo(pos);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean isPlaying() {
        // Reports false rather than throwing when the player is not in a state that can answer,
        // for the same reason as getDuration.
        try {
            return mediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

    @Override
    public void accessContentSuccess(AccessedContent accessedContent) {
        // The URL starts the stream first; the title comes from the item argument, not from the
        // accessed content.
        loadContent(accessedContent.getUrl());
        setTitle();
    }

    @Override
    public void setTitle() {
        audioTitle.setText(getTitle());
    }

    private void loadContent(String contentUrl) {
        setAudioStream(contentUrl);
    }

    public void setAudioStream(String  audioUrl){

        audioProgressBar.setVisibility(View.VISIBLE);

        // Each call builds a fresh player and controller; the prepared listener must be set before
        // prepareAsync so onPrepared is not missed.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);

        mediaController = new CustomMediaController();
        // The controller is bound to this fragment rather than to the player, so the overrides
        // here decide what the panel can do.
        mediaController.setMediaPlayer(this);

        try {
            // If setDataSource or prepareAsync fails, the exception is only printed, onPrepared
            // never runs and the spinner stays visible.
            mediaPlayer.setDataSource(getContext(), Uri.parse(audioUrl));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the panel on screen: show uses a zero timeout, which leaves it visible until hidden,
     * and hide does nothing, so only superHide or the back key remove it.
     */
    private class CustomMediaController extends MediaController {

        public CustomMediaController() {
            super(AudioContentFragment.this.getContext());
        }

        @Override
        public void show() {
            super.show(0);
        }

        public void superHide(){
            super.hide();
        }

        @Override
        public void hide() {
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Back hides the panel through super.hide, since this class's hide is empty, and
            // finishes the hosting activity when there is one; other keys get the default
            // handling.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                super.hide();
                if (getActivity() != null)
                    getActivity().finish();
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
