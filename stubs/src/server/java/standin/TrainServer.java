/*
 * Stand-in for the app's REST server (train/app/...), which cannot be had here. A small HTTP server
 * on the JDK's com.sun.net.httpserver that answers every call of the app's Retrofit interfaces
 * from the data file standin-data.json, loaded at start and changed in memory. Sessions are real
 * (Set-Cookie on login; stateCode 205 without a known cookie). There is no SMS service: a verify
 * code is kept here, where verifyCode(phone) reads it.
 * It also stands in for the object storage that avatars are uploaded to: PUT /<bucket>/<key>,
 * signed with the temporary credentials that GET sts hands out, is kept in memory (object(path)).
 * Run alone: java -cp <test class path> standin.TrainServer [port]
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TrainServer {

    private static final String ROOT = "/train/app/";
    private static final Pattern SESSION = Pattern.compile("SESSION=([^;\\s]+)");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Map<String, Set<String>> usedTickets = new HashMap<>();
    private final Map<String, JsonObject> credentials = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Random random = new Random();

    private TrainServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(TrainServer.class.getResourceAsStream("/standin-data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, this::handle);
        server.createContext("/", this::putObject);
        server.start();
    }

    /**
     * Starts on the given port of 127.0.0.1; 0 takes a free one.
     */
    public static TrainServer start(int port) throws IOException {
        return new TrainServer(port);
    }

    public static void main(String[] args) throws IOException {
        TrainServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.getBaseUrl());
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    /**
     * The object storage endpoint.
     */
    public String getStorageEndpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The content stored under /<bucket>/<key>, or null.
     */
    public synchronized byte[] object(String path) {
        return objects.get(path);
    }

    /**
     * The last verify code sent to the phone, or null.
     */
    public synchronized String verifyCode(String phone) {
        return verifyCodes.get(phone);
    }

    /**
     * Every feedback text received so far.
     */
    public synchronized JsonArray feedback() {
        return array("feedback");
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject body = null;
        if (exchange.getRequestBody() != null) {
            JsonElement parsed = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        Matcher matcher = SESSION.matcher(cookie == null ? "" : cookie);
        JsonObject student = matcher.find() ? sessions.get(matcher.group(1)) : null;

        JsonElement answer = route(exchange, exchange.getRequestMethod() + " " + path, query, body, student);
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Stores the body when the request is signed (OSS signature version 1) with live credentials
     * from GET sts; answers the ETag (MD5 of the content) or an error document.
     */
    private synchronized void putObject(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        byte[] content = readAll(exchange.getRequestBody());
        Headers headers = exchange.getRequestHeaders();
        Matcher auth = Pattern.compile("OSS (.+):(.+)").matcher(String.valueOf(headers.getFirst("Authorization")));
        JsonObject credential = auth.matches() ? credentials.get(auth.group(1)) : null;
        String error = null;
        // Only PUT is served, so a GET of a stored object is refused, and MethodNotAllowed goes
        // out with status 403 instead of the 405 that OSS uses. Any bucket name is accepted, where
        // OSS would answer NoSuchBucket.
        if (!exchange.getRequestMethod().equals("PUT") || !path.matches("/[^/]+/.+")) {
            error = "MethodNotAllowed";
        } else if (credential == null || !str(credential, "SecurityToken").equals(headers.getFirst("x-oss-security-token"))
                || credential.get("expires").getAsLong() < System.currentTimeMillis()) {
            error = "InvalidAccessKeyId";
        } else {
            StringBuilder signed = new StringBuilder("PUT\n");
            // Date and Content-MD5 are only signed. The clock is not compared, where OSS refuses a
            // request more than 15 minutes off with RequestTimeTooSkewed, and the body is not
            // hashed against Content-MD5, where OSS answers InvalidDigest.
            for (String name : new String[]{"Content-MD5", "Content-Type", "Date"}) {
                signed.append(headers.getFirst(name) == null ? "" : headers.getFirst(name)).append('\n');
            }
            Map<String, String> ossHeaders = new TreeMap<>();
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if (header.getKey().toLowerCase(Locale.ROOT).startsWith("x-oss-")) {
                    ossHeaders.put(header.getKey().toLowerCase(Locale.ROOT), header.getValue().get(0).trim());
                }
            }
            for (Map.Entry<String, String> header : ossHeaders.entrySet()) {
                signed.append(header.getKey()).append(':').append(header.getValue()).append('\n');
            }
            // The resource is the raw path alone. Query sub-resources, which OSS signs as part of
            // the resource, are left out, so a signature that covers one would not match here.
            signed.append(path);
            if (!auth.group(2).equals(sign(str(credential, "AccessKeySecret"), signed.toString()))) {
                error = "SignatureDoesNotMatch";
            }
        }
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
        exchange.getResponseHeaders().set("x-oss-request-id", requestId);
        byte[] answer = new byte[0];
        if (error == null) {
            objects.put(URLDecoder.decode(path, "UTF-8"), content);
            exchange.getResponseHeaders().set("ETag", "\"" + hex("MD5", content) + "\"");
        } else {
            answer = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + error + "</Code><Message>" + error
                    + "</Message><RequestId>" + requestId + "</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
        }
        exchange.sendResponseHeaders(error == null ? 200 : 403, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static String sign(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(String algorithm, byte[] content) {
        try {
            StringBuilder text = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(content)) {
                text.append(String.format("%02X", b));
            }
            return text.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonElement route(HttpExchange exchange, String call, Map<String, String> query, JsonObject body, JsonObject student) {
        String[] p = call.split("[ /]");
        switch (call.replaceAll("/\\d+", "/#")) {
            case "POST student/login":
                return login(exchange, query.get("phone"), query.get("password"));
            case "POST student/verifyCode":
                return sendVerifyCode(query.get("phone"));
            case "PUT student/password/reset":
                return resetPassword(str(body, "phone"), str(body, "code"), str(body, "newPassword"));
            case "GET about/#/detail":
                List<JsonObject> articles = select("articles", row -> p[2].equals(str(row, "id")));
                return articles.isEmpty() ? fail(201, "文章不存在") : ok(articles.get(0));
        }
        if (call.matches("GET (file|about)/\\w+")) {
            return ok(page(select(p[1].equals("file") ? "files" : "articles", row -> p[2].equals(str(row, "key"))), query));
        }
        if (student == null) {
            return fail(205, "请先登录");
        }
        String classId = p.length > 2 ? p[2] : "";
        switch (call.replaceAll("/\\d+", "/#")) {
            case "GET sts":
                return sts();
            case "GET class":
                return ok(page(classesOf(student), query));
            case "POST feedback/insert":
                if (str(body, "content").trim().isEmpty()) {
                    return fail(201, "内容不能为空");
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("student_id", student.get("id").getAsInt());
                entry.addProperty("content", str(body, "content"));
                array("feedback").add(entry);
                return ok(null);
            case "GET card":
                return card(student);
            case "PUT card/use":
                return useCard(student, str(body, "key"));
            case "GET classNotice/#/detail":
                List<JsonObject> notices = select("notices", row -> classIdsOf(student).contains(str(row, "class_id")) && classId.equals(str(row, "id")));
                return notices.isEmpty() ? fail(201, "通知不存在") : ok(notices.get(0));
        }
        if (!classIdsOf(student).contains(classId)) {
            return fail(201, "你不在该班级");
        }
        switch (call.replaceAll("/\\d+", "/#")) {
            case "GET class/#/student/detail":
                return ok(pick(student, "id", "name", "images", "test_card"));
            case "GET class/#/student":
                List<JsonObject> contacts = new ArrayList<>();
                for (JsonObject row : select("students", row -> classIdsOf(row).contains(classId))) {
                    contacts.add(pick(row, "name", "phone", "unit", "position"));
                }
                return ok(page(contacts, query));
            case "PUT class/#/student/#/update":
                return updateStudent(student, p[4], body);
            case "GET class/#/grade":
                return ok(page(select("grades", row -> classId.equals(str(row, "class_id")) && student.get("id").equals(row.get("student_id"))), query));
            case "GET classNotice/#":
                return ok(page(select("notices", row -> classId.equals(str(row, "class_id"))), query));
            case "GET classFile/#/file":
            case "GET classFile/#/images":
                return ok(page(select("classFiles", row -> classId.equals(str(row, "class_id")) && p[3].equals(str(row, "key"))), query));
        }
        return fail(404, "未知的请求：" + call);
    }

    private JsonElement login(HttpExchange exchange, String phone, String password) {
        List<JsonObject> found = select("students", row -> str(row, "phone").equals(phone));
        if (found.isEmpty() || !str(found.get(0), "password").equals(password)) {
            return fail(202, "手机号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, found.get(0));
        exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + token + "; Path=/");
        return ok(pick(found.get(0), "id", "name", "images", "test_card"));
    }

    private JsonElement sendVerifyCode(String phone) {
        if (select("students", row -> str(row, "phone").equals(phone)).isEmpty()) {
            return fail(202, "该手机号未注册");
        }
        verifyCodes.put(phone, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        return ok(null);
    }

    private JsonElement resetPassword(String phone, String code, String newPassword) {
        List<JsonObject> found = select("students", row -> str(row, "phone").equals(phone));
        if (found.isEmpty() || code.isEmpty() || !code.equals(verifyCodes.get(phone))) {
            return fail(202, "验证码错误");
        }
        if (!newPassword.matches("\\w{6,20}")) {
            return fail(202, "密码为6-20位数字、字母或下划线");
        }
        verifyCodes.remove(phone);
        found.get(0).addProperty("password", newPassword);
        return ok(null);
    }

    private JsonElement updateStudent(JsonObject student, String studentId, JsonObject body) {
        if (!studentId.equals(str(student, "id"))) {
            return fail(201, "只能修改自己的信息");
        }
        for (String field : new String[]{"name", "password", "images"}) {
            if (body.has(field)) {
                if (str(body, field).trim().isEmpty() || field.equals("password") && !str(body, field).matches("\\w{6,20}")) {
                    return fail(201, "无效的" + field);
                }
                student.addProperty(field, str(body, field));
            }
        }
        return ok(null);
    }

    private JsonElement sts() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long expires = System.currentTimeMillis() + 3600 * 1000L;
        JsonObject credential = new JsonObject();
        credential.addProperty("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        credential.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        credential.addProperty("SecurityToken", UUID.randomUUID().toString());
        credential.addProperty("Expiration", format.format(new Date(expires)));
        JsonObject kept = new JsonObject();
        kept.addProperty("AccessKeySecret", str(credential, "AccessKeySecret"));
        kept.addProperty("SecurityToken", str(credential, "SecurityToken"));
        kept.addProperty("expires", expires);
        credentials.put(str(credential, "AccessKeyId"), kept);
        return credential;
    }

    private JsonElement card(JsonObject student) {
        Set<String> used = usedTickets.get(today(student));
        if (used == null) {
            return fail(203, "今日暂无用餐记录");
        }
        JsonObject states = new JsonObject();
        for (String slot : new String[]{"morning", "noon", "night"}) {
            states.addProperty(slot, used.contains(slot));
        }
        return ok(states);
    }

    private JsonElement useCard(JsonObject student, String key) {
        if (!key.matches("morning|noon|night")) {
            return fail(201, "无效的餐券");
        }
        Set<String> used = usedTickets.computeIfAbsent(today(student), k -> new HashSet<>());
        return used.add(key) ? ok(null) : fail(201, "该餐券今日已使用");
    }

    private String today(JsonObject student) {
        return str(student, "id") + "@" + new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /**
     * The student's classes, each with the student's id and state in it.
     */
    private List<JsonObject> classesOf(JsonObject student) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement membership : student.getAsJsonArray("classes")) {
            String id = str(membership.getAsJsonObject(), "class_id");
            JsonObject row = new JsonObject();
            for (Map.Entry<String, JsonElement> field : select("classes", c -> id.equals(str(c, "class_id"))).get(0).entrySet()) {
                row.add(field.getKey(), field.getValue());
            }
            row.add("student_id", student.get("id"));
            row.add("studentState", membership.getAsJsonObject().get("studentState"));
            result.add(row);
        }
        return result;
    }

    private static Set<String> classIdsOf(JsonObject student) {
        Set<String> ids = new HashSet<>();
        for (JsonElement membership : student.getAsJsonArray("classes")) {
            ids.add(str(membership.getAsJsonObject(), "class_id"));
        }
        return ids;
    }

    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            copy.add(field, row.get(field));
        }
        return copy;
    }

    private JsonArray array(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private List<JsonObject> select(String name, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : array(name)) {
            if (filter.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject page(List<JsonObject> all, Map<String, String> query) {
        int rows = Math.max(1, Integer.parseInt(query.getOrDefault("rows", "10")));
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) {
            slice.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("rows", slice);
        result.addProperty("pageCount", (all.size() + rows - 1) / rows);
        return result;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject response = fail(200, "成功");
        response.add("data", data);
        return response;
    }

    private static JsonObject fail(int stateCode, String message) {
        JsonObject response = new JsonObject();
        response.addProperty("stateCode", stateCode);
        response.addProperty("message", message);
        return response;
    }

    private static String str(JsonObject object, String field) {
        return object == null || !object.has(field) || object.get(field).isJsonNull() ? "" : object.get(field).getAsString();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return query;
    }
}
