/*
 * Stand-in for the app's remote hosts: the WordPress sites (content-host.example, news-feed.example,
 * news-backend.example, cms.example: posts, article pages, images), the newsapp API (cloud-backend.example,
 * api-host.example, app-backend.example, news-backend.example: menu, ads, featured, issues), the member
 * portal (member-portal.example, https) and the store page (play.google.com, https). JDK only.
 *
 *   java stubs/backend/BackendServer.java <port> <keystore.jks> <dataDir>
 *
 * It listens on 127.0.0.1:<port> as the app JVM's HTTP proxy (http.proxyHost/https.proxyHost): plain
 * requests come with absolute URIs and are routed by host and path; CONNECT host:443 is answered
 * "200 Connection established" and the tunnel is served as TLS with the key in <keystore.jks> (password
 * changeit). Every answer is computed from the request and the files in <dataDir>; each connection is
 * closed after its response.
 */
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Answers requests for the app's remote hosts from one process. main loads the keystore into a TLS
 * context and the data directory's JSON files into static fields, then gives each accepted
 * connection its own thread. handle reads the request line and headers; for CONNECT it
 * acknowledges the tunnel and reads one request inside the TLS session it ends itself. serve
 * merges query and form parameters, calls route, and writes a single response with Content-Length
 * and Connection: close. route picks a handler by host set and path and reads the fields that only
 * loadData writes, so loadData must finish before the first accept.
 */
public class BackendServer {
    static final Set<String> WP_HOSTS = Set.of("content-host.example", "news-feed.example", "news-backend.example", "cms.example");
    static final Set<String> API_HOSTS = Set.of("cloud-backend.example", "api-host.example", "app-backend.example", "news-backend.example");

    static String site;
    static final List<Post> posts = new ArrayList<>();
    static final Map<String, Term> categories = new LinkedHashMap<>();
    static final Map<String, Term> tags = new LinkedHashMap<>();
    static Map<String, Object> newsapp;
    static List<Object> members;
    static Map<String, Object> store;
    static SSLContext tls;

    /** A WordPress term (category or tag); parent is a category slug or "". */
    static final class Term {
        int id;
        String slug, name, parent, taxonomy;
    }

    /** One post of posts.json: [id, date, "cat,cat", tag, title, excerpt, colour, photos]. */
    static final class Post {
        int id, photos;
        String date, tag, title, excerpt, colour;
        List<String> cats;
    }

