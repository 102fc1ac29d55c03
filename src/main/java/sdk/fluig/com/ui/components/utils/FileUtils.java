/*
 * Reads a raw resource into a string, decoded as UTF-8 unless a charset name is given.
 */
package sdk.fluig.com.ui.components.utils;

import android.content.Context;

import androidx.annotation.RawRes;

import java.io.IOException;
import java.io.InputStream;

class FileUtils {
	private FileUtils() {
	}
	
	static String getString(Context context, @RawRes int rawRes) {
		return getString(context, rawRes, "UTF-8");
	}
	
	static String getString(Context context, @RawRes int rawRes, String charset) {
		InputStream raw = context.getResources().openRawResource(rawRes);
		String string = null;
		try {
			// The buffer is sized from the stream's available() count and filled by a single read
			// call.
			byte[] dataBytes = new byte[raw.available()];
			raw.read(dataBytes);
			raw.close();
			string = new String(dataBytes, charset);
		} catch (IOException e) {
			// On IOException the stack trace is printed and null is returned.
			e.printStackTrace();
		}
		return string;
	}
}
