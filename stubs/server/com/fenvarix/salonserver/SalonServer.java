// Stand-in for the salon's server (the app's backend, which can't be had here): serves one salon's content from salon-data.json on 127.0.0.1.
package com.fenvarix.salonserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

public class SalonServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> posted = new ConcurrentHashMap<>();

    public static SalonServer start() {
        return start(defaultData());
    }

    public static SalonServer start(JsonObject data) {
        try {
            return new SalonServer(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static JsonObject defaultData() {
        try (InputStream in = SalonServer.class.getClassLoader().getResourceAsStream("salon-data.json")) {
            if (in == null) {
                throw new IllegalStateException("salon-data.json is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private SalonServer(JsonObject data) throws IOException {
        System.setProperty("java.awt.headless", "true");
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public List<Map<String, String>> posted(String kind) {
        return new ArrayList<>(posted.getOrDefault(kind, List.of()));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = readForm(ex);
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            JsonElement answer = answer(path.replaceAll("^/+|/+$", "").split("/+"), form);
            if (answer == null) {
                send(ex, 404, null, new byte[0]);
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(absolute(answer)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, null, new byte[0]);
        } finally {
            ex.close();
        }
    }

    /** The answer for the path's parts, or null for 404. */
    private JsonElement answer(String[] p, Map<String, String> form) {
        int n = p.length;
        if (p[0].equals("menus") && n == 2) {
            return get(data, "menus", p[1]);
        }
        if (p[0].equals("menu_details") && n == 3) {
            return get(data, "menu_details", p[1] + "/" + p[2]);
        }
        if (p[0].equals("checkin") && n == 2) {
            // Check-ins carry the check-in system's own salon id, so any id is kept.
            keep("checkin", form, "type", null, "slc_id", null, "client_id", null, "salon_id", p[1]);
            return json("msg", "You are checked in. Thank you!");
        }
        JsonElement salonData = n >= 2 ? get(data, "salons", p[1]) : null;
        if (salonData == null) {
            return null;
        }
        JsonObject salon = salonData.getAsJsonObject();
        String salonId = p[1];
        switch (p[0] + "/" + n) {
            case "salon/2":
                return salon.get("salon");
            case "website_settings/2":
                return salon.get("website_settings");
            case "push/4":
                if (!p[3].equals("2")) {
                    return null;
                }
                keep("push", form, "token", p[2], "uniqueAddress", null, "salon_id", salonId);
                return json("status", true);
            case "lastmin/3": {
                JsonElement list = get(salon, "lastmin", p[2]);
                if (list == null) {
                    return null;
                }
                boolean any = list.getAsJsonArray().size() > 0;
                JsonObject o = json("msg", String.valueOf(any));
                o.add("appt_list", any ? list : new JsonArray());
                return o;
            }
            case "staff/3":
                return get(salon, "staff", p[2]);
            case "gallery/3":
                return get(salon, "gallery", p[2]);
            default:
                return null;
        }
    }

    /** Records one post: key/value pairs, where a null value means "the form field of that name". */
    private void keep(String kind, Map<String, String> form, String... keysAndValues) {
        Map<String, String> entry = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = keysAndValues[i];
            String value = keysAndValues[i + 1];
            entry.put(key, value != null ? value : form.getOrDefault(key, ""));
        }
        posted.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>()).add(entry);
    }

    private static JsonElement get(JsonObject parent, String member, String key) {
        JsonElement group = parent.get(member);
        return group != null && group.isJsonObject() ? group.getAsJsonObject().get(key) : null;
    }

    private static JsonObject json(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, GSON.toJsonTree(value));
        return o;
    }

    /** A copy of e where every string starting with "images/" becomes an absolute URL on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("images/")) {
            return new JsonPrimitive(baseUrl() + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            e.getAsJsonArray().forEach(item -> copy.add(absolute(item)));
            return copy;
        }
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(m -> copy.add(m.getKey(), absolute(m.getValue())));
            return copy;
        }
        return e;
    }

    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 32, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }
}
