package sdk.fluig.com.core.logging;

import android.util.Log;

/**
 * Class responsible for managing the log of the library
 */

public class LogSDK {

    /**
     * Every level logs under this single tag, so filtering logcat by it shows only SDK output.
     */
    private static final String TAG = "WelreliaSDK";

    /**
     * Priority constant for the println method; use Log.v.
     */
    public static final int VERBOSE = 2;

    /**
     * Priority constant for the println method; use Log.d.
     */
    private static final int DEBUG = 3;

    /**
     * Priority constant for the println method; use Log.i.
     */
    public static final int INFO = 4;

    /**
     * Priority constant for the println method; use Log.w.
     */
    public static final int WARN = 5;

    /**
     * Priority constant for the println method; use Log.e.
     */
    public static final int ERROR = 6;

    /**
     * VERBOSE logging
     *
     * @param message Message
     * @return value of log
     */
    public static int v(String message) {
        // v and d(String) pass back android.util.Log's return value, the number of bytes written.
        // The other methods discard it.
        return Log.v(TAG, message);
    }

    /**
     * VERBOSE logging
     *
     * @param message Message
     * @param tr      Tr
     * @return value of log
     */
    public static int v(String message, Throwable tr) {
        return Log.v(TAG, message, tr);
    }

    /**
     * DEBUG logging
     *
     * @param message Message
     * @return value of log
     */
    public static int d(String message) {
        return Log.d(TAG, message);
    }

    /**
     * DEBUG logging
     *
     * @param message Message
     * @param tr      Tr
     */
    public static void d(String message, Throwable tr) {
        // Unlike d(String), this overload returns nothing.
        Log.d(TAG, message, tr);
    }

    /**
     * INFO logging
     *
     * @param message Message
     */
    public static void i(String message) {
        Log.i(TAG, message);
    }

    /**
     * INFO logging
     *
     * @param message Message
     * @param tr      Tr
     */
    public static void i(String message, Throwable tr) {
        Log.i(TAG, message, tr);
    }

    /**
     * WARN logging
     *
     * @param message Message
     */
    public static void w(String message) {
        Log.w(TAG, message);
    }

    /**
     * WARN logging
     *
     * @param message Message
     * @param tr      Tr
     */
    public static void w(String message, Throwable tr) {
        Log.w(TAG, message, tr);
    }

    /**
     * WARN logging
     *
     * @param tr Tr
     */
    public static void w(Throwable tr) {
        // Logs only the throwable's stack trace, with no message text.
        Log.w(TAG, tr);
    }

    /**
     * ERROR logging
     *
     * @param message Message
     */
    public static void e(String message) {
        Log.e(TAG, message);
    }

    /**
     * ERROR logging
     *
     * @param message Message
     * @param tr      Tr
     */
    public static void e(String message, Throwable tr) {
        Log.e(TAG, message, tr);
    }
}
