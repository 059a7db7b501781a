// Stand-in for the AppsFlyer SDK (see AppsFlyerLib): the event parameter names the app sends.
package com.appsflyer;

public class AFInAppEventParameterName {
    public static final String REVENUE = "af_revenue";
}