    /** An HTTP answer. */
    static final class Resp {
        int status;
        String type;
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(args[1])) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        loadData(Path.of(args[2]));
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("backend stand-in on 127.0.0.1:" + port + ", " + posts.size() + " posts");
            while (true) {
                Socket s = server.accept();
                new Thread(() -> handle(s)).start();
            }
        }
    }

    @SuppressWarnings("unchecked")
    static void loadData(Path dir) throws IOException {
        Map<String, Object> p = (Map<String, Object>) read(dir.resolve("posts.json"));
        site = (String) p.get("site");
        for (Object o : (List<Object>) p.get("categories")) {
            List<Object> c = (List<Object>) o;
            categories.put((String) c.get(0), term(categories.size() + 1, c, (String) c.get(2), "category"));
        }
        for (Object o : (List<Object>) p.get("tags")) {
            List<Object> t = (List<Object>) o;
            tags.put((String) t.get(0), term(100 + tags.size(), t, "", "post_tag"));
        }
        for (Object o : (List<Object>) p.get("posts")) {
            List<Object> r = (List<Object>) o;
            Post post = new Post();
            post.id = ((Number) r.get(0)).intValue();
            post.date = (String) r.get(1);
            post.cats = Arrays.asList(((String) r.get(2)).split(","));
            post.tag = (String) r.get(3);
            post.title = (String) r.get(4);
            post.excerpt = (String) r.get(5);
            post.colour = (String) r.get(6);
            post.photos = ((Number) r.get(7)).intValue();
            posts.add(post);
        }
        // WordPress lists newest first
        posts.sort((a, b) -> a.date.equals(b.date) ? b.id - a.id : b.date.compareTo(a.date));
        newsapp = (Map<String, Object>) read(dir.resolve("newsapp.json"));
        members = (List<Object>) read(dir.resolve("members.json"));
        store = (Map<String, Object>) read(dir.resolve("store.json"));
    }

    static Term term(int id, List<Object> row, String parent, String taxonomy) {
        Term t = new Term();
        t.id = id;
        t.slug = (String) row.get(0);
        t.name = (String) row.get(1);
        t.parent = parent;
        t.taxonomy = taxonomy;
        return t;
    }

    static Object read(Path file) throws IOException {
        return new Json(Files.readString(file)).value();
    }

    // ---- connections ----

    static void handle(Socket s) {
        try (s) {
            InputStream in = s.getInputStream();
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return;
            }
            String[] rl = line.split(" ");
            Map<String, String> headers = readHeaders(in);
            if (rl[0].equals("CONNECT")) {
                String host = rl[1].replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                // Unlike a forwarding proxy, which would relay the tunnel's bytes to the named
                // host, the tunnel ends here: the client's TLS handshake is answered with the key
                // from the keystore, and the CONNECT host then serves as the request's host.
                SSLSocket t = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true);
                t.setUseClientMode(false);
                try (t) {
                    InputStream tin = t.getInputStream();
                    String tl = readLine(tin);
                    if (tl != null && !tl.isEmpty()) {
                        serve(tl.split(" "), readHeaders(tin), tin, t.getOutputStream(), host);
                    }
                }
            } else {
                serve(rl, headers, in, s.getOutputStream(), null);
            }
        } catch (Exception e) {
            System.out.println("connection error: " + e);
        }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                b.write(c);
            }
        }
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
    }

    static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> h = new LinkedHashMap<>();
        String l;
        while ((l = readLine(in)) != null && !l.isEmpty()) {
            int i = l.indexOf(':');
            if (i > 0) {
                h.put(l.substring(0, i).trim().toLowerCase(Locale.ROOT), l.substring(i + 1).trim());
            }
        }
        return h;
    }

    /** Reads the body, routes the request and writes the answer. tunnelHost is the CONNECT host, or null. */
    static void serve(String[] rl, Map<String, String> headers, InputStream in, OutputStream out, String tunnelHost) throws IOException {
        String method = rl[0], target = rl[1], host = tunnelHost;
        if (target.startsWith("http://")) {
            int slash = target.indexOf('/', 7);
            host = target.substring(7, slash < 0 ? target.length() : slash);
            target = slash < 0 ? "/" : target.substring(slash);
        } else if (host == null) {
            host = headers.getOrDefault("host", "");
        }
        host = host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        // The body is read only by Content-Length, unlike a full HTTP server, which would also
        // take chunked transfer coding; a request without that header gets an empty body.
        byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
        Resp r;
        try {
            Map<String, String> params = parseForm(q < 0 ? "" : target.substring(q + 1));
            if (headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            r = route(method, host, path, params, body);
        } catch (Exception e) {
            r = new Resp(400, "text/plain; charset=UTF-8", ("bad request: " + e).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println(method + " " + (tunnelHost != null ? "https://" : "http://") + host + target + " -> " + r.status);
        // The reason phrase is only ever OK or Error, chosen by whether the status is below 300,
        // not the standard phrase for each code such as Not Found.
        StringBuilder sb = new StringBuilder("HTTP/1.1 " + r.status + (r.status < 300 ? " OK" : " Error") + "\r\n");
        sb.append("Content-Type: ").append(r.type).append("\r\nContent-Length: ").append(r.body.length).append("\r\nConnection: close\r\n");
        r.headers.forEach((k, v) -> sb.append(k).append(": ").append(v).append("\r\n"));
        out.write(sb.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        out.write(r.body);
        out.flush();
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : s.split("&")) {
            if (!kv.isEmpty()) {
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    // ---- routing ----

    static Resp route(String method, String host, String path, Map<String, String> params, byte[] body) throws IOException {
        boolean wp = WP_HOSTS.contains(host), api = API_HOSTS.contains(host);
        if (wp && path.startsWith("/wp-content/uploads/")) {
            return png(path);
        }
        if (wp && path.matches("/wp-json/wp/v2/posts/?")) {
            return postList(params);
        }
        if (wp && path.matches("/wp-json/wp/v2/posts/\\d+")) {
            Post p = findPost(path.substring(path.lastIndexOf('/') + 1));
            return p == null ? wpError(404, "rest_post_invalid_id", "Invalid post ID.")
                    : json(200, postJson(p, params.containsKey("_embed")));
        }
        if (host.equals("cms.example") && path.matches("/article/\\d+/?")) {
            Post p = findPost(path.replaceAll("\\D", ""));
            return p == null ? html(404, "<h1>找不到文章</h1>") : html(200, articlePage(p));
        }
        if (api && path.startsWith("/newsapp/api")) {
            String action = path.startsWith("/newsapp/api/") ? path.substring(13) : params.getOrDefault("action", "");
            return newsappAction(action, params);
        }
        if (host.equals("news-backend.example") && ((Map<?, ?>) newsapp.get("pages")).containsKey(path)) {
            return html(200, page("TLife", (String) ((Map<?, ?>) newsapp.get("pages")).get(path)));
        }
        if (host.equals("member-portal.example") && method.equals("POST") && path.equals("/api/mbr/v2/member/active/login/tlife")) {
            return login(new Json(new String(body, StandardCharsets.UTF_8)).value());
        }
        if (host.equals("play.google.com") && path.equals("/store/apps/details")) {
            return storePage(params.getOrDefault("id", ""));
        }
        return new Resp(404, "text/plain; charset=UTF-8", ("no such page: " + host + path).getBytes(StandardCharsets.UTF_8));
    }

    /** /wp-json/wp/v2/posts: filter[category_name] (with its child categories), filter[s], page, per_page, _embed. */
    static Resp postList(Map<String, String> params) {
        String cat = params.get("filter[category_name]");
        String s = params.getOrDefault("filter[s]", "").toLowerCase(Locale.ROOT);
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int perPage = Integer.parseInt(params.getOrDefault("per_page", "10"));
        if (page < 1 || perPage < 1 || perPage > 100) {
            return wpError(400, "rest_invalid_param", "Invalid parameter(s): page, per_page");
        }
        List<Post> hits = new ArrayList<>();
        // Search here matches only the title and the excerpt, both lower-cased with Locale.ROOT,
        // where WordPress also searches the post content; an empty filter[s] matches every post,
        // since every string contains the empty string.
        for (Post p : posts) {
            if ((cat == null || inCategory(p, cat))
                    && (p.title.toLowerCase(Locale.ROOT).contains(s) || p.excerpt.toLowerCase(Locale.ROOT).contains(s))) {
                hits.add(p);
            }
        }
        int pages = (hits.size() + perPage - 1) / perPage;
        if (page > pages && !hits.isEmpty()) {
            return wpError(400, "rest_post_invalid_page_number", "The page number requested is larger than the number of pages available.");
        }
        List<Object> out = new ArrayList<>();
        for (Post p : hits.subList(Math.min((page - 1) * perPage, hits.size()), Math.min(page * perPage, hits.size()))) {
            out.add(postJson(p, params.containsKey("_embed")));
        }
        Resp r = json(200, out);
        r.headers.put("X-WP-Total", String.valueOf(hits.size()));
        r.headers.put("X-WP-TotalPages", String.valueOf(pages));
        return r;
    }

    static boolean inCategory(Post p, String slug) {
        for (String c : p.cats) {
            for (Term t = categories.get(c); t != null; t = categories.get(t.parent)) {
                if (t.slug.equals(slug)) {
                    return true;
                }
            }
        }
        return false;
    }

    static Post findPost(String id) {
        for (Post p : posts) {
            if (String.valueOf(p.id).equals(id)) {
                return p;
            }
        }
        return null;
    }

    static String link(Post p) {
        return site + "/article/" + p.id;
    }

    static String image(int w, int h, String colour) {
        return site + "/wp-content/uploads/" + w + "x" + h + "/" + colour + ".png";
    }

    /** The k-th photo of a post: the post colour with its channels shifted. */
    static String photo(Post p, int k) {
        return image(800, 600, String.format("%06x", (Integer.parseInt(p.colour, 16) + k * 0x2b3c4d) & 0xffffff));
    }

    static Map<String, Object> postJson(Post p, boolean embed) {
        List<Object> catIds = new ArrayList<>(), catTerms = new ArrayList<>();
        for (String c : p.cats) {
            Term t = categories.get(c);
            catIds.add(t.id);
            catTerms.add(termJson(t));
        }
        Term tag = tags.get(p.tag);
        // The date always carries the fixed time 08:00:00, where WordPress gives each post its own
        // publish time; slug, status and featured_media (ten times the id, so post 7 gives 70) are
        // derived here, not stored.
        Map<String, Object> m = obj("id", p.id, "date", p.date + "T08:00:00", "slug", "post-" + p.id, "status", "publish",
                "type", "post", "link", link(p), "title", obj("rendered", p.title),
                "excerpt", obj("rendered", "<p>" + p.excerpt + " [&hellip;]</p>\n", "protected", false),
                "featured_media", p.id * 10, "categories", catIds, "tags", List.of(tag.id));
        if (embed) {
            // Only the featured image and the terms are embedded, where WordPress's _embedded also
            // holds the post's author; wp:term holds two lists, the categories first and then the
            // single tag.
            m.put("_embedded", obj("wp:featuredmedia", List.of(obj("id", p.id * 10, "media_type", "image",
                    "source_url", image(640, 360, p.colour))), "wp:term", List.of(catTerms, List.of(termJson(tag)))));
        }
        return m;
    }

    static Map<String, Object> termJson(Term t) {
        return obj("id", t.id, "link", site + "/" + t.taxonomy.replace("post_", "") + "/" + t.slug, "name", t.name,
                "slug", t.slug, "taxonomy", t.taxonomy);
    }

    static Resp wpError(int status, String code, String message) {
        return json(status, obj("code", code, "message", message, "data", obj("status", status)));
    }

    /** The article page fetched by jsoup: sized text, photos (the later ones lazy-loaded), related posts. */
    static String articlePage(Post p) {
        StringBuilder b = new StringBuilder("<article><h1 class=\"entry-title\">").append(p.title).append("</h1>\n")
                .append("<p><span style=\"font-size: 16px;\">").append(p.excerpt).append("</span></p>\n");
        for (int k = 0; k < p.photos; k++) {
            b.append(k == 0 ? "<p><img src=\"" : "<p><img src=\"data:image/svg+xml,%3Csvg%3E%3C/svg%3E\" data-lazy-src=\"")
                    .append(photo(p, k)).append("\" alt=\"").append(p.title).append(' ').append(k + 1).append("\"></p>\n");
        }
        StringBuilder names = new StringBuilder();
        for (String c : p.cats) {
            names.append(names.length() > 0 ? "、" : "").append(categories.get(c).name);
        }
        b.append("<p><span style=\"font-size: 16px;\">分類：").append(names).append("　").append(p.date).append("</span></p>\n</article>\n")
                .append("<div class=\"yuzo_related_post\" style=\"display: none;\"><h3>相關文章</h3>\n");
        int n = 0;
        for (Post o : posts) {
            if (o != p && n < 3 && inCategory(o, p.cats.get(0))) {
                b.append("<p><a href=\"").append(link(o)).append("\">").append(o.title).append("</a></p>\n");
                n++;
            }
        }
        b.append("</div>\n<div id=\"openApp\"><a href=\"").append(link(p)).append("\">在 App 中開啟</a></div>\n");
        return page(p.title, b.toString());
    }

    /** Store page: the info rows as label + value, each value in two nested elements of class htlgb. */
    @SuppressWarnings("unchecked")
    static Resp storePage(String id) {
        Map<String, Object> app = (Map<String, Object>) store.get(id);
        if (app == null) {
            return html(404, "<h1>找不到應用程式</h1>");
        }
        StringBuilder b = new StringBuilder("<h1 itemprop=\"name\">").append(app.get("title")).append("</h1><div class=\"IxB2fe\">\n");
        for (Object o : (List<Object>) app.get("info")) {
            List<Object> row = (List<Object>) o;
            b.append("<div class=\"hAyfc\"><div class=\"BgcNfc\">").append(row.get(0))
                    .append("</div><span class=\"htlgb\"><div class=\"IQ1z0d\"><span class=\"htlgb\">").append(row.get(1))
                    .append("</span></div></span></div>\n");
        }
        return html(200, page(app.get("title") + " - Google Play", b.append("</div>").toString()));
    }

    /** The newsapp API: action menu, ads (by type), featured, get_issues. */
    @SuppressWarnings("unchecked")
    static Resp newsappAction(String action, Map<String, String> params) {
        switch (action) {
            case "menu":
            case "featured":
                return json(200, obj("result", newsapp.get(action)));
            case "get_issues":
                return json(200, obj("result", newsapp.get("issues")));
            case "ads":
                List<Object> ads = new ArrayList<>();
                for (Object o : (List<Object>) newsapp.get("ads")) {
                    if (((Map<String, Object>) o).get("type").equals(params.get("type"))) {
                        ads.add(o);
                    }
                }
                return json(200, obj("result", ads));
            default:
                return json(400, obj("result", List.of(), "error", "unknown action: " + action));
        }
    }

    /** Login with JSON {id, pwd} against members.json. */
    @SuppressWarnings("unchecked")
    static Resp login(Object request) {
        Map<String, Object> req = (Map<String, Object>) request;
        for (Object o : members) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (!m.get("id").equals(req.get("id"))) {
                continue;
            }
            if (!m.get("pwd").equals(req.get("pwd"))) {
                return json(400, obj("error", obj("code", 400, "message", "Wrong password")));
            }
            if (m.containsKey("state")) {
                return json(200, obj("error", obj("code", 403, "message", m.get("state"))));
            }
            return json(200, obj("error", obj("code", 200, "message", "OK"),
                    "data", obj("cusName", m.get("cusName"), "mbrCardId", m.get("mbrCardId"), "mbrKey", m.get("mbrKey"))));
        }
        return json(406, obj("error", obj("code", 406, "message", "Account not found")));
    }

    /** /wp-content/uploads/<w>x<h>/<rrggbb>.png: a solid PNG of that size and colour. */
    static Resp png(String path) throws IOException {
        String[] parts = path.substring(20).split("[x/.]");
        if (parts.length != 4 || !parts[0].matches("\\d{1,4}") || !parts[1].matches("\\d{1,4}")
                || !parts[2].matches("[0-9a-fA-F]{6}") || !parts[3].equals("png")) {
            return new Resp(404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
        }
        BufferedImage img = new BufferedImage(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(Integer.parseInt(parts[2], 16)));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return new Resp(200, "image/png", b.toByteArray());
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html lang=\"zh-TW\"><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body>\n"
                + body + "</body></html>\n";
    }

    static Resp html(int status, String html) {
        return new Resp(status, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static Resp json(int status, Object value) {
        StringBuilder b = new StringBuilder();
        Json.write(value, b);
        return new Resp(status, "application/json; charset=UTF-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A small JSON reader (objects, arrays, strings, numbers, true/false/null) and writer. */
    static final class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                while (skip() != '}') {
                    String k = (String) value();
                    skip();
                    i++; // ':'
                    m.put(k, value());
                    if (skip() == ',') {
                        i++;
                    }
                }
                i++;
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                while (skip() != ']') {
                    l.add(value());
                    if (skip() == ',') {
                        i++;
                    }
                }
                i++;
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char d = s.charAt(i);
                    if (d == '\\') {
                        d = s.charAt(++i);
                        if (d == 'u') {
                            d = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else {
                            d = d == 'n' ? '\n' : d == 't' ? '\t' : d == 'r' ? '\r' : d == 'b' ? '\b' : d == 'f' ? '\f' : d;
                        }
                    }
                    b.append(d);
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eEtruefalsn".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String w = s.substring(start, i);
            switch (w) {
                case "true": return true;
                case "false": return false;
                case "null": return null;
                default: return w.matches("-?\\d+") ? (Object) Long.parseLong(w) : (Object) Double.parseDouble(w);
            }
        }

        char skip() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            return s.charAt(i);
        }

        static void write(Object v, StringBuilder b) {
            if (v instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(sep);
                    write(e.getKey(), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                String sep = "";
                for (Object o : (List<?>) v) {
                    b.append(sep);
                    write(o, b);
                    sep = ",";
                }
                b.append(']');
            } else if (v instanceof String) {
                b.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        b.append('\\').append(c);
                    } else if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
                }
                b.append('"');
            } else {
                b.append(v);
            }
        }
    }
}
