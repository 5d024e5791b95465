package cn.obvotor.log;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.obvotor.net.http.HttpException;
import cn.obvotor.net.http.HttpUtil;

/**
 * Sends each log entry, with its level and tag, as JSON to LogConfig.crashDumpUrl off the
 * caller's thread. A failed send goes to logcat only, never back through LogManager.
 */
public class LogReporter {

    private static final String TAG = LogReporter.class.getSimpleName();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** The entries carry nothing of the app, so the context is not kept. */
    public LogReporter(Context context) {
    }

    public void debug(String tag, String message) {
        send(LogLevel.D, tag, message);
    }

    public void info(String message, String tag) {
        send(LogLevel.I, tag, message);
    }

    public void report(String tag, String payload) {
        send(LogLevel.U, tag, payload);
    }

    private void send(final LogLevel level, final String tag, final String message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject entry = new JSONObject();
                    entry.put("level", level.name());
                    entry.put("tag", tag);
                    entry.put("message", message);
                    HttpUtil.post(LogConfig.crashDumpUrl, entry.toString(), null);
                } catch (JSONException | HttpException e) {
                    Log.w(TAG, "log entry not sent: " + e.getMessage());
                }
            }
        });
    }
}
