package cn.obvotor.example;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dorletor.ad.libwandoujia.R;
import com.dorletor.ad.manager.BannerAdManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obvotor.TestSupport;
import cn.obvotor.log.LogConfig;
import cn.obvotor.log.LogManager;
import cn.obvotor.module.collect.ServerConfig;
import cn.obvotor.module.collect.cache.CollectCache;
import cn.obvotor.module.collect.cache.RecordCache;
import cn.obvotor.module.collect.core.CollectManager;

/**
 * The example: a host app's part, under Robolectric, against the collection server stand-in.
 * Not part of the test run; the README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectExample {

    @Test
    public void run() throws Exception {
        String server = System.getProperty("server", "http://127.0.0.1:8090");
        ServerConfig.baseUrl = server;
        LogConfig.crashDumpUrl = server + "/data/crashdumps";
        Application app = RuntimeEnvironment.getApplication();

        LogManager.init(app);
        LogManager.info("Example", "host app started");

        CollectManager.init(app);
        CollectManager.onLaunch(app);
        CollectManager.setAccount(app, "player-1");
        CollectManager.reportEvent(app, "player-1", 6f, "alipay", "CNY", 60, "order-1", 3);
        CollectManager.reportCount(app, "player-1", 4);
        CollectManager.reportInfo(app, "player-1", "m1", "first mission");
        CollectManager.flush(app);
        CollectManager.onPause(app);
        TestSupport.awaitTasks();
        System.out.println("device report reply: " + CollectCache.INSTANCE.getDailyValue(app, 0, "result_entity"));
        System.out.println("records kept: " + RecordCache.INSTANCE.read(app));
        // The next start uploads what the last session kept.
        CollectManager.init(app);
        TestSupport.awaitTasks();
        System.out.println("records kept after upload: " + RecordCache.INSTANCE.read(app));

        Uri table = Uri.parse("content://com.altetix.sdk.collection.provider.DataCollectionProvider/deviceInfo");
        ContentValues values = new ContentValues();
        values.put("device_model", "example-phone");
        Uri row = app.getContentResolver().insert(table, values);
        try (Cursor cursor = app.getContentResolver().query(row, new String[] {"device_model"}, null, null, null)) {
            cursor.moveToFirst();
            System.out.println("provider row " + row + ": " + cursor.getString(0));
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdManage banner = BannerAdManage.getInstance(activity, "[{\"name\":\"wandoujia\",\"weight\":1}]", activity);
        banner.show();
        System.out.println("banner shown: " + (activity.findViewById(R.id.wdj_banner_ad_container) != null));
        banner.closeAd();
        System.out.println("banner closed: " + (activity.findViewById(R.id.wdj_banner_ad_container) == null));
    }
}
