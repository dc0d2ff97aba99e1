// Part of the replacement for the app's REST server (for tests and the start command): the
// in-memory state seeded from stubs/server/seed.json, the tokens, the accounts and the mails.
package stubserver;

import static stubserver.StubServer.Reply;
import static stubserver.StubServer.obj;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    /** The rule the app's forms check: eight characters or more, a capital and a digit. */
    static final String PASSWORD_RULE = "^(?=.*?[A-Z])(?=.*?[0-9]).{8,}$";
    private static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";
    /** A seed date such as "now-2d5h30m": that long before the moment the seed is read. */
    private static final Pattern RELATIVE = Pattern.compile("now(?:-(?:(\\d+)d)?(?:(\\d+)h)?(?:(\\d+)m)?)?");
    private static final long REFRESH_SECONDS = 30L * 24 * 3600;
    private static final long VERIFY_SECONDS = 24L * 3600;
    private static final long RESET_SECONDS = 3600;

    final String origin;
    /** The links in mails open the app, whose manifest filters this host (not the server's). */
    static final String APP_LINKS = "https://app.roadside.example";
    final List<StubServer.Mail> outbox = new ArrayList<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Map<String, Object>> jobs = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Object> subscriptions = new HashMap<>();
    Map<String, Object> data;
    boolean printMail;
    private final SecureRandom random = new SecureRandom();

    Store(String origin) {
        this.origin = origin;
        reset();
    }

    @SuppressWarnings("unchecked")
    void reset() {
        try {
            long now = System.currentTimeMillis() / 60000 * 60000;
            data = (Map<String, Object>) resolve(StubServer.readJson(Files.readAllBytes(Paths.get(StubServer.SEED))), now);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map<String, Object> trip : list("trips")) {
            trip.putIfAbsent("duration", StubServer.millis(trip.get("endTimestamp")) - StubServer.millis(trip.get("startTimestamp")));
        }
        outbox.clear();
        tokens.clear();
        jobs.clear();
        files.clear();
        subscriptions.clear();
    }

    /** Turns the seed's relative dates into ISO dates and "{origin}" into this server's origin. */
    @SuppressWarnings("unchecked")
    private Object resolve(Object value, long now) {
        if (value instanceof Map) {
            ((Map<String, Object>) value).replaceAll((key, item) -> resolve(item, now));
        } else if (value instanceof List) {
            ((List<Object>) value).replaceAll(item -> resolve(item, now));
        } else if (value instanceof String) {
            Matcher relative = RELATIVE.matcher((String) value);
            if (relative.matches()) {
                long minutes = 0;
                for (int group = 1; group <= 3; group++) {
                    long unit = group == 1 ? 1440 : group == 2 ? 60 : 1;
                    minutes += relative.group(group) == null ? 0 : Long.parseLong(relative.group(group)) * unit;
                }
                return StubServer.iso(now - minutes * 60000);
            }
            return ((String) value).replace("{origin}", origin);
        }
        return value;
    }

    // Lookups in the data tree.

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) data.computeIfAbsent(name, key -> new ArrayList<>());
    }

    Map<String, Object> find(String list, String key, Object value) {
        for (Map<String, Object> item : list(list)) {
            if (value != null && value.toString().equalsIgnoreCase(str(item, key))) {
                return item;
            }
        }
        return null;
    }

    static String str(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : value.toString();
    }

    static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    Map<String, Object> driverOf(Map<String, Object> member) {
        return find("drivers", "driverId", member.get("driverId"));
    }

    // Tokens: URL-safe random strings (base64url), as the app sends some of them unencoded.

    static final class Token {
        final String kind;
        final String email;
        final long expires;

        Token(String kind, String email, long expires) {
            this.kind = kind;
            this.email = email;
            this.expires = expires;
        }

        boolean expired() {
            return expires < System.currentTimeMillis();
        }
    }

    String newId() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private String issue(String kind, String email, long seconds) {
        String value = newId();
        tokens.put(value, new Token(kind, email, System.currentTimeMillis() + seconds * 1000));
        return value;
    }

    private Token token(String value, String kind) {
        Token token = value == null ? null : tokens.get(value);
        return token != null && token.kind.equals(kind) ? token : null;
    }

    /** The member whose valid access token the request carries as its Bearer, or null. */
    Map<String, Object> caller(StubServer.Request request) {
        String header = request.authorization;
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        Token token = token(header.substring(7).trim(), "access");
        return token == null || token.expired() ? null : find("members", "emailAddress", token.email);
    }

    private Reply grant(Map<String, Object> member, String refreshToken) {
        long seconds = ((Number) data.getOrDefault("accessTokenSeconds", 3600)).longValue();
        String email = str(member, "emailAddress");
        return Reply.ok(obj("access_token", issue("access", email, seconds), "token_type", "bearer",
                "refresh_token", refreshToken != null ? refreshToken : issue("refresh", email, REFRESH_SECONDS),
                "expires_in", seconds));
    }

    /** POST token: the four grant types; bad grants give 400 with the OAuth error body. */
    Reply token(Map<String, String> form) {
        String grantType = form.get("grant_type");
        if (blank(grantType)) {
            return Reply.oauth("invalid_request", "grant_type is missing");
        }
        switch (grantType) {
            case "password": {
                String username = form.get("username");
                String password = form.get("password");
                if (blank(username) || blank(password)) {
                    return Reply.oauth("invalid_request", "username and password are required");
                }
                Map<String, Object> member = find("members", "emailAddress", username.trim());
                if (member == null || !password.equals(member.get("password"))) {
                    return Reply.oauth("invalid_grant", "The e-mail address or password is incorrect");
                }
                if (!Boolean.TRUE.equals(member.get("verified"))) {
                    return Reply.oauth("invalid_grant", "The e-mail address is not confirmed yet");
                }
                return grant(member, null);
            }
            case "refresh_token": {
                String value = form.get("refresh_token");
                Token token = token(value, "refresh");
                Map<String, Object> member = token == null ? null : find("members", "emailAddress", token.email);
                if (member == null || token.expired()) {
                    return Reply.oauth("invalid_grant", token == null ? "token_invalid" : "token_expired");
                }
                return grant(member, value);
            }
            case "verification_token": {
                Token token = token(form.get("verification_token"), "verify");
                if (token == null || token.expired()) {
                    return Reply.oauth("invalid_grant", token == null ? "token_invalid" : "token_expired");
                }
                tokens.remove(form.get("verification_token"));
                Map<String, Object> member = find("members", "emailAddress", token.email);
                member.put("verified", true);
                return grant(member, null);
            }
            case "reset_password": {
                Token token = token(form.get("reset_token"), "reset");
                if (token == null || token.expired()) {
                    return Reply.oauth("invalid_grant", token == null ? "token_invalid" : "token_expired");
                }
                String password = form.get("password");
                if (password == null || !password.matches(PASSWORD_RULE)) {
                    return Reply.oauth("invalid_request", "UA65001_INVALID_PASSWORD");
                }
                tokens.remove(form.get("reset_token"));
                Map<String, Object> member = find("members", "emailAddress", token.email);
                member.put("password", password);
                return grant(member, null);
            }
            default:
                return Reply.oauth("unsupported_grant_type", "Unknown grant_type " + grantType);
        }
    }

    /** POST registration: checks the membership, the e-mail address and the password rule. */
    Reply register(Map<String, Object> user) {
        String email = str(user, "emailAddress");
        String number = str(user, "membershipNumber");
        String postcode = str(user, "postcode");
        String password = str(user, "password");
        if (blank(email) || blank(number) || blank(postcode) || blank(password)) {
            return Reply.api(400, "UA20008_MISSING_DATA", "E-mail address, membership number, postcode and password are required");
        }
        email = email.trim();
        if (!email.matches(EMAIL)) {
            return Reply.api(400, "UA20003_INVALID_EMAIL", "The e-mail address is not valid");
        }
        if (!password.matches(PASSWORD_RULE)) {
            return Reply.api(400, "UA20004_INVALID_PASSWORD", "The password does not meet the rules");
        }
        Map<String, Object> membership = find("memberships", "membershipNumber", number.trim());
        if (membership == null || !postcode.replace(" ", "").equalsIgnoreCase(str(membership, "postcode").replace(" ", ""))) {
            return Reply.api(400, "UA20001_MEMBERSHIP_NOT_FOUND", "No membership with this number and postcode");
        }
        Map<String, Object> driver = find("drivers", "driverId", membership.get("driverId"));
        if (driver == null || driver.get("deviceId") == null) {
            return Reply.api(400, "UA20002_DEVICE_NOT_REGISTERED", "No connected-car device is registered for this membership");
        }
        if (find("members", "driverId", driver.get("driverId")) != null) {
            return Reply.api(400, "UA20005_ALREADY_SIGNED_UP", "This membership already has an account");
        }
        if (find("members", "emailAddress", email) != null) {
            return Reply.api(400, "UA20006_EMAIL_ALREADY_IN_USE", "This e-mail address is already in use");
        }
        list("members").add(obj("emailAddress", email, "password", password, "verified", false,
                "driverId", driver.get("driverId"), "phoneNumber", blank(str(user, "phoneNumber")) ? null : str(user, "phoneNumber"),
                "badgesAchieved", new ArrayList<>()));
        Map<String, Object> vehicle = find("vehicles", "id", driver.get("vehicleId"));
        if (vehicle != null && !blank(str(user, "vehicleName"))) {
            vehicle.put("name", str(user, "vehicleName").trim());
        }
        mail(email, "Confirm your e-mail address",
                APP_LINKS + "/verify?verification_token=" + issue("verify", email, VERIFY_SECONDS));
        return Reply.empty(201);
    }

    /** POST requestpasswordreset: mails a reset link to a confirmed member; unknown addresses get none. */
    Reply requestPasswordReset(Map<String, Object> request) {
        String email = str(request, "emailAddress");
        if (blank(email) || !email.trim().matches(EMAIL)) {
            return Reply.api(400, "UA60001_MISSING_DATA", "A valid e-mail address is required");
        }
        Map<String, Object> member = find("members", "emailAddress", email.trim());
        if (member != null && !Boolean.TRUE.equals(member.get("verified"))) {
            return Reply.api(400, "UA60002_EMAIL_NOT_CONFIRMED", "The e-mail address is not confirmed yet");
        }
        if (member != null) {
            String to = str(member, "emailAddress");
            long seconds = ((Number) data.getOrDefault("resetTokenSeconds", RESET_SECONDS)).longValue();
            mail(to, "Reset your password", APP_LINKS + "/resetpassword?reset_token=" + issue("reset", to, seconds)
                    + "&email=" + URLEncoder.encode(to, StandardCharsets.UTF_8));
        }
        return Reply.empty(200);
    }

    private void mail(String to, String subject, String link) {
        StubServer.Mail mail = new StubServer.Mail(to, subject, link);
        outbox.add(mail);
        if (printMail) {
            System.out.println(mail);
        }
    }
}
