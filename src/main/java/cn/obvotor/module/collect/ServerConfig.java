/*
 * Picks the collection server's base URL once, when the class loads, from the fixed environment
 * constant. Changing that constant selects one of the hard-coded addresses. baseUrl stays a
 * public, non-final static, so it can still be reassigned after the class is initialised.
 */
package cn.obvotor.module.collect;

public class ServerConfig {
	enum Environment {
		PUBLIC,
		DEV,
		TEST,
		LOCAL,
		BEIJING,
		ZHANG_TONG;
	}

	static final Environment environment = Environment.ZHANG_TONG;

    public static String baseUrl = null;

    static {
        switch (environment) {
            case PUBLIC:
                baseUrl = "https://api.sample-host.example/push-v1";
                break;
            case TEST:
                baseUrl = "http://test.api.sample-host.example/push-v1";
                break;
            case LOCAL:
            	baseUrl = "http://192.168.2.152:5000";
            	break;
            case DEV:
            	baseUrl = "http://dev.api.sample-host.example:8000/push-v1";
            	break;
            case BEIJING:
            	baseUrl = "http://192.168.0.63/push-v1";
            	break;
            case ZHANG_TONG:
            	baseUrl = "https://api.partner-host.example/push-v1";
            	break;
            default:
                // Not reached with the current enum, since each constant has its own case; it uses
                // the same address as DEV.
                baseUrl = "http://dev.api.sample-host.example:8000/push-v1";
        }
    }
}
