/*
 * Builds API addresses for a test or production host and performs a blocking form-encoded POST on
 * the calling thread. The result goes to an HttpCallback: onSuccess with the UTF-8 body for HTTP
 * 200, onFailure with the status and message for any other status, and onFailure with -1 for an
 * IOException. commonParams supplies the package name and SDK version fields.
 */
package app.sdk.net;

import app.common.SdkUtils;
import app.sdk.util.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class SdkRequest {

    // 是否使用测试环境
    public static boolean debugMode = false;

    /**
     * 拼接接口地址
     */
    public static String buildUrl(String api) {
        // debugMode is read on each call, but addresses kept in static constants such as
        // GameInitApi.INIT_URL hold the value from when their class loaded.
        return debugMode ? "http://t.sdk.gamesdk.example/" + api : "https://sdk.gamesdk.example/" + api;
    }

    /**
     * 以表单提交参数，在调用线程上执行
     */
    public static void post(String url, Map<String, String> params, HttpCallback callback) {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            // Pairs are joined with '&' and keys and values are URL-encoded as UTF-8. For example,
            // {a: "x y"} becomes "a=x+y". Pair order follows the map's iteration order.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Connect and read each time out after 10 seconds; a timeout surfaces as an
            // IOException and so as onFailure(-1, ...).
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            int status = conn.getResponseCode();
            // Only exactly 200 counts as success, so other 2xx codes such as 204 also go to
            // onFailure.
            if (status != HttpURLConnection.HTTP_OK) {
                callback.onFailure(status, conn.getResponseMessage());
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                // The body is read in 4096-byte chunks until read returns -1, then decoded as
                // UTF-8 in one step so that multi-byte characters split across chunks decode
                // correctly.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            callback.onSuccess(body.toString("UTF-8"));
        } catch (IOException e) {
            callback.onFailure(-1, e.getMessage());
        } finally {
            // The finally block disconnects on every path, including the early return for a
            // non-200 status.
            if (conn != null) conn.disconnect();
        }
    }

    public static Map<String, String> commonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("packageName", SdkUtils.getPackageName());
        params.put("sdkVersion", "1.0.3.0");
        return params;
    }
}
