/*
 * Stand-in for the app's server (it cannot be had): a small HTTP server on 127.0.0.1 that answers
 * the app's POST calls to /app/<name>.php (the app's double slash tolerated) with JSON computed from
 * in-memory state. The state is loaded from a data file (stubs/server/data.json) and is public so
 * that tests can read and change it (synchronize on the server while doing so). What an SMS gateway
 * would carry (OTPs, the password reminder) goes to smsLog and standard output. It also serves the
 * profile photos and repo kits it hands out as URLs under /files/.
 */
package server;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PioneerServer {
    static final ObjectMapper JSON = new ObjectMapper();
    // Image slots of repo-kit-details, in the order of the multipart parts filename1..filename20.
    static final String[] SLOTS = {"front", "back", "left_", "right_", "interior", "chasis", "bilty_1", "bilty_2",
            "bilty_3", "inventory_1", "inventory_2", "rc_copy", "meter_reading", "other_1", "other_2", "other_3",
            "other_4", "other_5", "other_6", "other_7"};
    static final String[] SLOT_NAMES = {"Front Image", "Back Image", "Left Image", "Right Image", "Interior Image",
            "Chassis Image", "Bilty 1 Image", "Bilty 2 Image", "Bilty 3 Image", "Inventory 1 Image",
            "Inventory 2 Image", "RC Copy Image", "Meter Reading Image", "Other 1 Image", "Other 2 Image",
            "Other 3 Image", "Other 4 Image", "Other 5 Image", "Police Intimation Before Image",
            "Police Intimation After Image"};
    static final String[] PROFILE_FIELDS = {"full_name", "father_name", "gender", "email", "aadhar", "group_name",
            "alt_mob_number", "pincode", "city", "state", "district", "bank_name", "account_name", "account_no",
            "ifsc_code"};
    static final String[] DETAIL_FIELDS = {"Model", "company_prop_name", "Chassis_No", "Engine_No", "Cust_Name",
            "Agr_No", "CompanyName"};

    public String appVersion = "1.28";
    public int pageSize = 500;
    public List<String> groups = new ArrayList<>();
    // Agents by mobile number: password, flag_data, access ("Restricted" refuses), uniqueApplicationID
    // and the PROFILE_FIELDS.
    public Map<String, Map<String, String>> agents = new LinkedHashMap<>();
    // Live RC rows (SRNO, Rc_No, Mail_Date yyyy-MM-dd) and deletions (SRNO: own serial, Rc_No).
    public List<Map<String, String>> rows = new ArrayList<>();
    public List<Map<String, String>> deletions = new ArrayList<>();
    // Repossession requests: repo_id, mobile_number, rc_no, srno, status, date, time, action_by,
    // remarks, has_kit ("1": repo_kit served) and the DETAIL_FIELDS.
    public List<Map<String, String>> requests = new ArrayList<>();
    public Map<String, byte[]> photos = new HashMap<>();
    // Uploaded repo images: repo_id -> part name (filename1..filename20) -> bytes.
    public Map<String, Map<String, byte[]>> uploads = new HashMap<>();
    public List<Map<String, String>> complaints = new ArrayList<>();
    public List<Map<String, String>> otpRequests = new ArrayList<>();
    public List<String> smsLog = new ArrayList<>();
    // Replies by call name that a test sets in place of the computed ones (a reply of another shape).
    public Map<String, Object> replies = new HashMap<>();
    int lastSrno, lastDeleteSrno;
    HttpServer http;

    public static PioneerServer start(int port, InputStream data) throws IOException {
        PioneerServer s = new PioneerServer();
        s.load(JSON.readTree(data));
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        byte[] data = Files.readAllBytes(Paths.get(args.length > 0 ? args[0] : "stubs/server/data.json"));
        int port = JSON.readTree(data).path("port").asInt(8089);
        PioneerServer s = start(port, new ByteArrayInputStream(data));
        System.out.println("Stand-in server listening on " + s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    void load(JsonNode d) {
        appVersion = d.path("app_version").asText(appVersion);
        pageSize = d.path("page_size").asInt(pageSize);
        TypeReference<List<Map<String, String>>> listType = new TypeReference<List<Map<String, String>>>() { };
        if (d.has("groups")) groups = JSON.convertValue(d.get("groups"), new TypeReference<List<String>>() { });
        if (d.has("agents")) {
            for (Map<String, String> a : JSON.convertValue(d.get("agents"), listType)) {
                agents.put(a.get("mobile_number"), a);
            }
        }
        if (d.has("rows")) rows = JSON.convertValue(d.get("rows"), listType);
        if (d.has("deletions")) deletions = JSON.convertValue(d.get("deletions"), listType);
        if (d.has("requests")) requests = JSON.convertValue(d.get("requests"), listType);
        for (Map<String, String> r : rows) lastSrno = Math.max(lastSrno, num(r.get("SRNO")));
        for (Map<String, String> r : deletions) lastDeleteSrno = Math.max(lastDeleteSrno, num(r.get("SRNO")));
    }

    /** Adds a live RC row with the next serial and returns it. */
    public synchronized Map<String, String> addRow(String rcNo, String mailDate) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("SRNO", String.valueOf(++lastSrno));
        row.put("Rc_No", rcNo);
        row.put("Mail_Date", mailDate);
        rows.add(row);
        return row;
    }

    /** Removes the live rows with this Rc_No and records one deletion with the next delete serial. */
    public synchronized void deleteRow(String rcNo) {
        rows.removeIf(r -> r.get("Rc_No").equals(rcNo));
        Map<String, String> del = new LinkedHashMap<>();
        del.put("SRNO", String.valueOf(++lastDeleteSrno));
        del.put("Rc_No", rcNo);
        deletions.add(del);
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            // The raw text, since the URI class reads "//app/..." as a host named app.
            String path = ex.getRequestURI().toString().replaceAll("\\?.*", "").replaceAll("/+", "/");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                byte[] file = file(path.substring(7));
                send(ex, file == null ? 404 : 200, path.endsWith(".pdf") ? "application/pdf" : "image/jpeg",
                        file == null ? new byte[0] : file);
                return;
            }
            Object reply = null;
            if (path.startsWith("/app/") && path.endsWith(".php")) {
                Map<String, String> p = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/")) {
                    parseMultipart(body, type, p, files);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), p);
                }
                String name = path.substring(5, path.length() - 4);
                reply = replies.containsKey(name) ? replies.get(name) : call(name, p, files);
            }
            if (reply == null) {
                send(ex, 404, "application/json; charset=utf-8", JSON.writeValueAsBytes(result("0", "Unknown call")));
            } else {
                send(ex, 200, "application/json; charset=utf-8", JSON.writeValueAsBytes(reply));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    Object call(String name, Map<String, String> p, Map<String, byte[]> files) {
        String mobile = p.getOrDefault("mobile_number", "");
        Map<String, String> agent = agents.get(mobile);
        switch (name) {
            case "check-app-version":
                return obj("success", "1", "app_version", appVersion);
            case "user_registration":
                if (agent != null) return result("0", "You are already registered");
                agent = new LinkedHashMap<>();
                agent.put("mobile_number", mobile);
                agent.put("password", p.getOrDefault("password", ""));
                agent.put("flag_data", "0");
                agent.put("access", "Allowed");
                for (String f : PROFILE_FIELDS) agent.put(f, p.getOrDefault(f, ""));
                agent.put("alt_mob_number", p.getOrDefault("alternamemob", ""));
                agents.put(mobile, agent);
                sms(mobile, "Your registration OTP is " + p.getOrDefault("otp", ""));
                return result("1", "Registration successful");
            case "login":
                if (agent == null || !agent.get("password").equals(p.get("password"))) {
                    return result("0", "Invalid mobile number or password");
                }
                return obj("success", "1", "message", "Login successful", "name", agent.get("full_name"),
                        "flag_data", agent.get("flag_data"));
            case "storeUniqueAppID":
                if (agent == null) return result("0", "Mobile number not registered");
                agent.put("uniqueApplicationID", p.getOrDefault("uniqueApplicationID", ""));
                return result("1", "App id stored");
            case "checkUniqueAppID":
                if (agent == null || !p.getOrDefault("uniqueApplicationID", "").equals(agent.get("uniqueApplicationID"))) {
                    return result("0", "You are logged in on another device");
                }
                return result("1", "App id matches");
            case "check-access":
                return obj("Access", obj("access", agent == null ? "Not Registered" : agent.get("access")));
            case "forgot-password":
                if (agent == null) return result("0", "Mobile number not registered");
                sms(mobile, "Your password is " + agent.get("password"));
                return result("1", "Password sent to your registered mobile number");
            case "profile":
                if (agent == null) return obj("Profile", result("0", "Profile not found"));
                Map<String, Object> prof = result("1", "Profile found");
                prof.put("mobile_number", mobile);
                for (String f : PROFILE_FIELDS) prof.put(f, agent.getOrDefault(f, ""));
                prof.put("profile_image", photos.containsKey(mobile) ? baseUrl() + "/files/photo-" + mobile + ".jpg" : "");
                return obj("Profile", prof);
            case "profile-update":
                if (agent == null) return obj("Profile", result("0", "Profile not found"));
                for (String f : PROFILE_FIELDS) {
                    if (p.containsKey(f)) agent.put(f, p.get(f));
                }
                return obj("Profile", result("1", "Profile updated successfully"));
            case "group-list":
                List<Object> list = new ArrayList<>();
                for (String g : groups) list.add(obj("group_name", g));
                return obj("Group_List", list);
            case "upload-photo":
                if (agent == null || p.getOrDefault("filename", "").isEmpty()) return result("0", "Photo not uploaded");
                photos.put(mobile, Base64.getMimeDecoder().decode(p.get("filename")));
                return result("1", "Photo uploaded successfully");
            case "complaint":
                if (agent == null || p.getOrDefault("message", "").trim().isEmpty()) {
                    return result("0", "Complaint not registered");
                }
                complaints.add(record("mobile_number", mobile, "message", p.get("message"), "date", now("yyyy-MM-dd HH:mm:ss")));
                return result("1", "Complaint registered successfully");
            case "download-verification":
                if (agent == null) return result("0", "Mobile number not registered");
                otpRequests.add(record("mobile_number", mobile, "otp", p.getOrDefault("otp", ""),
                        "request_for", p.getOrDefault("request_for", ""), "date", now("yyyy-MM-dd HH:mm:ss")));
                sms(mobile, "Your OTP for the " + p.getOrDefault("request_for", "") + " download is " + p.getOrDefault("otp", ""));
                return result("1", "OTP sent");
            case "notifyUpdateRcNo":
                boolean newer = !after(rows, p.get("last_srno")).isEmpty() || !after(deletions, p.get("last_delete_srno")).isEmpty();
                return obj("flag", newer ? "yes" : "no");
            case "importRcNo-1":
            case "importUpdateRcNo-1":
                return importPage(name.equals("importUpdateRcNo-1"), p);
            case "all-rcno-list":
                return downloadPage(p);
            case "add-repossession-request":
                return addRequest(agent, p);
            case "my-repo-list":
                List<Object> mine = new ArrayList<>();
                for (Map<String, String> r : requests) {
                    if (!r.get("mobile_number").equals(mobile)) continue;
                    Map<String, Object> item = new LinkedHashMap<>();
                    for (String f : new String[]{"repo_id", "rc_no", "srno", "status", "date", "time", "action_by", "remarks"}) {
                        item.put(f, r.getOrDefault(f, ""));
                    }
                    mine.add(item);
                }
                return obj("Repo_List", mine);
            case "repo-kit-details":
                return repoDetails(p);
            case "upload-repo-images":
                Map<String, String> req = request(p.get("repo_id"));
                if (req == null || files.isEmpty()) return result("0", "Images not uploaded");
                uploads.computeIfAbsent(req.get("repo_id"), k -> new LinkedHashMap<>()).putAll(files);
                return result("1", "Images uploaded successfully");
            default:
                return null;
        }
    }

    Map<String, Object> importPage(boolean update, Map<String, String> p) {
        List<Map<String, String>> rest = after(rows, p.get("last_srno"));
        List<Map<String, String>> page = rest.subList(0, Math.min(pageSize, rest.size()));
        boolean more = rest.size() > page.size();
        List<Map<String, String>> dels = update ? after(deletions, p.get("last_delete_srno")) : new ArrayList<>();
        String lastDel = update && dels.isEmpty() ? String.valueOf(num(p.get("last_delete_srno"))) : String.valueOf(lastDeleteSrno);
        List<Object> delList = new ArrayList<>();
        for (Map<String, String> d : dels) delList.add(obj("Rc_No", d.get("Rc_No")));
        Map<String, Object> r = obj("flag", more ? "1" : "0", "sync", update || !more ? "1" : "0");
        r.put("total_row_count", String.valueOf(rows.size()));
        r.put("one_time_data", String.valueOf(pageSize));
        r.put("last_data_count", String.valueOf(num(p.get("last_data_count")) + page.size()));
        r.put("last_srno", page.isEmpty() ? String.valueOf(num(p.get("last_srno"))) : page.get(page.size() - 1).get("SRNO"));
        r.put("last_delete_srno", lastDel);
        r.put("list_startdate", startDate());
        r.put("last_update_date_time", now("yyyy-MM-dd HH:mm:ss"));
        r.put("server_rowcount", String.valueOf(rows.size()));
        r.put("delete_flag", dels.isEmpty() ? "false" : "true");
        r.put("Data", new ArrayList<>(page));
        r.put("DeleteRcNo", delList);
        return r;
    }

    // Pages the whole list in at most six pages: sync rises by one each page and is 6 with the last.
    Map<String, Object> downloadPage(Map<String, String> p) {
        int sync = num(p.get("sync"));
        int total = sync == 0 ? rows.size() : num(p.get("total_row_count"));
        int per = sync == 0 ? Math.max(pageSize, (rows.size() + 5) / 6) : num(p.get("one_time_data"));
        List<Map<String, String>> rest = after(rows, p.get("last_srno"));
        List<Map<String, String>> page = sync >= 5 ? rest : rest.subList(0, Math.min(per, rest.size()));
        boolean more = rest.size() > page.size();
        Map<String, Object> r = obj("flag", more ? "1" : "0", "sync", String.valueOf(more ? sync + 1 : Math.max(sync + 1, 6)));
        r.put("total_row_count", String.valueOf(total));
        r.put("one_time_data", String.valueOf(per));
        r.put("last_srno", page.isEmpty() ? String.valueOf(num(p.get("last_srno"))) : page.get(page.size() - 1).get("SRNO"));
        r.put("last_data_count", String.valueOf(num(p.get("last_data_count")) + page.size()));
        r.put("Data", new ArrayList<>(page));
        return r;
    }

    Map<String, Object> addRequest(Map<String, String> agent, Map<String, String> p) {
        if (agent == null) return result("0", "Mobile number not registered");
        String rcNo = p.getOrDefault("rc_no", "");
        Map<String, String> old = null;
        for (Map<String, String> r : requests) {
            if (r.get("rc_no").equals(rcNo)) old = r;
        }
        if (old != null) {
            String status = old.get("status");
            if (status.equals("Pending") || status.equals("Cancel") || status.equals("Confirm")) {
                String word = status.equals("Cancel") ? "cancelled" : status.equals("Confirm") ? "confirmed" : "pending";
                return result(status.toLowerCase(), "A request for this vehicle is already " + word);
            }
            return result("0", "This vehicle is already in " + status + " state");
        }
        int id = 0;
        for (Map<String, String> r : requests) id = Math.max(id, num(r.get("repo_id")));
        Map<String, String> req = record("repo_id", String.valueOf(id + 1), "mobile_number", agent.get("mobile_number"),
                "rc_no", rcNo, "srno", p.getOrDefault("srno", ""), "status", "Pending", "date", now("yyyy-MM-dd"),
                "time", now("HH:mm:ss"), "action_by", "", "remarks", "", "has_kit", "");
        for (String f : DETAIL_FIELDS) req.put(f, "");
        requests.add(req);
        return result("1", "Request sent successfully");
    }

    Object repoDetails(Map<String, String> p) {
        Map<String, String> req = request(p.get("repo_id"));
        if (req == null) return result("0", "Record not found");
        Map<String, Object> d = obj("repo_kit", "1".equals(req.get("has_kit")) ? baseUrl() + "/files/kit-" + req.get("repo_id") + ".pdf" : "");
        for (String f : DETAIL_FIELDS) d.put(f, req.getOrDefault(f, ""));
        d.put("Rc_No", req.get("rc_no"));
        Map<String, byte[]> up = uploads.getOrDefault(req.get("repo_id"), new HashMap<>());
        for (int i = 0; i < SLOTS.length; i++) {
            d.put(SLOTS[i], SLOT_NAMES[i] + (up.containsKey("filename" + (i + 1)) ? " Is Uploaded" : " Not Uploaded"));
        }
        return obj("Repo_Details", d);
    }

    Map<String, String> request(String repoId) {
        for (Map<String, String> r : requests) {
            if (r.get("repo_id").equals(repoId)) return r;
        }
        return null;
    }

    byte[] file(String name) {
        if (name.startsWith("photo-") && name.endsWith(".jpg")) return photos.get(name.substring(6, name.length() - 4));
        if (name.startsWith("kit-") && name.endsWith(".pdf")) {
            Map<String, String> req = request(name.substring(4, name.length() - 4));
            if (req == null || !"1".equals(req.get("has_kit"))) return null;
            List<String> lines = new ArrayList<>();
            lines.add("Repo Kit " + req.get("repo_id") + " : " + req.get("rc_no"));
            for (String f : DETAIL_FIELDS) lines.add(f + " : " + req.getOrDefault(f, ""));
            return pdf(lines);
        }
        return null;
    }

    // A one-page PDF with the lines in Helvetica.
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 16 TL 50 800 Td");
        for (String l : lines) text.append(" (").append(l.replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        text.append(" ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // Oldest Mail_Date still listed (yyyy-MM-dd compares as text); today when the list is empty.
    String startDate() {
        String min = null;
        for (Map<String, String> r : rows) {
            if (min == null || r.get("Mail_Date").compareTo(min) < 0) min = r.get("Mail_Date");
        }
        return min == null ? now("yyyy-MM-dd") : min;
    }

    // Entries whose SRNO is above the given serial ("" or missing counts as 0), in serial order.
    static List<Map<String, String>> after(List<Map<String, String>> list, String serial) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : list) {
            if (num(r.get("SRNO")) > num(serial)) out.add(r);
        }
        out.sort((a, b) -> Integer.compare(num(a.get("SRNO")), num(b.get("SRNO"))));
        return out;
    }

    void sms(String mobile, String text) {
        String line = "SMS to " + mobile + ": " + text;
        smsLog.add(line);
        System.out.println(line);
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static Map<String, Object> result(String success, String message) {
        return obj("success", success, "message", message);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, String> record(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // Parts with a file name go to files, the others to params. The body is read as ISO-8859-1 so
    // that each char is one byte.
    static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int pos = all.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf(boundary, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            int split = part.indexOf("\r\n\r\n");
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
