/*
 * STAND-IN for the app's backend (no backend can be had): a small HTTP server on this machine that
 * serves the endpoints of com.elnotor.formbay.interfaces.FormbayApiInterface which the app's client
 * (app.api2.FormbayApiClient) calls. It keeps real state (accounts and tokens, jobs, documents and
 * serials, reference data, notifications, devices), starts from seed.json beside this file, and
 * computes every answer from what it is sent and what it holds.
 *
 * Start: java -cp target/classes:<gson jar> server.FormbayBackend [port] [seed file]
 * (default port 8085, seed stubs/server/seed.json). It listens on 127.0.0.1 only.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class FormbayBackend {

    /** Every relative path of the API sits under this prefix (the app's base URL ends with it). */
    public static final String PREFIX = "/api_inst/call/";

    private final Gson gson = new Gson();
    /**
     * State lives only in this object, in memory: nothing is written back to the seed file, so
     * every restart begins again from the seed, whereas a real backend keeps accounts and jobs
     * across restarts.
     */
    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private HttpServer server;
    private int nextId;

    public FormbayBackend(String seedJson) {
        data = JsonParser.parseString(seedJson).getAsJsonObject();
        int max = 1000;
        for (JsonElement a : data.getAsJsonArray("accounts"))
            for (JsonElement f : a.getAsJsonObject().getAsJsonArray("forms")) {
                max = Math.max(max, f.getAsJsonObject().get("id").getAsInt());
                for (JsonElement d : docs(f.getAsJsonObject())) max = Math.max(max, d.getAsJsonObject().get("id").getAsInt());
            }
        nextId = max + 1;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        String seed = args.length > 1 ? args[1] : "stubs/server/seed.json";
        FormbayBackend backend = new FormbayBackend(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8));
        backend.start(port);
        System.out.println("Formbay backend stand-in on http://127.0.0.1:" + backend.port() + PREFIX);
    }

    /** Starts listening on 127.0.0.1:port (0 takes a free port). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- one request ---------------------------------------------------------------------------

    private static final class Call {
        String method, path;
        Map<String, String> query = new HashMap<>(), fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        JsonElement json = JsonNull.INSTANCE;
        HttpExchange ex;
        JsonObject account;
    }

    private static final class Reply extends RuntimeException {
        final int status;
        final Object body;
        Reply(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return new Reply(status, o);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            Call c = read(ex);
            synchronized (this) {
                body = route(c);
            }
        } catch (Reply r) {
            status = r.status;
            body = r.body;
        } catch (RuntimeException e) {
            status = 400;
            body = error(400, "Bad request: " + e).body;
        }
        byte[] out;
        if (body instanceof byte[]) {
            out = (byte[]) body;
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else if (body instanceof String) {
            out = ((String) body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", (((String) body).startsWith("<") ? "text/html" : "text/plain") + "; charset=utf-8");
        } else {
            out = gson.toJson(body instanceof JsonElement ? body : gson.toJsonTree(body)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Call read(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.ex = ex;
        c.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        c.path = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1);
        parseForm(ex.getRequestURI().getRawQuery(), c.query);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), c.fields);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), c);
        } else if (body.length > 0 && type.contains("json")) {
            c.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }
        return c;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body into its text fields and its file parts. */
    private static void parseMultipart(byte[] body, String boundary, Call c) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = attr(head, "name");
            if (name == null) continue;
            if (attr(head, "filename") != null) c.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            else c.fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private String param(Call c, String name) {
        String v = c.fields.get(name);
        if (v == null) v = c.query.get(name);
        if (v == null && c.json.isJsonObject() && c.json.getAsJsonObject().has(name))
            v = c.json.getAsJsonObject().get(name).getAsString();
        return v;
    }

    private String required(Call c, String name) {
        String v = param(c, name);
        if (v == null || v.isEmpty()) throw error(400, "Missing field " + name);
        return v;
    }

    private int intParam(Call c, String name) {
        return Integer.parseInt(required(c, name));
    }

    // ---- routes ----------------------------------------------------------------------------------

    private Object route(Call c) {
        String key = c.method + " " + c.path;
        switch (key) {
            case "POST token": return token(c);
            case "GET common/formbay_cert/android": return "no certificate: this stand-in serves plain HTTP".getBytes(StandardCharsets.UTF_8);
            case "GET server_time": return obj("time", System.currentTimeMillis() / 1000);
            case "GET check_username": return usernameAvailability(c);
            case "GET otp_code": return sendCode(c, "registration", required(c, "mobile"), null);
            case "POST verify_otp": return verifyRegistrationCode(c);
            case "POST installer_register": return register(c);
            case "GET recovery_code": return recoveryCode(c);
            case "POST verify_recovery_code": return verifyRecoveryCode(c);
            case "GET images/neca_info.html": return data.get("neca_info_html").getAsString();
            case "GET news": case "GET support": case "GET privacy_policy": case "GET terms_and_conditions":
                return data.getAsJsonObject("pages").get(c.path).getAsString();
            case "POST inst_password_update": if (c.fields.containsKey("access_token")) return newCredentials(c);
        }
        // A document's file link is fetched as is (the app's viewer and uploader send no token).
        if (c.method.equals("GET") && c.path.startsWith("files/")) return documentFile(c.path.substring(6));
        // The profile photo is fetched by the app's image loader, which sends no token.
        if (c.method.equals("GET") && c.path.startsWith("profile_pics/") && profilePhotos.containsKey(c.path.split("/")[1]))
            return profilePhotos.get(c.path.split("/")[1]);
        c.account = authorise(c);
        JsonObject a = c.account;
        if (c.path.startsWith("fb2/")) return fb2(c);
        switch (key) {
            case "POST entrypoint": return links("formset_instances", base(c) + "fb2/formsets");
            case "GET inst_details": return userDetail(a);
            case "POST inst_details": return "identity_skipped".equals(c.query.get("type")) ? skipIdentity(c) : "identity".equals(c.query.get("type")) ? identityProof(c) : updateUserDetail(c);
            case "GET app_settings": return data.get("app_settings");
            case "GET webview_app": return data.get("help_desk");
            case "GET security_questions": return data.get("security_questions");
            case "GET inst_clients": return byIds(data.getAsJsonArray("clients"), a.getAsJsonArray("clients"));
            case "GET street_types": return data.get("street_types");
            case "GET unit_types": return data.get("unit_types");
            case "GET pv_brands": return panelMakes(c);
            case "GET pv_brands_recently_used": return recentlyUsedMakes(c);
            case "GET pv_models": return models(c, "panel_models", 0);
            case "GET pv_models_recently_used": return recentModels(c);
            case "GET pv_inverter_brands": return data.get("inverter_makes");
            case "GET pv_inverter_series": return inverterSeries(c);
            case "GET pv_inverter_models": return models(c, "inverter_models", 1);
            case "GET battery_brands": return batteryMakes();
            case "GET battery_models": return batteryModels(c);
            case "GET installers": return data.get("installers");
            case "GET designers": return data.get("designers");
            case "GET electricians": case "GET ccew_electricians": return data.get("electricians");
            case "POST forms": return forms(c);
            case "GET complete_forms": return completedForms(a);
            case "GET form_docs": return withCounts(withPreDocs(c, findForm(a, intParam(c, "id"))));
            case "POST create_form": return createForm(c);
            case "PATCH form_details": return "ccew".equals(param(c, "type")) ? updateCcew(c) : updateFormDetails(c);
            case "POST installation_status": return installationStatus(c);
            case "DELETE form": return deleteForm(c);
            case "POST doc": return uploadDocument(c);
            case "DELETE form_doc": return deleteDocument(c);
            case "POST verify_serial": return verifySerial(c);
            case "PUT serial": return updateSerial(c);
            case "GET notifications": return notifications(c, a);
            case "GET notification_page": { JsonObject n = notification(a, required(c, "notification_id"));
                return "<html><body><h1>" + n.get("title").getAsString() + "</h1><p>" + n.get("text").getAsString() + "</p></body></html>"; }
            case "GET notification": return notification(a, required(c, "notification_id"));
            case "PUT notification": return markNotification(a, required(c, "notification_id"), "is_read");
            case "DELETE notification": return markNotification(a, required(c, "notification_id"), "deleted");
            case "POST device_regid": return pushRegistration(c, true);
            case "POST device_unregid": return pushRegistration(c, false);
            case "GET login_devices": return a.getAsJsonArray("devices");
            case "POST lock_device": return lockDevice(c);
            case "POST inst_password_update": return changePassword(c);
            case "POST pv_recs_calculator": return pvRecs(c);
            case "POST swh_recs_calculator": return swhRecs(c);
            case "DELETE user_account": return sendCode(c, "delete_account", a.getAsJsonObject("detail").get("imobile").getAsString(), a);
            case "PATCH user_account": return deleteAccount(c);
            case "GET docxml": return documentTypes(c);
            case "GET postcodes": return search("postcodes", "postcode", required(c, "postcode"));
            case "GET address_search": return search("addresses", "address", required(c, "q"));
            case "GET abn_info": return abn(required(c, "abn"));
            case "GET ccew_contractors": return data.get("ccew_contractors");
            case "GET validate_installer": return validateInstaller(a);
            case "POST complete": return completeJob(c);
            case "GET form_complete": return pending(findForm(a, intParam(c, "id")));
            case "GET update_fb2_stats": findForm(a, intParam(c, "id")); return done("Statistics updated");
            case "GET orer_job_pack": return "Job pack for " + findForm(a, intParam(c, "id")).get("reference").getAsString() + " sent to the regulator";
            case "POST contact_support": return "Support request received; we will call " + required(c, "phone");
            case "GET sign_request_homeowner": return signRequest(c, "owner");
            case "GET sign_request_designer": return signRequest(c, "designer");
            case "GET ccp_request_electrician": return signRequest(c, "electrician");
            case "DELETE signature_request": return cancelSignRequest(c);
            case "GET trade_prices": return data.get("trade_prices");
            case "GET is_job_in_sell_state": return sellState(findForm(a, intParam(c, "id")));
            case "POST process_form": return processForm(c);
            case "POST sell_form": return sellForm(c);
            case "GET form_sold_details": return soldDetails(c);
            case "GET retailer_submission_consent": return "<html><body><p>I consent to " + findForm(a, intParam(c, "id")).getAsJsonObject("client").get("company").getAsString()
                    + " submitting the certificates of this job on my behalf.</p><button onclick=\"alert('success')\">I accept</button></body></html>";
        }
        throw error(404, "No such endpoint: " + key);
    }

    // ---- accounts and tokens ---------------------------------------------------------------------

    private JsonObject account(String username) {
        for (JsonElement e : data.getAsJsonArray("accounts"))
            if (e.getAsJsonObject().get("username").getAsString().equalsIgnoreCase(username)) return e.getAsJsonObject();
        return null;
    }

    private Object token(Call c) {
        if (!"password".equals(c.fields.get("grant_type"))) throw error(400, "unsupported_grant_type");
        JsonObject a = account(required(c, "username"));
        if (a == null || !a.get("password").getAsString().equals(c.fields.get("password")))
            throw error(400, "The user name or password is incorrect.");
        String deviceId = header(c, "Deviceid");
        for (JsonElement d : a.getAsJsonArray("devices"))
            if (d.getAsJsonObject().get("device_id").getAsString().equals(deviceId) && d.getAsJsonObject().has("locked"))
                throw error(403, "This device has been locked for this account.");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        recordDevice(c, a, deviceId);
        JsonObject t = new JsonObject();
        t.addProperty("access_token", token);
        t.addProperty("user_id", a.get("user_id").getAsString());
        t.addProperty("expires_in", data.get("token_lifetime").getAsLong());
        return t;
    }

    private void recordDevice(Call c, JsonObject a, String deviceId) {
        if (deviceId == null) return;
        JsonObject device = null;
        for (JsonElement d : a.getAsJsonArray("devices"))
            if (d.getAsJsonObject().get("device_id").getAsString().equals(deviceId)) device = d.getAsJsonObject();
        if (device == null) {
            device = obj("device_id", deviceId);
            a.getAsJsonArray("devices").add(device);
        }
        device.addProperty("updated_on", System.currentTimeMillis() / 1000);
        device.addProperty("app_version", header(c, "App-Version"));
        device.addProperty("build_number", header(c, "Build-Number"));
        device.addProperty("device_model", header(c, "Devicemodel"));
        device.addProperty("model", header(c, "Formbaymodel"));
    }

    private static String header(Call c, String name) {
        return c.ex.getRequestHeaders().getFirst(name);
    }

    private JsonObject authorise(Call c) {
        String auth = header(c, "Authorization");
        JsonObject a = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (a == null) throw error(401, "Authorization has been denied for this request.");
        return a;
    }

    private Object usernameAvailability(Call c) {
        boolean taken = account(required(c, "username")) != null;
        JsonObject o = obj("success", taken ? 0 : 1);
        o.addProperty("message", taken ? "Username is already taken" : "Username is available");
        return o;
    }

    private Object userDetail(JsonObject a) {
        return a.getAsJsonObject("detail");
    }

    private final Map<String, byte[]> profilePhotos = new HashMap<>();

    /** Keeps the fields sent; a profile_photo (base64 JPEG) is kept apart and served at the detail's profile_pic. */
    private Object updateUserDetail(Call c) {
        JsonObject detail = c.account.getAsJsonObject("detail");
        String photo = c.fields.remove("profile_photo");
        for (Map.Entry<String, String> f : c.fields.entrySet()) detail.addProperty(f.getKey(), f.getValue());
        if (photo != null) {
            String id = c.account.get("user_id").getAsString();
            profilePhotos.put(id, java.util.Base64.getDecoder().decode(photo));
            detail.addProperty("profile_pic", base(c) + "profile_pics/" + id + "/" + System.currentTimeMillis() + ".jpg");
        }
        detail.addProperty("updated_on", System.currentTimeMillis() / 1000);
        return "Details updated";
    }

    /** Counts one more skipped identity check, up to the limit the app settings give. */
    private Object skipIdentity(Call c) {
        JsonObject detail = c.account.getAsJsonObject("detail");
        int max = data.getAsJsonObject("app_settings").get("max_identity_skipped").getAsInt();
        int skipped = Math.min(max, Math.max(detail.get("identity_skipped").getAsInt() + 1, intParam(c, "skip_count")));
        detail.addProperty("identity_skipped", skipped);
        JsonObject o = obj("identity_skipped", skipped);
        o.addProperty("max_identity_skipped", max);
        return o;
    }

    /** Keeps the uploaded identity document; once the selfie and the proof are both in, the profile is in review (verified 1). */
    private Object identityProof(Call c) {
        if (c.files.isEmpty()) throw error(400, "Missing identity document");
        JsonObject detail = c.account.getAsJsonObject("detail");
        if (!detail.has("identity_documents")) detail.add("identity_documents", new JsonObject());
        JsonObject docs = detail.getAsJsonObject("identity_documents");
        for (Map.Entry<String, byte[]> f : c.files.entrySet()) docs.addProperty(f.getKey(), f.getValue().length);
        boolean complete = docs.has("selfie") && docs.has("proof");
        if (complete) detail.addProperty("verified", 1);
        detail.addProperty("updated_on", System.currentTimeMillis() / 1000);
        JsonObject o = obj("verified", detail.get("verified").getAsInt());
        o.addProperty("verified_status", complete ? "in review" : "pending");
        o.addProperty("message", "Identity document received (" + c.files.values().iterator().next().length + " bytes)");
        return o;
    }

    private Object changePassword(Call c) {
        JsonObject a = c.account;
        if (!a.get("password").getAsString().equals(c.fields.get("oldpassword")))
            throw error(400, "The current password is incorrect.");
        a.addProperty("password", required(c, "newpassword"));
        return "Password updated";
    }

    private Object lockDevice(Call c) {
        String deviceId = required(c, "device_id");
        for (JsonElement d : c.account.getAsJsonArray("devices"))
            if (d.getAsJsonObject().get("device_id").getAsString().equals(deviceId)) {
                d.getAsJsonObject().addProperty("locked", 1);
                return done("Device locked");
            }
        throw error(404, "Unknown device " + deviceId);
    }

    private Object pushRegistration(Call c, boolean register) {
        String regId = required(c, "regid");
        JsonArray regs = c.account.getAsJsonArray("push_ids");
        regs.remove(new JsonPrimitive(regId));
        if (register) regs.add(regId);
        return done(register ? "Registered" : "Unregistered");
    }

    // ---- reference data --------------------------------------------------------------------------

    private static JsonArray byIds(JsonArray all, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) if (ids.contains(e.getAsJsonObject().get("id"))) out.add(e);
        return out;
    }

    private Object panelMakes(Call c) {
        int type = Integer.parseInt(param(c, "type") == null ? "1" : param(c, "type"));
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("panel_makes"))
            if (e.getAsJsonObject().get("type").getAsInt() == type) out.add(e);
        return out;
    }

    /** Makes of the given equipment type that the installer's own jobs use, most used first. */
    private Object recentlyUsedMakes(Call c) {
        boolean inverter = "inv".equals(c.query.get("type"));
        Map<String, Integer> uses = equipmentUse(c.account, inverter ? 1 : 0, "brand", null);
        JsonArray out = new JsonArray();
        uses.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(u -> {
            for (JsonElement e : data.getAsJsonArray(inverter ? "inverter_makes" : "panel_makes"))
                if (e.getAsJsonObject().get("brand").getAsString().equals(u.getKey())) {
                    JsonObject m = e.getAsJsonObject().deepCopy();
                    m.addProperty("recent_use", u.getValue());
                    out.add(m);
                }
        });
        return out;
    }

    private Object recentModels(Call c) {
        Map<String, Integer> uses = equipmentUse(c.account, 0, "model", required(c, "brand"));
        JsonArray out = new JsonArray();
        for (JsonElement e : models(c, "panel_models", 0).getAsJsonArray()) {
            Integer n = uses.get(e.getAsJsonObject().get("model").getAsString());
            if (n == null) continue;
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("recent_use", n);
            out.add(m);
        }
        return out;
    }

    private Map<String, Integer> equipmentUse(JsonObject a, int type, String field, String brand) {
        Map<String, Integer> uses = new LinkedHashMap<>();
        for (JsonElement f : a.getAsJsonArray("forms")) {
            JsonArray eq = f.getAsJsonObject().getAsJsonArray("equipment");
            if (eq == null) continue;
            for (JsonElement e : eq) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("type").getAsInt() != type || brand != null && !brand.equals(o.get("brand").getAsString())) continue;
                uses.merge(o.get(field).getAsString(), 1, Integer::sum);
            }
        }
        return uses;
    }

    /** The models of one brand (and series, for inverters), at most "limit" of them (none or <= 0: all). */
    private JsonElement models(Call c, String table, int equipmentType) {
        String brand = required(c, "brand");
        String series = param(c, "series");
        int limit = param(c, "limit") == null ? 0 : Integer.parseInt(param(c, "limit"));
        if (limit <= 0) limit = Integer.MAX_VALUE;
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(table)) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("brand").getAsString().equalsIgnoreCase(brand)) continue;
            if (series != null && m.has("series") && !m.get("series").getAsString().equalsIgnoreCase(series)) continue;
            if (out.size() < limit) out.add(m);
        }
        return out;
    }

    /** A battery model's power is its usable capacity (kWh), which the app multiplies by the count. */
    private Object batteryModels(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : models(c, "battery_models", 3).getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("power", m.get("capacity").getAsString());
            out.add(m);
        }
        return out;
    }

    private Object inverterSeries(Call c) {
        String brand = required(c, "brand");
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("inverter_models")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("brand").getAsString().equalsIgnoreCase(brand) && !out.contains(m.get("series"))) out.add(m.get("series"));
        }
        return out;
    }

    private Object batteryMakes() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("battery_models"))
            if (!out.contains(e.getAsJsonObject().get("brand"))) out.add(e.getAsJsonObject().get("brand"));
        return out;
    }

    /** Deeming years as the app's review counts them: 15 up to 2016, one less each year after, 1 from 2030. */
    private static int deemingYears(int year) {
        return Math.min(15, Math.max(1, 2031 - year));
    }

    /** Small-scale technology certificates: rated kW x deeming years x zone rating, rounded down. */
    private Object pvRecs(Call c) {
        double kw = Double.parseDouble(required(c, "kilowatts"));
        String postcode = required(c, "postcode");
        String date = required(c, "installation_date"); // dd/MM/yyyy, as the app formats it
        int year = Integer.parseInt(date.substring(date.length() - 4));
        int deeming = deemingYears(year);
        JsonObject zones = data.getAsJsonObject("postcode_zone_ratings");
        double rating = zones.has(postcode.substring(0, 1)) ? zones.get(postcode.substring(0, 1)).getAsDouble() : 1.382;
        JsonObject o = done("Calculated");
        o.addProperty("nrecs", (int) Math.floor(kw * deeming * rating));
        return o;
    }

    // ---- jobs (forms) ----------------------------------------------------------------------------

    /**
     * The installer's open jobs. The app sends, per job type, the ids it holds; an id that is no
     * longer the installer's comes back marked deleted so the app drops it.
     */
    private Object forms(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement f : c.account.getAsJsonArray("forms"))
            if (!f.getAsJsonObject().has("completed")) out.add(withCounts(withPreDocs(c, f.getAsJsonObject())));
        if (c.account.has("ccew_forms")) out.addAll(c.account.getAsJsonArray("ccew_forms"));
        for (Map.Entry<String, String> held : c.fields.entrySet())
            for (String id : held.getValue().split("%2C|,")) {
                if (id.trim().isEmpty() || formOrNull(c.account, Integer.parseInt(id.trim())) != null) continue;
                JsonObject gone = obj("id", Integer.parseInt(id.trim()));
                gone.addProperty("type", held.getKey());
                gone.addProperty("deleted", 1);
                out.add(gone);
            }
        return out;
    }

    private Object completedForms(JsonObject a) {
        JsonArray out = new JsonArray();
        for (JsonElement f : a.getAsJsonArray("forms")) if (f.getAsJsonObject().has("completed")) out.add(withCounts(f.getAsJsonObject()));
        return out;
    }

    private static JsonObject formOrNull(JsonObject a, int id) {
        for (JsonElement f : a.getAsJsonArray("forms"))
            if (f.getAsJsonObject().get("id").getAsInt() == id) return f.getAsJsonObject();
        return null;
    }

    private static JsonObject findForm(JsonObject a, int id) {
        JsonObject f = formOrNull(a, id);
        if (f == null) throw error(404, "Job " + id + " not found");
        return f;
    }

    private static JsonArray docs(JsonObject form) {
        if (!form.has("subdocs")) form.add("subdocs", new JsonArray());
        return form.getAsJsonArray("subdocs");
    }

    private Object createForm(Call c) {
        JsonObject body = c.json.getAsJsonObject().deepCopy();
        int id = nextId++;
        body.addProperty("id", id);
        if (!body.has("type")) body.addProperty("type", param(c, "ftype") == null ? "pv" : param(c, "ftype"));
        body.addProperty("reference", "FB" + id);
        if (body.has("team")) body.add("team", teamMembers(body.getAsJsonObject("team")));
        c.account.getAsJsonArray("forms").add(body);
        JsonObject o = done("Job created");
        o.addProperty("formid", id);
        return o;
    }

    /** Merges the sections sent (address, customers, team, installation, equipment, ...) into the job. */
    private Object updateFormDetails(Call c) {
        JsonObject body = c.json.getAsJsonObject();
        JsonObject form = findForm(c.account, body.get("id").getAsInt());
        JsonObject section = new JsonObject();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getKey().equals("id") || e.getKey().equals("type")) continue;
            JsonElement old = form.get(e.getKey());
            if (e.getKey().equals("team")) e.setValue(teamMembers(e.getValue().getAsJsonObject()));
            if (e.getKey().equals("equipment")) {
                form.add("equipment", mergeEquipment(form.has("equipment") ? form.getAsJsonArray("equipment") : new JsonArray(), e.getValue().getAsJsonArray()));
            } else if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                // The owner is a person with a partner or a company (FormResponse reads one): the kind sent replaces the other.
                if (e.getKey().equals("customers")) for (String kind : new String[]{"partner", "company"}) old.getAsJsonObject().remove(kind);
                for (Map.Entry<String, JsonElement> v : e.getValue().getAsJsonObject().entrySet()) old.getAsJsonObject().add(v.getKey(), v.getValue());
            } else {
                form.add(e.getKey(), e.getValue());
            }
            if (form.get(e.getKey()).isJsonObject()) section = form.get(e.getKey()).getAsJsonObject().deepCopy();
        }
        section.addProperty("status", 1);
        section.addProperty("msg", "Job updated");
        section.addProperty("formid", form.get("id").getAsInt());
        return section;
    }

    /** A CCEW's details replace the sections it sends; its status says whether the server took them. */
    private Object updateCcew(Call c) {
        JsonObject body = c.json.getAsJsonObject();
        int id = body.get("id").getAsInt();
        JsonObject ccew = null;
        for (JsonElement f : c.account.has("ccew_forms") ? c.account.getAsJsonArray("ccew_forms") : new JsonArray())
            if (f.getAsJsonObject().get("id").getAsInt() == id) ccew = f.getAsJsonObject();
        if (ccew == null) throw error(404, "CCEW " + id + " not found");
        for (Map.Entry<String, JsonElement> e : body.entrySet()) ccew.add(e.getKey(), e.getValue());
        JsonObject o = obj("status", true);
        o.addProperty("msg", "CCEW " + id + " updated");
        return o;
    }

    /**
     * A team update names each tradie by id (a new job: by {"id": ...}); the job holds the tradie's details, as the
     * job's detail sends them.
     */
    private JsonObject teamMembers(JsonObject ids) {
        JsonObject team = new JsonObject();
        String[][] roles = {{"installer", "installers"}, {"designer", "designers"}, {"electrician", "electricians"}};
        for (String[] role : roles) {
            if (!ids.has(role[0])) continue;
            JsonElement sent = ids.get(role[0]);
            int id = (sent.isJsonObject() ? sent.getAsJsonObject().get("id") : sent).getAsInt();
            for (JsonElement p : data.getAsJsonArray(role[1])) {
                JsonObject person = p.getAsJsonObject();
                if (person.get("iid").getAsInt() != id) continue;
                JsonObject member = new JsonObject();
                member.addProperty("id", id);
                member.add("fname", person.get("ifname"));
                member.add("lname", person.get("isname"));
                member.add("email", person.get("iemail"));
                member.add("mobile", person.get("imobile"));
                team.add(role[0], member);
            }
            // A new job's tradie that no list here holds (the installer themself) stays as sent.
            if (!team.has(role[0]) && sent.isJsonObject()) team.add(role[0], sent);
            if (!team.has(role[0])) throw error(400, "No " + role[0] + " with id " + id);
        }
        return team;
    }

    /**
     * Equipment sent replaces the job's equipment of the types it names; an item marked deleted only removes its type.
     * What the job held for a model and the item leaves out (its wattage, ...) stays with it.
     */
    private static JsonArray mergeEquipment(JsonArray held, JsonArray sent) {
        java.util.Set<Integer> types = new java.util.HashSet<>();
        for (JsonElement e : sent) types.add(e.getAsJsonObject().get("type").getAsInt());
        JsonArray merged = new JsonArray();
        for (JsonElement e : held) if (!types.contains(e.getAsJsonObject().get("type").getAsInt())) merged.add(e);
        for (JsonElement e : sent) {
            JsonObject item = e.getAsJsonObject();
            if (item.has("deleted") && item.get("deleted").getAsInt() != 0) continue;
            for (JsonElement h : held) {
                JsonObject old = h.getAsJsonObject();
                if (old.get("type").equals(item.get("type")) && old.get("model").equals(item.get("model")))
                    for (Map.Entry<String, JsonElement> f : old.entrySet()) if (!item.has(f.getKey())) item.add(f.getKey(), f.getValue());
            }
            merged.add(item);
        }
        return merged;
    }

    private Object installationStatus(Call c) {
        JsonObject form = findForm(c.account, intParam(c, "id"));
        JsonObject inst = form.has("installation") ? form.getAsJsonObject("installation") : new JsonObject();
        inst.addProperty("status", intParam(c, "status"));
        form.add("installation", inst);
        form.addProperty("latitude", param(c, "latitude"));
        form.addProperty("longitude", param(c, "longitude"));
        return inst.get("status").getAsInt();
    }

    private Object deleteForm(Call c) {
        JsonObject form = findForm(c.account, intParam(c, "id"));
        c.account.getAsJsonArray("forms").remove(form);
        return "Job deleted";
    }

    // ---- documents and serials -------------------------------------------------------------------

    private Object uploadDocument(Call c) {
        JsonObject form = findForm(c.account, intParam(c, "formid"));
        JsonObject doc = new JsonObject();
        int id = nextId++;
        doc.addProperty("id", id);
        for (String f : new String[]{"uuid", "subtype_id", "captured", "latitude", "longitude", "serial", "angle", "accuracy", "altitude"})
            if (param(c, f) != null) doc.addProperty(f, param(c, f));
        byte[] file = c.files.isEmpty() ? new byte[0] : c.files.values().iterator().next();
        doc.addProperty("size", file.length);
        doc.addProperty("image_url", "doc/" + id);
        if (param(c, "serial") != null) verify(doc, param(c, "serial"));
        docs(form).add(doc);
        JsonObject o = obj("status", "success");
        o.addProperty("msg", "Document uploaded");
        o.addProperty("docid", id);
        return o;
    }

    private static JsonArray preDocs(JsonObject form) {
        return form.has("pre_docs") ? form.getAsJsonArray("pre_docs") : new JsonArray();
    }

    /**
     * The job as sent: its pre-installation documents (from the seed) join its documents; each document with a file carries its file's link.
     * The app keys a server document by its uuid: one the app did not send (made on the server) has one from its id.
     */
    private static JsonObject withPreDocs(Call c, JsonObject form) {
        JsonObject out = form.deepCopy();
        for (JsonElement p : preDocs(form)) {
            JsonObject doc = p.getAsJsonObject().deepCopy();
            doc.remove("text");
            docs(out).add(doc);
        }
        for (JsonElement d : docs(out)) {
            if (!d.getAsJsonObject().has("uuid"))
                d.getAsJsonObject().addProperty("uuid", UUID.nameUUIDFromBytes(("doc/" + d.getAsJsonObject().get("id").getAsInt()).getBytes(StandardCharsets.UTF_8)).toString());
            if (d.getAsJsonObject().has("file"))
                d.getAsJsonObject().addProperty("image_url", base(c) + "files/" + d.getAsJsonObject().get("id").getAsInt() + "/" + d.getAsJsonObject().get("file").getAsString());
        }
        return out;
    }

    /**
     * files/<id>/<file>: a pre-installation document as a one-page PDF of its title and text; a photo the seed names
     * (the stand-in holds no picture of it) as a plain black JPEG.
     */
    private Object documentFile(String path) {
        String[] part = path.split("/");
        for (JsonElement a : data.getAsJsonArray("accounts"))
            for (JsonElement f : a.getAsJsonObject().getAsJsonArray("forms")) {
                for (JsonElement p : preDocs(f.getAsJsonObject())) {
                    JsonObject doc = p.getAsJsonObject();
                    if (part.length == 2 && doc.get("id").getAsString().equals(part[0]) && doc.get("file").getAsString().equals(part[1]))
                        return pdf(doc.get("title").getAsString(), doc.getAsJsonArray("text"));
                }
                for (JsonElement d : docs(f.getAsJsonObject())) {
                    JsonObject doc = d.getAsJsonObject();
                    if (part.length == 2 && doc.get("id").getAsString().equals(part[0]) && doc.has("file") && doc.get("file").getAsString().equals(part[1])) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        try {
                            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(640, 480, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpeg", out);
                        } catch (IOException x) {
                            throw error(500, x.toString());
                        }
                        return out.toByteArray();
                    }
                }
            }
        throw error(404, "No file " + path);
    }

    /** A PDF 1.4 file: one A4 page, the title then each line in Helvetica. */
    private static byte[] pdf(String title, JsonArray lines) {
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 50 780 Td (" + pdfString(title) + ") Tj /F1 11 Tf");
        for (JsonElement line : lines) text.append(" 0 -24 Td (").append(pdfString(line.getAsString())).append(") Tj");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pdfString(String s) {
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    private Object deleteDocument(Call c) {
        int id = intParam(c, "docid");
        for (JsonElement f : c.account.getAsJsonArray("forms"))
            for (JsonElement d : docs(f.getAsJsonObject()))
                if (d.getAsJsonObject().get("id").getAsInt() == id) {
                    docs(f.getAsJsonObject()).remove(d);
                    JsonObject o = obj("status", "success");
                    o.addProperty("msg", "Document deleted");
                    return o;
                }
        throw error(404, "Document " + id + " not found");
    }

    /** A serial is verified when the register of known serials holds it; its make and model come back. */
    private void verify(JsonObject doc, String serial) {
        JsonObject known = data.getAsJsonObject("serial_register");
        doc.addProperty("serial", serial);
        if (known.has(serial)) {
            JsonObject k = known.getAsJsonObject(serial);
            doc.addProperty("verified", 1);
            doc.addProperty("is_verified", true);
            doc.addProperty("brand", k.get("brand").getAsString());
            doc.addProperty("model", k.get("model").getAsString());
        } else {
            doc.addProperty("verified", 0);
            doc.addProperty("is_verified", false);
            doc.addProperty("warning", "Serial " + serial + " is not in the manufacturer's register");
        }
    }

    private Object verifySerial(Call c) {
        JsonObject doc = new JsonObject();
        if (param(c, "uuid") != null) doc.addProperty("uuid", param(c, "uuid"));
        verify(doc, required(c, "serial"));
        return doc;
    }

    private Object updateSerial(Call c) {
        int id = intParam(c, "docid");
        for (JsonElement f : c.account.getAsJsonArray("forms"))
            for (JsonElement d : docs(f.getAsJsonObject()))
                if (d.getAsJsonObject().get("id").getAsInt() == id) {
                    verify(d.getAsJsonObject(), required(c, "serial"));
                    return done("Serial updated");
                }
        throw error(404, "Document " + id + " not found");
    }

    // ---- notifications ---------------------------------------------------------------------------

    /** The undeleted notifications, each with the page (url) the app opens to show it. */
    private Object notifications(Call c, JsonObject a) {
        JsonArray out = new JsonArray();
        for (JsonElement n : a.getAsJsonArray("notifications"))
            if (n.getAsJsonObject().get("deleted").getAsInt() == 0) {
                n.getAsJsonObject().addProperty("url", base(c) + "notification_page?notification_id=" + n.getAsJsonObject().get("notification_id").getAsString());
                out.add(n);
            }
        return out;
    }

    /** A new unread notification for username, as the backend sends one before its push. */
    public synchronized String addNotification(String username, String title) {
        JsonObject a = account(username), n = obj("notification_id", "n-" + nextId++);
        n.addProperty("title", title);
        n.addProperty("text", title);
        n.addProperty("is_read", 0);
        n.addProperty("deleted", 0);
        n.addProperty("priority", "1");
        n.addProperty("notify_time", System.currentTimeMillis() / 1000);
        a.getAsJsonArray("notifications").add(n);
        return n.get("notification_id").getAsString();
    }

    private static JsonObject notification(JsonObject a, String id) {
        for (JsonElement n : a.getAsJsonArray("notifications"))
            if (n.getAsJsonObject().get("notification_id").getAsString().equals(id)) return n.getAsJsonObject();
        throw error(404, "Notification " + id + " not found");
    }

    private Object markNotification(JsonObject a, String id, String flag) {
        JsonObject n = notification(a, id);
        n.addProperty(flag, 1);
        return n;
    }

    // ---- registration, recovery and account removal ---------------------------------------------

    private final Map<String, JsonObject> codes = new HashMap<>();

    /** Issues a six-digit code for a mobile (the stand-in prints it where an SMS would go). */
    private Object sendCode(Call c, String purpose, String mobile, JsonObject account) {
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        int requestId = nextId++;
        JsonObject pending = obj("code", code);
        pending.addProperty("mobile", mobile);
        pending.addProperty("purpose", purpose);
        if (account != null) pending.addProperty("username", account.get("username").getAsString());
        codes.put(String.valueOf(requestId), pending);
        System.out.println("SMS to " + mobile + ": your Formbay code is " + code);
        JsonObject o = obj("request_id", requestId);
        o.addProperty("success", 1);
        o.addProperty("message", "A code was sent to " + mobile);
        return o;
    }

    /** The code last sent for requestId (tests read it in place of the SMS). */
    /** A job as the stand-in holds it now, for a test to read what reached it. */
    public synchronized JsonObject form(String username, int id) {
        return findForm(account(username), id).deepCopy();
    }

    /** The identity documents the stand-in keeps for username: part name to size in bytes. */
    public synchronized JsonObject identityDocuments(String username) {
        JsonObject detail = account(username).getAsJsonObject("detail");
        return detail.has("identity_documents") ? detail.getAsJsonObject("identity_documents").deepCopy() : new JsonObject();
    }

    public synchronized String codeFor(String requestId) {
        return codes.get(requestId).get("code").getAsString();
    }

    private JsonObject checkCode(String requestId, String purpose, String code) {
        JsonObject pending = codes.get(requestId);
        if (pending == null || !pending.get("purpose").getAsString().equals(purpose) || !pending.get("code").getAsString().equals(code))
            throw error(400, "The code is incorrect or has expired.");
        codes.remove(requestId);
        return pending;
    }

    /** A mobile an account holds answers success 1 with that account (usertype formbay): the app then sets its credentials. */
    private Object verifyRegistrationCode(Call c) {
        JsonObject pending = checkCode(required(c, "installer_id"), "registration", required(c, "code"));
        JsonObject holder = holderOf(pending.get("mobile").getAsString());
        if (holder != null) {
            JsonObject o = signedIn(holder, "This mobile number belongs to a registered account");
            o.addProperty("usertype", "formbay");
            return o;
        }
        codes.put("verified:" + pending.get("mobile").getAsString(), pending);
        // success 0: no account holds this mobile yet, so the app goes on to create one.
        JsonObject o = obj("success", 0);
        o.addProperty("message", "Mobile number verified");
        return o;
    }

    private Object register(Call c) {
        String username = required(c, "userName");
        String mobile = required(c, "mobileNumber");
        if (account(username) != null) throw error(400, "Username is already taken");
        if (!codes.containsKey("verified:" + mobile)) throw error(400, "Verify the mobile number first");
        JsonObject a = new JsonObject();
        a.addProperty("username", username);
        a.addProperty("password", required(c, "password"));
        a.addProperty("user_id", nextId++);
        for (String list : new String[]{"clients", "devices", "push_ids", "forms", "notifications"}) a.add(list, new JsonArray());
        JsonObject detail = new JsonObject();
        detail.addProperty("imobile", mobile);
        // Each field the app sends, under the name the app's UserDetail reads it back (the off-grid flags under their own).
        String[] names = {"firstName", "ifname", "lastName", "isname", "email", "email", "city", "icity", "state", "istate",
                "postalCode", "ipostalcode", "saaAccCode", "acode", "eCode", "ecode", "unitType", "iunittype", "unitNumber", "iunitnum",
                "streetNumber", "istreetnum", "streetName", "istreetname", "streetType", "istreettype",
                "offGridDesign", "offGridDesign", "offGridInstall", "offGridInstall", "offGridBattery", "offGridBattery"};
        for (int i = 0; i < names.length; i += 2) if (param(c, names[i]) != null) detail.addProperty(names[i + 1], param(c, names[i]));
        detail.addProperty("pv", "pv".equals(param(c, "accountType")) ? 1 : 0);
        detail.addProperty("swh", "swh".equals(param(c, "accountType")) ? 1 : 0);
        detail.addProperty("identity_skipped", 0);
        detail.addProperty("verified", 0);
        a.add("detail", detail);
        data.getAsJsonArray("accounts").add(a);
        codes.remove("verified:" + mobile);
        return signedIn(a, "Registration complete");
    }

    /** A success answer that carries a fresh token for the account (registration, recovery). */
    private JsonObject signedIn(JsonObject a, String message) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        JsonObject user = obj("id", a.get("user_id").getAsInt());
        user.addProperty("username", a.get("username").getAsString());
        user.addProperty("access_token", token);
        user.addProperty("expires_in", data.get("token_lifetime").getAsLong());
        JsonObject detail = a.getAsJsonObject("detail");
        if (detail.has("ifname")) user.addProperty("first_name", detail.get("ifname").getAsString());
        if (detail.has("isname")) user.addProperty("last_name", detail.get("isname").getAsString());
        if (detail.has("profile_pic")) user.addProperty("image_url", detail.get("profile_pic").getAsString());
        JsonObject o = obj("success", 1);
        o.addProperty("message", message);
        o.add("user", user);
        return o;
    }

    private JsonObject holderOf(String mobile) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject d = e.getAsJsonObject().getAsJsonObject("detail");
            if (d.has("imobile") && d.get("imobile").getAsString().equals(mobile)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject accountByMobile(String mobile) {
        JsonObject a = holderOf(mobile);
        if (a == null) throw error(404, "No account uses the mobile number " + mobile);
        return a;
    }

    private Object recoveryCode(Call c) {
        String mobile = required(c, "mobile");
        return sendCode(c, "recovery", mobile, accountByMobile(mobile));
    }

    private Object verifyRecoveryCode(Call c) {
        JsonObject pending = checkCode(required(c, "request_id"), "recovery", required(c, "code"));
        return signedIn(account(pending.get("username").getAsString()), "Code verified");
    }

    /** New user name and password, authorised by the token that registration or recovery gave. */
    private Object newCredentials(Call c) {
        JsonObject a = tokens.get(required(c, "access_token"));
        if (a == null) throw error(401, "Authorization has been denied for this request.");
        String username = required(c, "username");
        JsonObject other = account(username);
        if (other != null && other != a) throw error(400, "Username is already taken");
        a.addProperty("username", username);
        a.addProperty("password", required(c, "password"));
        return signedIn(a, "Your user name and password were saved");
    }

    private Object deleteAccount(Call c) {
        JsonObject pending = checkCode(required(c, "account_id"), "delete_account", required(c, "code"));
        JsonObject a = account(pending.get("username").getAsString());
        data.getAsJsonArray("accounts").remove(a);
        tokens.values().removeIf(t -> t == a);
        JsonObject o = obj("success", 1);
        o.addProperty("message", "Your account was deleted");
        return o;
    }

    // ---- reference look-ups ----------------------------------------------------------------------

    /** Document types; answers 304 when the app already holds this version (its ETag). */
    private Object documentTypes(Call c) {
        JsonObject types = new JsonObject();
        types.add("documenttype", data.get("document_types"));
        String etag = "\"" + Integer.toHexString(types.toString().hashCode()) + "\"";
        c.ex.getResponseHeaders().set("ETag", etag);
        if (etag.equals(header(c, "If-None-Match"))) throw new Reply(304, new byte[0]);
        return types;
    }

    private Object search(String table, String field, String text) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(table))
            if (e.getAsJsonObject().get(field).getAsString().toLowerCase().contains(text.toLowerCase())) out.add(e);
        return out;
    }

    /** An ABN is valid when its weighted digit sum (first digit less one) divides by 89. */
    private Object abn(String abn) {
        String digits = abn.replace(" ", "");
        int[] weights = {10, 1, 3, 5, 7, 9, 11, 13, 15, 17, 19};
        if (!digits.matches("\\d{11}")) throw error(400, "An ABN has 11 digits");
        int sum = 0;
        for (int i = 0; i < 11; i++) sum += (digits.charAt(i) - '0' - (i == 0 ? 1 : 0)) * weights[i];
        if (sum % 89 != 0) throw error(400, "ABN " + abn + " is not valid");
        JsonObject register = data.getAsJsonObject("abn_register");
        return obj("company_name", register.has(digits) ? register.get(digits).getAsString() : "");
    }

    /** An installer may take a client's jobs while the accreditation has not expired. */
    private Object validateInstaller(JsonObject a) {
        String expiry = a.getAsJsonObject("detail").has("expiry_date") ? a.getAsJsonObject("detail").get("expiry_date").getAsString() : "";
        boolean valid = !expiry.isEmpty() && java.time.LocalDate.parse(expiry, java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")).isAfter(java.time.LocalDate.now());
        JsonObject o = new JsonObject();
        o.addProperty("status", valid);
        o.addProperty("msg", valid ? "Accreditation valid until " + expiry : "Your accreditation has expired; renew it before taking jobs");
        return o;
    }

    // ---- completing a job, signatures, trading ---------------------------------------------------

    /**
     * The job as sent, with what it still lacks (required sub-document types with no document, serials not verified)
     * and, in its status, the certificates it creates, counted as a sale counts them.
     */
    private JsonObject withCounts(JsonObject form) {
        java.util.Set<Integer> have = new java.util.HashSet<>();
        int unverified = 0;
        for (JsonElement d : preDocs(form)) have.add(d.getAsJsonObject().get("subtype_id").getAsInt());
        for (JsonElement d : docs(form)) {
            have.add(d.getAsJsonObject().has("subtype_id") ? d.getAsJsonObject().get("subtype_id").getAsInt() : -1);
            if (d.getAsJsonObject().has("serial") && d.getAsJsonObject().has("verified") && d.getAsJsonObject().get("verified").getAsInt() == 0) unverified++;
        }
        int missing = 0;
        if (form.has("required_documents"))
            for (JsonElement r : form.getAsJsonArray("required_documents"))
                for (Map.Entry<String, JsonElement> e : r.getAsJsonObject().entrySet())
                    for (JsonElement sub : e.getValue().getAsJsonArray()) if (!have.contains(sub.getAsInt())) missing++;
        JsonObject out = form.deepCopy();
        out.addProperty("pending_photos_count", missing);
        out.addProperty("pending_serial_count", unverified);
        if (!out.has("status")) out.add("status", new JsonObject());
        out.getAsJsonObject("status").addProperty("stc", stcs(form));
        return out;
    }

    /** form_complete: the job with what it lacks, and job 2 (ready for the checking step, as the app's Status reads it) when it lacks nothing. */
    private JsonObject pending(JsonObject form) {
        JsonObject out = withCounts(form);
        boolean ready = out.get("pending_photos_count").getAsInt() == 0 && out.get("pending_serial_count").getAsInt() == 0;
        out.getAsJsonObject("status").addProperty("job", ready ? 2 : 0);
        return out;
    }

    private Object completeJob(Call c) {
        JsonObject form = findForm(c.account, intParam(c, "id"));
        JsonObject p = pending(form);
        if (p.get("pending_photos_count").getAsInt() > 0 || p.get("pending_serial_count").getAsInt() > 0)
            throw error(400, "The job still needs " + p.get("pending_photos_count").getAsInt() + " documents and "
                    + p.get("pending_serial_count").getAsInt() + " verified serials");
        if (!form.has("status")) form.add("status", new JsonObject());
        form.getAsJsonObject("status").addProperty("installer_complete", 1);
        form.getAsJsonObject("status").addProperty("job", 3); // 3: completed, as HistoryListRequest lists it
        form.addProperty("completed", true);
        return form;
    }

    /** A signature request link stays open for seven days. */
    private static final long SIGN_REQUEST_LIFETIME = 7 * 24 * 3600;

    private Object signRequest(Call c, String role) {
        JsonObject form = findForm(c.account, intParam(c, "id"));
        JsonObject owner = form.has("customers") ? form.getAsJsonObject("customers").getAsJsonObject("owner") : new JsonObject();
        String phone = owner.has("phone") ? owner.get("phone").getAsString() : "";
        JsonArray requests = form.has("sign_requests") ? form.getAsJsonArray("sign_requests") : new JsonArray();
        form.add("sign_requests", requests);
        JsonObject request = obj("token", UUID.randomUUID().toString().replace("-", ""));
        request.addProperty("role", role);
        long now = System.currentTimeMillis() / 1000;
        request.addProperty("is_active", 1);
        request.addProperty("is_signed", 0);
        request.addProperty("created", now);
        request.addProperty("expires", now + SIGN_REQUEST_LIFETIME);
        requests.add(request);
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("message", "Signature request sent to the " + role + (phone.isEmpty() ? "" : " at " + phone));
        o.addProperty("ophone", phone);
        return o;
    }

    private Object cancelSignRequest(Call c) {
        String token = required(c, "token");
        for (JsonElement f : c.account.getAsJsonArray("forms")) {
            JsonArray requests = f.getAsJsonObject().getAsJsonArray("sign_requests");
            if (requests == null) continue;
            for (JsonElement r : requests)
                if (r.getAsJsonObject().get("token").getAsString().equals(token)) {
                    requests.remove(r);
                    return status(1, "Signature request cancelled");
                }
        }
        throw error(404, "No signature request " + token);
    }

    /**
     * A job's trade: process_form submits it (refused when it creates no certificates), sell_form books it at the
     * bracket's price times the job's certificates, form_sold_details gives the recipient-created invoice of the sale.
     * sell: 1 once booked; stc: the certificates it creates.
     */
    private Object sellState(JsonObject form) {
        JsonObject sale = form.getAsJsonObject("sale");
        JsonObject state = obj("job", form.get("id").getAsInt());
        state.addProperty("sell", sale != null ? 1 : 0);
        state.addProperty("stc", stcs(form));
        if (sale != null) {
            state.addProperty("price", sale.get("price").getAsDouble());
            state.addProperty("total", sale.get("total").getAsString());
            state.addProperty("date", sale.get("date").getAsLong());
        }
        JsonObject o = new JsonObject();
        o.add("status", state);
        o.addProperty("formid", form.get("id").getAsInt());
        boolean submitted = form.has("submitted");
        o.addProperty("success", submitted ? 1 : 0);
        o.addProperty("title", sale != null ? "Trade booked" : submitted ? "Special price offered" : "Job not submitted");
        o.addProperty("message", submitted ? stcs(form) + " STCs at $" + data.getAsJsonObject("trade_prices").get("special_price").getAsString()
                + " each, offered by " + form.getAsJsonObject("client").get("company").getAsString() : "Submit the job for audit first");
        return o;
    }

    private int stcs(JsonObject form) {
        double watts = 0;
        if (form.has("equipment"))
            for (JsonElement e : form.getAsJsonArray("equipment"))
                if (e.getAsJsonObject().get("type").getAsInt() == 0)
                    watts += e.getAsJsonObject().get("count").getAsInt() * Double.parseDouble(e.getAsJsonObject().get("wattage").getAsString());
        if (watts == 0) return 0; // no panels: no certificates, whatever the address and date
        String postcode = form.getAsJsonObject("address").get("postcode").getAsString();
        JsonObject zones = data.getAsJsonObject("postcode_zone_ratings");
        double rating = zones.has(postcode.substring(0, 1)) ? zones.get(postcode.substring(0, 1)).getAsDouble() : 1.382;
        int year = Integer.parseInt(form.get("date_string").getAsString().substring(6, 10));
        return (int) Math.floor(watts / 1000 * deemingYears(year) * rating);
    }

    private Object processForm(Call c) {
        JsonObject form = findForm(c.account, intParam(c, "id"));
        if (stcs(form) == 0) {
            JsonObject o = status(0, "Refused");
            o.addProperty("success", 0);
            o.addProperty("error", "Job " + form.get("reference").getAsString() + " creates no certificates to trade");
            return o;
        }
        form.addProperty("submitted", intParam(c, "variant"));
        if (!form.has("status")) form.add("status", new JsonObject());
        form.getAsJsonObject("status").addProperty("sell", 12); // 12: the special price offered, as the app's sell state leads it to on a submission
        return sellState(form);
    }

    /** price: the bracket's price the app quotes; note: the bracket's key (approved, bracket_a..c, special_price). */
    private Object sellForm(Call c) {
        JsonObject form = findForm(c.account, intParam(c, "id"));
        JsonObject prices = data.getAsJsonObject("trade_prices");
        String bracket = param(c, "note");
        JsonObject refused = obj("success", 0);
        if (form.has("sale")) refused.addProperty("error", "This job's certificates are already sold");
        else if (!form.has("submitted")) refused.addProperty("error", "Submit the job for audit first");
        else if (bracket == null || !prices.has(bracket) || !prices.get(bracket).getAsString().equals(required(c, "price")))
            refused.addProperty("error", "The price has changed; check the live price");
        if (refused.has("error")) return refused;
        double price = Double.parseDouble(required(c, "price"));
        JsonObject sale = obj("price", price);
        sale.addProperty("bracket", bracket);
        sale.addProperty("total", String.format(java.util.Locale.ROOT, "%.2f", price * stcs(form)));
        sale.addProperty("date", System.currentTimeMillis() / 1000);
        form.add("sale", sale);
        if (!form.has("status")) form.add("status", new JsonObject());
        JsonObject status = form.getAsJsonObject("status");
        status.addProperty("sell", 8); // 8: sold, as the app's Status reads it; the buyer pays at once (form_sold_details)
        for (String key : new String[] {"price", "total", "date"}) status.add(key, sale.get(key));
        JsonObject o = (JsonObject) sellState(form);
        o.addProperty("success", 1);
        return o;
    }

    /** price_id: the job's id (code: its type); the buyer issues the invoice to the installer's bank account. */
    private Object soldDetails(Call c) {
        JsonObject form = findForm(c.account, intParam(c, "price_id"));
        JsonObject sale = form.getAsJsonObject("sale");
        if (sale == null) throw error(404, "No sale for job " + form.get("reference").getAsString());
        JsonObject o = obj("price", sale.get("price").getAsString());
        o.addProperty("total", sale.get("total").getAsString());
        o.addProperty("date", sale.get("date").getAsString());
        o.add("from_rcti", data.get("stc_buyer"));
        JsonObject d = c.account.getAsJsonObject("detail");
        JsonObject to = obj("name", d.get("ifname").getAsString() + " " + d.get("isname").getAsString());
        to.addProperty("abn", d.get("iabn").getAsString());
        to.addProperty("address", d.get("istreetnum").getAsString() + " " + d.get("istreetname").getAsString() + " " + d.get("istreettype").getAsString()
                + ", " + d.get("icity").getAsString() + " " + d.get("istate").getAsString() + " " + d.get("ipostalcode").getAsString());
        o.add("to_rcti", to);
        o.add("bank_details", c.account.get("bank_details"));
        return o;
    }

    /** Solar water heater certificates: the tank's rated certificates for its zone, scaled by deeming years. */
    private Object swhRecs(Call c) {
        String date = required(c, "installation_date"); // dd/MM/yyyy, as the app formats it
        int year = Integer.parseInt(date.substring(date.length() - 4));
        JsonObject o = done("Calculated");
        double zone = required(c, "postcode").startsWith("2") ? 1.0 : 0.9;
        o.addProperty("nrecs", (int) Math.floor(30 * zone * deemingYears(year) / 10.0));
        return o;
    }

    // ---- FB2 dynamic forms -----------------------------------------------------------------------

    private static String base(Call c) {
        return "http://" + header(c, "Host") + PREFIX;
    }

    private static JsonObject links(String... relHref) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < relHref.length; i += 2) {
            JsonObject l = obj("rel", relHref[i]);
            l.addProperty("href", relHref[i + 1]);
            list.add(l);
        }
        JsonObject o = new JsonObject();
        o.add("_links", list);
        return o;
    }

    private JsonObject instance(int instanceId) {
        for (JsonElement fs : data.getAsJsonArray("formsets"))
            for (JsonElement i : fs.getAsJsonObject().getAsJsonArray("instances"))
                if (i.getAsJsonObject().get("instance_id").getAsInt() == instanceId) return i.getAsJsonObject();
        throw error(404, "No form instance " + instanceId);
    }

    private static String etag(JsonElement values) {
        return "\"" + Integer.toHexString(values.toString().hashCode()) + "\"";
    }

    /** Form sets, their assignments, and each instance's template, values (ETag-guarded), files and finalisation. */
    private Object fb2(Call c) {
        String[] part = c.path.split("/");
        String user = c.account.get("username").getAsString();
        String base = base(c) + "fb2/";
        switch (c.method + " " + part[1]) {
            case "GET formsets": {
                java.util.List<String> ids = java.util.Arrays.asList(required(c, "ids").split("[,\\s]+"));
                JsonArray out = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("formsets")) {
                    JsonObject fs = e.getAsJsonObject().deepCopy();
                    if (!ids.contains(fs.get("formset_instance_id").getAsString())) continue;
                    fs.remove("assigned");
                    fs.add("_links", links("assignments", base + "assignments/" + fs.get("formset_instance_id").getAsString()).get("_links"));
                    out.add(fs);
                }
                return out;
            }
            case "GET assignments": {
                JsonArray out = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("formsets")) {
                    JsonObject fs = e.getAsJsonObject();
                    if (!fs.get("formset_instance_id").getAsString().equals(part[2]) || !fs.getAsJsonObject("assigned").has(user)) continue;
                    for (JsonElement i : fs.getAsJsonArray("instances")) {
                        JsonObject inst = i.getAsJsonObject();
                        if (!fs.getAsJsonObject("assigned").getAsJsonArray(user).contains(inst.get("instance_id"))) continue;
                        String id = inst.get("instance_id").getAsString();
                        JsonObject as = links("assignment_document", base + "values/" + id, "template", base + "template/" + inst.get("form_id").getAsString(),
                                "finalisation", base + "finalise/" + id, "file_submissions", base + "files/" + id, "pages", base + "pages/" + id);
                        as.addProperty("instance_id", inst.get("instance_id").getAsInt());
                        as.addProperty("form_id", inst.get("form_id").getAsInt());
                        as.addProperty("role_idx", 0);
                        as.addProperty("creation_date", inst.get("creation_date").getAsLong());
                        as.addProperty("submission_date", inst.has("submitted") ? inst.get("submitted").getAsLong() : -1);
                        as.addProperty("finalise_date", inst.has("finalised") ? inst.get("finalised").getAsLong() : -1);
                        as.addProperty("cancellation_date", -1);
                        as.addProperty("user_id", c.account.get("user_id").getAsInt());
                        out.add(as);
                    }
                }
                return out;
            }
            case "GET template": {
                JsonObject templates = data.getAsJsonObject("fb2_templates");
                if (!templates.has(part[2])) throw error(404, "No template " + part[2]);
                c.ex.getResponseHeaders().set("Last-Modified", "Mon, 01 Dec 2025 00:00:00 GMT");
                JsonObject template = templates.getAsJsonObject(part[2]).deepCopy();
                for (JsonElement page : template.getAsJsonArray("pages"))
                    page.getAsJsonObject().add("_links", links("page", base + "page/" + part[2] + "/" + page.getAsJsonObject().get("page_id").getAsString()).get("_links"));
                return template;
            }
            case "GET page": return pageImage(data.getAsJsonObject("fb2_templates").getAsJsonObject(part[2]), part[3]);
            case "GET values": {
                JsonObject inst = instance(Integer.parseInt(part[2]));
                JsonElement values = inst.has("values") ? inst.get("values") : new JsonArray();
                c.ex.getResponseHeaders().set("ETag", etag(values));
                return values;
            }
            case "PATCH values": {
                JsonObject inst = instance(Integer.parseInt(part[2]));
                JsonElement values = inst.has("values") ? inst.get("values") : new JsonArray();
                if (!etag(values).equals(header(c, "If-Match"))) throw error(412, "The form was changed on the server");
                inst.add("values", c.json);
                inst.addProperty("submitted", System.currentTimeMillis() / 1000);
                c.ex.getResponseHeaders().set("ETag", etag(c.json));
                throw new Reply(204, new byte[0]);
            }
            case "POST finalise": {
                JsonObject inst = instance(Integer.parseInt(part[2]));
                if (!etag(inst.has("values") ? inst.get("values") : new JsonArray()).equals(header(c, "If-Match")))
                    throw error(412, "The form was changed on the server");
                inst.addProperty("finalised", System.currentTimeMillis() / 1000);
                return done("Form finalised");
            }
            case "POST files": {
                if (c.files.isEmpty()) throw error(400, "No file");
                JsonObject inst = instance(Integer.parseInt(part[2]));
                JsonArray files = inst.has("files") ? inst.getAsJsonArray("files") : new JsonArray();
                inst.add("files", files);
                String id = part[2] + "-" + (files.size() + 1);
                JsonObject f = obj("id", id);
                f.addProperty("size", c.files.values().iterator().next().length);
                files.add(f);
                return f;
            }
        }
        throw error(404, "No such endpoint: " + c.method + " " + c.path);
    }

    /** A template page drawn as the paper it stands for: white, its size in points, a box where each of its fields sits. */
    private static byte[] pageImage(JsonObject template, String pageId) {
        if (template == null) throw error(404, "No template");
        for (JsonElement e : template.getAsJsonArray("pages")) {
            JsonObject page = e.getAsJsonObject();
            if (!page.get("page_id").getAsString().equals(pageId)) continue;
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(page.get("width").getAsInt(), page.get("height").getAsInt(),
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.setColor(java.awt.Color.GRAY);
            for (JsonElement f : template.getAsJsonArray("fields")) {
                JsonObject field = f.getAsJsonObject();
                if (field.has("top") && pageId.equals(field.get("page_no").getAsString()))
                    g.drawRect(field.get("left").getAsInt(), field.get("top").getAsInt(), field.get("width").getAsInt(), field.get("height").getAsInt());
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "jpeg", out);
            } catch (IOException x) {
                throw error(500, x.toString());
            }
            return out.toByteArray();
        }
        throw error(404, "No page " + pageId);
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) o.addProperty(key, (Number) value);
        else o.addProperty(key, String.valueOf(value));
        return o;
    }

    /** The answer of calls whose app model (ResponseStatus) holds the status as a boolean. */
    private static JsonObject done(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject status(int status, String msg) {
        JsonObject o = obj("status", status);
        o.addProperty("msg", msg);
        return o;
    }
}
