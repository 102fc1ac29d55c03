/*
 * A square image view that clips bitmap images to a circle and paints an oval border behind them.
 * The border is one colour, or a left-to-right gradient of two colours. Padding equal to the
 * border width leaves a ring of that background showing around the image. Every image entry point
 * sends bitmaps through setRoundedBitmap, which draws a circular copy and passes it back to
 * setImageBitmap with mRoundBitmapCreated raised, so the copy is stored unchanged. The colour
 * setters and the XML attributes both end in updateBackground, which recolours one lazily built
 * GradientDrawable.
 */
package sdk.fluig.com.ui.components.thumb;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import sdk.fluig.com.ui.components.R;

public class WelreliaSdkProfileThumb extends AppCompatImageView {

    /**
     * Start colour of the border, and the only colour used when the gradient is off.
     */
    private int mBorderColor;
    /**
     * End colour of the border, read only while mGradientEnabled is true.
     */
    private int mBorderColorEnd;
    private GradientDrawable mGradientDrawable;
    /**
     * Re-entry guard, raised only around the call that stores the rounded output.
     */
    private boolean mRoundBitmapCreated = false;
    /**
     * True once an end colour is supplied, either by XML or by setBorderColorEnd.
     */
    private boolean mGradientEnabled;

    public WelreliaSdkProfileThumb(final Context context) {
        this(context, null);
    }

    public WelreliaSdkProfileThumb(final Context context,
                                final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelreliaSdkProfileThumb(final Context context,
                                final AttributeSet attrs,
                                final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are set first so a view built without attributes still gets a border colour and
        // padding; init then overrides them from XML.
        setupDefaultConfig(context);
        init(context, attrs, defStyleAttr);
    }

    private void setupDefaultConfig(final Context context) {
        mGradientEnabled = false;
        mBorderColor = getDefaultColorForId(context, R.color.thumb_gradient_left);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.components_thumb_border_width);
        setPadding(padding, padding, padding, padding);
    }

