/*
 * Stand-in for the app's REST server, which is not part of this project.
 *
 * It serves every BASE_URL + URL_* path the app calls (http://localhost:8089/), does the real work
 * on what it is sent and keeps its data in memory for the run: accounts, categories (seeded from
 * stubs/stub/categories.txt, one "nom_fr;nom_ar" a line), each welberix's categories and level,
 * demandes, offers, feedback (a welberix's rate is the average of its feedback) and uploaded images,
 * served back under img/profil/, img/demande/ and img/offre/.
 *
 * Requests are form-urlencoded UTF-8 POSTs (a GET has no params). Every answer is 200 with a JSON
 * envelope: {"error":false,...} (mutations add "success_msg") or {"error":true,"error_msg":"..."}.
 *
 * Start it from the project root:  java stubs/stub/ApiServer.java
 * Tests: ApiServer.start() (once, in-process), reset(), table(name), image(path), stop().
 * JDK 17 only; this file is also run as a single-file program, so everything stays in it.
 * (Non-ASCII text is written as unicode escapes so the source compiles under any default charset.)
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class ApiServer {
    public static final int PORT = 8089;
    /** Level labels as the app shows and filters them (index = level id). */
    static final String[] LEVELS = {null, "D\u00e9butant", "Intermediare", "Expert"};
    static final String[] TABLES = {"users", "categories", "usercat", "demandes", "offres", "feedback"};

    private static ApiServer running;
    private static FileLock machineLock;

    private final HttpServer http;
    private final List<String[]> seed = loadCategories();
    private final Map<String, Function<Map<String, String>, Map<String, Object>>> routes = new HashMap<>();
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> lastId = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private String base = "http://localhost:" + PORT + "/"; // set from each request's Host header

    public static void main(String[] args) {
        start();
        System.out.println("Stand-in for the app's server listening on http://localhost:" + PORT + "/");
    }

    /** Starts the server on port 8089 once; later calls return the running instance. */
    public static synchronized ApiServer start() {
        if (running == null) {
            // Runs on one machine share the port: a second one waits here until the first has ended.
            try {
                if (machineLock == null) machineLock = FileChannel.open(Path.of(System.getProperty("java.io.tmpdir"), "api-stub.lock"),
                        StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            running = new ApiServer();
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** Drops all data: only the seed categories are left. */
    public synchronized void reset() {
        tables.clear();
        lastId.clear();
        images.clear();
        for (String t : TABLES) tables.put(t, new ArrayList<>());
        for (String[] c : seed) insert("categories", "nom_fr", c[0], "nom_ar", c[1]);
    }

    /** Copy of the rows of users, categories, usercat, demandes, offres or feedback. */
    public synchronized List<Map<String, String>> table(String name) {
        if (!tables.containsKey(name)) throw new IllegalArgumentException("no table " + name);
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> r : tables.get(name)) copy.add(new LinkedHashMap<>(r));
        return copy;
    }

    /** Bytes of a stored image, e.g. image("img/profil/1.jpg"), or null. */
    public synchronized byte[] image(String path) {
        return images.get(path);
    }

    private ApiServer() {
        reset();
        routes();
        try {
            http = HttpServer.create(new InetSocketAddress(PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on port " + PORT, e);
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    private static List<String[]> loadCategories() {
        Path file = Path.of("stubs/stub/categories.txt");
        List<String[]> list = new ArrayList<>();
        try (InputStream in = Files.exists(file) ? Files.newInputStream(file) : ApiServer.class.getResourceAsStream("categories.txt")) {
            if (in == null) throw new IllegalStateException("stubs/stub/categories.txt not found: run from the project root");
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n"))
                if (!line.isBlank()) list.add(line.trim().split(";", 2));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return list;
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // --- accounts
        routes.put("login", q -> {
            String tel = p(q, "tel"), pwd = p(q, "pwd");
            Map<String, String> u = first("users", "tel", tel);
            if (u == null) throw new Fail("Aucun compte avec ce num\u00e9ro de t\u00e9l\u00e9phone");
            if (!u.get("pwd").equals(pwd)) throw new Fail("Mot de passe incorrect");
            return userReply(u);
        });
        routes.put("signup", q -> {
            String dtype = p(q, "dtype");
            if (!dtype.equals("Client") && !dtype.equals("Welberix")) throw new Fail("Type de compte inconnu : " + dtype);
            String nom = p(q, "nom"), prenom = p(q, "prenom"), pwd = p(q, "pwd"), tel = p(q, "tel"), email = p(q, "email");
            double lat = dbl(q, "lat"), lon = dbl(q, "lon");
            int niveau = level(q, "idniveau");
            if (first("users", "tel", tel) != null) throw new Fail("Ce num\u00e9ro de t\u00e9l\u00e9phone est d\u00e9j\u00e0 inscrit");
            Map<String, String> u = insert("users", "dtype", dtype, "nom", nom, "prenom", prenom, "pwd", pwd, "tel", tel,
                    "email", email, "lat", String.valueOf(lat), "lon", String.valueOf(lon), "idniveau", String.valueOf(niveau),
                    "img", "", "dateCreation", LocalDate.now().toString());
            Map<String, Object> reply = userReply(u);
            reply.put("success_msg", "Compte cr\u00e9\u00e9");
            return reply;
        });
        routes.put("set_profile", q -> {
            Map<String, String> u = byId(q, "id", "users");
            String msg;
            if (q.containsKey("img")) {
                if (q.get("img").isBlank()) throw new Fail("Param\u00e8tre manquant : img");
                saveImage("profil", u, q.get("img"));
                msg = "Photo de profil modifi\u00e9e";
            } else if (q.containsKey("prenom")) {
                u.put("prenom", q.get("prenom"));
                msg = "Pr\u00e9nom modifi\u00e9";
            } else if (q.containsKey("nom")) {
                u.put("nom", q.get("nom"));
                msg = "Nom modifi\u00e9";
            } else if (q.containsKey("email")) {
                u.put("email", q.get("email"));
                msg = "Email modifi\u00e9";
            } else if (q.containsKey("num")) {
                Map<String, String> other = first("users", "tel", q.get("num"));
                if (other != null && other != u) throw new Fail("Ce num\u00e9ro de t\u00e9l\u00e9phone est d\u00e9j\u00e0 inscrit");
                u.put("tel", q.get("num"));
                msg = "Num\u00e9ro de t\u00e9l\u00e9phone modifi\u00e9";
            } else if (q.containsKey("mdp")) {
                u.put("pwd", q.get("mdp"));
                msg = "Mot de passe modifi\u00e9";
            } else {
                throw new Fail("Param\u00e8tre manquant : img, prenom, nom, email, num ou mdp");
            }
            return ok(msg);
        });

        // --- categories, a welberix's categories and level
        routes.put("categories", q -> obj("error", false, "categorie", list(tables.get("categories"), this::categorieJson)));
        routes.put("categories_welberix", q -> {
            String id = byId(q, "id", "users").get("id");
            List<Map<String, String>> cats = new ArrayList<>();
            for (Map<String, String> uc : where("usercat", "idUser", id)) cats.add(first("categories", "id", uc.get("idCat")));
            return obj("error", false, "categorie", list(cats, this::categorieJson));
        });
        routes.put("add_user_categorie", q -> {
            String idUser = welberix(q, "idUser").get("id");
            String idCat = byId(q, "idCat", "categories").get("id");
            for (Map<String, String> uc : where("usercat", "idUser", idUser))
                if (uc.get("idCat").equals(idCat)) return ok("Cat\u00e9gorie d\u00e9j\u00e0 ajout\u00e9e");
            insert("usercat", "idUser", idUser, "idCat", idCat);
            return ok("Cat\u00e9gorie ajout\u00e9e");
        });
        routes.put("delete_user_categories", q -> {
            String idb = welberix(q, "idb").get("id");
            tables.get("usercat").removeIf(uc -> uc.get("idUser").equals(idb));
            return ok("Cat\u00e9gories supprim\u00e9es");
        });
        routes.put("set_niveau", q -> {
            Map<String, String> w = welberix(q, "idb");
            w.put("idniveau", String.valueOf(level(q, "idn")));
            return ok("Niveau modifi\u00e9");
        });
        routes.put("bricoleurs", q -> obj("error", false, "bricoleurs", list(where("users", "dtype", "Welberix"), this::userJson)));
        routes.put("welberix", q -> userReply(welberix(q, "id")));

        // --- offers
        routes.put("offres", q -> {
            String id = welberix(q, "id").get("id");
            if (where("offres", "idb", id).isEmpty()) throw new Fail("Aucune offre"); // the client's card shows its empty text on error
            return obj("error", false, "offre", list(where("offres", "idb", id), this::offreJson));
        });
        routes.put("offre", q -> {
            Map<String, String> o = byId(q, "ido", "offres");
            return obj("error", false, "id", num(o.get("id")), "offre", offreJson(o));
        });
        routes.put("add_offre", q -> {
            String idb = welberix(q, "idbricoleur").get("id");
            String desc = p(q, "desc"), img = p(q, "img");
            double min = dbl(q, "prix_min"), max = dbl(q, "prix_max");
            Map<String, String> o = insert("offres", "idb", idb, "description", desc, "prix_min", String.valueOf(min),
                    "prix_max", String.valueOf(max), "img", "", "dateCreation", LocalDate.now().toString());
            if (!img.isBlank()) saveImage("offre", o, img);
            return ok("Offre ajout\u00e9e");
        });
        routes.put("set_offre", q -> {
            Map<String, String> o = byId(q, "ido", "offres");
            String desc = p(q, "desc"), img = p(q, "img");
            double min = dbl(q, "prix_min"), max = dbl(q, "prix_max");
            o.put("description", desc);
            o.put("prix_min", String.valueOf(min));
            o.put("prix_max", String.valueOf(max));
            if (!img.isBlank()) saveImage("offre", o, img);
            return ok("Offre modifi\u00e9e");
        });
        routes.put("delete_offre", q -> {
            Map<String, String> o = byId(q, "ido", "offres");
            tables.get("offres").remove(o);
            images.remove("img/offre/" + o.get("id") + ".jpg");
            return ok("Offre supprim\u00e9e");
        });

        // --- demandes
        routes.put("demandes", q -> {
            String id = byId(q, "id", "users").get("id");
            return obj("error", false, "demande", list(where("demandes", "idclient", id), this::demandeJson));
        });
        routes.put("demandes_bri", q -> obj("error", false, "demandes", list(tables.get("demandes"), this::demandeJson)));
        routes.put("demande", q -> {
            Map<String, String> d = byId(q, "idd", "demandes");
            return obj("error", false, "id", num(d.get("id")), "demande", demandeJson(d));
        });
        routes.put("add_demande", q -> {
            String idclient = byId(q, "idclient", "users").get("id");
            String idcat = byId(q, "idcategorie", "categories").get("id");
            int niveau = level(q, "idniveau");
            String desc = p(q, "desc"), img = p(q, "img");
            double min = dbl(q, "prix_min"), max = dbl(q, "prix_max");
            Map<String, String> d = insert("demandes", "idclient", idclient, "idcategorie", idcat, "idniveau", String.valueOf(niveau),
                    "description", desc, "prix_min", String.valueOf(min), "prix_max", String.valueOf(max), "img", "",
                    "dateCreation", LocalDate.now().toString());
            if (!img.isBlank()) saveImage("demande", d, img);
            return ok("Demande ajout\u00e9e");
        });
        routes.put("set_demande", q -> {
            Map<String, String> d = byId(q, "idd", "demandes");
            String idcat = byId(q, "idcategorie", "categories").get("id");
            int niveau = level(q, "idniveau");
            String desc = p(q, "desc"), img = p(q, "img");
            double min = dbl(q, "prix_min"), max = dbl(q, "prix_max");
            d.put("idcategorie", idcat);
            d.put("idniveau", String.valueOf(niveau));
            d.put("description", desc);
            d.put("prix_min", String.valueOf(min));
            d.put("prix_max", String.valueOf(max));
            if (!img.isBlank()) saveImage("demande", d, img);
            return ok("Demande modifi\u00e9e");
        });
        routes.put("delete_demande", q -> {
            Map<String, String> d = byId(q, q.containsKey("idd") ? "idd" : "id", "demandes");
            tables.get("demandes").remove(d);
            images.remove("img/demande/" + d.get("id") + ".jpg");
            return ok("Demande supprim\u00e9e");
        });

        // --- feedback: a welberix's list shows each author (client); a client's list shows each rated welberix
        routes.put("feedback_welberix", q -> {
            String id = welberix(q, "id").get("id");
            if (where("feedback", "idb", id).isEmpty()) throw new Fail("Aucun avis"); // likewise
            return obj("error", false, "feedback", list(where("feedback", "idb", id), f -> feedbackJson(f, f.get("idc"))));
        });
        routes.put("feedback_client", q -> {
            String id = byId(q, "id", "users").get("id");
            return obj("error", false, "feedback", list(where("feedback", "idc", id), f -> feedbackJson(f, f.get("idb"))));
        });
        routes.put("add_feedback", q -> {
            String idb = welberix(q, "idb").get("id");
            String idc = byId(q, "idc", "users").get("id");
            int val = stars(q);
            String coment = p(q, "coment");
            insert("feedback", "idb", idb, "idc", idc, "valeur", String.valueOf(val), "commentaire", coment,
                    "dateCreation", LocalDate.now().toString());
            return ok("Avis ajout\u00e9");
        });
        routes.put("set_feedback", q -> {
            Map<String, String> f = byId(q, "idf", "feedback");
            int val = stars(q);
            f.put("valeur", String.valueOf(val));
            f.put("commentaire", p(q, "coment"));
            return ok("Avis modifi\u00e9");
        });
        routes.put("delete_feedback", q -> {
            tables.get("feedback").remove(byId(q, "idf", "feedback"));
            return ok("Avis supprim\u00e9");
        });
    }

    // ---------------------------------------------------------------- JSON views of the rows

    private Map<String, Object> userReply(Map<String, String> u) {
        return obj("error", false, "uid", num(u.get("id")), "user", userJson(u));
    }

    /** Both key forms the app reads: latitude/longitude/id_niveau (login, sign-up, welberix) and lat/lon/idniveau (bricoleurs). */
    private Map<String, Object> userJson(Map<String, String> u) {
        String id = u.get("id");
        List<String> cats = new ArrayList<>();
        for (Map<String, String> uc : where("usercat", "idUser", id)) cats.add(first("categories", "id", uc.get("idCat")).get("nom_fr"));
        return obj("id", num(id), "dtype", u.get("dtype"), "nom", u.get("nom"), "prenom", u.get("prenom"),
                "pwd", u.get("pwd"), "tel", u.get("tel"), "email", u.get("email"),
                "lat", Double.valueOf(u.get("lat")), "lon", Double.valueOf(u.get("lon")),
                "latitude", Double.valueOf(u.get("lat")), "longitude", Double.valueOf(u.get("lon")),
                "idniveau", num(u.get("idniveau")), "id_niveau", num(u.get("idniveau")),
                "img", u.get("img"), "dateCreation", u.get("dateCreation"),
                "categories", String.join(", ", cats), "rate", rate(id));
    }

    /** Average of a welberix's feedback, like "4.5", or null when it has none. */
    private String rate(String idb) {
        List<Map<String, String>> fs = where("feedback", "idb", idb);
        if (fs.isEmpty()) return null;
        double sum = 0;
        for (Map<String, String> f : fs) sum += Integer.parseInt(f.get("valeur"));
        return String.format(Locale.ROOT, "%.1f", sum / fs.size());
    }

    private Map<String, Object> categorieJson(Map<String, String> c) {
        return obj("id", num(c.get("id")), "nom_fr", c.get("nom_fr"), "nom_ar", c.get("nom_ar"));
    }

    private Map<String, Object> offreJson(Map<String, String> o) {
        return obj("id", num(o.get("id")), "idb", num(o.get("idb")), "description", o.get("description"),
                "prix_min", Double.valueOf(o.get("prix_min")), "prix_max", Double.valueOf(o.get("prix_max")),
                "img", o.get("img"), "dateCreation", o.get("dateCreation"));
    }

    /** One shape for the three demande endpoints: labels (niveau, categorie) and ids (id_niveau, id_categorie). */
    private Map<String, Object> demandeJson(Map<String, String> d) {
        Map<String, String> c = first("users", "id", d.get("idclient"));
        return obj("id", num(d.get("id")), "idclient", num(d.get("idclient")), "description", d.get("description"),
                "prix_min", Double.valueOf(d.get("prix_min")), "prix_max", Double.valueOf(d.get("prix_max")),
                "niveau", LEVELS[Integer.parseInt(d.get("idniveau"))], "id_niveau", num(d.get("idniveau")),
                "categorie", first("categories", "id", d.get("idcategorie")).get("nom_fr"), "id_categorie", num(d.get("idcategorie")),
                "dateCreation", d.get("dateCreation"), "date_creation", d.get("dateCreation"), "img", d.get("img"),
                "name", c.get("prenom") + " " + c.get("nom"), "telephone", c.get("tel"), "imgClient", c.get("img"),
                "lat", Double.valueOf(c.get("lat")), "lon", Double.valueOf(c.get("lon")));
    }

    /** nom, prenom and img are those of the user {@code who}; rate is the rated welberix's. */
    private Map<String, Object> feedbackJson(Map<String, String> f, String who) {
        Map<String, String> u = first("users", "id", who);
        return obj("id", num(f.get("id")), "idb", num(f.get("idb")), "idc", num(f.get("idc")),
                "valeur", num(f.get("valeur")), "commentaire", f.get("commentaire"), "dateCreation", f.get("dateCreation"),
                "nom", u.get("nom"), "prenom", u.get("prenom"), "img", u.get("img"), "rate", rate(f.get("idb")));
    }

    // ---------------------------------------------------------------- data helpers

    private Map<String, String> insert(String table, String... kv) {
        int id = lastId.merge(table, 1, Integer::sum);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(id));
        for (int i = 0; i < kv.length; i += 2) row.put(kv[i], kv[i + 1]);
        tables.get(table).add(row);
        return row;
    }

    private List<Map<String, String>> where(String table, String key, String value) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : tables.get(table)) if (value.equals(r.get(key))) rows.add(r);
        return rows;
    }

    private Map<String, String> first(String table, String key, String value) {
        List<Map<String, String>> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The row of {@code table} whose id is param {@code name}, else a failure. */
    private Map<String, String> byId(Map<String, String> q, String name, String table) {
        Map<String, String> row = first(table, "id", String.valueOf(integer(q, name)));
        if (row == null) throw new Fail(WHAT.get(table) + " introuvable (" + name + " = " + q.get(name) + ")");
        return row;
    }

    private static final Map<String, String> WHAT = Map.of("users", "Utilisateur", "categories", "Cat\u00e9gorie",
            "demandes", "Demande", "offres", "Offre", "feedback", "Avis");

    private Map<String, String> welberix(Map<String, String> q, String name) {
        Map<String, String> u = byId(q, name, "users");
        if (!u.get("dtype").equals("Welberix")) throw new Fail("Bricoleur introuvable (" + name + " = " + q.get(name) + ")");
        return u;
    }

    /** Decodes base64 {@code b64} (with the app's line breaks) into img/<kind>/<id>.jpg and points row's img at it. */
    private void saveImage(String kind, Map<String, String> row, String b64) {
        String path = "img/" + kind + "/" + row.get("id") + ".jpg";
        try {
            images.put(path, Base64.getDecoder().decode(b64.replaceAll("\\s", "")));
        } catch (IllegalArgumentException e) {
            throw new Fail("Image invalide");
        }
        row.put("img", base + path);
    }

    // ---------------------------------------------------------------- params

    private static String p(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null) throw new Fail("Param\u00e8tre manquant : " + name);
        return v;
    }

    private static int integer(Map<String, String> q, String name) {
        try {
            return Integer.parseInt(p(q, name).trim());
        } catch (NumberFormatException e) {
            throw new Fail("Param\u00e8tre invalide : " + name);
        }
    }

    private static double dbl(Map<String, String> q, String name) {
        try {
            return Double.parseDouble(p(q, name).trim());
        } catch (NumberFormatException e) {
            throw new Fail("Param\u00e8tre invalide : " + name);
        }
    }

    private static int level(Map<String, String> q, String name) {
        int n = integer(q, name);
        if (n < 1 || n > 3) throw new Fail("Niveau inconnu : " + n);
        return n;
    }

    private static int stars(Map<String, String> q) {
        int n = integer(q, "val");
        if (n < 1 || n > 5) throw new Fail("Note invalide : " + n + " (1 \u00e0 5)");
        return n;
    }

    private static Integer num(String s) {
        return Integer.valueOf(s);
    }

    // ---------------------------------------------------------------- HTTP and JSON

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        base = "http://" + (host == null ? "localhost:" + PORT : host) + "/";
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (path.startsWith("img/")) {
            body = images.get(path);
            type = "image/jpeg";
            if (body == null) {
                code = 404;
                body = new byte[0];
            }
        } else {
            Function<Map<String, String>, Map<String, Object>> route = routes.get(path);
            Map<String, Object> reply;
            if (route == null) {
                code = 404;
                reply = error("Chemin inconnu : /" + path);
            } else {
                try {
                    reply = route.apply(form(ex));
                } catch (Fail f) {
                    reply = error(f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = error("Erreur du serveur : " + e);
                }
            }
            body = json(reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static Map<String, Object> ok(String msg) {
        return obj("error", false, "success_msg", msg);
    }

    private static Map<String, Object> error(String msg) {
        return obj("error", true, "error_msg", msg);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Object> list(List<Map<String, String>> rows, Function<Map<String, String>, Map<String, Object>> view) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : rows) out.add(view.apply(r));
        return out;
    }

    /** Strings, numbers, booleans, null, maps and lists. */
    static String json(Object v) {
        if (v == null) return "null";
        if (v instanceof String s) {
            StringBuilder b = new StringBuilder("\"");
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            return b.append('"').toString();
        }
        if (v instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, x) -> j.add(json(k.toString()) + ":" + json(x)));
            return j.toString();
        }
        if (v instanceof Collection<?> c) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Object x : c) j.add(json(x));
            return j.toString();
        }
        return v.toString(); // Number, Boolean
    }

    /** A failure answered as {"error":true,"error_msg":message}. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }
}
