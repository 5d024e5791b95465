/*
 * Static entry points an app calls to report lifecycle, account and gameplay or payment events.
 * Each call first resolves the application Context and does nothing if it, or the given Context,
 * is null. Lifecycle and account calls go to the CollectScheduler singleton, while each event call
 * builds an event object and passes it to a new RecordHandlerTask. init creates the single
 * CollectTask, keeps it across calls, and starts it.
 */
package cn.obvotor.module.collect.core;

import android.content.Context;

import cn.obvotor.module.collect.payment.CoinEvent;
import cn.obvotor.module.collect.payment.ItemEvent;
import cn.obvotor.module.collect.payment.LevelEvent;
import cn.obvotor.module.collect.payment.MissionEvent;
import cn.obvotor.module.collect.payment.PaymentEvent;
import cn.obvotor.module.collect.task.CollectTask;
import cn.obvotor.module.collect.task.RecordHandlerTask;
import cn.obvotor.log.LogUtil;

public class CollectManager {

	/**
	 * Created lazily by init and kept afterwards; it is read and written only under the class
	 * lock.
	 */
	private static CollectTask uploader;
	private static boolean initialized = false;

    public static void onLaunch(Context context) {
    	// The parameter is reassigned, so the scheduler receives the application Context instead
    	// of the caller's.
    	context = getAppContext(context);
    	if (context != null) {
    		CollectScheduler.getInstance().onResume(context);
    	}
    }
    
    public static void setAccount(final Context context, String account){
		if(getAppContext(context) != null){
			// Here the application Context is used only for the null check; the scheduler receives
			// the caller's Context unchanged.
			CollectScheduler.getInstance().updateAccount(context, account);
		}
    }
    
    public static void reportEvent(final Context context, String operId,
        float amount, String paymentChannel, String currency, int coinAmount, String orderId, int level){
    	Context appContext = getAppContext(context);
        if(appContext != null){
        	PaymentEvent paymentRecord = new PaymentEvent(
        			appContext, operId, amount, paymentChannel, currency, 
        			coinAmount, orderId, level);
    		// Each report starts its own task with one event.
    		new RecordHandlerTask(appContext, paymentRecord).execute();
        }
    }
    
    public static void reportCount(final Context context, String operId, int level){
    	Context appContext = getAppContext(context);
    	if(appContext != null){
    		LevelEvent levelRecord = new LevelEvent(appContext, operId, level);
    		// reportCount and reportTimed build the same LevelEvent and differ only in markJoin
    		// versus markLeave.
    		levelRecord.markJoin();
    		new RecordHandlerTask(appContext, levelRecord).execute();
    	}
    }
    
    public static void reportInfo(final Context context, String operId, String missionId, String missionName){
    	Context appContext = getAppContext(context);
    	if(appContext != null){
    		MissionEvent missionEvent = new MissionEvent(
    			appContext, operId, missionId, missionName);
    		// The info and timed-info variants differ only in markJoin versus markLeave.
    		missionEvent.markJoin();
    		new RecordHandlerTask(appContext, missionEvent).execute();
    	}
    }
    
    public static void reportCustom(final Context context, String operId,
        String itemId, String itemName, int itemAmount, int coinAmount){
    	Context appContext = getAppContext(context);
    	if(appContext != null){
    		// Item, payment and coin events get no join or leave mark before being sent.
    		ItemEvent itemEvent = new ItemEvent(appContext, operId, itemId, itemName, itemAmount, coinAmount);
    		new RecordHandlerTask(appContext, itemEvent).execute();
    	}
    }
    
    public static void flush(Context context) {
    	context = getAppContext(context);
    	if (context != null) {
    		// The scheduler sends a clone of its pending session record, stamped with the current
    		// time as the pause time.
    		CollectScheduler.getInstance().flush(context);
    	}
    }
    
    public static void reportTimed(final Context context, String operId, int level){
    	Context appContext = getAppContext(context);
    	if(appContext != null){
    		LevelEvent levelRecord = new LevelEvent(appContext, operId, level);
    		levelRecord.markLeave();
    		new RecordHandlerTask(appContext, levelRecord).execute();
    	}
    }
    
    public static void reportInfoTimed(final Context context, String operId, String missionId, String missionName){
    	Context appContext = getAppContext(context);
    	if(appContext != null){
    		MissionEvent missionEvent = new MissionEvent(appContext, operId, missionId, missionName);
    		missionEvent.markLeave();
    		new RecordHandlerTask(appContext, missionEvent).execute();
    	}
    }
    
    public static void onPause(Context context) {
    	context = getAppContext(context);
    	if (context != null) {
    		// Nothing is uploaded here; the scheduler clears the stored player id and flags the
    		// record's id to be cleared on the next onLaunch.
    		CollectScheduler.getInstance().onPause(context);
    	}
    }
    
    public static void reportDuration(final Context context, String operId, int coinAmount){
    	Context appContext = getAppContext(context);
    	if(appContext != null){
    		CoinEvent coinRecord = new CoinEvent(appContext, operId, coinAmount);
    		new RecordHandlerTask(appContext, coinRecord).execute();
    	}
    }
    
    //初始化
    public static void init(final Context context)
    {
        // The class lock makes concurrent init calls create one uploader and check isRunning one
        // at a time.
        synchronized (CollectManager.class)
        {
            if (uploader == null)
            {
            	// Only the first call's Context is passed to CollectTask; later calls reuse that
            	// task.
            	uploader = new CollectTask(context);
            }
      
            // Whenever isRunning reports false, execute is called again on the same instance.
            if (!uploader.isRunning())
            {
            	uploader.execute();
            }
        }
    }
    
    
    /**
     * Returns null, after a debug log, when the Context or its application Context is null; every
     * caller treats null as "do nothing".
     */
    private static Context getAppContext(Context context){
    	if(context == null){
    		LogUtil.debug("context is null");
    		return null;
    	}
    	Context appContext = context.getApplicationContext();
    	if(appContext == null){
    		LogUtil.debug("appContext is null");
    		return null;
    	}
    	return appContext;
    }

}
