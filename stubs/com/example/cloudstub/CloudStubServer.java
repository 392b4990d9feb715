// Stand-in for the app's cloud REST API (the vendor's SaaS server, not served here): a small HTTP server on
// 127.0.0.1 with in-memory state (accounts, SMS codes it issues and prints, tokens, homes, rooms, members,
// devices and their status, shares, system messages, feedback with uploads, app version, cloud plans).
// It serves the relative paths of api.BaseNetCtrl (*_PATH, e.g. "home/list") and com.galsania.net.HttpsCtrl
// under any prefix ending in "/api/"; every reply is computed from the requests it got:
// {"code":"0"|error,"message":...,"data":...}. Run (Gson on the class path):
// java -cp gson-2.10.1.jar stubs/com/example/cloudstub/CloudStubServer.java [port]
// and point the app at it with -Dcloud.url=http://127.0.0.1:<port>/api/ (and its web pages, *.html served as plain
// pages, with -Dweb.url=http://127.0.0.1:<port>/). Tests: CloudStubServer.start(0).
package com.example.cloudstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class CloudStubServer {

    // ------------------------------------------------------------------ state

    static final class Account {
        int id, currentHome;
        String username, zone = "86", password, nickname, profile = "", regid = "", lang = "";
    }

    static final class Home {
        int id, ownerId;
        String name, address = "", coordinate = "", remark = "";
        final List<Member> members = new ArrayList<>();
    }

    static final class Member {
        int id, userId, permission;   // permission: 99 owner, 1 family manager, 0 common member
        String call = "";             // the remark the home gives this member
    }

    static final class Room {
        int id, homeId;
        String name, remark = "";
    }

    static final class Product {
        final int id, typeId, classId, rangeEnd;
        final String name, network, model;
        final String[] functions;

        Product(int id, int typeId, int classId, String name, String network, String model, int rangeEnd, String... functions) {
            this.id = id; this.typeId = typeId; this.classId = classId; this.name = name;
            this.network = network; this.model = model; this.rangeEnd = rangeEnd; this.functions = functions;
        }
    }

    static final class Device {
        String id, name, serial = "", authKey = "", ip, mac, groupName = "";
        int productId, homeId, roomId, ownerId;
        boolean alarmPaid, videoPaid;            // cloud plans: unpaid until a test says otherwise
        final Map<String, Object> props = new LinkedHashMap<>();
        final List<Map<String, Object>> alarms = new ArrayList<>();      // {id,type,create_time(ms),duration,...}
        final List<long[]> recordings = new ArrayList<>();               // cloud video segments {start s, end s}
    }

    static final class Share {
        int id, fromId, toId, permission, status;   // status: 0 waiting, 1 accepted, 2 refused
        String deviceId, remark = "";
        boolean read;
    }

    static final class Upload {
        String name, type;
        byte[] bytes;
    }

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, Home> homes = new LinkedHashMap<>();
    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<Integer, Share> shares = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final Map<String, String> services = new LinkedHashMap<>();      // serv_id -> device_id it was bought for
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final Map<Integer, String[]> types = new LinkedHashMap<>();        // id -> {name, picture}
    private final Map<Integer, Product> products = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;
    private String versionNumber = "1.0.0", versionDescription = "";

    private HttpServer http;
    private ExecutorService executor;
    private String base;

    public CloudStubServer() {
        // the product catalogue the app offers when adding a device (types → products)
        types.put(1, new String[]{"摄像机", "camera"});
        types.put(2, new String[]{"智能电工", "plug"});
        types.put(3, new String[]{"网关", "gateway"});
        // network: 1 Wi-Fi SmartConfig, 2 QR code shown to the camera, 3 sound wave, 4 scan the device's QR code
        product(new Product(101, 1, 26, "智能摄像机", "1", "IPC-C1", 0, "live", "talk", "ptz", "record"));
        product(new Product(102, 1, 26, "二维码配网摄像机", "2", "IPC-Q1", 0, "live", "talk", "record"));
        product(new Product(103, 1, 50, "声波配网门铃", "3", "BELL-S1", 0, "live", "talk"));
        product(new Product(104, 1, 62, "网络录像机", "4", "NVR-16", 16, "live", "playback"));
        product(new Product(201, 2, 31, "智能插座", "1", "PLUG-1", 0, "power_switch_1"));
        product(new Product(301, 3, 40, "蓝牙网关", "5", "GW-BLE", 0, "ble"));
    }

    private void product(Product p) {
        products.put(p.id, p);
    }

    // ------------------------------------------------------------------ start / stop

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port). */
    public static CloudStubServer start(int port) throws IOException {
        CloudStubServer server = new CloudStubServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stub");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::exchange);
        server.http.start();
        server.base = "http://127.0.0.1:" + server.port() + "/api/";
        return server;
    }

    public static void main(String[] args) throws IOException {
        CloudStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("cloud stand-in listening; run the app with -Dcloud.url=" + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's cloud.url system property, ending in "/api/". */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ------------------------------------------------------------------ hooks for tests (what only a device, the phone network or an operator changes)

    /** The last SMS code issued to this phone number (also printed to stdout), or null. */
    public synchronized String lastSmsCode(String tel) {
        return smsCodes.get(tel);
    }

    /** Publishes a new app version: check/app/version answers update "1" to older clients. */
    public synchronized void setAppVersion(String versionNumber, String description) {
        this.versionNumber = versionNumber;
        this.versionDescription = description == null ? "" : description;
    }

    /** A device reports itself on the network (as after Wi-Fi pairing), bound or not yet; productId 0 = unknown. */
    public synchronized void deviceOnline(String deviceId, int productId, String ip, String mac) {
        Device d = devices.get(deviceId);
        if (d == null) {
            d = new Device();
            d.id = deviceId;
            devices.put(deviceId, d);
        }
        if (products.containsKey(productId)) d.productId = productId;
        if (ip != null && !ip.isEmpty()) d.ip = ip;
        if (mac != null && !mac.isEmpty()) d.mac = mac;
        d.props.put("online_status", "1");
        if (d.productId != 0) online(d);
    }

    /** A device goes online (online_status "1") or offline ("0"); setDeviceProperty sets other values, e.g. "3" asleep. */
    public synchronized void setDeviceOnline(String deviceId, boolean online) {
        Device d = devices.get(deviceId);
        if (d != null) d.props.put("online_status", online ? "1" : "0");
    }

    /** A device changes one of its status values (power_switch_1, sd_status, ...). */
    public synchronized void setDeviceProperty(String deviceId, String key, Object value) {
        Device d = devices.get(deviceId);
        if (d != null) d.props.put(key, value);
    }

    /** A copy of a device's status values, or null for an unknown device. */
    public synchronized Map<String, Object> deviceProperties(String deviceId) {
        Device d = devices.get(deviceId);
        return d == null ? null : new LinkedHashMap<>(d.props);
    }

    /** A copy of the ids of the devices bound to this account. */
    public synchronized List<String> devicesOf(String username) {
        List<String> list = new ArrayList<>();
        Account a = byName(username);
        for (Device d : devices.values()) if (a != null && d.ownerId == a.id) list.add(d.id);
        return list;
    }

    /** A camera uploads an alarm clip (type MOVE, VOICE, CRY, ...) at timeMillis lasting seconds. */
    public synchronized void addAlarmRecord(String deviceId, String type, long timeMillis, int seconds) {
        Device d = devices.get(deviceId);
        if (d == null) return;
        int id = ++nextId;
        d.alarms.add(obj("id", id, "type", type, "create_time", String.valueOf(timeMillis), "duration", seconds,
                "video_url", base + "media/" + deviceId + "/alarm/" + id + ".mp4", "video_image", ""));
    }

    /** A camera stores a cloud video segment, in epoch seconds. */
    public synchronized void addCloudRecording(String deviceId, long startSeconds, long endSeconds) {
        Device d = devices.get(deviceId);
        if (d != null) d.recordings.add(new long[]{startSeconds, endSeconds});
    }

    /** Tests only: the owner bought the alarm and/or video cloud plan for this device. Default is unpaid. */
    public synchronized void setCloudPlanPaid(String deviceId, boolean alarm, boolean video) {
        Device d = devices.get(deviceId);
        if (d == null) return;
        d.alarmPaid = alarm;
        d.videoPaid = video;
        if (video && !services.containsValue(deviceId)) services.put("S" + (++nextId), deviceId);
    }

    /** A copy of the feedback received: {user_id, classify_id, product_id, feedback_classify, intro, images}. */
    public synchronized List<Map<String, Object>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The bytes stored by an upload, by the URL the upload answered, or null. */
    public synchronized byte[] uploaded(String url) {
        Upload u = uploads.get(url.substring(url.lastIndexOf('/') + 1));
        return u == null ? null : u.bytes.clone();
    }

    // ------------------------------------------------------------------ HTTP

    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Req {
        String path, token;
        final Map<String, String> p = new LinkedHashMap<>();
        Upload file;
        Account user;

        String str(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key) {
            String v = str(key);
            if (v.isEmpty()) throw new Fail("4001", "缺少参数 " + key);
            return v;
        }

        int integer(String key) {
            String v = str(key);
            try {
                return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail("4001", "参数错误 " + key);
            }
        }
    }

    /** A reply: data plus top-level extras; returned by handlers that need a message or extra keys. */
    static final class Reply {
        String code = "0", message = "success";
        Object data;
        final Map<String, Object> extra = new LinkedHashMap<>();
    }

    private static Reply reply(String message, Object data) {
        Reply r = new Reply();
        r.message = message;
        r.data = data;
        return r;
    }

    private final Map<String, Function<Req, Object>> open = new HashMap<>();
    private final Map<String, Function<Req, Object>> authed = new HashMap<>();

    {
        routes();
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            int api = path.indexOf("api/");
            if (api >= 0) path = path.substring(api + 4);
            if (path.startsWith("files/") && "GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path.substring(6));
                return;
            }
            if ((path.endsWith(".html") || path.startsWith("h5/")) && "GET".equals(ex.getRequestMethod())) {
                servePage(ex, path);
                return;
            }
            Req r = new Req();
            r.path = path;
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            }
            String token = ex.getRequestHeaders().getFirst("Authorization");
            if (token == null) token = ex.getRequestHeaders().getFirst("token");
            if (token == null) token = r.p.get("token");
            r.token = token == null ? null : token.replaceFirst("^Bearer ", "").trim();
            send(ex, 200, json(handle(r)));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, json(obj("code", "500", "message", "stand-in error: " + e)));
        }
    }

    private synchronized Map<String, Object> handle(Req r) {
        Reply out;
        try {
            Function<Req, Object> h = open.get(r.path);
            if (h == null) {
                h = authed.get(r.path);
                if (h == null) throw new Fail("404", "no such path: " + r.path);
                Integer uid = r.token == null ? null : tokens.get(r.token);
                if (uid == null) throw new Fail("4005", "登录已失效，请重新登录");
                r.user = accounts.get(uid);
            } else if (r.token != null && tokens.containsKey(r.token)) {
                r.user = accounts.get(tokens.get(r.token));
            }
            Object result = h.apply(r);
            out = result instanceof Reply ? (Reply) result : reply("success", result);
        } catch (Fail f) {
            out = new Reply();
            out.code = f.code;
            out.message = f.getMessage();
        }
        Map<String, Object> map = obj("code", out.code, "message", out.message, "data", out.data);
        map.putAll(out.extra);
        return map;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Upload u;
        synchronized (this) {
            u = uploads.get(name);
        }
        if (u == null && name.matches("(type|product|network)-[a-z0-9]+\\.png")) {
            u = new Upload();    // catalogue pictures: a 1x1 grey PNG
            u.type = "image/png";
            u.bytes = java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGOYCQAAmwCarS5ItAAAAABJRU5ErkJggg==");
        } else if (u == null && name.equals("app-" + versionNumber + ".apk")) {
            u = new Upload();    // the published app package (its content is a stand-in)
            u.type = "application/vnd.android.package-archive";
            u.bytes = ("stand-in package of version " + versionNumber).getBytes(StandardCharsets.UTF_8);
        }
        if (u == null) {
            send(ex, 404, json(obj("code", "404", "message", "no such file")));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", u.type);
        ex.sendResponseHeaders(200, u.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(u.bytes);
        }
    }

    /** The web pages the app opens (articles, feedback, agreement, the products' H5 panels h5/<type>[/setting]): a plain page named by its path. */
    private static void servePage(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.html$", "");
        byte[] bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                + name + "</h1><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);   // byte-preserving
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename != null) {
                Upload u = new Upload();
                u.name = filename;
                int ct = head.indexOf("Content-Type:");
                u.type = ct < 0 ? "application/octet-stream" : head.substring(ct + 13).trim().split("\r\n")[0];
                u.bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                r.file = u;
            } else if (name != null) {
                r.p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    // ------------------------------------------------------------------ routes (paths of api.BaseNetCtrl and com.galsania.net.HttpsCtrl)

    private void routes() {
        // --- account
        open.put("request/sms/code", this::requestSmsCode);
        open.put("request/tel/code", r -> issueCode(r.need("tel"), "86"));
        open.put("verify/tel/code", r -> {
            checkCode(r.need("tel"), r.need("code"));
            return reply("验证码正确", null);
        });
        open.put("login/by/code", r -> register(r.need("username"), r.need("password"), r.need("code")));
        open.put("register/with/sms", r -> {
            if (!r.need("password").equals(r.str("password_confirm"))) throw new Fail("4006", "两次密码不一致");
            return register(r.need("username"), r.need("password"), r.need("smscode"));
        });
        open.put("login/account", this::login);
        open.put("change/password/by/code", r -> {
            Account a = registered(r.need("username"));
            checkCode(a.username, r.need("code"));
            smsCodes.remove(a.username);
            a.password = r.need("password");
            return reply("密码已重置", null);
        });
        authed.put("change/password", r -> {
            if (!r.need("password").equals(r.user.password)) throw new Fail("4002", "原密码错误");
            return reply("密码正确", null);
        });
        authed.put("change/password/confirm", r -> {
            if (!r.need("password").equals(r.str("password_confirm"))) throw new Fail("4006", "两次密码不一致");
            r.user.password = r.need("password");
            return reply("密码修改成功", null);
        });
        Function<Req, Object> profile = r -> {
            Account a = r.user;
            if (!r.str("nickname").isEmpty()) a.nickname = r.str("nickname");
            if (r.p.containsKey("profile")) a.profile = r.str("profile");
            if (!r.str("regid").isEmpty()) a.regid = r.str("regid");
            if (!r.str("lang").isEmpty()) a.lang = r.str("lang");
            return reply("修改成功", userJson(a, null));
        };
        authed.put("update/profile", profile);
        authed.put("update/profile/full", profile);
        open.put("upload/avatar", this::upload);
        open.put("check/app/version", r -> {
            boolean newer = newer(versionNumber, r.str("version"));
            return obj("version_number", versionNumber, "version", versionNumber, "update", newer ? "1" : "0",
                    "msg", versionDescription, "update_description", versionDescription,
                    "size", "1.0M", "url", base + "files/app-" + versionNumber + ".apk");
        });

        // --- homes and rooms
        Function<Req, Object> homeList = r -> {
            List<Object> list = new ArrayList<>();
            for (Home h : homesOf(r.user)) list.add(homeJson(h, r.user));
            Reply out = reply("success", list);
            out.extra.put("home_id", currentHome(r.user) == null ? "" : String.valueOf(currentHome(r.user).id));
            return out;
        };
        authed.put("home/list", homeList);
        authed.put("home/setting", homeList);
        authed.put("create/room", r -> {               // AddFamilyActivity: a new home with the rooms listed in room_name
            Home h = newHome(r.user, r.need("home_name"));
            String names = r.str("room_name");
            List<Object> list = names.startsWith("[") ? castList(parse(names)) : new ArrayList<>(java.util.Arrays.asList((Object[]) names.split(",")));
            for (Object n : list) if (!String.valueOf(n).trim().isEmpty()) newRoom(h, String.valueOf(n).trim(), "");
            return reply("家庭创建成功", homeJson(h, r.user));
        });
        authed.put("create/home", r -> {
            Home h = r.integer("home_id") > 0 ? homes.get(r.integer("home_id")) : null;
            if (h == null) {
                h = newHome(r.user, r.need("home_name"));
            } else {
                owner(h, r.user);
                if (!r.str("home_name").isEmpty()) h.name = r.str("home_name");
            }
            if (!r.str("address").isEmpty()) h.address = r.str("address");
            if (!r.str("coordinate").isEmpty()) h.coordinate = r.str("coordinate");
            if (!r.str("remark").isEmpty()) h.remark = r.str("remark");
            return reply("保存成功", homeJson(h, r.user));
        });
        Function<Req, Object> homeDetail = r -> homeDetail(home(r, r.user), r.user);
        authed.put("home/detail", homeDetail);
        authed.put("home/status", homeDetail);
        authed.put("home/devices", r -> {              // FamilySetting: delete the home
            Home h = home(r, r.user);
            owner(h, r.user);
            deleteHome(h);
            return reply("家庭已删除", null);
        });
        authed.put("home/rooms", r -> {                // FamilySetting: leave a home the user was added to
            Home h = home(r, r.user);
            if (h.ownerId == r.user.id) throw new Fail("4030", "家庭创建者不能离开家庭");
            h.members.remove(member(h, r.user.id));
            return reply("已离开家庭", null);
        });
        authed.put("room/list", r -> roomList(home(r, r.user)));
        authed.put("set/home/id", r -> {
            Home h = home(r, r.user);
            r.user.currentHome = h.id;
            return roomList(h);
        });
        authed.put("update/home/room", r -> {          // add a room
            Home h = home(r, r.user);
            manager(h, r.user);
            String name = r.need("room_name");
            for (Room room : roomsOf(h)) if (room.name.equals(name)) throw new Fail("4009", "房间名称已存在");
            return reply("房间已添加", roomJson(newRoom(h, name, r.str("remark"))));
        });
        authed.put("update/room", r -> {               // delete a room; its devices stay in the home
            Room room = room(r.integer("room_id"), r.user);
            manager(homes.get(room.homeId), r.user);
            rooms.remove(room.id);
            for (Device d : devices.values()) if (d.roomId == room.id) d.roomId = 0;
            return reply("房间已删除", null);
        });
        authed.put("update/room/device", r -> {        // move a device into a room (and rename it)
            Device d = ownDevice(r.need("device_id"), r.user);
            Room room = room(r.integer("room_id"), r.user);
            if (room.homeId != d.homeId) throw new Fail("4003", "房间不在设备所在的家庭");
            d.roomId = room.id;
            if (!r.str("device_name").isEmpty()) d.name = r.str("device_name");
            return reply("设备已移动", deviceJson(d, r.user));
        });
        authed.put("room/devices", r -> {              // devices of a room, or of the whole home, 20 a page
            Home h = r.str("home_id").isEmpty() ? null : home(r, r.user);
            int roomId = r.integer("room_id");
            if (h == null) h = roomId > 0 ? homes.get(room(roomId, r.user).homeId) : currentHome(r.user);
            List<Object> list = new ArrayList<>();
            for (Device d : devices.values()) {
                if (h != null && d.ownerId != 0 && d.homeId == h.id && (roomId == 0 || d.roomId == roomId)) list.add(deviceJson(d, r.user));
            }
            if (roomId == 0 && h != null && h == currentHome(r.user)) {
                for (Share s : shares.values()) {
                    if (s.toId == r.user.id && s.status == 1 && devices.containsKey(s.deviceId)) list.add(deviceJson(devices.get(s.deviceId), r.user));
                }
            }
            return page(list, Math.max(1, r.integer("page")), 20);
        });

        // --- members
        authed.put("add/home/member", r -> {
            Home h = home(r, r.user);
            manager(h, r.user);
            Account a = byName(r.need("member_name"));
            if (a == null) throw new Fail("4104", "该账号未注册");
            if (member(h, a.id) != null) throw new Fail("4009", "该账号已是家庭成员");
            Member m = new Member();
            m.id = ++nextId;
            m.userId = a.id;
            m.call = r.str("call");
            m.permission = r.integer("permission") == 1 ? 1 : 0;
            h.members.add(m);
            return reply("成员已添加", memberJson(h, m, r.user));
        });
        authed.put("send/invite", r -> {               // FamilyMemberActivity: remark (call) and permission of a member, by username
            Home h = home(r, r.user);
            manager(h, r.user);
            Account a = byName(r.need("member_name"));
            Member m = a == null ? null : member(h, a.id);
            if (m == null) throw new Fail("4003", "成员不存在");
            if (r.p.containsKey("call")) m.call = r.str("call");
            if (!r.str("permission").isEmpty() && m.permission != 99) m.permission = r.integer("permission") == 1 ? 1 : 0;
            return reply("修改成功", memberJson(h, m, r.user));
        });
        authed.put("item", r -> {                      // remove a home member by member id
            Object[] hm = memberById(r.integer("id"));
            Home h = (Home) hm[0];
            Member m = (Member) hm[1];
            manager(h, r.user);
            if (m.permission == 99) throw new Fail("4030", "不能删除家庭创建者");
            h.members.remove(m);
            return reply("成员已删除", null);
        });

        // --- product catalogue
        authed.put("devices/list", r -> {              // device types
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, String[]> t : types.entrySet()) {
                List<Object> modes = new ArrayList<>();
                for (Product p : products.values()) if (p.typeId == t.getKey()) modes.add(obj("id", String.valueOf(p.id), "name", p.name));
                list.add(obj("id", t.getKey(), "parent_id", 0, "no", t.getKey(), "name", t.getValue()[0],
                        "picture", base + "files/type-" + t.getValue()[1] + ".png", "program", t.getValue()[1],
                        "created_at", "", "updated_at", "", "mode", modes));
            }
            return list;
        });
        authed.put("class/devices", r -> {             // products of a type
            List<Object> list = new ArrayList<>();
            for (Product p : products.values()) if (p.typeId == r.integer("class_id")) list.add(productJson(p));
            return list;
        });
        authed.put("product/detail", r -> productJson(product(r.str("product_id"))));
        authed.put("product/info", r -> {
            Product p = product(r.str("product_id"));
            List<Object> functions = new ArrayList<>();
            for (int i = 0; i < p.functions.length; i++) functions.add(obj("func_id", String.valueOf(p.id * 100 + i + 1), "name", p.functions[i]));
            Map<String, Object> m = productJson(p);
            m.put("product_id", p.id);
            m.put("function", functions);
            m.put("range_end", String.valueOf(p.rangeEnd));
            return m;
        });
        authed.put("set/wifi/credentials", r ->        // what the QR code shown to the camera carries
                obj("wifi_name", r.need("wifi_name"), "wifi_pwd", r.str("wifi_password"), "link_id", String.valueOf(r.user.id)));

        // --- devices
        authed.put("create/device", r -> reply("设备添加成功", deviceJson(bind(r, r.need("device_id")), r.user)));
        authed.put("verify/cc/account", r -> {         // add a home-control gateway by its number and account
            // cc_user and cc_pwd only have to be present; they are never checked against any
            // gateway, and every gateway is bound as product 301.
            String no = r.need("cc_no");
            r.need("cc_user");
            r.need("cc_pwd");
            r.p.put("device_name", "中控 " + no);
            r.p.put("product_id", "301");
            return reply("中控添加成功", deviceJson(bind(r, "CC" + no), r.user));
        });
        authed.put("clear/flag", this::unbind);
        authed.put("update/device/name", r -> {
            Device d = ownDevice(r.need("device_id"), r.user);
            d.name = r.need("device_name");
            return reply("修改成功", deviceJson(d, r.user));
        });
        authed.put("device/count", r -> deviceJson(visibleDevice(r.need("device_id"), r.user), r.user));
        authed.put("delete/device", r -> {             // DeviceBaseInfoActivity reads the network info here on every opening: no unbinding
            Device d = visibleDevice(r.need("device_id"), r.user);
            Map<String, Object> m = obj("device_id", d.id, "device_ip", d.ip, "device_mac", d.mac);
            Reply out = reply("success", json(m));    // data as JSON text, the fields also at the top
            out.extra.putAll(m);
            return out;
        });
        authed.put("device/status", r -> {
            Device d = visibleDevice(r.need("device_id"), r.user);
            Map<String, Object> m = obj("device_id", d.id);
            m.putAll(d.props);
            return m;
        });
        authed.put("send/device/data", r -> readProps(visibleDevice(r.need("device_id"), r.user), r.need("data")));
        authed.put("post/device/data", r -> writeProps(visibleDevice(r.need("device_id"), r.user), r.need("data")));
        authed.put("device/switches", r -> {
            Device d = visibleDevice(r.need("device_id"), r.user);
            return obj("device_id", d.id, "move_push", d.props.get("move_push"), "cry_push", d.props.get("cry_push"),
                    "voice_push", d.props.get("voice_push"));
        });
        authed.put("switch", r -> {
            Device d = visibleDevice(r.need("device_id"), r.user);
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                if (!e.getKey().equals("device_id") && !e.getKey().equals("token")) d.props.put(e.getKey(), e.getValue());
            }
            return reply("设置成功", obj("device_id", d.id));
        });
        // the SDK side (com.galsania.net.HttpsCtrl): token and device status by key
        open.put("sdk/token", r -> {
            // Any non-empty access_key and secret_key get a fresh token; neither key is checked,
            // and the token is not kept. The other sdk paths are open routes, so they never ask
            // for it.
            r.need("access_key");
            r.need("secret_key");
            return obj("token", "sdk-" + UUID.randomUUID());
        });
        open.put("sdk/device/status/get", r -> readProps(device(r.need("device_id")), r.str("keys").isEmpty() ? "[]" : r.str("keys")));
        open.put("sdk/device/status/set", r -> writeProps(device(r.need("device_id")), r.need("data")));

        // --- camera: cloud plans (unpaid by default), alarm records, cloud playback
        authed.put("device/snap", r -> {
            Device d = visibleDevice(r.need("device_id"), r.user);
            return obj("device_id", d.id, "alarm", d.alarmPaid ? "1" : "0", "video", d.videoPaid ? "1" : "0",
                    "buy", d.alarmPaid || d.videoPaid ? "1" : "0");
        });
        authed.put("set/page", r -> {                  // cloud plans of a device
            Device d = visibleDevice(r.need("device_id"), r.user);
            List<Object> list = new ArrayList<>();
            // A paid plan never ends here: the reply always carries expire "0" and the end date
            // 2099-12-31, and no real expiry is kept.
            if (d.alarmPaid) list.add(obj("type", "1", "expire", "0", "alarm_end", "2099-12-31"));
            if (d.videoPaid) list.add(obj("type", "2", "expire", "0", "video_end", "2099-12-31"));
            return page(list, Math.max(1, r.integer("page")), 20);
        });
        authed.put("lock/records", r -> {              // cloud services bought for the device, not yet bound
            Device d = visibleDevice(r.need("device_id"), r.user);
            List<Object> lists = new ArrayList<>();
            for (Map.Entry<String, String> s : services.entrySet()) if (s.getValue().equals(d.id)) lists.add(obj("serv_id", s.getKey()));
            List<Object> out = new ArrayList<>();
            if (!lists.isEmpty()) out.add(obj("type", "2", "lists", lists));
            return out;
        });
        Function<Req, Object> order = r -> {           // no payment service here: a plan can't be bought
            r.need("order_no");
            throw new Fail("4302", "暂不支持在线支付");
        };
        authed.put("wechat/order", order);
        authed.put("alipay/order", order);
        authed.put("bind/service/device", r -> {
            Device d = ownDevice(r.need("device_id"), r.user);
            if (!d.id.equals(services.get(r.need("serv_id")))) throw new Fail("4003", "云存储服务不存在");
            d.videoPaid = true;
            return reply("云存储已开通", obj("serv_id", r.str("serv_id"), "device_id", d.id));
        });
        authed.put("playback", r -> {
            Device d = visibleDevice(r.need("device_id"), r.user);
            if (!d.videoPaid) throw new Fail("4301", "未开通云存储");
            long from = Long.parseLong(r.need("start_time")), to = from + 86400;
            List<Object> times = new ArrayList<>();
            for (long[] seg : d.recordings) if (seg[1] >= from && seg[0] < to) times.add(obj("start_time", String.valueOf(seg[0]), "end_time", String.valueOf(seg[1])));
            return obj("play_url", base + "media/" + d.id + "/cloud.m3u8?device_id=" + d.id, "times", times);   // the app appends &start_time=..&end_time=..
        });
        authed.put("query/records", r -> {
            Device d = visibleDevice(r.need("device_id"), r.user);
            if (!d.alarmPaid) throw new Fail("4301", "未开通云告警");
            long start = r.str("start").isEmpty() ? 0 : Long.parseLong(r.str("start"));
            long end = r.str("end").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.str("end"));
            List<Object> videos = new ArrayList<>();
            for (Map<String, Object> a : d.alarms) {
                long t = Long.parseLong((String) a.get("create_time"));
                if (t >= start && t <= end && (r.str("type").isEmpty() || r.str("type").equals(a.get("type")))) videos.add(a);
            }
            return obj("device_id", d.id, "videos", videos);
        });
        authed.put("send/device/cmd", r -> {           // CalendarDialog: alarm count per day
            Device d = visibleDevice(r.need("device_id"), r.user);
            Map<LocalDate, int[]> days = new java.util.TreeMap<>();
            for (Map<String, Object> a : d.alarms) {
                LocalDate day = Instant.ofEpochMilli(Long.parseLong((String) a.get("create_time"))).atZone(ZoneId.systemDefault()).toLocalDate();
                days.computeIfAbsent(day, k -> new int[1])[0]++;
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<LocalDate, int[]> e : days.entrySet()) {
                long s = e.getKey().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
                list.add(obj("date", e.getKey().toString(), "cnt", e.getValue()[0], "start", s, "end", s + 86399, "storage", 1));
            }
            return list;
        });

        // --- shares and system messages
        authed.put("share/device", r -> {              // share a device with another account (waits for the answer)
            Device d = ownDevice(r.need("device_id"), r.user);
            Account to = account(r.need("share_uid"));
            if (to.id == r.user.id) throw new Fail("4008", "不能共享给自己");
            Share s = share(d, r.user, to, 0);
            s.permission = r.integer("permission");
            return reply("共享邀请已发送", shareJson(s));
        });
        authed.put("share/device/access", r -> {       // the receiver accepts a share QR code
            Device d = device(r.need("device_id"));
            Account from = account(r.need("share"));
            if (d.ownerId != from.id) throw new Fail("4030", "共享已失效");
            if (d.ownerId == r.user.id) throw new Fail("4008", "不能共享给自己");
            Share s = share(d, from, r.user, 1);
            s.permission = r.integer("permission");
            s.remark = r.str("remark");
            s.read = true;
            return reply("已接受共享", shareJson(s));
        });
        authed.put("update/status", r -> {             // accept ("1") or refuse a share invitation
            Share s = shares.get(r.integer("id"));
            if (s == null || s.toId != r.user.id) throw new Fail("4003", "邀请不存在");
            s.status = "1".equals(r.str("status")) ? 1 : 2;
            s.read = true;
            return reply(s.status == 1 ? "已接受共享" : "已拒绝共享", shareJson(s));
        });
        authed.put("device/logs", r -> {               // my devices, by home and room, with their share counts
            List<Object> groups = new ArrayList<>();
            for (Home h : homesOf(r.user)) {
                List<Room> hr = new ArrayList<>(roomsOf(h));
                Room none = new Room();
                none.homeId = h.id;
                none.name = "";
                hr.add(none);
                for (Room room : hr) {
                    List<Object> list = new ArrayList<>();
                    for (Device d : devices.values()) {
                        if (d.ownerId == r.user.id && d.homeId == h.id && d.roomId == room.id) {
                            Map<String, Object> m = shareDeviceJson(d);
                            m.put("share_cnt", sharesOf(d, 1).size());
                            list.add(m);
                        }
                    }
                    if (!list.isEmpty()) groups.add(obj("home_id", h.id, "home_name", h.name, "room_id", room.id, "room_name", room.name, "devices", list));
                }
            }
            return groups;
        });
        authed.put("camera/info", r -> {               // whom a device is shared with
            Device d = ownDevice(r.need("device_id"), r.user);
            List<Object> list = new ArrayList<>();
            for (Share s : sharesOf(d, 1)) {
                Account to = accounts.get(s.toId);
                list.add(obj("id", s.id, "share_uid", to.id, "share_nickname", s.remark.isEmpty() ? to.nickname : s.remark,
                        "nickname", to.nickname, "username", to.username, "profile", to.profile, "permission", s.permission));
            }
            return list;
        });
        authed.put("accept/list", r -> {               // devices shared with me, by the account that shared them
            Map<Integer, List<Object>> byFrom = new LinkedHashMap<>();
            for (Share s : shares.values()) {
                if (s.toId == r.user.id && s.status == 1 && devices.containsKey(s.deviceId)) {
                    Map<String, Object> m = shareDeviceJson(devices.get(s.deviceId));
                    m.put("remark", s.remark);
                    byFrom.computeIfAbsent(s.fromId, k -> new ArrayList<>()).add(m);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, List<Object>> e : byFrom.entrySet()) {
                Account from = accounts.get(e.getKey());
                list.add(obj("user_id", from.id, "username", from.username, "nickname", from.nickname, "remark", "", "devices", e.getValue()));
            }
            return list;
        });
        authed.put("system/news", r -> {               // system messages: share invitations to me; listing them marks them read
            List<Object> list = new ArrayList<>();
            for (Share s : shares.values()) {
                if (s.toId != r.user.id || !devices.containsKey(s.deviceId)) continue;
                Map<String, Object> m = shareDeviceJson(devices.get(s.deviceId));
                Account from = accounts.get(s.fromId);
                m.putAll(obj("id", s.id, "share_status", s.status, "user_id", from.id, "username", from.username,
                        "nickname", from.nickname, "is_read", s.read ? 1 : 0));
                list.add(m);
                s.read = true;
            }
            return list;
        });

        // --- feedback
        authed.put("submit/feedback", r -> {
            List<Object> images = new ArrayList<>();
            String raw = r.str("images");
            if (raw.startsWith("[")) images.addAll((List<?>) parse(raw));
            else if (!raw.isEmpty()) for (String s : raw.split(",")) images.add(s.trim());
            Map<String, Object> f = obj("id", ++nextId, "user_id", r.user.id, "classify_id", r.str("classify_id"),
                    "product_id", r.str("product_id"), "feedback_classify", r.str("feedback_classify"), "intro", r.need("intro"), "images", images);
            feedbacks.add(f);
            return reply("反馈已提交，感谢您的意见", f);
        });
    }

    // ------------------------------------------------------------------ account logic

    private Object requestSmsCode(Req r) {
        String tel = r.need("tel"), type = r.str("sms_type");
        if ("reg".equals(type) && byName(tel) != null) throw new Fail("4103", "该手机号已注册");
        if ("forget".equals(type) && byName(tel) == null) throw new Fail("4104", "该手机号未注册");
        return issueCode(tel, r.str("zone").isEmpty() ? "86" : r.str("zone"));
    }

    private Object issueCode(String tel, String zone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(tel, code);
        System.out.println("[cloud stand-in] SMS to +" + zone + " " + tel + ": code " + code);
        return reply("验证码已发送", obj("tel", tel));
    }

    private void checkCode(String tel, String code) {
        if (!code.equals(smsCodes.get(tel))) throw new Fail("4102", "验证码错误");
    }

    /** Test hook: an account as a registration makes it (with its home and rooms), without the SMS step. */
    public synchronized void addAccount(String username, String password) {
        createAccount(username, password);
    }

    private Object register(String username, String password, String code) {
        if (byName(username) != null) throw new Fail("4103", "该手机号已注册");
        checkCode(username, code);
        smsCodes.remove(username);
        Account a = createAccount(username, password);
        return reply("注册成功", obj("user_id", String.valueOf(a.id), "username", a.username));
    }

    private Account createAccount(String username, String password) {
        Account a = new Account();
        a.id = ++nextId;
        a.username = username;
        a.password = password;
        a.nickname = username;
        accounts.put(a.id, a);
        Home h = newHome(a, "我的家");
        for (String room : new String[]{"客厅", "主卧", "次卧", "厨房"}) newRoom(h, room, "");
        return a;
    }

    private Object login(Req r) {
        Account a = byName(r.need("username"));
        if (a == null) throw new Fail("4104", "该账号未注册");
        if (!a.password.equals(r.str("password"))) throw new Fail("4002", "账号或密码错误");
        if (!r.str("regid").isEmpty()) a.regid = r.str("regid");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        return reply("登录成功", userJson(a, token));
    }

    private Object upload(Req r) {
        if (r.file == null || r.file.bytes.length == 0) throw new Fail("4001", "缺少文件 file");
        String name = (++nextId) + "-" + r.file.name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, r.file);
        String url = base + "files/" + name;
        Reply out = reply("上传成功", obj("url", url, "size", r.file.bytes.length));
        out.extra.put("url", url);
        return out;
    }

    private Account byName(String username) {
        for (Account a : accounts.values()) if (a.username.equals(username)) return a;
        return null;
    }

    private Account registered(String username) {
        Account a = byName(username);
        if (a == null) throw new Fail("4104", "该手机号未注册");
        return a;
    }

    /** An account by username or by user id. */
    private Account account(String nameOrId) {
        Account a = byName(nameOrId);
        if (a == null && nameOrId.matches("\\d{1,9}")) a = accounts.get(Integer.parseInt(nameOrId));
        if (a == null) throw new Fail("4104", "该账号未注册");
        return a;
    }

    private Map<String, Object> userJson(Account a, String token) {
        Map<String, Object> m = obj("user_id", String.valueOf(a.id), "username", a.username, "nickname", a.nickname,
                "profile", a.profile, "zone", a.zone);
        if (token != null) m.put("token", token);
        return m;
    }

    // ------------------------------------------------------------------ home logic

    private Home newHome(Account owner, String name) {
        Home h = new Home();
        h.id = ++nextId;
        h.name = name;
        h.ownerId = owner.id;
        Member m = new Member();
        m.id = ++nextId;
        m.userId = owner.id;
        m.permission = 99;
        h.members.add(m);
        homes.put(h.id, h);
        if (owner.currentHome == 0) owner.currentHome = h.id;
        return h;
    }

    private Room newRoom(Home h, String name, String remark) {
        Room room = new Room();
        room.id = ++nextId;
        room.homeId = h.id;
        room.name = name;
        room.remark = remark;
        rooms.put(room.id, room);
        return room;
    }

    private void deleteHome(Home h) {
        homes.remove(h.id);
        rooms.values().removeIf(room -> room.homeId == h.id);
        for (Device d : new ArrayList<>(devices.values())) if (d.homeId == h.id && d.ownerId != 0) release(d);
        for (Account a : accounts.values()) if (a.currentHome == h.id) a.currentHome = 0;
    }

    private List<Home> homesOf(Account a) {
        List<Home> list = new ArrayList<>();
        for (Home h : homes.values()) if (member(h, a.id) != null) list.add(h);
        return list;
    }

    private Home currentHome(Account a) {
        Home h = homes.get(a.currentHome);
        if (h == null || member(h, a.id) == null) {
            List<Home> mine = homesOf(a);
            h = mine.isEmpty() ? null : mine.get(0);
            a.currentHome = h == null ? 0 : h.id;
        }
        return h;
    }

    private Home home(Req r, Account a) {
        Home h = homes.get(r.integer("home_id"));
        if (h == null) throw new Fail("4003", "家庭不存在");
        if (member(h, a.id) == null) throw new Fail("4030", "您不是该家庭成员");
        return h;
    }

    private static Member member(Home h, int userId) {
        for (Member m : h.members) if (m.userId == userId) return m;
        return null;
    }

    private Object[] memberById(int memberId) {
        for (Home h : homes.values()) for (Member m : h.members) if (m.id == memberId) return new Object[]{h, m};
        throw new Fail("4003", "成员不存在");
    }

    private static void owner(Home h, Account a) {
        if (h.ownerId != a.id) throw new Fail("4030", "只有家庭创建者可以操作");
    }

    private static void manager(Home h, Account a) {
        Member m = member(h, a.id);
        if (m == null || m.permission < 1) throw new Fail("4030", "没有家庭管理权限");
    }

    private List<Room> roomsOf(Home h) {
        List<Room> list = new ArrayList<>();
        for (Room room : rooms.values()) if (room.homeId == h.id) list.add(room);
        return list;
    }

    private Room room(int id, Account a) {
        Room room = rooms.get(id);
        if (room == null) throw new Fail("4003", "房间不存在");
        if (member(homes.get(room.homeId), a.id) == null) throw new Fail("4030", "您不是该家庭成员");
        return room;
    }

    private List<Object> roomList(Home h) {
        List<Object> list = new ArrayList<>();
        if (h != null) for (Room room : roomsOf(h)) list.add(roomJson(room));
        return list;
    }

    private int deviceCount(Home h, int roomId) {
        int n = 0;
        for (Device d : devices.values()) if (d.ownerId != 0 && d.homeId == h.id && (roomId == 0 || d.roomId == roomId)) n++;
        return n;
    }

    private Map<String, Object> roomJson(Room room) {
        return obj("room_id", room.id, "room_name", room.name, "home_id", room.homeId, "remark", room.remark,
                "device_count", deviceCount(homes.get(room.homeId), room.id));
    }

    private Map<String, Object> homeJson(Home h, Account a) {
        return obj("home_id", h.id, "home_name", h.name, "address", h.address, "coordinate", h.coordinate, "remark", h.remark,
                "device_count", deviceCount(h, 0), "own", h.ownerId == a.id ? 1 : 0);
    }

    private Map<String, Object> homeDetail(Home h, Account a) {
        Map<String, Object> m = homeJson(h, a);
        List<Object> members = new ArrayList<>();
        for (Member mb : h.members) members.add(memberJson(h, mb, a));
        m.put("room_count", roomsOf(h).size());
        m.put("scene_count", 0);
        m.put("member", members);
        return m;
    }

    private Map<String, Object> memberJson(Home h, Member m, Account viewer) {
        Account a = accounts.get(m.userId);
        return obj("id", m.id, "user_id", a.id, "nickname", a.nickname, "member_name", a.username, "call", m.call,
                "profile", a.profile, "permission", m.permission, "self", a.id == viewer.id ? 1 : 0, "own", h.ownerId == a.id ? 1 : 0);
    }

    // ------------------------------------------------------------------ device logic

    private Product product(String id) {
        Product p = id.matches("\\d{1,9}") ? products.get(Integer.parseInt(id)) : null;
        if (p == null) {
            for (Product q : products.values()) if (q.model.equals(id)) p = q;
        }
        if (p == null) throw new Fail("4003", "产品不存在");
        return p;
    }

    private Map<String, Object> productJson(Product p) {
        List<Object> liaison = new ArrayList<>();
        liaison.add(obj("id", p.network, "name", new String[]{"", "Wi-Fi 快连", "二维码配网", "声波配网", "扫码添加", "蓝牙配网"}[Integer.parseInt(p.network)]));
        return obj("id", p.id, "account_id", 0, "class_id", p.classId, "name", p.name, "is_dev", 0, "network", p.network,
                "network_photo", base + "files/network-" + p.network + ".png", "serial_number", p.model, "status", 1, "is_sale", 1,
                "show_photo", base + "files/product-" + p.id + ".png", "template_url", p.classId == 40 ? "" : base + "h5/" + types.get(p.typeId)[1],
                "template_id", p.classId == 40 ? 0 : 1, "info", p.name, "on_rack", 1, "verify_time", "", "create_time", "",
                "update_time", "", "liaison", liaison, "parent_id", String.valueOf(p.typeId), "type", types.get(p.typeId)[1], "model", p.model);
    }

    private Device device(String id) {
        Device d = devices.get(id);
        if (d == null || d.ownerId == 0) throw new Fail("4003", "设备不存在");
        return d;
    }

    private Device ownDevice(String id, Account a) {
        Device d = device(id);
        if (d.ownerId != a.id) throw new Fail("4030", "只有设备主人可以操作");
        return d;
    }

    /** The device when the account owns it, shares its home, or had it shared and accepted. */
    private Device visibleDevice(String id, Account a) {
        Device d = device(id);
        Home h = homes.get(d.homeId);
        if (d.ownerId == a.id || (h != null && member(h, a.id) != null)) return d;
        for (Share s : shares.values()) if (s.deviceId.equals(id) && s.toId == a.id && s.status == 1) return d;
        throw new Fail("4030", "无权访问该设备");
    }

    /** Binds device_id to the account's home (home_id, else the current home) and room, from the request's fields. */
    private Device bind(Req r, String id) {
        Device d = devices.get(id);
        if (d != null && d.ownerId != 0 && d.ownerId != r.user.id) throw new Fail("4201", "设备已被其他账号绑定");
        Home h = r.str("home_id").isEmpty() ? currentHome(r.user) : home(r, r.user);
        if (h == null) throw new Fail("4003", "请先创建家庭");
        manager(h, r.user);
        if (d == null) {
            d = new Device();
            d.id = id;
            devices.put(id, d);
        }
        Product p = null;
        for (String key : new String[]{"product_id", "device_type", "classify_id"}) {
            if (p == null && !r.str(key).isEmpty()) {
                try {
                    p = product(r.str(key));
                } catch (Fail ignored) {
                    // not a product id: try the next field
                }
            }
        }
        if (p == null) p = products.get(d.productId != 0 ? d.productId : 101);
        d.productId = p.id;
        d.ownerId = r.user.id;
        d.homeId = h.id;
        int roomId = r.integer("room_id");
        d.roomId = roomId > 0 && rooms.containsKey(roomId) && rooms.get(roomId).homeId == h.id ? roomId : 0;
        d.name = r.str("device_name").isEmpty() ? (d.name != null ? d.name : p.name) : r.str("device_name");
        if (!r.str("serial_number").isEmpty()) d.serial = r.str("serial_number");
        if (!r.str("auth_key").isEmpty()) d.authKey = r.str("auth_key");
        if (!r.str("group_name").isEmpty()) d.groupName = r.str("group_name");
        if (!r.str("mac").isEmpty()) d.mac = r.str("mac");
        if (d.ip == null) d.ip = "192.168.1." + (2 + Math.floorMod(id.hashCode(), 250));
        if (d.mac == null) {
            int h32 = id.hashCode();
            d.mac = String.format("A4:CF:12:%02X:%02X:%02X", (h32 >> 16) & 255, (h32 >> 8) & 255, h32 & 255);
        }
        online(d);
        return d;
    }

    /** A bound device starts with its own status values: online, and what the product has. */
    private void online(Device d) {
        Product p = products.get(d.productId);
        d.props.putIfAbsent("online_status", "1");
        d.props.putIfAbsent("power_switch_1", "1");
        if (p != null && (p.classId == 26 || p.classId == 50 || p.classId == 62)) {
            Object[] camera = {"device_sleep", "0", "resolution", "1", "sd_status", "1", "sd_storage", "30720;2048;28672",
                    "sd_format_state", "100", "motion_switch", "1", "motion_sensitivity", "2", "decibel_switch", "0",
                    "decibel_sensitivity", "2", "cry_detect_switch", "0", "move_push", "1", "cry_push", "1", "voice_push", "1",
                    "motion_track_switch", "0", "basic_flip", "0", "basic_indicator", "1", "volume", "50"};
            for (int i = 0; i < camera.length; i += 2) d.props.putIfAbsent((String) camera[i], camera[i + 1]);
        }
    }

    private Object unbind(Req r) {
        Device d = device(r.need("device_id"));
        if (d.ownerId == r.user.id) {
            release(d);
            return reply("设备已解绑", null);
        }
        if (shares.values().removeIf(s -> s.deviceId.equals(d.id) && s.toId == r.user.id)) return reply("已删除共享设备", null);
        throw new Fail("4030", "只有设备主人可以操作");
    }

    /** The device leaves its owner: shares go, the status values stay with the device. */
    private void release(Device d) {
        d.ownerId = 0;
        d.homeId = 0;
        d.roomId = 0;
        shares.values().removeIf(s -> s.deviceId.equals(d.id));
    }

    private Map<String, Object> readProps(Device d, String keysJson) {
        Object keys = parse(keysJson);
        if (!(keys instanceof List)) throw new Fail("4001", "参数错误 data");
        Map<String, Object> m = obj("device_id", d.id);
        for (Object k : (List<?>) keys) if (d.props.containsKey(String.valueOf(k))) m.put(String.valueOf(k), d.props.get(String.valueOf(k)));
        return m;
    }

    private Object writeProps(Device d, String dataJson) {
        Object data = parse(dataJson);
        if (!(data instanceof Map)) throw new Fail("4001", "参数错误 data");
        for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) d.props.put(String.valueOf(e.getKey()), e.getValue());
        if (((Map<?, ?>) data).containsKey("sd_format") && toInt(((Map<?, ?>) data).get("sd_format")) == 1) {
            // the camera formats its card: nothing used, done at once
            String[] s = String.valueOf(d.props.getOrDefault("sd_storage", "30720;0;30720")).split(";");
            d.props.put("sd_storage", s[0] + ";0;" + s[0]);
            d.props.put("sd_format_state", "100");
            d.props.remove("sd_format");
        }
        Map<String, Object> m = obj("device_id", d.id);
        for (Object k : ((Map<?, ?>) data).keySet()) if (d.props.containsKey(String.valueOf(k))) m.put(String.valueOf(k), d.props.get(String.valueOf(k)));
        return reply("设置成功", m);
    }

    private Map<String, Object> deviceJson(Device d, Account viewer) {
        Product p = products.get(d.productId);
        Room room = rooms.get(d.roomId);
        boolean shared = d.ownerId != viewer.id && homes.get(d.homeId) != null && member(homes.get(d.homeId), viewer.id) == null;
        int permission = 1;
        for (Share s : shares.values()) if (shared && s.deviceId.equals(d.id) && s.toId == viewer.id) permission = s.permission;
        Map<String, Object> productMap = productJson(p);
        return obj("device_id", d.id, "device_name", d.name, "device_type", p.model, "classify_id", p.classId,
                "class_id", String.valueOf(p.typeId), "class_name", types.get(p.typeId)[0], "product_id", p.id, "product_name", p.name,
                "group_name", d.groupName, "icon", productMap.get("show_photo"), "image", productMap.get("show_photo"),
                "network", p.network, "network_photo", productMap.get("network_photo"), "network_str", "",
                "online", String.valueOf(d.props.get("online_status")), "online_status", String.valueOf(d.props.get("online_status")),
                "power_switch", String.valueOf(d.props.get("power_switch_1")), "tmp_status", obj("power_switch_1", String.valueOf(d.props.get("power_switch_1"))),
                "home_id", d.homeId, "roomId", d.roomId, "room_id", d.roomId, "room_name", room == null ? "" : room.name,
                "scene_id", 0, "scene_name", "", "serial_number", d.serial, "share", shared ? 1 : 0, "permission", permission,
                "template", productMap.get("template_id"), "template_url", productMap.get("template_url"),
                "device_sleep", String.valueOf(d.props.get("device_sleep")), "resolution", String.valueOf(d.props.get("resolution")),
                "device_ip", d.ip, "device_mac", d.mac);
    }

    private Map<String, Object> shareDeviceJson(Device d) {
        Product p = products.get(d.productId);
        Map<String, Object> pj = productJson(p);
        return obj("device_id", d.id, "device_name", d.name, "device_type", p.model, "icon", pj.get("show_photo"),
                "remark", "", "template_url", pj.get("template_url"));
    }

    private Share share(Device d, Account from, Account to, int status) {
        for (Share s : shares.values()) {
            if (s.deviceId.equals(d.id) && s.toId == to.id) {
                s.status = Math.max(s.status == 2 ? 0 : s.status, status);
                return s;
            }
        }
        Share s = new Share();
        s.id = ++nextId;
        s.deviceId = d.id;
        s.fromId = from.id;
        s.toId = to.id;
        s.status = status;
        shares.put(s.id, s);
        return s;
    }

    private List<Share> sharesOf(Device d, int status) {
        List<Share> list = new ArrayList<>();
        for (Share s : shares.values()) if (s.deviceId.equals(d.id) && s.status == status) list.add(s);
        return list;
    }

    private Map<String, Object> shareJson(Share s) {
        return obj("id", s.id, "device_id", s.deviceId, "user_id", s.fromId, "share_uid", s.toId, "share_status", s.status,
                "permission", s.permission, "remark", s.remark);
    }

    // ------------------------------------------------------------------ small helpers

    @SuppressWarnings("unchecked")
    private static List<Object> castList(Object o) {
        if (!(o instanceof List)) throw new Fail("4001", "参数错误");
        return (List<Object>) o;
    }

    private static Reply page(List<Object> list, int page, int size) {
        int from = Math.min(list.size(), (page - 1) * size);
        Reply out = reply("success", new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
        out.extra.put("page", page);
        out.extra.put("total", list.size());
        return out;
    }

    /** Whether version a (e.g. "1.2.0", "v1.2") is newer than b; an empty b counts as older. */
    static boolean newer(String a, String b) {
        String[] x = a.replaceFirst("^[vV]", "").split("\\."), y = b.replaceFirst("^[vV]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? toInt(x[i]) : 0, q = i < y.length ? toInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    static int toInt(Object o) {
        try {
            return o == null ? 0 : (int) Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ------------------------------------------------------------------ JSON, by Gson

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    static String json(Object o) {
        return GSON.toJson(o);
    }

    /** Parses JSON text into Map / List / String / Long / Double / Boolean / null. */
    static Object parse(String text) {
        try {
            return GSON.fromJson(text, Object.class);
        } catch (JsonParseException e) {
            throw new Fail("4001", "JSON 格式错误");
        }
    }
}
