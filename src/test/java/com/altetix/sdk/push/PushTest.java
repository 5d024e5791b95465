package com.altetix.sdk.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.altetix.sdk.push.api.bind.DeviceBindTask;
import com.altetix.sdk.push.api.packet.PacketCodec;
import com.altetix.sdk.push.api.token.DeviceTokenStore;
import com.altetix.sdk.push.util.NetWorkUtil;
import com.altetix.sdk.push.util.NetworkStorageUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import cn.obvotor.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        Field instance = DeviceTokenStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void headerRoundTrip() {
        PacketCodec.PacketHeader header = new PacketCodec.PacketHeader();
        header.id = 7;
        header.length = 300;
        header.flags = 3;
        PacketCodec.PacketHeader read = PacketCodec.decodeHeader(ByteBuffer.wrap(PacketCodec.encodeHeader(header)));
        assertEquals(7, read.id);
        assertEquals(300, read.length);
        assertEquals(3, read.flags);
        assertNull(PacketCodec.decodeHeader(ByteBuffer.allocate(11)));
    }

    @Test
    public void packetDecodeRules() {
        PacketCodec.IntPacket intPacket = new PacketCodec.IntPacket();
        assertTrue(intPacket.decode(ByteBuffer.allocate(4).putInt(0, 42), 4));
        assertEquals(42, intPacket.value);
        assertFalse(new PacketCodec.IntPacket().decode(ByteBuffer.allocate(8), 8));

        ByteBuffer pair = ByteBuffer.allocate(20).putLong(1L).putLong(2L).put(new byte[] {9, 8, 7, 6});
        pair.flip();
        PacketCodec.LongPairPacket longPair = new PacketCodec.LongPairPacket();
        assertTrue(longPair.decode(pair, 20));
        assertEquals(1L, longPair.first);
        assertEquals(2L, longPair.second);
        assertArrayEquals(new byte[] {9, 8, 7, 6}, longPair.payload);
        assertFalse(new PacketCodec.LongPairPacket().decode(ByteBuffer.allocate(20), 12));

        PacketCodec.BytesPacket bytes = new PacketCodec.BytesPacket();
        assertFalse(bytes.decode(ByteBuffer.allocate(3), 4));
        assertTrue(bytes.decode(ByteBuffer.wrap(new byte[] {1, 2, 3}), 2));
        assertArrayEquals(new byte[] {1, 2}, bytes.data);

        PacketCodec.StringPacket text = new PacketCodec.StringPacket();
        text.id = 5;
        text.text = "hi";
        assertEquals(10, text.encode().length);
    }

    @Test
    public void tokenStateSurvivesAndChangesClearUpload() throws Exception {
        DeviceTokenStore store = DeviceTokenStore.getInstance(app);
        store.setDeviceToken(new byte[] {0x0A, (byte) 0xBC});
        store.setPlayerId("p1");
        store.markTokenUploaded();
        assertFalse(store.needsTokenUpload());
        store.setDeviceToken(new byte[] {0x0A, (byte) 0xBC});
        assertFalse(store.needsTokenUpload());

        Constructor<DeviceTokenStore> constructor = DeviceTokenStore.class.getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        DeviceTokenStore reread = constructor.newInstance(app);
        assertEquals("0ABC", reread.getDeviceTokenString());
        assertEquals("p1", reread.getPlayerId());
        assertFalse(reread.needsTokenUpload());

        reread.setPlayerId("p2");
        assertTrue(reread.needsTokenUpload());
        reread.markTokenUploaded();
        reread.setDeviceToken(new byte[] {1});
        assertTrue(reread.needsTokenUpload());
    }

    @Test
    public void bindPostsTokenAndMarksItUploaded() throws Exception {
        new DeviceBindTask(app, "p9").execute();
        TestSupport.awaitTasks();
        assertTrue(TestSupport.noRequest());

        DeviceTokenStore store = DeviceTokenStore.getInstance(app);
        store.setDeviceToken(new byte[] {0x12, 0x34});
        new DeviceBindTask(app, "p9").execute();
        TestSupport.awaitTasks();
        String[] request = TestSupport.nextRequest();
        assertEquals("/device/bind", request[0]);
        JSONObject body = new JSONObject(request[1]);
        assertEquals("1234", body.getString("device_token"));
        assertEquals("p9", body.getString("player_id"));
        assertFalse(store.needsTokenUpload());
    }

    @Test
    public void networkState() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetWorkUtil.updateNetworkState(app);
        assertFalse(NetWorkUtil.isNetworkChanged());

        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        joinWifi("\"home\"", "00:11:22:33:44:55");
        NetWorkUtil.updateNetworkState(app);
        assertTrue(NetWorkUtil.isNetworkChanged());
        assertTrue(NetWorkUtil.isConnected());
        assertEquals("WIFI", NetworkStorageUtil.getNetworkType(app));
        NetWorkUtil.updateNetworkState(app);
        assertFalse(NetWorkUtil.isNetworkChanged());
        joinWifi("\"office\"", "00:11:22:33:44:66");
        NetWorkUtil.updateNetworkState(app);
        assertTrue(NetWorkUtil.isNetworkChanged());

        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        NetWorkUtil.updateNetworkState(app);
        NetWorkUtil.updateNetworkState(app);
        assertFalse(NetWorkUtil.isNetworkChanged());
        assertEquals("3G", NetworkStorageUtil.getNetworkType(app));

        shadowOf(cm).setActiveNetworkInfo(null);
        NetWorkUtil.updateNetworkState(app);
        assertTrue(NetWorkUtil.isNetworkChanged());
        assertFalse(NetWorkUtil.isConnected());
        assertEquals("NONE", NetworkStorageUtil.getNetworkType(app));
    }

    private void joinWifi(String ssid, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }
}
