package cn.obvotor.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obvotor.device.id.DeviceIdUtils;
import cn.obvotor.device.info.AppMetaUtils;
import cn.obvotor.device.info.AppUtils;
import cn.obvotor.module.collect.storage.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceIdIsStableSha256HexAndStored() {
        String id = DeviceIdUtils.getDeviceId(app);
        assertTrue(id, id.matches("[0-9A-F]{64}"));
        assertEquals(id, DeviceIdUtils.getDeviceId(app));
        assertEquals(id, PrefsStore.getInstance(app).getDeviceId(app));
    }

    @Test
    public void appMetadataFromManifest() throws Exception {
        assertEquals("", AppMetaUtils.getAppId(app));
        assertEquals("", AppMetaUtils.getAppKey(app));

        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle metaData = new Bundle();
        metaData.putInt("NGDS_APPID", 1234);
        metaData.putString("NGDS_APPKEY", "secret");
        info.applicationInfo.metaData = metaData;
        info.versionName = "2.1";
        assertEquals("1234", AppMetaUtils.getAppId(app));
        assertEquals("secret", AppMetaUtils.getAppKey(app));
        assertEquals("2.1", AppUtils.getAppVersion(app));
        assertEquals(app.getPackageName(), AppUtils.getAppName(app));

        Bundle bundle = AppMetaUtils.jsonToBundle(new JSONObject("{\"a\":1,\"b\":{\"c\":true}}"));
        assertEquals("1", bundle.getString("a"));
        assertEquals("{\"c\":true}", bundle.getString("b"));
        assertTrue(AppMetaUtils.jsonToBundle(new JSONObject()).isEmpty());
    }

    @Test
    public void networkAvailability() {
        assertTrue(AppUtils.isNetworkAvailable(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AppUtils.isNetworkAvailable(app));
        assertFalse(AppUtils.isNetworkAvailable(null));
    }
}
