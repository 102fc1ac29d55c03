/*
 * A public static facade over resource and image helpers. It forwards raw-resource reading and
 * bitmap effects to the package-private FileUtils and ImageUtils. It reads android-namespace XML
 * attributes and builds alpha-scaled colours itself.
 */
package sdk.fluig.com.ui.components.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.RawRes;
import androidx.core.content.ContextCompat;

public class ComponentUtils {
	
	/**
	 * The namespace under which the platform's own XML attributes are looked up.
	 */
	private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
	
	private ComponentUtils() {
	}
	
	public static String getString(Context context, @RawRes int rawRes) {
		return FileUtils.getString(context, rawRes);
	}
	
	public static String getString(Context context, @RawRes int rawRes, String charset) {
		return FileUtils.getString(context, rawRes, charset);
	}
	
	public static Bitmap addBrightness(Bitmap source, @IntRange(from = -255, to = 255) int brightness) {
		return ImageUtils.addBrightness(source, brightness);
	}
	
	public static Bitmap addBlur(Context context, Bitmap source, @IntRange(from = 1, to = 25) int radius) {
		return ImageUtils.addBlur(context, source, radius);
	}
	
	@ColorInt
	public static int getAndroidAttributeColor(final Context context,
											   final AttributeSet attrs,
											   final String key,
											   @ColorInt final int defaultColor) {
		String value = attrs.getAttributeValue(ANDROID_NAMESPACE, key);
		// A literal colour is parsed directly. If the literal cannot be parsed, defaultColor is
		// returned without trying a resource reference.
		if (value != null && value.startsWith("#")) {
			try {
				return Color.parseColor(value);
			} catch (IllegalArgumentException e) {
				return defaultColor;
			}
		}
		// Otherwise the value is treated as a resource reference such as @color/name; 0 means
		// there is none, and defaultColor is returned.
		int resId = attrs.getAttributeResourceValue(ANDROID_NAMESPACE, key, 0);
		if (resId != 0) {
			return ContextCompat.getColor(context, resId);
		}
		return defaultColor;
	}
	
	public static int getAndroidAttributeInteger(AttributeSet attrs, String key, int defaultValue) {
		return attrs.getAttributeIntValue(ANDROID_NAMESPACE, key, defaultValue);
	}
	
	@ColorInt
	public static int getColorWithAlpha(@ColorInt int baseColor, @FloatRange(from = 0.0, to = 1.0) float alpha) {
		// The factor scales the existing alpha instead of replacing it, and the cast truncates.
		// For example, alpha 128 with factor 0.5 gives 64.
		int newAlpha = (int) (Color.alpha(baseColor) * alpha);
		int red = Color.red(baseColor);
		int green = Color.green(baseColor);
		int blue = Color.blue(baseColor);
		return Color.argb(newAlpha, red, green, blue);
	}
	
}
