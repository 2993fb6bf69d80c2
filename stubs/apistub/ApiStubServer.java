/*
 * Stands in for the app maker's HTTP API server (not to be had here): the three endpoints that
 * MRApiService calls (agreement config, update config, feedback add), answered in the
 * MRApiResult shape {"code":200,"message":...,"data":...} from this server's own data. The
 * agreement links and the newest version are fields the caller sets; posted feedback is stored
 * and given back by feedbacks(). Run it with main(port) and start the app with
 * -Dphotosynthesis.api.host=http://127.0.0.1:PORT/ to use it.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiStubServer {

    public static final String AGREEMENT_PATH = "/ntyyap/agmbrv/protocol/config/getConfig.json";
    public static final String UPDATE_PATH = "/ntyyap/agmbrv/configInfo/list.json";
    public static final String FEEDBACK_PATH = "/ntyyap/agmbrv/feedback/add.json";
    /** The config key under which the app asks for the newest version. */
    public static final String VERSION_CONFIG_KEY = "version_message_info";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** protocolType (1 privacy, 2 user, 7 SDK list, 8 personal information list) to its link. */
    private final Map<Integer, String> agreements = new LinkedHashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private String versionId = "1.0.0";
    private String versionBody = "";
    private String downloadUrl = "";
    private boolean mustUpdate = false;
    private HttpServer server;

    public ApiStubServer() {
        setAgreement(1, page("隐私政策", "我们只在提供服务所必需的范围内处理您的个人信息。"));
        setAgreement(2, page("用户协议", "使用本应用即表示您同意遵守本协议。"));
        setAgreement(7, page("第三方SDK列表", "本应用未接入第三方SDK。"));
        setAgreement(8, page("收集个人信息明示清单", "设备型号、应用版本、反馈时留下的手机号码。"));
    }

    /** A small self-contained page, as a data: link the WebView loads without a network. */
    private static String page(String title, String body) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2><p>" + body + "</p></body></html>";
        return "data:text/html;charset=utf-8;base64,"
                + Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8));
    }

    public synchronized void setAgreement(int protocolType, String url) {
        agreements.put(protocolType, url);
    }

    public synchronized void setVersion(String versionId, String versionBody, String downloadUrl, boolean mustUpdate) {
        this.versionId = versionId;
        this.versionBody = versionBody;
        this.downloadUrl = downloadUrl;
        this.mustUpdate = mustUpdate;
    }

    /** The feedback posted so far, oldest first. */
    public synchronized List<JsonObject> feedbacks() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject feedback : feedbacks) {
            copy.add(feedback.deepCopy());
        }
        return copy;
    }

    /** Starts serving on port (0 picks a free one); returns the port in use. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(AGREEMENT_PATH, exchange -> answer(exchange, agreementConfig()));
        server.createContext(UPDATE_PATH, exchange -> answer(exchange, updateConfig(readJson(exchange))));
        server.createContext(FEEDBACK_PATH, exchange -> answer(exchange, addFeedback(readJson(exchange))));
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private synchronized Map<String, Object> agreementConfig() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : agreements.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("protocolType", entry.getKey());
            item.put("protocolUrl", entry.getValue());
            list.add(item);
        }
        return result(200, "success", list);
    }

    private synchronized Map<String, Object> updateConfig(JsonObject request) {
        if (request == null || !request.has("configKey")
                || !VERSION_CONFIG_KEY.equals(request.get("configKey").getAsString())) {
            return result(200, "no such config", null);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("versionId", versionId);
        info.put("versionBody", versionBody);
        info.put("downloadUrl", downloadUrl);
        info.put("mustUpdate", mustUpdate);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("configKey", VERSION_CONFIG_KEY);
        config.put("configValue", gson.toJson(info));
        config.put("status", 1);
        return result(200, "success", config);
    }

    private synchronized Map<String, Object> addFeedback(JsonObject feedback) {
        if (feedback == null) {
            return result(400, "请求内容不是JSON", null);
        }
        feedbacks.add(feedback);
        return result(200, "success", "提交成功，感谢您的反馈");
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        return result;
    }

    private static JsonObject readJson(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            try {
                return JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    private void answer(HttpExchange exchange, Map<String, Object> result) throws IOException {
        byte[] bytes = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Serves on the port given as the first argument (default 8080) until the process ends. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int used = new ApiStubServer().start(port);
        System.out.println("API stub on http://127.0.0.1:" + used + "/");
    }
}
