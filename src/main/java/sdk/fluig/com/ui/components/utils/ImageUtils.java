/*
 * Both methods build a new bitmap with an effect applied and return it, leaving the source bitmap
 * untouched.
 */
package sdk.fluig.com.ui.components.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.IntRange;

class ImageUtils {
	
	private ImageUtils() {
	}
	
	static Bitmap addBrightness(Bitmap source, @IntRange(from = -255, to = 255) int brightness) {
		// The matrix keeps each channel and adds the brightness value to red, green and blue,
		// leaving alpha alone. Results clamp to 0..255, so 200 plus 100 becomes 255.
		ColorMatrix colorMatrix = new ColorMatrix(new float[]{
				1, 0, 0, 0, brightness,
				0, 1, 0, 0, brightness,
				0, 0, 1, 0, brightness,
				0, 0, 0, 1, 0});
		// The new bitmap has the source's size and config; drawing through the filtered paint
		// fills it with the adjusted pixels.
		Bitmap ret = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		Canvas canvas = new Canvas(ret);
		canvas.drawBitmap(source, 0, 0, paint);
		return ret;
	}
	
	static Bitmap addBlur(Context context, Bitmap source, @IntRange(from = 1, to = 25) int radius) {
		// This mutable copy of the source receives the blurred result.
		Bitmap bitmap = source.copy(source.getConfig(), true);

		RenderScript renderScript = RenderScript.create(context);

		Allocation input = Allocation.createFromBitmap(renderScript, source);
		Allocation output = Allocation.createFromBitmap(renderScript, bitmap);

		// The U8_4 element matches four-byte-per-pixel bitmaps such as ARGB_8888.
		ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
		intrinsicBlur.setInput(input);

		// The radius is in pixels; ScriptIntrinsicBlur accepts values above 0 and up to 25.
		intrinsicBlur.setRadius(radius);
		intrinsicBlur.forEach(output);

		output.copyTo(bitmap);

		// The RenderScript context is destroyed only after the result has been copied back into
		// the bitmap.
		renderScript.destroy();

		return bitmap;
	}
}
