package cn.obvotor.module.collect.util.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obvotor.TestSupport;
import cn.obvotor.module.collect.cache.CacheType;
import cn.obvotor.module.collect.cache.DiskCache;

@RunWith(RobolectricTestRunner.class)
public class NGDSCrashHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicReference<Throwable> passedOn = new AtomicReference<>();
    private final RuntimeException crash = new RuntimeException("boom", new IllegalStateException("cause"));

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    private void crash() {
        new NGDSCrashHandler(app, (thread, ex) -> passedOn.set(ex)).uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, passedOn.get());
    }

    private static JSONObject onlyReport(String[] request) throws Exception {
        assertEquals("/data/crashdumps", request[0]);
        JSONArray reports = new JSONArray(request[1]);
        assertEquals(1, reports.length());
        return reports.getJSONObject(0);
    }

    @Test
    public void crashIsReportedAndPassedOn() throws Exception {
        crash();
        JSONObject report = onlyReport(TestSupport.nextRequest());
        assertTrue(report.getString("error_detail_msg").startsWith("java.lang.RuntimeException: boom"));
        assertEquals(app.getPackageName(), report.getString("apk_name"));
    }

    @Test
    public void unsentCrashIsKeptAndSentByTheNextHandler() throws Exception {
        TestSupport.status = 503;
        crash();
        TestSupport.nextRequest();
        DiskCache cache = new DiskCache(CacheType.ERROR_MSG_CACHE);
        assertTrue(cache.read(app).contains("boom"));

        TestSupport.status = 200;
        new NGDSCrashHandler(app, null);
        assertTrue(onlyReport(TestSupport.nextRequest()).getString("error_detail_msg").contains("boom"));
        for (int i = 0; i < 50 && cache.read(app) != null; i++) {
            Thread.sleep(100);
        }
        assertNull(cache.read(app));
    }
}
