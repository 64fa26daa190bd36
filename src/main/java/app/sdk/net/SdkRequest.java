package app.sdk.net;

import app.common.SdkUtils;

import java.util.HashMap;
import java.util.Map;

public final class SdkRequest {

    // 是否使用测试环境
    public static boolean debugMode = false;

    /**
     * 拼接接口地址
     */
    public static String buildUrl(String api) {
        // The host is chosen at each call, so URLs built before debugMode changes keep the host
        // they were built with.
        return debugMode ? "http://t.sdk.gamesdk.example/" + api : "https://sdk.gamesdk.example/" + api;
    }



    public static Map<String, String> commonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("packageName", SdkUtils.getPackageName());
        params.put("sdkVersion", "1.0.3.0");
        return params;
    }
}
