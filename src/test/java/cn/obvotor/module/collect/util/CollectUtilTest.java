package cn.obvotor.module.collect.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.telephony.TelephonyManager;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obvotor.module.collect.cache.CollectCache;
import cn.obvotor.module.collect.entity.AppInfo;
import cn.obvotor.module.collect.entity.DeviceInfo;
import cn.obvotor.module.collect.entity.NetworkType;

@RunWith(RobolectricTestRunner.class)
public class CollectUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final CollectManager manager = CollectManager.getInstance();

    private void install(String packageName, int flags, String serviceName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        if (serviceName != null) {
            ServiceInfo service = new ServiceInfo();
            service.name = serviceName;
            service.packageName = packageName;
            service.applicationInfo = info.applicationInfo;
            info.services = new ServiceInfo[] {service};
        }
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static boolean hasPackage(List<AppInfo> apps, String packageName) throws Exception {
        for (AppInfo app : apps) {
            if (packageName.equals(app.toJson(false).getString("package_name"))) return true;
        }
        return false;
    }

    @Test
    public void collectsAppsAndKeepsThemDaily() throws Exception {
        install("com.example.game", 0, null);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM, null);
        install("com.example.host", 0, "com.example.host.CollectService");

        List<AppInfo> userApps = manager.getUserApps(app);
        assertTrue(hasPackage(userApps, "com.example.game"));
        assertFalse(hasPackage(userApps, "com.example.system"));
        List<AppInfo> sdkApps = manager.getSdkApps(app);
        assertEquals(1, sdkApps.size());
        assertTrue(hasPackage(sdkApps, "com.example.host"));

        manager.saveThirdAppInfo(app, 0, userApps);
        List<?> read = JsonUtil.parseList(CollectCache.INSTANCE.getDailyValue(app, 0, "third_app_info"), AppInfo.class);
        assertEquals(JsonUtil.toJsonArray(userApps, false).toString(),
                JsonUtil.toJsonArray((List<AppInfo>) read, false).toString());

        DeviceInfo device = manager.collectDeviceInfo(app);
        manager.saveDeviceInfo(app, device);
        DeviceInfo stored = new DeviceInfo().fromJson(CollectCache.INSTANCE.getValue(app, "device_info"));
        assertEquals(device.toJson(false).toString(), stored.toJson(false).toString());

        JSONObject report = JsonUtil.buildReport(device, userApps, sdkApps);
        assertEquals(device.toJson(true).toString(), report.getJSONObject("device").toString());
        assertEquals(userApps.size(), report.getJSONArray("applications").length());
        assertEquals(1, report.getJSONArray("ng_applications").length());
    }

    @Test
    public void operatorCodes() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        String[] sims = {"46000", "46002", "46001", "46003", "31026", ""};
        int[] codes = {NetworkType.MOBILE.getCode(), NetworkType.MOBILE.getCode(), NetworkType.UNICOME.getCode(),
                NetworkType.TELECOMMUNICATIONS.getCode(), -1, -1};
        for (int i = 0; i < sims.length; i++) {
            shadowOf(tm).setSimOperator(sims[i]);
            assertEquals(sims[i], codes[i], DeviceInfoProvider.INSTANCE.getSimOperatorType(app));
        }
    }
}
