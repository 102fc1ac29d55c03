/*
 * Shows one of three backgrounds in a FrameLayout: a looping video layer, a processed image, or a
 * solid or left-to-right gradient color. init reads the XML attributes and picks the video if a
 * resource is set, else the image, else the colors. Video failures come back through the
 * OnErrorListener callbacks, which drop the video layer and fall back to the theme's no-resource
 * color. Bitmap images are brightened and blurred on an AsyncTask, then drawn desaturated, scaled
 * to cover the bounds and centered; other drawables are set as they are. Colors are kept in
 * mMainColor and mEndColor and painted through a single reused GradientDrawable.
 */
package sdk.fluig.com.ui.components.mediaview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.ui.components.R;
import sdk.fluig.com.ui.components.utils.ComponentUtils;

public class WelreliaSdkMediaView extends FrameLayout implements WelreliaSdkMediaVideo.OnErrorListener {
	/**
	 * Blur radius and brightness amount passed to ComponentUtils when the background bitmap is
	 * processed.
	 */
	private static final int BLUR_RADIUS = 10;
	private static final int BRIGHTNESS = 80;

	private Context mContext;

	private WelreliaSdkMediaVideo mMediaVideo;
	private Drawable mImageDrawable;
	private GradientDrawable mGradientDrawable;

	private boolean mGradientEnabled;
	private int mMainColor;
	private int mEndColor;
    private final int mDefaultMainColor;
    private final int mDefaultEndColor;
	private final int mDefaultNoResourceColor;

	public WelreliaSdkMediaView(Context context) {
		this(context, null);
	}

	public WelreliaSdkMediaView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WelreliaSdkMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

        // These defaults must be set before init, because init immediately paints
        // mDefaultNoResourceColor through the overridden setBackgroundColor.
        mDefaultMainColor = ContextCompat.getColor(context, R.color.media_view_background);
        mDefaultEndColor = ContextCompat.getColor(context, R.color.media_view_background_end);
        mDefaultNoResourceColor = getNoResourceColor(context);

		init(context, attrs, defStyleAttr);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
		int videoResource = WelreliaSdkMediaVideo.NO_VIDEO_RESOURCE;
		// Fallback background until a video, an image or the configured colors are applied.
		setBackgroundColor(mDefaultNoResourceColor);

