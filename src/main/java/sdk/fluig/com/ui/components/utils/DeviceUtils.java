/*
 * Reports the device's total memory in mebibytes, as given by the activity manager.
 */
package sdk.fluig.com.ui.components.utils;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceUtils {
	
	/**
	 * A null context or a missing activity manager raises IllegalStateException instead of
	 * returning a value.
	 */
	public static long getTotalMemory(Context context) throws IllegalStateException {
		if (context == null) {
			throw new IllegalStateException("Cannot retrieve memory information from null context.");
		}
		
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager == null) {
			throw new IllegalStateException("Cannot retrieve memory information with null manager.");
		}
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		// Converts bytes to MiB by integer division, dropping the remainder; 4294967296 bytes
		// gives 4096.
		return memoryInfo.totalMem / (1024 * 1024);
	}
	
}
