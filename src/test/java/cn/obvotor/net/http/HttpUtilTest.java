package cn.obvotor.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.obvotor.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private String url;

    @Before
    public void setUp() throws Exception {
        url = TestSupport.startServer() + "/echo";
    }

    @Test
    public void postReturnsBodyOn200() throws Exception {
        assertEquals("{\"code\":1200,\"message\":\"status 200\"}", HttpUtil.post(url, "{\"a\":1}", null).trim());
        assertEquals("{\"a\":1}", TestSupport.nextRequest()[1]);
    }

    @Test
    public void errorCodes() throws Exception {
        TestSupport.status = 400;
        assertFailure(url, 1400, "status 400");
        TestSupport.status = 503;
        assertFailure(url, 503, null);
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertFailure("http://127.0.0.1:" + port + "/x", 600, "网络不通");
    }

    private static void assertFailure(String url, int code, String message) {
        try {
            HttpUtil.post(url, "{}", null);
            fail("no HttpException");
        } catch (HttpException e) {
            assertEquals(code, e.getCode());
            if (message != null) assertEquals(message, e.getMessage());
        }
    }
}
