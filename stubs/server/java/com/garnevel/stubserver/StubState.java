package com.garnevel.stubserver;

import com.garnevel.garnevel.ndk.Jniaes;
import com.garnevel.garnevel.util.AESUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server's in-memory state, seeded from stub-data.json (stubs/server/data). Every list of the seed is a
 * top-level key ("users", "products", "banks", ...); a user is a JSON object keyed by its "mobile", holding its
 * own password, status, balances, cards, orders, holdings, coupons and messages as the APIs change them.
 */
public class StubState {
    public final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private int serial = 1000;

    private StubState(JsonObject data) {
        this.data = data;
    }

    static StubState load() throws IOException {
        try (InputStream in = StubState.class.getResourceAsStream("/stub-data.json")) {
            return new StubState(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** The SMS (and voice) code that the stand-in accepts. */
    public String smsCode() {
        return data.get("smsCode").getAsString();
    }

    public JsonArray list(String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    /** The object of a list whose field has the value, or null. */
    public static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** A user's own list (cards, orders, coupons, ...), made empty on first use. */
    public static JsonArray own(JsonObject user, String key) {
        if (!user.has(key)) user.add(key, new JsonArray());
        return user.getAsJsonArray(key);
    }

    public JsonObject user(String mobile) {
        return find(list("users"), "mobile", mobile);
    }

    public JsonObject userByToken(String token) {
        String mobile = token == null ? null : tokens.get(token);
        return mobile == null ? null : user(mobile);
    }

    /** Logs the user in: a new token, which the app then sends as access_token. */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("mobile").getAsString());
        return token;
    }

    public void logout(String token) {
        if (token != null) tokens.remove(token);
    }

    /** A password as the app sends it: AES with the app's password key. */
    public static String password(String sent) {
        return AESUtils.aesDecodeStr(sent, Jniaes.getInstanse().getAesKEY());
    }

    /** A new id for an order, a card, a message... */
    public String nextId() {
        return String.valueOf(++serial);
    }
}