		// Without attributes, mMainColor keeps the no-resource color set above and the gradient
		// stays off.
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WelreliaSdkMediaView, defStyleAttr, 0);

			videoResource = array.getResourceId(R.styleable.WelreliaSdkMediaView_video, WelreliaSdkMediaVideo.NO_VIDEO_RESOURCE);
			mImageDrawable = array.getDrawable(R.styleable.WelreliaSdkMediaView_image);
			// The gradient is on only when the end-color attribute is present, although mEndColor
			// still receives a default value below.
			mGradientEnabled = array.hasValue(R.styleable.WelreliaSdkMediaView_backgroundColor_end);

			// Main color comes from android:background, falling back to the library's default main
			// color.
			mMainColor = ComponentUtils.getAndroidAttributeColor(context, attrs, "background",
                    mDefaultMainColor);
            mEndColor = array.getColor(R.styleable.WelreliaSdkMediaView_backgroundColor_end,
                    mDefaultEndColor);

            array.recycle();
		}

		if (videoResource != WelreliaSdkMediaVideo.NO_VIDEO_RESOURCE) {
			createVideoLayer(videoResource);

		} else if (mImageDrawable != null) {
			setBackgroundImage();

		} else {
			updateBackgroundColor();
		}
	}

	/**
	 * Uses the theme attribute only when it resolves to a color resource id. A value without a
	 * resource id, or a NullPointerException, falls back to the library default color.
	 */
	private int getNoResourceColor(Context context) {
		try {
			TypedValue typedValue = new TypedValue();
			context.getTheme()
					.resolveAttribute(R.attr.no_resource_backgroundColor, typedValue, true);

			if (typedValue.resourceId != 0)
				return ContextCompat.getColor(context, typedValue.resourceId);

		} catch (NullPointerException e) {
			LogSDK.e(e.getMessage());
		}

        return ContextCompat.getColor(context, R.color.media_view_default_no_resource_backgroundColor);
	}

	/**
	 * Creates the video layer when there is none and sets its video resource.
	 *
	 * @param videoResource Raw resource of the video.
	 */
	public void setVideo(@RawRes int videoResource) {
		// On a new layer the id is passed twice. A zero id then triggers onNoVideoResource, which
		// nulls mMediaVideo after the call below has already been dispatched. On an existing
		// layer, the id only takes effect when its surface is next created.
		if (mMediaVideo == null) {
			createVideoLayer(videoResource);
		}

		mMediaVideo.setVideo(videoResource);
	}

	/**
	 * Stops the video without erasing it.
	 */
	public void stopVideo() {
		if (mMediaVideo != null) {
			mMediaVideo.stop();
		}
	}

	/**
	 * Stops and erases the video. SHOULD NOT be used after this method.
	 */
	public void releaseVideo() {
		if (mMediaVideo != null) {
			// Release runs before removeView so the player is already gone and the callback
			// detached when the surface is torn down.
			mMediaVideo.release();
			// The layer goes with its player, so a later setVideo builds a new one.
			removeView(mMediaVideo);
			mMediaVideo = null;
		}
	}

	private void createVideoLayer(@RawRes int videoResource) {
		// This view is the error listener, so any failure of the layer resets it to the
		// no-resource color.
		mMediaVideo = new WelreliaSdkMediaVideo(mContext, videoResource, this);
		addView(mMediaVideo);
	}

	@Override
	public void onNoVideoResource() {
		// Dropping the reference makes videoExists false and lets the next setVideo build a fresh
		// layer.
		mMediaVideo = null;
		setBackgroundColor(mDefaultNoResourceColor);
	}

	@Override
	public void onNullContext() {
		mMediaVideo = null;
		setBackgroundColor(mDefaultNoResourceColor);
	}

	@Override
	public void onMediaPlayerError() {
		mMediaVideo = null;
		setBackgroundColor(mDefaultNoResourceColor);
	}

	/**
	 * Sets the background color. When {@link #setBackgroundColorEnd(int)} is set, do not
	 * affect the color. Keeps the gradient configured.
	 *
	 * @param color Color used in the background.
	 */
	@Override
	public void setBackgroundColor(@ColorInt int color) {
		// Overridden so every color change, including the internal ones from the error callbacks
		// and BitmapTask, becomes the gradient's start color or the solid color.
		mMainColor = color;
		updateBackgroundColor();
	}

	/**
	 * Makes the background a gradient of the color of {@link #mMainColor} and the color
	 * entered here.
	 *
	 * @param color Color used in the background.
	 */
	public void setBackgroundColorEnd(@ColorInt int color) {
		mGradientEnabled = true;
		mEndColor = color;
		updateBackgroundColor();
	}

	public void removeBackgroundColorEnd() {
		mGradientEnabled = false;
		updateBackgroundColor();
	}

	private void updateBackgroundColor() {
		// Created once and reused; later calls only change its colors.
		if (mGradientDrawable == null) {
			mGradientDrawable = new GradientDrawable();
			mGradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
		}

		// Reset the background so the updated gradient gets applied again
		setBackground(null);
		setGradientDrawableColor();
		setBackground(mGradientDrawable);
	}

	private void setGradientDrawableColor() {
		if ( mGradientEnabled ) {
			// With the gradient on, two colors run left to right; otherwise a single solid color
			// is used.
			mGradientDrawable.setColors(new int[]{mMainColor, mEndColor});

		} else {
			mGradientDrawable.setColor(mMainColor);
		}
	}

	/**
	 * Define a imagem dentro do FrameLayout.
	 *
	 * @param resId Identificação da imagem.
	 */
	public void setImage(@DrawableRes int resId) {
		Context context = getContext();
		// A zero id or a missing context leaves the current background unchanged.
		if (resId == 0 || context == null) return;

		setImage( context.getDrawable(resId) );
	}

	/**
	 * Sets the image inside the FrameLayout.
	 *
	 * @param drawable {@link Drawable} with image resource.
	 */
	public void setImage(Drawable drawable) {
		mImageDrawable = drawable;
		setBackgroundImage();
	}

	private void setBackgroundImage() {
		// An image replaces any video, so the video layer and its player are released first.
		releaseVideo();
		startBitmapTask();
	}

	private void startBitmapTask() {
		// Only a BitmapDrawable goes through the task; any other image is shown as given.
		if (!(mImageDrawable instanceof BitmapDrawable)) {
			setBackground(mImageDrawable);
			return;
		}
		BitmapDrawable drawable = (BitmapDrawable) mImageDrawable;
		// onPreExecute paints the background white on the UI thread while the bitmap is processed.
		new BitmapTask(this).execute(drawable.getBitmap());
	}

	@VisibleForTesting
	public boolean videoExists() {
		return mMediaVideo != null;
	}

	@VisibleForTesting
	public Drawable getImageDrawable() {
		return mImageDrawable;
	}

	@VisibleForTesting
	public boolean isGradientEnabled() {
		return mGradientEnabled;
	}

	@VisibleForTesting
	public @ColorInt
	int getBackgroundColor() {
		return mMainColor;
	}

	@VisibleForTesting
	public @ColorInt
	int getBackgroundColorEnd() {
		// Reports 0 while the gradient is off, even though mEndColor still holds the last end
		// color.
		if ( !mGradientEnabled ) return 0;
		return mEndColor;
	}

	private static class BackgroundBitmapDrawable extends BitmapDrawable {
		private Matrix mMatrix = new Matrix();
		/**
		 * The matrix is recomputed only when the bounds grow taller; shrinking or width-only
		 * changes keep the previous scale and offset.
		 */
		private int lastHeight;
		final boolean editMode;

		private BackgroundBitmapDrawable(Resources res, Bitmap bitmap, boolean editMode) {
			super(res, bitmap);
			this.editMode = editMode;
		}

		@Override
		protected void onBoundsChange(Rect bounds) {
			if (bounds.height() > lastHeight) {
				lastHeight = bounds.height();

				// scale the bitmap to fill the bounds and center it
				Bitmap bitmap = getBitmap();
				float offsetY = 0f;
				float offsetX = 0f;

				RectF wallpaperRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
				float scaleProportion;
				// Compares aspect ratios by cross-multiplying. For a 2000x1000 bitmap in 1000x800
				// bounds, 2000*800 > 1000*1000, so the scale is 800/1000 = 0.8, the scaled width
				// is 1600 and offsetX is (1000-1600)/2 = -300, which crops equally on both sides.
				float widthProportion = wallpaperRect.width() * bounds.height() >
						bounds.width() * wallpaperRect.height() ? 1 : 0;

				if ( widthProportion == 1 ) {
					scaleProportion = bounds.height() / wallpaperRect.height();
					offsetX = (bounds.width() - wallpaperRect.width() * scaleProportion) / 2.0f;

				} else {
					scaleProportion = bounds.width() / wallpaperRect.width();
					offsetY = (bounds.height() - wallpaperRect.height() * scaleProportion) / 2.0f;
				}

				mMatrix.setScale(scaleProportion, scaleProportion);
				mMatrix.postTranslate(offsetX, offsetY);
			}
		}

		@Override
		public void draw(Canvas canvas) {
			Paint paint = null;
			if ( !editMode ) {
				// Saturation 0 draws the bitmap in grayscale. In edit mode the bitmap is drawn
				// without a filter.
				float saturation = 0;
				ColorMatrix filterMatrix = new ColorMatrix();
				filterMatrix.setSaturation(saturation);

				ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(filterMatrix);
				paint = new Paint();
				paint.setColorFilter(colorFilter);
			}
			canvas.drawBitmap(getBitmap(), mMatrix, paint);
		}
	}

	private static class BitmapTask extends AsyncTask<Bitmap, Integer, BackgroundBitmapDrawable> {
		/**
		 * Weak so a pending task does not keep a detached view alive.
		 */
		private WeakReference<WelreliaSdkMediaView> mMediaView;

		private BitmapTask(WelreliaSdkMediaView mediaView) {
			mMediaView = new WeakReference<>(mediaView);
		}

		@Override
		protected void onPreExecute() {
			WelreliaSdkMediaView view = mMediaView.get();
			if (view != null) {
				view.setBackgroundColor(Color.WHITE);
			}
		}

		@Override
		protected BackgroundBitmapDrawable doInBackground(Bitmap... bitmaps) {
			if ( bitmaps.length < 1 ) return null;

			Bitmap bitmap = bitmaps[0];
			WelreliaSdkMediaView view = mMediaView.get();
			if (view == null) return null;

			Context context = view.mContext;
			boolean editMode = view.isInEditMode();
			// A null result still reaches onPostExecute, which then clears the background.
			if (context == null || editMode) return null;

			bitmap = ComponentUtils.addBrightness(bitmap, BRIGHTNESS);
			bitmap = ComponentUtils.addBlur(context, bitmap, BLUR_RADIUS);

			// editMode is always false at this point because of the check above, so draw applies
			// the grayscale filter.
			return new BackgroundBitmapDrawable(context.getResources(), bitmap, view.isInEditMode());
		}
		@Override
		protected void onPostExecute(BackgroundBitmapDrawable drawable) {
			WelreliaSdkMediaView view = mMediaView.get();
			if ( view != null ) {
                // Replaces the gradient background, while mMainColor keeps the white set in
                // onPreExecute.
                view.setBackground(drawable);
			}
		}
	}
}
