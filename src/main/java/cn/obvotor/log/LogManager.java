package cn.obvotor.log;

import android.content.Context;
import android.util.Log;

public class LogManager {

    /**
     * Stays null until init is called; every write checks for null, so earlier messages go only to
     * logcat.
     */
    private static LogReporter writer;

    /**
     * V accepts every level, so all messages pass until setLevel is called.
     */
    private static LogLevel level = LogLevel.V;

    public static void init(Context context){
        writer = new LogReporter(context);
    }

    public static void setLevel(LogLevel level){
        LogManager.level = level;
    }

    public static void debug(String tag, String  message){
        if(isLoggable(LogLevel.D)){
            if (LogConfig.debug) Log.d(tag, message);
            if (LogConfig.enabled && writer != null) writer.debug(tag,message);
        }
    }

    public static void info(String tag, String  message){
        if(isLoggable(LogLevel.I)){
            if (LogConfig.debug) Log.i(tag, message);
            // Arguments are passed to the writer in the order (message, tag), unlike debug and
            // report.
            if (LogConfig.enabled && writer != null) writer.info(message, tag);
        }
    }

    private static boolean isLoggable(LogLevel level) {
        return LogManager.level.accepts(level);
    }

    /**
     * U ranks above every logcat level, so reports are dropped only when the level is NONE.
     */
    public static void report(String tag, String payload){
        if(isLoggable(LogLevel.U)){
            if (LogConfig.debug) Log.d(tag, payload);
            if (LogConfig.enabled && writer != null) writer.report(tag, payload);
        }
    }
}
