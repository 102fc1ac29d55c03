/*
 * Plays a raw video resource muted and looping on a SurfaceView, with the player tied to the
 * surface lifecycle. surfaceCreated builds and starts the MediaPlayer, and surfaceDestroyed stops
 * and releases it, so a resource given through setVideo is only read the next time the surface is
 * created. Missing context, a missing resource, a player that cannot be created and playback
 * errors are reported through OnErrorListener rather than thrown. Once a player exists, the view
 * resizes its own FrameLayout params so the video covers the view, centered horizontally.
 */
package sdk.fluig.com.ui.components.mediaview;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.RawRes;

import java.lang.ref.WeakReference;

import sdk.fluig.com.core.logging.LogSDK;

final class WelreliaSdkMediaVideo extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Zero means "no video": setVideo and createMediaPlayer both treat it as missing and call
	 * onNoVideoResource.
	 */
	static final int NO_VIDEO_RESOURCE = 0;

	interface OnErrorListener {
		void onMediaPlayerError();

		void onNoVideoResource();

		void onNullContext();
	}

	private MediaPlayer mMediaPlayer;
	/**
	 * Held weakly; createMediaPlayer reports onNullContext when it has been cleared.
	 */
	private WeakReference<Context> mContext;
	private int mVideoResource;
	private OnErrorListener mListener;

	public WelreliaSdkMediaVideo(Context context) {
		this(context, NO_VIDEO_RESOURCE);
	}

	public WelreliaSdkMediaVideo(Context context, @RawRes int videoResource) {
		this(context, videoResource, null);
	}

	public WelreliaSdkMediaVideo(Context context, @RawRes int videoResource, OnErrorListener listener) {
		super(context);

		mContext = new WeakReference<>(context);
		mVideoResource = videoResource;
		mListener = listener;

		getHolder().addCallback(this);
	}

	/**
	 * Sets the raw video resource. Notifies the listener when no resource is given.
	 *
	 * @param videoResource Raw resource of the video.
	 */
	void setVideo(@RawRes int videoResource) {
		// A zero id leaves the stored resource unchanged and only notifies the listener.
		if (videoResource == NO_VIDEO_RESOURCE) {
			if (mListener != null) {
				mListener.onNoVideoResource();
			}
			return;
		}

		mVideoResource = videoResource;
	}

	void stop() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
		}
	}

	void release() {
		destroySurfaceHolder();
	}

	private void createMediaPlayer(SurfaceHolder holder) {
		Context context = mContext.get();
		if (context == null) {
			if (mListener != null) {
				mListener.onNullContext();
			}
			return;
		}

		if (mVideoResource == NO_VIDEO_RESOURCE) {
			if (mListener != null) {
				mListener.onNoVideoResource();
			}
			return;
		}

		// MediaPlayer.create returns a prepared player, or null when it fails, which is reported
		// as onMediaPlayerError.
		mMediaPlayer = MediaPlayer.create(context, mVideoResource);
		if (mMediaPlayer == null) {
			if (mListener != null) {
				mListener.onMediaPlayerError();
			}
			return;
		}
		mMediaPlayer.setDisplay(holder);
		mMediaPlayer.setVolume(0, 0);
		mMediaPlayer.setLooping(true);
		mMediaPlayer.setOnErrorListener(getVideoErrorListener());

		// Safe to dereference the player inside updateScaledVideoLayout because every failure
		// branch above returns first.
		updateScaledVideoLayout();
	}

	private void destroyMediaPlayer() {
		if (mMediaPlayer == null) return;

		mMediaPlayer.setOnErrorListener(null);
		mMediaPlayer.stop();
		mMediaPlayer.release();
		mMediaPlayer = null;
	}

	private void destroySurfaceHolder() {
		destroyMediaPlayer();
		// Removing the callback first means later surface events no longer rebuild or destroy a
		// player for this view.
		getHolder().removeCallback(this);
		getHolder().getSurface().release();
	}

	private MediaPlayer.OnErrorListener getVideoErrorListener() {
		return new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
				// A dead media server only resets the player to idle and does not restart it; any
				// other error tears the player down and notifies the listener. Returning true
				// marks the error as handled.
				if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
					mediaPlayer.reset();
				} else {
					destroyMediaPlayer();

					if (mListener != null) {
						mListener.onMediaPlayerError();
					}
				}

				return true;
			}
		};
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		LogSDK.d("WelreliaSdkMediaVideo surface created.");
		createMediaPlayer(surfaceHolder);
		// mMediaPlayer is still null after any failure branch in createMediaPlayer, so start runs
		// only on success.
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		LogSDK.d("WelreliaSdkMediaVideo surface destroyed.");
		destroyMediaPlayer();
	}

	private void updateScaledVideoLayout() {
		int videoWidth = mMediaPlayer.getVideoWidth();
		int videoHeight = mMediaPlayer.getVideoHeight();
		int viewWidth = getWidth();
		int viewHeight = getHeight();

		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// Each side takes the larger of the aspect-scaled size and the view size. For example, a
		// 1920x1080 video in a 400x600 view gives width 1.777*600 = 1066 and height 600, so the
		// layer overflows sideways and is centered.
		layoutParams.width = getScaledLayoutWidth(videoWidth, videoHeight) >= viewWidth
				? getScaledLayoutWidth(videoWidth, videoHeight)
				: viewWidth;
		layoutParams.height = getScaledLayoutHeight(videoWidth, videoHeight) >= viewHeight
				? getScaledLayoutHeight(videoWidth, videoHeight)
				: viewHeight;

		// The parent must give FrameLayout params; WelreliaSdkMediaView adds this view to a
		// FrameLayout.
		FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
		frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		setLayoutParams(frameLayoutParams);
	}

	private int getScaledLayoutWidth(int videoWidth, int videoHeight) {
		// For landscape or square video, the width follows the view height at the video's aspect
		// ratio. For portrait video, the view width is kept.
		if (videoWidth >= videoHeight) {
			float horizontalWidth = (float) videoWidth / (float) videoHeight;
			return (int) (horizontalWidth * getHeight());
		}

		return getWidth();
	}

	private int getScaledLayoutHeight(int videoWidth, int videoHeight) {
		// For a 1080x1920 video in a 400x600 view, the height becomes 1.777*400 = 711, which is
		// larger than 600 and so is used.
		if (videoHeight >= videoWidth) {
			float horizontalHeight = (float) videoHeight / (float) videoWidth;
			return (int) (horizontalHeight * getWidth());
		}

		return getHeight();
	}
}
