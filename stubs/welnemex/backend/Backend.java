// Stand-in for the app's own backend (string resource url), which can't be had here: a small HTTP
// server on this machine that keeps users, earnings and daily limits in memory and answers in plain
// text, as the activities read it. Every change to a user is written to users/{uid} in the
// Firestore stand-in, so the home screen follows it.
package welnemex.backend;

import com.google.firebase.firestore.FirebaseFirestore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Backend {

    /** The roulette's 16 sectors of 22.5 degrees, each with its prize in coins. */
    private static final int[] PRIZES = {10, 50, 20, 100, 5, 30, 15, 200, 10, 40, 25, 80, 5, 60, 20, 150};
    /** Withdrawal prices by indice, as MainActivity's Resgatar list gives them. */
    private static final Map<Integer, Integer> PRICES = Map.of(3, 8900, 4, 15900, 5, 29000, 6, 5390, 7, 15900);
    private static final int REFERRAL_COINS = 300;
    private static final int VIDEO_COINS = 18;

    private static final Map<String, User> users = new HashMap<>();
    private static final Random random = new Random();
    private static HttpServer server;

    private static final class User {
        final String uid;
        final String code;
        long coins;
        long referrals;
        boolean usedCode;
        final List<String> earnings = new ArrayList<>();
        LocalDate day = LocalDate.now();
        int spins;
        int videos;

        User(String uid, String code, long coins) {
            this.uid = uid;
            this.code = code;
            this.coins = coins;
        }

        /** Today's counters, started again on a new day. */
        User today() {
            if (!day.equals(LocalDate.now())) {
                day = LocalDate.now();
                spins = 0;
                videos = 0;
            }
            return this;
        }

        void earn(String name, long value) {
            coins += value;
            earnings.add(name + ";" + (value < 0 ? "" : "+") + value + " moedas;" + LocalDate.now());
        }
    }

    /** Starts the server at the address of the app's string url, once per process. */
    public static synchronized void start(String url) throws IOException {
        if (server != null) {
            return;
        }
        URI address = URI.create(url);
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/app/api/", Backend::handle);
        server.start();
    }

    /** Stops the server, as when the backend can't be reached; start serves again. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    public static synchronized void addUser(String uid, String code, long coins) {
        User user = new User(uid, code, coins);
        users.put(uid, user);
        save(user);
    }

    /** What the ad network's reward callback does for one watched video. */
    public static synchronized void creditVideo(String uid) {
        User user = users.get(uid).today();
        user.videos++;
        user.earn("Vídeo", VIDEO_COINS);
        save(user);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String[] raw = exchange.getRequestURI().getRawPath().substring("/app/api/".length()).split("/");
        List<String> path = new ArrayList<>();
        for (String segment : raw) {
            path.add(URLDecoder.decode(segment, StandardCharsets.UTF_8));
        }
        String answer;
        synchronized (Backend.class) {
            answer = answer(path);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String answer(List<String> path) {
        String route = String.join("/", path.subList(0, Math.min(2, path.size())));
        if (path.get(0).equals("referral") && path.size() == 3) {
            return referral(path.get(1), users.get(path.get(2)));
        }
        if (route.equals("earnings/user") && path.size() == 3) {
            User user = users.get(path.get(2));
            return user == null ? "" : String.join(";", user.earnings);
        }
        if (path.get(0).equals("roulette") && path.size() == 2) {
            return roulette(users.get(path.get(1)));
        }
        if (path.get(0).equals("withdraw") && path.size() == 4) {
            return withdraw(users.get(path.get(1)), path.get(2), path.get(3));
        }
        if (route.equals("video/limit") && path.size() == 3) {
            User user = users.get(path.get(2));
            return user != null && user.today().videos >= 10 ? "1" : "0";
        }
        return null;
    }

    private static String referral(String code, User caller) {
        if (caller == null) {
            return "3";
        }
        User owner = users.values().stream().filter(user -> user.code.equals(code)).findFirst().orElse(null);
        if (owner == null) {
            return "0";
        }
        if (owner == caller) {
            return "3";
        }
        if (caller.usedCode) {
            return "2";
        }
        caller.usedCode = true;
        caller.earn("Código de convite", REFERRAL_COINS);
        owner.referrals++;
        owner.earn("Novo convidado", 0);
        save(caller);
        save(owner);
        return "1";
    }

    private static String roulette(User user) {
        if (user == null || user.today().spins >= 5) {
            return "0,0";
        }
        int degrees = random.nextInt(360);
        int prize = PRIZES[(int) (degrees / 22.5f)];
        user.spins++;
        user.earn("Roleta", prize);
        save(user);
        return degrees + "," + prize;
    }

    private static String withdraw(User user, String indice, String key) {
        Integer price;
        try {
            price = PRICES.get(Integer.parseInt(indice));
        } catch (NumberFormatException e) {
            return "0";
        }
        if (user == null || price == null || user.coins < price) {
            return "0";
        }
        user.earn("Resgate " + key.replace(';', ','), -price);
        save(user);
        return "1";
    }

    private static void save(User user) {
        Map<String, Object> document = new HashMap<>();
        document.put("coins", user.coins);
        document.put("referrals", user.referrals);
        document.put("referrals_earnings", 0L);
        document.put("code", user.code);
        document.put("referral", user.usedCode);
        document.put("rated", false);
        FirebaseFirestore.getInstance().collection("users").document(user.uid).set(document);
    }
}
