/*
 * Holds the server base address and the page URLs derived from it. The address comes from the
 * "encounter.server" system property when set, otherwise from the debug flag.
 */
package app.api;

import app.util2.ConfigKeys;

public class ServerUrls {

    // The system property "encounter.server" points the app at another server (the start and the tests use it).
    public static final String lanBaseUrl = System.getProperty("encounter.server", ConfigKeys.debugMode ? "http://192.168.0.26:8080/balloon" : "https://203.0.113.10:8080/balloon");
    /**
     * Both conditionals choose the same address for each value of debugMode, so lanBaseUrl and
     * baseUrl are always equal.
     */
    public static final String baseUrl = System.getProperty("encounter.server", !ConfigKeys.debugMode ? "https://203.0.113.10:8080/balloon" : "http://192.168.0.26:8080/balloon");

    /**
     * These must stay below baseUrl. Referring to a static field declared further down by its
     * simple name is an illegal forward reference and does not compile.
     */
    public static final String privacyUrl = baseUrl + "/app/app_privacy.html";
    public static final String behaviorUrl = baseUrl + "/app/behavior.html";

    static {
        String aboutUsUrl = baseUrl + "/app/about_us.html";
        String termsMemberUrl = baseUrl + "/terms_member.html";
        String versionHistoryUrl = baseUrl + "/version_history.html";
        String useManualUrl = baseUrl + "/use_manual.html";
        String commonProblemUrl = baseUrl + "/common_problem.html";
    }

}
