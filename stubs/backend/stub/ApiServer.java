/*
 * Replacement for the app's web API, which can't be had here: a small in-memory HTTP server on
 * 127.0.0.1 with the endpoints that the app calls (../shared/API.md). Run it on its own with
 * "java stub.ApiServer PORT"; the tests start it in-process on a free port.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    static final String[] CATALOGUE = {"Hair Cut", "Shave", "Beard Trim", "Facial", "Hair Colour"};
    static final String[] SHOP_KEYS = {"shop_name", "description", "location", "city", "state", "country", "pincode", "website", "category"};

    final HttpServer server;
    /** Users and barbers by id; a barber's shop id is the barber's own id. */
    final Map<String, Map<String, String>> accounts = new LinkedHashMap<>();
    /** Per shop: service id to price. */
    final Map<String, Map<String, String>> shopServices = new HashMap<>();
    final List<Map<String, String>> bookings = new ArrayList<>();
    int nextAccountId = 1, nextBookingId = 1;

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = new ApiServer(Integer.parseInt(args[0]));
        System.out.println("API listening at " + api.url());
    }

    /** The base URL for AppConstant.Api_Url, ending with a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        JSONObject body;
        try {
            synchronized (this) {
                body = answer(path.substring(path.lastIndexOf('/') + 1), query(exchange.getRequestURI().getRawQuery()));
            }
        } catch (Exception e) {
            body = envelope("failure", String.valueOf(e.getMessage()));
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    JSONObject answer(String endpoint, Map<String, String> q) throws Exception {
        switch (endpoint) {
            case "nl_register.php":
                return register(q, "user", "email_id", "username", "password", "phone_no");
            case "nl_barber_register.php":
                return register(q, "barber", "email_id", "password", "phone_no", "shop_name");
            case "nl_login.php":
                return login(q);
            case "nl_shops.php":
                return shops(q);
            case "nl_shop_detail.php":
                return shopDetail(q);
            case "nl_booking.php":
                return book(q);
            case "nl_barber_bookings.php":
            case "nl_barber_clients.php":
                return barberBookings(q);
            case "nl_barberlist.php":
                return barberList(q);
            case "nl_booking_history.php":
                return history(q);
            case "nl_barber_updateservice.php":
                return updateService(q);
            case "nl_barber_updateprofile.php":
                return updateProfile(q);
            case "nl_barber_updatedetail.php":
                return updateDetail(q);
            default:
                return envelope("failure", "No such endpoint: " + endpoint);
        }
    }

    static JSONObject envelope(String status, String msg) {
        try {
            return new JSONObject().put("result", new JSONObject().put("msg", msg).put("status", status));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject success(String msg, String key, Object value) throws Exception {
        JSONObject body = envelope("success", msg);
        if (key != null) {
            body.getJSONObject("result").put(key, value);
        }
        return body;
    }

    /** The first needed value that is blank, or null when all are there. */
    static String missing(Map<String, String> q, String... needed) {
        for (String name : needed) {
            String value = q.get(name);
            if (value == null || value.trim().isEmpty()) {
                return name;
            }
        }
        return null;
    }

    Map<String, String> account(String id, String type) {
        Map<String, String> found = accounts.get(id);
        return found != null && found.get("user_type").equals(type) ? found : null;
    }

    JSONObject register(Map<String, String> q, String type, String... needed) throws Exception {
        String lack = missing(q, needed);
        if (lack != null) {
            return envelope("failure", lack + " is required");
        }
        for (Map<String, String> other : accounts.values()) {
            if (other.get("email_id").equalsIgnoreCase(q.get("email_id"))) {
                return envelope("failure", "Email id already registered");
            }
            if (q.containsKey("username") && q.get("username").equalsIgnoreCase(other.get("username"))) {
                return envelope("failure", "Username already taken");
            }
        }
        Map<String, String> a = new HashMap<>();
        String id = String.valueOf(nextAccountId++);
        a.put("id", id);
        a.put("user_type", type);
        a.put("image", "");
        for (String key : new String[]{"gender", "email_id", "firstname", "lastname", "phone_no", "username", "password"}) {
            a.put(key, q.getOrDefault(key, ""));
        }
        if (type.equals("barber")) {
            for (String key : SHOP_KEYS) {
                a.put(key, q.getOrDefault(key, ""));
            }
            a.put("location", q.getOrDefault("address1", ""));
            a.put("city", q.getOrDefault("address2", ""));
            a.put("working_time", q.getOrDefault("working_time", ""));
            shopServices.put(id, new LinkedHashMap<>());
        }
        accounts.put(id, a);
        return success("Registered successfully", "id", id);
    }

    JSONObject login(Map<String, String> q) throws Exception {
        String lack = missing(q, "username", "password");
        if (lack != null) {
            return envelope("failure", lack + " is required");
        }
        String name = q.get("username");
        for (Map<String, String> a : accounts.values()) {
            if ((name.equalsIgnoreCase(a.get("username")) || name.equalsIgnoreCase(a.get("email_id")))
                    && a.get("password").equals(q.get("password"))) {
                JSONObject d = pick(a, "id", "user_type", "firstname", "lastname", "email_id", "phone_no", "image");
                if (a.get("user_type").equals("barber")) {
                    for (String key : SHOP_KEYS) {
                        d.put(key, a.get(key));
                    }
                }
                return success("Login successfully", "details", new JSONArray().put(d));
            }
        }
        return envelope("failure", "Invalid username or password");
    }

    static JSONObject pick(Map<String, String> from, String... keys) throws Exception {
        JSONObject o = new JSONObject();
        for (String key : keys) {
            o.put(key, from.getOrDefault(key, ""));
        }
        return o;
    }

    JSONObject shops(Map<String, String> q) throws Exception {
        String zip = q.getOrDefault("zipcode", "").trim();
        String name = q.getOrDefault("shop_name", "").trim().toLowerCase();
        JSONArray details = new JSONArray();
        for (Map<String, String> a : accounts.values()) {
            if (a.get("user_type").equals("barber") && (zip.isEmpty() || zip.equals(a.get("pincode")))
                    && a.get("shop_name").toLowerCase().contains(name)) {
                details.put(pick(a, "id", "shop_name", "category", "working_time", "location", "city", "state", "country", "image", "phone_no"));
            }
        }
        return success(details.length() + " shops found", "details", details);
    }

    JSONObject shopDetail(Map<String, String> q) throws Exception {
        Map<String, String> shop = account(q.get("shop_id"), "barber");
        if (shop == null) {
            return envelope("failure", "No such shop");
        }
        JSONArray services = new JSONArray();
        for (Map.Entry<String, String> s : shopServices.get(shop.get("id")).entrySet()) {
            services.put(new JSONObject().put("id", s.getKey()).put("service_name", CATALOGUE[Integer.parseInt(s.getKey()) - 1]).put("price", s.getValue()));
        }
        JSONObject body = success("Shop detail", "services", services);
        body.getJSONObject("result").put("details", new JSONArray().put(pick(shop, "description", "shop_name", "image", "location", "pincode", "city", "phone_no")));
        return body;
    }

    JSONObject book(Map<String, String> q) throws Exception {
        String lack = missing(q, "user_id", "shop_id", "booking_date", "booking_time", "total", "services");
        if (lack != null) {
            return envelope("failure", lack + " is required");
        }
        if (account(q.get("user_id"), "user") == null && account(q.get("user_id"), "barber") == null) {
            return envelope("failure", "No such user");
        }
        if (account(q.get("shop_id"), "barber") == null) {
            return envelope("failure", "No such shop");
        }
        Map<String, String> b = new HashMap<>();
        String id = String.valueOf(nextBookingId++);
        b.put("booking_id", id);
        b.put("booked_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        for (String key : new String[]{"user_id", "shop_id", "booking_date", "booking_time", "total", "services"}) {
            b.put(key, q.get(key));
        }
        b.put("status", q.getOrDefault("status", "Booked"));
        bookings.add(b);
        return success("Booked successfully", "bookingid", id);
    }

    /** The barber's bookings, each with the client's name: bookings, clients and transactions alike. */
    JSONObject barberBookings(Map<String, String> q) throws Exception {
        if (account(q.get("barber_id"), "barber") == null) {
            return envelope("failure", "No such barber");
        }
        JSONArray details = new JSONArray();
        for (Map<String, String> b : bookings) {
            if (b.get("shop_id").equals(q.get("barber_id"))) {
                Map<String, String> client = accounts.get(b.get("user_id"));
                JSONObject row = pick(b, "booking_date", "status", "booking_id", "total");
                row.put("firstname", client.get("firstname")).put("lastname", client.get("lastname")).put("profile_pic", client.get("image"));
                details.put(row);
            }
        }
        return success(details.length() + " bookings", "details", details);
    }

    JSONObject barberList(Map<String, String> q) throws Exception {
        Map<String, JSONObject> barbers = new LinkedHashMap<>();
        for (Map<String, String> b : bookings) {
            if (b.get("user_id").equals(q.get("user_id"))) {
                barbers.put(b.get("shop_id"), pick(accounts.get(b.get("shop_id")), "id", "firstname", "lastname"));
            }
        }
        return success(barbers.size() + " barbers", "details", new JSONArray(barbers.values()));
    }

    JSONObject history(Map<String, String> q) throws Exception {
        JSONArray details = new JSONArray();
        for (Map<String, String> b : bookings) {
            if (b.get("user_id").equals(q.get("user_id"))) {
                Map<String, String> barber = accounts.get(b.get("shop_id"));
                JSONObject row = pick(b, "status", "booking_id", "total", "booked_date", "booking_time", "booking_date", "shop_id");
                details.put(row.put("firstname", barber.get("firstname")).put("lastname", barber.get("lastname")));
            }
        }
        return success(details.length() + " bookings", "details", details);
    }

    /** Envelope B: msg and status at the top level. */
    JSONObject updateService(Map<String, String> q) throws Exception {
        if (q.isEmpty()) {
            JSONArray services = new JSONArray();
            for (int i = 0; i < CATALOGUE.length; i++) {
                services.put(new JSONObject().put("id", String.valueOf(i + 1)).put("service_name", CATALOGUE[i]));
            }
            return new JSONObject().put("msg", "Select a service and enter its price").put("status", "failure").put("Services", services);
        }
        String lack = missing(q, "barber_id", "service_id", "price");
        String msg = lack != null ? lack + " is required"
                : account(q.get("barber_id"), "barber") == null ? "No such barber"
                : !q.get("service_id").matches("[1-9][0-9]*") || Integer.parseInt(q.get("service_id")) > CATALOGUE.length ? "No such service"
                : !q.get("price").matches("[0-9]+") ? "Price must be a whole number" : null;
        if (msg != null) {
            return new JSONObject().put("msg", msg).put("status", "failure");
        }
        shopServices.get(q.get("barber_id")).put(q.get("service_id"), String.valueOf(Integer.parseInt(q.get("price"))));
        return new JSONObject().put("msg", "Service updated successfully").put("status", "success");
    }

    JSONObject updateProfile(Map<String, String> q) throws Exception {
        String lack = missing(q, "barber_id", "firstname", "lastname", "email_id", "phone_no");
        Map<String, String> barber = account(q.get("barber_id"), "barber");
        if (lack != null || barber == null) {
            return envelope("failure", lack != null ? lack + " is required" : "No such barber");
        }
        for (Map<String, String> other : accounts.values()) {
            if (other != barber && other.get("email_id").equalsIgnoreCase(q.get("email_id"))) {
                return envelope("failure", "Email id already registered");
            }
        }
        for (String key : new String[]{"firstname", "lastname", "email_id", "phone_no"}) {
            barber.put(key, q.get(key));
        }
        return success("Profile updated successfully", "details", new JSONArray().put(pick(barber, "firstname", "lastname", "email_id", "phone_no", "image")));
    }

    JSONObject updateDetail(Map<String, String> q) throws Exception {
        String lack = missing(q, "barber_id", "shop_name");
        Map<String, String> barber = account(q.get("barber_id"), "barber");
        if (lack != null || barber == null) {
            return envelope("failure", lack != null ? lack + " is required" : "No such barber");
        }
        for (String key : SHOP_KEYS) {
            barber.put(key, q.getOrDefault(key, "").trim());
        }
        return success("Shop detail updated successfully", null, null);
    }
}
