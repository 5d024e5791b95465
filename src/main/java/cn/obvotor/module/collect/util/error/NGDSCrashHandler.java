/*
 * Reports a crash from an uncaught exception, then hands the exception to the handler it replaced.
 * The constructor starts a ReportCachedErrorTask. On a crash, uncaughtException builds an ErrorMsg
 * and starts an ExitToastThread and an ErrorMsgUploadTask. It then waits in one-second steps and
 * finally calls the saved handler.
 */
package cn.obvotor.module.collect.util.error;

import android.content.Context;
import android.os.Build;

import cn.obvotor.log.LogUtil;
import cn.obvotor.module.collect.entity.ErrorMsg;
import cn.obvotor.module.collect.task.ExitToastThread;
import cn.obvotor.module.collect.task.ReportCachedErrorTask;
import cn.obvotor.module.collect.task.ErrorMsgUploadTask;
import cn.obvotor.module.collect.util.DeviceInfoProvider;

/**
 * 捕捉sdk运行时的其他错误异常，以便android sdk稳定性,即其他错误异常处理器
 * 
 */
public class NGDSCrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Needed by every step; when null, uncaughtException returns at once.
	 */
	private Context context;
	/**
	 * 原来的UncaughtExceptionHandler - 本处理器处理完后，将异常交给原来的UncaughtExceptionHandler处理。
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	public NGDSCrashHandler(Context context, Thread.UncaughtExceptionHandler exceptionHandler) {
		this.context = context;
		this.defaultHandler = exceptionHandler;
		ReportCachedErrorTask reportTask = new ReportCachedErrorTask(context);
		reportTask.start();
	}

	/**
	 * 构建崩溃信息类
	 * 
	 * @param ex
	 */
	private ErrorMsg buildCrashInfo(Throwable ex) {
		ErrorMsg crashMsg = null;
		// A null context or exception gives a null ErrorMsg, which uncaughtException still passes
		// to the upload task.
		if (context == null || ex == null) {
			LogUtil.debug("params is not usable");
			return null;
		}
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(ex.toString());
		// Only the cause's stack frames are appended, joined with no separator; the top-level
		// exception adds just its toString.
		if (ex.getCause() != null) {
			StackTraceElement[] stackTraceElements = ex.getCause().getStackTrace();
			for (StackTraceElement stackTraceElement : stackTraceElements) {
				stringBuilder.append(stackTraceElement.toString());
			}
		}
		crashMsg = new ErrorMsg();
		crashMsg.sdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
		crashMsg.phoneModel = android.os.Build.MODEL;
		crashMsg.apkName = DeviceInfoProvider.INSTANCE.getAppName(context);
		crashMsg.apkVersion = DeviceInfoProvider.INSTANCE.getAppVersion(context);
		crashMsg.errorDetailMsg = stringBuilder.toString();
		return crashMsg;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// A null context skips the saved handler too, so the exception goes no further.
		if (context == null) {
			return;
		}
		ErrorMsg crashMsg = buildCrashInfo(ex);
		
		(new ExitToastThread(context)).start();
		
		ErrorMsgUploadTask uploadTask = new ErrorMsgUploadTask(context, crashMsg);
		uploadTask.start();
		// The loop makes at least four passes even if the upload ends early, and keeps going while
		// it is unfinished. From the sixth pass on, cancel is called on each pass. With a null
		// thread there is no sleep between passes.
		int delayCount = 0;
		
		// 至少等待4轮，上传未完成时继续等待
		while (!uploadTask.isFinished() || delayCount <= 3) {
			delayCount++;
			if (thread != null) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			//强制关闭线程
			if(delayCount >= 6)
				uploadTask.cancel();
		}
		
		this.defaultHandler.uncaughtException(thread, ex);
	}
}
