/*
 * Maps numeric report type codes 1 to 11 to their string labels. For example, typeName(9) returns
 * "SDK_ANR" and typeName(11) returns "FORCE_CLOSE_AD".
 */
package p.haeg.adapter;

public final class ReportTypeNames {
    public static String typeName(int type) {
        switch (type) {
            case 1:
                return "SDK_CRASH";
            case 2:
                return "APP_CRASH";
            case 3:
                return "SDK_EXCEPTION";
            case 4:
                return "DEBUG";
            case 5:
                return "PIMP";
            case 6:
                return "UNSUPPORTED_SDK";
            case 7:
                return "WEBVIEW_MISSING";
            case 8:
                return "WEBVIEW_FOUND";
            case 9:
                return "SDK_ANR";
            case 10:
                return "APP_ANR";
            case 11:
                return "FORCE_CLOSE_AD";
            // Codes 0, negatives and anything above 11 land here, and throw null raises a
            // NullPointerException.
            default:
                throw null;
        }
    }
}
