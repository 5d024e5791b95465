package cn.obvotor.module.collect.task;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * 崩溃提示
 * <p>Tells the user, from a thread with its own Looper, that the app hit an error and will
 * close.</p>
 */
public class ExitToastThread extends Thread {

    private Context context;

    public ExitToastThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(context, "很抱歉，程序出现异常，即将退出", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
