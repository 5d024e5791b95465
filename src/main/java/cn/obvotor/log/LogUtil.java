package cn.obvotor.log;

import android.util.Log;

import java.util.Locale;

public class LogUtil {

    public static String TAG = LogUtil.class.getSimpleName();
    /**
     * Evaluated once at class load; the logging methods here do not check it.
     */
    public static boolean loggable = Log.isLoggable(TAG, Log.VERBOSE);

    public static void debug(String message, Object... args) {
        Log.d(TAG, buildMessage(message, args ));
    }

    public static void logException( Throwable ex) {
        Log.e(TAG, ex.toString(), ex);
    }

    public static void error(String message, Object... args) {
        Log.e(TAG, buildMessage(message, args));
    }

    /**
     * Arguments are formatted only when present, so a message containing '%' without args is
     * passed through as is.
     */
    private static String buildMessage(String msg, Object... args) {

        String message = args == null || args.length == 0 ? msg : String.format(Locale.US, msg, args);
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();

        String caller = "<unknown>";
        // Starts at index 2 to skip the frames of this method and its logging entry point.
        for (int i = 2; i < trace.length; i++) {
            if (!trace[i].getClass().equals(LogUtil.class)) {
                String callingClass = trace[i].getClassName();
                // Strips the package and any outer-class prefix, so "a.b.Outer$Inner" becomes
                // "Inner".
                callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
                callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);

                caller = callingClass + "-->" + trace[i].getMethodName();
                break;
            }
        }
        return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, message);
    }

}
