package cn.obvotor.log;

public class LogConfig {

    enum Environment {
        PUBLIC,
        DEV,
        TEST,
        BEIJING
    }

    /**
     * Fixed at compile time; the static block picks the URLs from this value.
     */
    private final static Environment environment = Environment.PUBLIC;

    public static boolean enabled,debug;

    private static String baseUrl;

    public static String crashDumpUrl;

    static {

        switch (environment) {
            case PUBLIC:
                enabled = true;
                debug = true;
                baseUrl = "https://api.sdkhost.example/push-v1";
                crashDumpUrl = baseUrl + "/data/crashdumps";
                break;
            case DEV:
                enabled = true;
                debug = true;
                baseUrl = "http://dev.api.sdkhost.example:8000/push-v1";
                crashDumpUrl = baseUrl + "/data/crashdumps";
                break;
            case TEST:
                enabled = true;
                debug = true;
                baseUrl = "http://test.api.sdkhost.example/push-v1";
                crashDumpUrl = baseUrl + "/data/crashdumps";
                break;
            case BEIJING:
                enabled = true;
                debug = true;
                baseUrl = "http://192.168.0.63/push-v1";
                crashDumpUrl = baseUrl + "/data/crashdumps";
                break;
            default:
                enabled = true;
                debug = true;
                baseUrl = "http://dev.api.sdkhost.example:8000/push-v1";
                crashDumpUrl = baseUrl + "/data/crashdumps";
                break;
        }
    }
}
