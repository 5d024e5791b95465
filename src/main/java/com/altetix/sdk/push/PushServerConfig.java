/*
 * Chooses the push server host when the class loads: the static block switches on a fixed
 * Environment constant and stores the matching host in serverHost.
 */
package com.altetix.sdk.push;

public class PushServerConfig {
    /**
     * Set by the static block below, but public and non-final, so other code can reassign it.
     */
    public static String serverHost;
    enum Environment{
        PUBLIC,
        TEST,
        DEV,
        BEIJING,
        ZHANG_TONG,
    }

    /**
     * Only this constant picks the host; with ZHANG_TONG, serverHost becomes the partner host.
     */
    private static final Environment environment=Environment.ZHANG_TONG;

    static {
        switch (environment){
            case PUBLIC:
                serverHost="pushnode.vendor.example";
                break;
            case TEST:
                serverHost="test.vendor.example";
                break;
            case DEV:
                serverHost="dev.pushnode.vendor.example";
                break;
            case BEIJING:
                serverHost="192.168.0.63";
                break;
            case ZHANG_TONG:
                serverHost="pushnode.partner.example";
                break;
            default:
                serverHost="http://dev.vendor.example";
                break;

        }
    }
}