    private void init(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WelreliaSdkProfileThumb, defStyleAttr, 0);
            // The gradient turns on when the end-colour attribute is merely present, whatever its
            // value.
            mGradientEnabled = typedArray.hasValue(R.styleable.WelreliaSdkProfileThumb_borderColor_end);
            mBorderColor = typedArray.getColor(R.styleable.WelreliaSdkProfileThumb_borderColor, getDefaultColorForId(context, R.color.thumb_gradient_left));
            mBorderColorEnd = typedArray.getColor(R.styleable.WelreliaSdkProfileThumb_borderColor_end, getDefaultColorForId(context, R.color.thumb_gradient_right));
            typedArray.recycle();
        }

        // Rounds whatever bitmap the view already holds; it does nothing when the view holds no
        // drawable or a non-bitmap one.
        setRoundedBitmap();
        updateBackground();
        // The argument does not matter here, because the override always applies CENTER_CROP.
        setScaleType(ScaleType.CENTER_CROP);
    }

    private int getDefaultColorForId(final Context context, @ColorRes final int id) {
        return ContextCompat.getColor(context, id);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // An exact, positive width wins, then an exact, positive height, and otherwise the smaller
        // of the two sizes. For example, AT_MOST 300 wide and AT_MOST 200 high gives 200.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY && width > 0) {
            width = width;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY && height > 0) {
            width = height;
        } else {
            width = width < height ? width : height;
        }
        int roundSize = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The chosen size is passed as EXACTLY for both dimensions, so the view always measures
        // square.
        super.onMeasure(roundSize, roundSize);
    }

    @Override
    public void setScaleType(final ScaleType scaleType) {
        // CENTER_CROP trims a non-square rounded bitmap to its central square, where the circle
        // sits, so the circle fills the view.
        super.setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void setImageResource(final int resId) {
        // Resources go through setImageDrawable so that bitmap resources are rounded as well.
        setImageDrawable(getResources().getDrawable(resId));
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        // True only while setRoundedBitmap hands back its own output. That output is passed
        // through as is; otherwise it would be rounded again and recurse without end. Drawables
        // other than bitmaps (vectors, colours, transitions) are shown as given, unclipped.
        if (mRoundBitmapCreated || (drawable != null && !(drawable instanceof BitmapDrawable))) {
            super.setImageDrawable(drawable);
            return;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        // A null drawable is ignored, so the image already shown is kept rather than cleared.
        if (bitmapDrawable == null) {
            return;
        }
        setRoundedBitmap(bitmapDrawable.getBitmap());
        updateBackground();
    }

    @Override
    public void setImageBitmap(final Bitmap bm) {
        if (mRoundBitmapCreated) {
            super.setImageBitmap(bm);
            return;
        }
        // A null bitmap makes setRoundedBitmap round the current bitmap again instead of clearing
        // it.
        setRoundedBitmap(bm);
        updateBackground();
    }

    /**
     * Returns null when no drawable is set or the drawable is not a BitmapDrawable.
     */
    private Bitmap getBitmap() {
        Drawable current = getDrawable();
        if (!(current instanceof BitmapDrawable)) {
            return null;
        }
        BitmapDrawable drawable = (BitmapDrawable) current;
        return drawable.getBitmap();
    }

    private void setRoundedBitmap() {
        setRoundedBitmap(null);
    }

    private void setRoundedBitmap(Bitmap bm) {
        if (bm == null) {
            bm = getBitmap();
        }
        if (bm == null) {
            return;
        }

        int w = bm.getWidth();
        int h = bm.getHeight();

        // The circle is centred and spans the shorter side. For example, 200x100 gives radius 50
        // centred at (100,50).
        final int radius = Math.min(w, h) / 2;

        final Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        final Canvas canvas = new Canvas(output);
        // Clears the new bitmap to fully transparent, so everything outside the circle ends with
        // zero alpha.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(w / 2, h / 2, radius, paint);

        // SRC_IN keeps source pixels only where the circle has already set alpha, which cuts the
        // bitmap to the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bm, 0, 0, paint);

        mRoundBitmapCreated = true;
        // This call re-enters setImageBitmap; with the flag raised, the output is stored directly
        // instead of being rounded again.
        setImageBitmap(output);
        mRoundBitmapCreated = false;
    }

    public void setBorderColor(@ColorInt int borderColor) {
        mBorderColor = borderColor;
        updateBackground();
    }

    public void setBorderColorEnd(@ColorInt int borderColorEnd) {
        // Supplying an end colour turns the gradient on. removeBorderColorEnd turns it off but
        // keeps the stored colour.
        mGradientEnabled = true;
        mBorderColorEnd = borderColorEnd;
        updateBackground();
    }

    public void removeBorderColorEnd() {
        mGradientEnabled = false;
        updateBackground();
    }

    private GradientDrawable getGradientDrawable() {
        // The drawable is built once and reused, so colour changes alter the same drawable that is
        // already the background.
        if (mGradientDrawable == null) {
            mGradientDrawable = new GradientDrawable();
            mGradientDrawable.setShape(GradientDrawable.OVAL);
            mGradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }
        return mGradientDrawable;
    }

    private void updateBackground() {
        updateGradientDrawableColors();
        setBackgroundDrawable(getGradientDrawable());
    }

    private void updateGradientDrawableColors() {
        if (mGradientEnabled) {
            // Two colours spread left to right across the oval, following the orientation set at
            // creation.
            getGradientDrawable().setColors(new int[]{mBorderColor, mBorderColorEnd});
        } else {
            getGradientDrawable().setColor(mBorderColor);
        }
    }

    @VisibleForTesting
    public boolean isGradientEnabled() {
        return mGradientEnabled;
    }

    @VisibleForTesting
    public int getGradientLeftColor() {
        return mBorderColor;
    }

    @VisibleForTesting
    public int getGradientRightColor() {
        // Reports 0 while the gradient is off, even if an end colour is stored.
        return mGradientEnabled ? mBorderColorEnd : 0;
    }
}
