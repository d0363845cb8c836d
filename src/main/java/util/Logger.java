/*
 * The static helpers wrap android.util.Log and Toast. The instance methods convert between
 * milliseconds, percentages and mm:ss text for a seek bar and a time label.
 */
package util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Logging and short messages, and the time arithmetic of the playback service.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(Exception e) {
        // Logs under the fixed tag "Logger", with the exception's text and its stack trace.
        Log.e("Logger", e.toString(), e);
    }

    public static void showMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Position as a percent of the total, from 0 to 100; 0 when the total is not known.
     */
    public int getProgressPercentage(long currentMs, long totalMs) {
        // This check also keeps the division below from dividing by zero.
        if (totalMs <= 0) {
            return 0;
        }
        // For example, 30000 of 120000 ms gives 25; positions past the total clamp to 100, and
        // negative ones clamp to 0.
        return (int) Math.max(0, Math.min(100, currentMs * 100 / totalMs));
    }

    /**
     * Milliseconds as mm:ss.
     */
    public String formatTime(long ms) {
        long seconds = ms / 1000;
        // For example, 125000 ms gives 125 s and "02:05"; from 100 minutes on, the minutes take
        // more than two digits.
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A percent of the total, in milliseconds.
     */
    public int progressToPosition(int percent, int totalMs) {
        // The product is taken as a long because, at 100 percent, an int would overflow once the
        // total passes about 21 million ms; for example, 50 percent of 240000 gives 120000.
        return (int) ((long) percent * totalMs / 100);
    }
}
