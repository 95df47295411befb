/*
 * Stand-in for the app's server, which can't be had: a small working replacement written from the
 * app's callers (httpconn's actions), on the JDK's own HTTP server. It keeps users, customers and
 * feedback in memory, loaded at start from a plain data file (stubs/data.txt).
 * Each request is a POST of form fields to /<action>; each reply is UTF-8 text.
 * Run: java stubs/StandInServer.java [port] [data file]   (port 8080 and stubs/data.txt by default)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads users and customers from whitespace-separated data lines, then serves each POST by
 * decoding its form body into a map and passing the path, without its leading slash, to answer.
 * answer runs under this object's lock, so requests change the shared lists one at a time. A known
 * action gets status 200 with its reply: an id, "0" or "1", a page count, a comma-separated
 * statistics line, or a JSON array. An unknown action gets 404 and a fixed text. Customer lookups
 * filter the in-memory list by user and status or by id. getdata returns one page of that list,
 * and getdatanum counts pages, rounding up. start must run before stop.
 */
public class StandInServer {
    public static class User {
        public String id, name, pwd, realname, role;
    }

    /** A customer's fields, under the names that the app reads. */
    public static class Customer extends LinkedHashMap<String, String> {
        String user() { return get("userid"); }
        boolean is(String field) { return "1".equals(get(field)); }
    }

    public final List<User> users = new ArrayList<>();
    public final List<Customer> customers = new ArrayList<>();
    /** Feedback kept by addidea: userid, text, lxfs. */
    public final List<String[]> ideas = new ArrayList<>();
    private HttpServer http;

    public StandInServer(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("user")) {
                User u = new User();
                u.id = f[1]; u.name = f[2]; u.pwd = f[3]; u.realname = f[4]; u.role = "1";
                users.add(u);
            } else if (f[0].equals("customer")) {
                Customer c = new Customer();
                c.put("id", f[1]); c.put("userid", f[2]); c.put("tel", f[3]);
                c.put("name", ""); c.put("remark", ""); c.put("emp_status", f[4]);
                c.put("status", "0"); c.put("mail_status", "0"); c.put("sc_status", "0");
                c.put("isvisible", f[5]);
                customers.add(c);
            }
        }
    }

    /** Listens on this machine's loopback at port (0 for a free one); returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String reply;
        synchronized (this) {
            reply = answer(ex.getRequestURI().getPath().substring(1), p);
        }
        byte[] out = (reply == null ? "unknown action" : reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The reply to one action, or null for an action it doesn't know. */
    String answer(String action, Map<String, String> p) {
        switch (action) {
            case "login":
                for (User u : users) {
                    if (u.name.equals(p.get("name")) && u.pwd.equals(p.get("pwd"))) return u.id;
                }
                return "0";
            case "reg": {
                int next = 1;
                for (User u : users) {
                    if (u.name.equals(p.get("name")) || u.realname.equals(p.get("realname"))) return "0";
                    next = Math.max(next, Integer.parseInt(u.id) + 1);
                }
                User u = new User();
                u.id = String.valueOf(next); u.name = p.get("name"); u.pwd = p.get("pwd");
                u.realname = p.get("realname"); u.role = p.get("user_role");
                users.add(u);
                return u.id;
            }
            case "pwdupdate":
                for (User u : users) {
                    if (u.id.equals(p.get("userid")) && p.get("pwd") != null) {
                        u.pwd = p.get("pwd");
                        return "1";
                    }
                }
                return "0";
            case "addidea":
                ideas.add(new String[] {p.get("userid"), p.get("text"), p.get("lxfs")});
                return "1";
            case "getdata": {
                List<Customer> all = ofUser(p.get("id"), p.get("emp_status"));
                int num = Integer.parseInt(p.get("num")), page = Integer.parseInt(p.get("page"));
                int from = Math.min(all.size(), Math.max(0, (page - 1) * num));
                return json(all.subList(from, Math.min(all.size(), from + num)));
            }
            case "getdatanum": {
                int num = Integer.parseInt(p.get("num"));
                return String.valueOf((ofUser(p.get("id"), p.get("emp_status")).size() + num - 1) / num);
            }
            case "getbyempid":
                return json(byId(p.get("id")));
            case "updateinfo":
                for (Customer c : byId(p.get("id"))) {
                    c.put("name", p.getOrDefault("emp_name", ""));
                    c.put("remark", p.getOrDefault("remark", ""));
                    c.put("emp_status", p.getOrDefault("emp_status", "0"));
                }
                return "1";
            case "call":
                return mark(p.get("id"), "status");
            case "updateinfomail":
                return mark(p.get("id"), "mail_status");
            case "sc":
                return mark(p.get("id"), "sc_status");
            case "scall":
                for (String id : p.getOrDefault("idall", "").split(",")) mark(id, "sc_status");
                return "1";
            case "getrandom": {
                List<Customer> uncalled = new ArrayList<>();
                for (Customer c : ofUser(p.get("userid"), "0")) {
                    if (!c.is("status")) uncalled.add(c);
                }
                return json(uncalled);
            }
            case "getstatistics": {
                int[] n = new int[8];
                for (Customer c : ofUser(p.get("id"), "0")) {
                    n[0]++;
                    if (c.is("status")) n[1]++;
                    if (c.is("mail_status")) n[2]++;
                    if (c.is("sc_status")) n[3]++;
                    int s = Integer.parseInt(c.get("emp_status"));
                    if (s >= 1 && s <= 4) n[3 + s]++;
                }
                StringBuilder sb = new StringBuilder();
                for (int v : n) sb.append(sb.length() == 0 ? "" : ",").append(v);
                return sb.toString();
            }
            default:
                return null;
        }
    }

    /** The user's customers by id; status "0" (or none) is all, "1".."4" one status. */
    private List<Customer> ofUser(String user, String status) {
        List<Customer> list = new ArrayList<>();
        for (Customer c : customers) {
            if (c.user().equals(user) && (status == null || status.equals("0") || status.equals(c.get("emp_status")))) {
                list.add(c);
            }
        }
        return list;
    }

    private List<Customer> byId(String id) {
        List<Customer> list = new ArrayList<>();
        for (Customer c : customers) {
            if (c.get("id").equals(id)) list.add(c);
        }
        return list;
    }

    private String mark(String id, String field) {
        for (Customer c : byId(id)) c.put(field, "1");
        return "1";
    }

    /** A JSON array of objects with string values, or "0" when empty. */
    private static String json(List<Customer> list) {
        if (list.isEmpty()) return "0";
        StringBuilder sb = new StringBuilder("[");
        for (Customer c : list) {
            sb.append(sb.length() == 1 ? "{" : ",{");
            boolean first = true;
            for (Map.Entry<String, String> e : c.entrySet()) {
                sb.append(first ? "" : ",").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
                first = false;
            }
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = new StandInServer(args.length > 1 ? args[1] : "stubs/data.txt");
        System.out.println("stand-in server on http://127.0.0.1:" + server.start(port) + "/");
    }
}
