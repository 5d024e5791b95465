package cn.obvotor.module.collect.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obvotor.TestSupport;
import cn.obvotor.module.collect.cache.CollectCache;
import cn.obvotor.module.collect.cache.RecordCache;
import cn.obvotor.module.collect.payment.EventContext;

@RunWith(RobolectricTestRunner.class)
public class CollectManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /** The records kept so far. */
    private JSONArray records() throws Exception {
        String records = RecordCache.INSTANCE.read(app);
        return new JSONArray("[" + records.substring(0, records.length() - 1) + "]");
    }

    /** The records kept once the tasks have run, then cleared. */
    private JSONArray takeRecords() throws Exception {
        TestSupport.awaitTasks();
        JSONArray records = records();
        RecordCache.INSTANCE.clear(app);
        return records;
    }

    @Test
    public void gameEventsAreRecorded() throws Exception {
        EventContext.setServerId("s1");
        CollectManager.reportEvent(app, "p", 6f, "alipay", "CNY", 60, "order-1", 3);
        CollectManager.reportCount(app, "p", 4);
        CollectManager.reportTimed(app, "p", 5);
        CollectManager.reportInfo(app, "p", "m1", "first");
        CollectManager.reportInfoTimed(app, "p", "m1", "first");
        CollectManager.reportCustom(app, "p", "i1", "sword", 2, 30);
        CollectManager.reportDuration(app, "p", 15);
        JSONArray records = takeRecords();
        assertEquals(7, records.length());

        JSONObject payment = records.getJSONObject(0).getJSONObject("payment");
        assertEquals("order-1", payment.getString("order_id"));
        assertEquals("s1", payment.getString("server_id"));
        assertTrue(payment.getString("device_id").matches("[0-9A-F]{64}"));
        JSONObject levelBegin = records.getJSONObject(1).getJSONObject("level");
        assertTrue(levelBegin.getInt("join_timestamp") > 0);
        assertEquals(4, levelBegin.getInt("player_level"));
        assertTrue(records.getJSONObject(2).getJSONObject("level").getInt("leave_timestamp") > 0);
        assertTrue(records.getJSONObject(3).getJSONObject("mission").getInt("join_timestamp") > 0);
        assertTrue(records.getJSONObject(4).getJSONObject("mission").getInt("leave_timestamp") > 0);
        assertEquals("sword", records.getJSONObject(5).getJSONObject("consumption").getString("item_name"));
        assertEquals(15, records.getJSONObject(6).getJSONObject("coin").getInt("coin_amount"));
    }

    @Test
    public void sessionRecordsAccountAndTimes() throws Exception {
        CollectManager.onLaunch(app);
        CollectManager.setAccount(app, "acc");
        CollectManager.flush(app);
        JSONObject login = takeRecords().getJSONObject(0).getJSONObject("login");
        assertEquals("acc", login.getString("player_id"));
        assertTrue(login.getInt("resume_timestamp") > 0);
        assertTrue(login.getInt("pause_timestamp") >= login.getInt("resume_timestamp"));

        CollectManager.onPause(app);
        CollectManager.onLaunch(app);
        CollectManager.flush(app);
        assertFalse(takeRecords().getJSONObject(0).getJSONObject("login").has("player_id"));
    }

    @Test
    public void initUploadsRecordsAndDailyReport() throws Exception {
        CollectManager.reportDuration(app, "p", 1);
        CollectManager.reportDuration(app, "p", 2);
        TestSupport.status = 500;
        CollectManager.init(app);
        TestSupport.awaitTasks();
        assertEquals("/data/records", TestSupport.nextRequest()[0]);
        assertTrue(TestSupport.noRequest());
        assertEquals(2, records().length());

        TestSupport.status = 200;
        CollectManager.init(app);
        TestSupport.awaitTasks();
        String[] records = TestSupport.nextRequest();
        assertEquals("/data/records", records[0]);
        assertEquals(2, new JSONArray(records[1]).length());
        assertNull(RecordCache.INSTANCE.read(app));
        String[] report = TestSupport.nextRequest();
        assertEquals("/data/mobiles", report[0]);
        assertTrue(new JSONObject(report[1]).getJSONObject("device").has("device_model"));
        assertTrue(CollectCache.INSTANCE.hasDailyValue(app, 0, "result_entity"));

        CollectManager.init(app);
        TestSupport.awaitTasks();
        assertTrue(TestSupport.noRequest());
    }
}
