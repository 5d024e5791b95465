/*
 * Builds a device identifier by hashing the Wi-Fi MAC address together with the telephony
 * subscriber and device ids. getDeviceId first reads the MAC, possibly toggling Wi-Fi once, then
 * polls up to ten more times, one second apart. The MAC becomes a number and is concatenated in
 * decimal with a constant and the two telephony strings. That text is read as hex pairs, SHA-256
 * hashed through the shared digest fields and hex-encoded.
 */
package cn.obvotor.device.id;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * deviceid获取工具
 */
public class DeviceIdUtils {

	public static final String getDeviceId(Context context){
        WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        
        // getMacAddressOrEnable may switch Wi-Fi on and back off before giving up; the retry loop
        // below uses only the plain read.
        String mac = getMacAddressOrEnable(wm);
		int attempts = 0;
        // attempts++ is a post-increment, so the body runs at most ten times, sleeping one second
        // each, which can block the calling thread for about ten seconds.
        while (mac == null && attempts++ < 10) {
        	SystemClock.sleep(1000);
            mac = getMacAddress(wm);
        }
        // Used only when no MAC is found, so such a device still gets the same id on every call.
        long fakeMacAddress = 85630143408287L;
        // Removing the colons leaves a hex number, e.g. "00:1a:2b:3c:4d:5e" becomes
        // 0x001A2B3C4D5E, which fits easily in a long.
        long macAddress = mac != null ? Long.parseLong(mac.replaceAll(":", ""), 16) : fakeMacAddress;
        
        long salt = 261594956635395L;
        
    	TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null id becomes an empty string so the concatenation still works; each getter is
        // called twice, once for the check and once for the value.
        String subscriberId = manager.getSubscriberId() == null ? "" : manager.getSubscriberId();
        String deviceId = manager.getDeviceId() == null ? "" : manager.getDeviceId();

        StringBuilder builder = new StringBuilder();
        builder.append(macAddress).append(salt).append(subscriberId).append(deviceId);
        
        // fromHex reads the decimal text two characters at a time as hex bytes; with an odd length
        // the last character is not read. The 32-byte SHA-256 result becomes a 64-character
        // upper-case hex string.
        return HexUtils.toHex(DeviceIdUtils.sha256(HexUtils.fromHex(builder.toString())));
	}
	
	public static String getMacAddress(WifiManager wm) {
        return wm.getConnectionInfo().getMacAddress();
    }
	
	/**
	 * These digests are shared static instances, and hashBytes resets them before each use;
	 * concurrent callers take turns on the class lock.
	 */
	private static MessageDigest md5Digest = getDigestInstance("MD5");
	private static MessageDigest sha1Digest = getDigestInstance("SHA-1");
	private static MessageDigest sha256Digest = getDigestInstance("SHA-256");

	/**
	 * Returns null when the platform lacks the algorithm, so the matching digest field is then
	 * null.
	 */
	private static final MessageDigest getDigestInstance(String algorithm) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
		}
		return md;
	}

	private static final byte[] hashBytes(String digestAlgorithm, byte[] input) {
		return hashBytes(digestAlgorithm, input, 0, input.length);
	}

	private static final synchronized byte[] hashBytes(String digestAlgorithm, byte[] input, int offset, int len) {
		if (input == null || digestAlgorithm == null) {
			throw new NullPointerException();
		}

		// An empty input gives len 0 and throws here instead of being hashed.
		if (input.length < len || len <= 0 || offset < 0 || offset >= len) {
			throw new ArrayIndexOutOfBoundsException();
		}

		MessageDigest digest = null;
		// Upper-casing lets "sha-256" match as well; any other name throws
		// IllegalArgumentException.
		String algo = digestAlgorithm.toUpperCase();
		if ("MD5".equals(algo)) {
			digest = md5Digest;
		} else if ("SHA-1".equals(algo)) {
			digest = sha1Digest;
		} else if ("SHA-256".equals(algo)) {
			digest = sha256Digest;
		} else {
			throw new IllegalArgumentException();
		}

		// reset drops any state left from an earlier call, so each call hashes only this input.
		digest.reset();
		digest.update(input, offset, len);
		return digest.digest();
	}
	
	public static final byte[] sha256(byte[] input) {
		return hashBytes("SHA-256", input);
	}

	public static String getMacAddressOrEnable(WifiManager wm) {
		String address = wm.getConnectionInfo().getMacAddress();
		// Wi-Fi is toggled only when no MAC is returned and Wi-Fi is off; if Wi-Fi is already on,
		// the first read is returned as it is.
		if (address == null && !wm.isWifiEnabled()) {
			wm.setWifiEnabled(true);
			wm.setWifiEnabled(false);
			address = wm.getConnectionInfo().getMacAddress();
		}
		return address;
	}
}
