package cn.obvotor.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obvotor.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

    private static void assertEntry(String level, String tag, String message) throws Exception {
        String[] request = TestSupport.nextRequest();
        assertEquals("/logs", request[0]);
        JSONObject entry = new JSONObject(request[1]);
        assertEquals(level, entry.getString("level"));
        assertEquals(tag, entry.getString("tag"));
        assertEquals(message, entry.getString("message"));
    }

    @Test
    public void entriesReachServerFilteredByLevel() throws Exception {
        LogConfig.crashDumpUrl = TestSupport.startServer() + "/logs";
        LogManager.init(RuntimeEnvironment.getApplication());
        try {
            LogManager.debug("T", "d1");
            LogManager.info("T", "i1");
            LogManager.report("T", "r1");
            assertEntry("D", "T", "d1");
            assertEntry("I", "T", "i1");
            assertEntry("U", "T", "r1");

            LogManager.setLevel(LogLevel.I);
            LogManager.debug("T", "d2");
            LogManager.info("T", "i2");
            assertEntry("I", "T", "i2");

            LogManager.setLevel(LogLevel.NONE);
            LogManager.report("T", "r2");
            LogManager.setLevel(LogLevel.V);
            LogManager.report("T", "r3");
            assertEntry("U", "T", "r3");
            assertTrue(TestSupport.noRequest());
        } finally {
            LogManager.setLevel(LogLevel.V);
            LogConfig.enabled = false;
        }
    }
}
