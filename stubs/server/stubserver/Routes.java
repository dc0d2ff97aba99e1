// Part of the replacement for the app's REST server (for tests and the start command): the routes
// the app calls, answered from the stored data; scores, stats and the leaderboard are computed from
// the stored trips.
package stubserver;

import static stubserver.Store.blank;
import static stubserver.Store.str;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.copy;
import static stubserver.StubServer.millis;
import static stubserver.StubServer.obj;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import javax.imageio.ImageIO;

final class Routes {
    /** The stats and leaderboard periods, with their length in hours (forever has none). */
    private static final String[] PERIODS = {"last_24_hours", "last_7_days", "last_30_days", "last_90_days", "forever"};
    private static final long[] PERIOD_HOURS = {24, 7 * 24, 30 * 24, 90 * 24, -1};
    /** Trip score fields and the stats fields that average them. */
    private static final String[] TRIP_SCORES = {"totalEcoScore", "speedingScore", "accelerationScore", "brakingScore", "idlingScore"};
    private static final String[] STAT_SCORES = {"ecoScore", "speedScore", "accelerationScore", "decelerationScore", "idlingScore"};

    private final Store store;
    private final long now = System.currentTimeMillis();

    Routes(Store store) {
        this.store = store;
    }

    @SuppressWarnings("unchecked")
    Reply route(StubServer.Request request) throws IOException {
        String path = request.path;
        boolean get = request.method.equals("GET");
        if (path.equals("/apps/connected-car/groups/unsubscribe") && request.method.equals("POST")) {
            Map<String, Object> body = request.json();
            if (body.get("user_id") != null) {
                store.subscriptions.put(str(body, "user_id"), body.get("groups"));
            }
            return Reply.ok(obj("device_type", "android"));
        }
        if (get && path.startsWith("/exports/") && store.files.containsKey(path.substring(9))) {
            return Reply.raw(store.files.get(path.substring(9)), "text/csv; charset=utf-8");
        }
        if (get && path.matches("/images/[\\w-]+\\.png")) {
            return Reply.raw(placeholder(path), "image/png");
        }
        if (!path.startsWith(StubServer.API + "/")) {
            return Reply.api(404, "not_found", "No such resource");
        }
        String[] parts = path.substring(StubServer.API.length() + 1).split("/");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = StubServer.decode(parts[i]);
        }
        String id = parts.length > 1 ? parts[parts.length > 2 && parts[1].equals("csv") ? 2 : 1] : null;
        String key = request.method + " " + path.substring(StubServer.API.length() + 1)
                .replaceFirst("^(devices|vehicles|drivers|trips)/(csv/)?[^/]+", "$1/$2*");
        switch (key) {
            case "POST token":
                return store.token(request.form());
            case "POST registration":
                return store.register(request.json());
            case "POST requestpasswordreset":
                return store.requestPasswordReset(request.json());
            default:
                break;
        }
        Map<String, Object> me = store.caller(request);
        if (me == null) {
            Reply reply = Reply.error(401, "invalid_token", "invalid_token", "The access token is missing, unknown or expired");
            reply.headers.put("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            return reply;
        }
        Map<String, Object> driver = store.driverOf(me);
        String driverId = str(me, "driverId");
        String vehicleId = str(driver, "vehicleId");
        Map<String, Object> vehicle = store.find("vehicles", "id", vehicleId);
        Map<String, Object> device = store.find("devices", "id", str(driver, "deviceId"));
        boolean ownVehicle = vehicle != null && vehicleId.equalsIgnoreCase(id);
        Map<String, String> query = request.query;
        switch (key) {
            case "GET accountdetails":
                if (vehicle == null) {
                    return Reply.error(400, "no_contract_error", "no_contract_error", "No contract with a vehicle for this member");
                }
                if (device == null) {
                    return Reply.error(403, "no_connectedcar_product_error", "no_connectedcar_product_error", "No connected-car product for this member");
                }
                return Reply.ok(obj("deviceId", device.get("id"), "driverId", driverId, "vehicleId", vehicleId,
                        "licensePlate", vehicle.get("licensePlate")));
            case "GET devices/*":
                return device != null && str(device, "id").equalsIgnoreCase(id) ? Reply.ok(obj("data", List.of(device))) : notFound();
            case "GET status":
                boolean driving = trips(driverId, Long.MIN_VALUE).stream().anyMatch(trip -> Boolean.FALSE.equals(trip.get("complete")));
                return Reply.ok(obj("vehicleStatus", driving ? List.of("isDriving") : List.of(),
                        "productStatus", device != null && Boolean.TRUE.equals(device.get("isConnected")) ? "OK" : "NOT_CONNECTED"));
            case "GET vehicles/*":
                return ownVehicle ? Reply.ok(vehicle) : notFound();
            case "PATCH vehicles/*":
                return ownVehicle ? patchVehicle(vehicle, request.json()) : notFound();
            case "GET vehicles/*/dtcs":
            case "GET vehicles/*/pids":
                if (!ownVehicle) {
                    return notFound();
                }
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> item : store.list(key.endsWith("dtcs") ? "dtcs" : "pids")) {
                    if (vehicleId.equals(str(item, "vehicleId"))) {
                        items.add(item);
                    }
                }
                return Reply.ok(obj("data", page(select(items, query, "reportedTimestamp", false), query)));
            case "GET drivers/*/score":
                return driverId.equalsIgnoreCase(id) ? score(driverId, query) : notFound();
            case "GET drivers/*/stats":
                return driverId.equalsIgnoreCase(id) ? stats(driverId, vehicle) : notFound();
            case "GET fitment":
                return fitment(query);
            case "GET leaderboard":
            case "GET mycarleaderboard":
                String model = query.get("model");
                if (model == null && key.startsWith("GET my") && vehicle != null) {
                    model = str(vehicle, "model");
                }
                return leaderboard(driverId, model);
            case "GET user/smsAlerts":
                return Reply.ok(obj("smsAlertsEnabled", Boolean.TRUE.equals(me.get("smsAlertsEnabled"))));
            case "POST user/smsAlerts": {
                Object enabled = request.json().get("smsAlertsEnabled");
                if (!(enabled instanceof Boolean)) {
                    return Reply.api(400, "invalid_request", "smsAlertsEnabled must be true or false");
                }
                me.put("smsAlertsEnabled", enabled);
                return Reply.empty(200);
            }
            case "GET user/badges":
                return badges(me, null);
            case "POST user/badges":
                return badges(me, request.json().get("badgesAchieved"));
            case "GET user":
                return Reply.ok(obj("phoneNumber", me.get("phoneNumber"), "defaultTripLabel", me.get("defaultTripLabel"),
                        "warnMe", me.get("warnMe")));
            case "PATCH user":
                return patchUser(me, request.json());
            case "GET encrypter/encrypt":
                return Reply.ok(obj("hash", sha256("connectedcar-user:" + driverId)));
            case "GET trips":
                if ("csv".equals(query.get("format"))) {
                    return exportJob(driverId, query);
                }
                List<Map<String, Object>> trips = select(trips(driverId, Long.MIN_VALUE), query, "startTimestamp", true);
                List<Object> listed = new ArrayList<>();
                for (Map<String, Object> trip : page(trips, query)) {
                    Map<String, Object> listedTrip = (Map<String, Object>) copy(trip);
                    listedTrip.remove("events");
                    listed.add(listedTrip);
                }
                return Reply.ok(obj("data", listed, "meta", obj("Total", trips.size())));
            case "PATCH trips/*": {
                Map<String, Object> trip = ownTrip(driverId, id);
                Object labels = request.json().get("labels");
                if (trip == null) {
                    return notFound();
                }
                if (!(labels instanceof String) || blank((String) labels)) {
                    return Reply.api(400, "invalid_request", "labels is required");
                }
                trip.put("labels", labels);
                return Reply.empty(200);
            }
            case "GET trips/*/events": {
                Map<String, Object> trip = ownTrip(driverId, id);
                return trip == null ? notFound() : Reply.ok(obj("data", trip.getOrDefault("events", List.of())));
            }
            case "GET trips/csv/*":
                return exportFile(driverId, id);
            default:
                return notFound();
        }
    }

    private static Reply notFound() {
        return Reply.api(404, "not_found", "No such resource");
    }

    private Reply patchVehicle(Map<String, Object> vehicle, Map<String, Object> patch) {
        Object name = patch.get("name");
        Object odometer = patch.get("seedOdometer");
        if ((name == null && odometer == null)
                || (name != null && (!(name instanceof String) || blank((String) name)))
                || (odometer != null && (!(odometer instanceof Number) || ((Number) odometer).doubleValue() < 0))) {
            return Reply.api(400, "invalid_request", "A name or a seedOdometer of 0 or more is required");
        }
        if (name != null) {
            vehicle.put("name", ((String) name).trim());
        }
        if (odometer != null) {
            vehicle.put("seedOdometer", odometer);
            vehicle.put("seedOdometerTimestamp", StubServer.iso(now));
            vehicle.put("odometer", odometer);
        }
        return Reply.empty(200);
    }

    private Reply patchUser(Map<String, Object> member, Map<String, Object> patch) {
        boolean changed = false;
        for (String field : new String[]{"phoneNumber", "defaultTripLabel", "warnMe"}) {
            Object value = patch.get(field);
            if (value == null) {
                continue;
            }
            if (field.equals("warnMe") ? !(value instanceof Boolean) : !(value instanceof String) || blank((String) value)) {
                return Reply.api(400, "invalid_request", "Invalid " + field);
            }
            member.put(field, value);
            changed = true;
        }
        return changed ? Reply.empty(200) : Reply.api(400, "invalid_request", "Nothing to update");
    }

    /** The badge list with this member's achieved flags; uploaded ids are merged in first. */
    @SuppressWarnings("unchecked")
    private Reply badges(Map<String, Object> member, Object uploaded) {
        List<Object> achieved = (List<Object>) member.computeIfAbsent("badgesAchieved", key -> new ArrayList<>());
        if (uploaded != null) {
            if (!(uploaded instanceof List)) {
                return Reply.api(400, "invalid_request", "badgesAchieved must be a list");
            }
            for (Object badgeId : (List<Object>) uploaded) {
                if (store.find("badges", "publicBadgeId", badgeId) != null && !achieved.contains(badgeId)) {
                    achieved.add(badgeId);
                }
            }
        }
        List<Object> badges = new ArrayList<>();
        for (Map<String, Object> badge : store.list("badges")) {
            Map<String, Object> reply = (Map<String, Object>) copy(badge);
            String badgeId = str(badge, "publicBadgeId");
            reply.put("achieved", achieved.contains(badgeId));
            reply.put("imagePaths", obj("notAchieved", imagePaths(badgeId + "_locked"), "achieved", imagePaths(badgeId)));
            badges.add(reply);
        }
        return Reply.ok(obj("data", badges));
    }

    private Map<String, Object> imagePaths(String name) {
        String url = store.origin + "/images/" + name + ".png";
        return obj("android", obj("mdpi", url, "hdpi", url, "xhdpi", url, "xxhdpi", url, "xxxhdpi", url));
    }

    /** A plain square in a colour of its own for each image name (badges, fitment pictures). */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = path.contains("_locked") ? 0x9E9E9E : Color.HSBtoRGB((path.hashCode() & 0xFF) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    // Trips and what is computed from them.

    private List<Map<String, Object>> trips(String driverId, long since) {
        List<Map<String, Object>> trips = new ArrayList<>();
        for (Map<String, Object> trip : store.list("trips")) {
            Long start = millis(trip.get("startTimestamp"));
            if (driverId.equalsIgnoreCase(str(trip, "driverId")) && start != null && start >= since) {
                trips.add(trip);
            }
        }
        return trips;
    }

    private Map<String, Object> ownTrip(String driverId, String tripId) {
        Map<String, Object> trip = store.find("trips", "id", tripId);
        return trip != null && driverId.equalsIgnoreCase(str(trip, "driverId")) ? trip : null;
    }

    /** Applies the filter.X=value parameters, then sort and order (or the given default). */
    private static List<Map<String, Object>> select(List<Map<String, Object>> items, Map<String, String> query,
                                                    String defaultSort, boolean defaultDescending) {
        List<Map<String, Object>> selected = new ArrayList<>();
        for (Map<String, Object> item : items) {
            boolean keep = true;
            for (Map.Entry<String, String> filter : query.entrySet()) {
                if (filter.getKey().startsWith("filter.")) {
                    String value = str(item, filter.getKey().substring(7));
                    keep &= value != null && value.equalsIgnoreCase(filter.getValue());
                }
            }
            if (keep) {
                selected.add(item);
            }
        }
        String sort = query.getOrDefault("sort", defaultSort);
        boolean descending = query.containsKey("order") ? "desc".equalsIgnoreCase(query.get("order")) : defaultDescending;
        Comparator<Map<String, Object>> order = Comparator.comparing(item -> str(item, sort),
                Comparator.nullsLast(descending ? Comparator.<String>reverseOrder() : Comparator.<String>naturalOrder()));
        selected.sort(order);
        return selected;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> items, Map<String, String> query) {
        int offset = Math.min(items.size(), Math.max(0, number(query.get("page[offset]"), 0)));
        int limit = Math.max(0, number(query.get("page[limit]"), Integer.MAX_VALUE));
        return items.subList(offset, (int) Math.min(items.size(), (long) offset + limit));
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double value(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    private static Double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    /** Totals and averages of a set of trips, as one stats histogram entry. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> totals(List<Map<String, Object>> trips) {
        double distance = 0;
        double time = 0;
        double fuel = 0;
        double[] scores = new double[TRIP_SCORES.length];
        int[] counts = new int[TRIP_SCORES.length];
        for (Map<String, Object> trip : trips) {
            distance += value(trip, "distance");
            time += value(trip, "duration");
            fuel += value(trip, "fuelConsumption");
            Map<String, Object> score = (Map<String, Object>) trip.get("score");
            for (int i = 0; i < TRIP_SCORES.length; i++) {
                if (score != null && score.get(TRIP_SCORES[i]) instanceof Number) {
                    scores[i] += value(score, TRIP_SCORES[i]);
                    counts[i]++;
                }
            }
        }
        int count = trips.size();
        Map<String, Object> totals = obj("tripsCount", count, "distance", distance, "drivingTime", time,
                "fuelConsumption", round(fuel), "averageDistance", count == 0 ? null : round(distance / count),
                "averageDrivingTime", count == 0 ? null : round(time / count),
                "averageFuelConsumption", count == 0 ? null : round(fuel / count));
        for (int i = 0; i < STAT_SCORES.length; i++) {
            totals.put(STAT_SCORES[i], counts[i] == 0 ? null : round(scores[i] / counts[i]));
        }
        return totals;
    }

    /** GET drivers/{id}/score: the trip scores averaged over the trips started in the given window. */
    @SuppressWarnings("unchecked")
    private Reply score(String driverId, Map<String, String> query) {
        Long from = millis(query.get("filter.fromDateTime"));
        Long to = millis(query.get("filter.toDateTime"));
        if ((query.get("filter.fromDateTime") != null && from == null) || (query.get("filter.toDateTime") != null && to == null)) {
            return Reply.api(400, "invalid_request", "Dates must be ISO-8601");
        }
        Map<String, double[]> sums = new TreeMap<>();
        for (Map<String, Object> trip : trips(driverId, from == null ? Long.MIN_VALUE : from)) {
            Object score = trip.get("score");
            if ((to == null || millis(trip.get("startTimestamp")) < to) && score instanceof Map) {
                ((Map<String, Object>) score).forEach((name, value) -> {
                    if (value instanceof Number) {
                        double[] sum = sums.computeIfAbsent(name, key -> new double[2]);
                        sum[0] += ((Number) value).doubleValue();
                        sum[1]++;
                    }
                });
            }
        }
        Map<String, Object> score = obj();
        sums.forEach((name, sum) -> score.put(name, round(sum[0] / sum[1])));
        return Reply.ok(score);
    }

    /** GET drivers/{id}/stats: per day, per week of the last 90 days, per month, and over the fixed periods. */
    private Reply stats(String driverId, Map<String, Object> vehicle) {
        List<Map<String, Object>> trips = trips(driverId, Long.MIN_VALUE);
        List<Object> overTime = new ArrayList<>();
        for (int i = 0; i < PERIODS.length; i++) {
            Map<String, Object> entry = obj("period", PERIODS[i], "stats", totals(trips(driverId, since(i))));
            overTime.add(entry);
        }
        return Reply.ok(obj("driverId", driverId, "make", str(vehicle, "make"), "model", str(vehicle, "model"),
                "stats", obj("per_day", histogram(trips, day -> day.toLocalDate().toString()),
                        "per_week", histogram(trips(driverId, since(3)), day -> day.toLocalDate().with(DayOfWeek.MONDAY).toString()),
                        "per_month", histogram(trips, day -> day.toLocalDate().toString().substring(0, 7)),
                        "over_time", overTime)));
    }

    private long since(int period) {
        return PERIOD_HOURS[period] < 0 ? Long.MIN_VALUE : now - PERIOD_HOURS[period] * 3600_000;
    }

    private static List<Object> histogram(List<Map<String, Object>> trips, Function<ZonedDateTime, String> periodOf) {
        TreeMap<String, List<Map<String, Object>>> groups = new TreeMap<>();
        for (Map<String, Object> trip : trips) {
            ZonedDateTime start = Instant.ofEpochMilli(millis(trip.get("startTimestamp"))).atZone(ZoneOffset.UTC);
            groups.computeIfAbsent(periodOf.apply(start), key -> new ArrayList<>()).add(trip);
        }
        List<Object> histogram = new ArrayList<>();
        groups.forEach((period, group) -> histogram.add(obj("period", period, "stats", totals(group))));
        return histogram;
    }

    /** GET leaderboard: the drivers (of one model, if given) ranked by eco score, the caller always in. */
    private Reply leaderboard(String callerId, String model) {
        Map<String, Object> board = obj();
        for (int period = 0; period < PERIODS.length; period++) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> driver : store.list("drivers")) {
                String driverId = str(driver, "driverId");
                Map<String, Object> vehicle = store.find("vehicles", "id", driver.get("vehicleId"));
                boolean caller = callerId.equalsIgnoreCase(driverId);
                List<Map<String, Object>> trips = trips(driverId, since(period));
                if (!caller && (trips.isEmpty() || (model != null && !model.equalsIgnoreCase(str(vehicle, "model"))))) {
                    continue;
                }
                Map<String, Object> totals = totals(trips);
                String first = trips.stream().map(trip -> str(trip, "startTimestamp")).min(String::compareTo).orElse(StubServer.iso(now));
                rows.add(obj("ecoScore", totals.get("ecoScore"), "distance", totals.get("distance"), "tripsCount", trips.size(),
                        "make", str(vehicle, "make"), "model", str(vehicle, "model"), "name", str(vehicle, "name"),
                        "startDate", (since(period) == Long.MIN_VALUE ? first : StubServer.iso(since(period))).substring(0, 10),
                        "endDate", StubServer.iso(now).substring(0, 10), "driverId", driverId));
            }
            rows.sort(Comparator.comparing((Map<String, Object> row) -> (Double) row.get("ecoScore"),
                    Comparator.nullsLast(Comparator.reverseOrder()))
                    .thenComparing(row -> -value(row, "distance")));
            double scoreSum = 0;
            double distanceSum = 0;
            int scored = 0;
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("ranking", i + 1);
                distanceSum += value(rows.get(i), "distance");
                if (rows.get(i).get("ecoScore") != null) {
                    scoreSum += value(rows.get(i), "ecoScore");
                    scored++;
                }
            }
            board.put(PERIODS[period], obj("drivers", rows, "driversCount", rows.size(),
                    "ecoScoreAvg", scored == 0 ? null : round(scoreSum / scored), "distanceAvg", rows.isEmpty() ? null : round(distanceSum / rows.size())));
        }
        return Reply.ok(obj("leaderboard", board));
    }

    /** GET fitment: the guide for a make, model and model year, with the asked device type only. */
    @SuppressWarnings("unchecked")
    private Reply fitment(Map<String, String> query) {
        int year;
        try {
            year = Integer.parseInt(query.getOrDefault("model_year", ""));
        } catch (NumberFormatException e) {
            return Reply.api(400, "invalid_request", "model_year must be a year");
        }
        for (Map<String, Object> fitment : store.list("fitment")) {
            if (str(fitment, "make").equalsIgnoreCase(query.get("make")) && str(fitment, "model").equalsIgnoreCase(query.get("model"))
                    && value(fitment, "yearFrom") <= year && year <= value(fitment, "yearTo")) {
                Map<String, Object> guide = (Map<String, Object>) copy(fitment.get("guide"));
                String deviceType = query.get("filter.device_type");
                List<Map<String, Object>> devices = (List<Map<String, Object>>) guide.get("devices");
                devices.removeIf(device -> deviceType != null && !deviceType.equalsIgnoreCase(str(device, "model")));
                return devices.isEmpty() ? notFound() : Reply.ok(guide);
            }
        }
        return notFound();
    }

    /** GET trips?format=csv: starts an export job over the trips in the dates and labels asked for. */
    private Reply exportJob(String driverId, Map<String, String> query) {
        String fromText = query.get("filter.fromTripDate");
        String toText = query.get("filter.toTripDate");
        Long from = millis(fromText);
        Long to = millis(toText);
        if ((fromText != null && from == null) || (toText != null && to == null)) {
            return Reply.api(400, "invalid_request", "Dates must be ISO-8601");
        }
        String defaultTag = query.getOrDefault("defaultTag", "Leisure");
        Set<String> tags = query.get("filter.tag") == null ? null : new HashSet<>(Arrays.asList(query.get("filter.tag").split(",")));
        StringBuilder csv = new StringBuilder("Trip,Start,End,Label,Distance (km),Duration (min),Eco score,From,To\n");
        List<Map<String, Object>> trips = trips(driverId, from == null ? Long.MIN_VALUE : from);
        trips.sort(Comparator.comparing(trip -> str(trip, "startTimestamp")));
        for (Map<String, Object> trip : trips) {
            String label = blank(str(trip, "labels")) ? defaultTag : str(trip, "labels");
            if ((to == null || millis(trip.get("startTimestamp")) <= to) && (tags == null || tags.contains(label))) {
                Object score = trip.get("score") instanceof Map ? ((Map<?, ?>) trip.get("score")).get("totalEcoScore") : null;
                csv.append(String.join(",", cell(trip.get("id")), cell(trip.get("startTimestamp")), cell(trip.get("endTimestamp")),
                        cell(label), cell(round(value(trip, "distance") / 1000)), cell(round(value(trip, "duration") / 60000)),
                        cell(score), cell(suburb(trip, "startAddress")), cell(suburb(trip, "endAddress")))).append('\n');
            }
        }
        String jobId = store.newId();
        long seconds = (long) value(store.data, "exportSeconds");
        store.jobs.put(jobId, obj("driverId", driverId, "csv", csv.toString(), "ready", now + seconds * 1000));
        return Reply.json(201, obj("jobId", jobId));
    }

    /** GET trips/csv/{jobId}: 202 while the job runs, then the file's URL (served without auth). */
    private Reply exportFile(String driverId, String jobId) {
        Map<String, Object> job = store.jobs.get(jobId);
        if (job == null || !driverId.equals(job.get("driverId"))) {
            return notFound();
        }
        if (now < value(job, "ready")) {
            return Reply.empty(202);
        }
        String file = (String) job.computeIfAbsent("file", key -> store.newId() + ".csv");
        store.files.putIfAbsent(file, ((String) job.get("csv")).getBytes(StandardCharsets.UTF_8));
        return Reply.ok(obj("resourceUrl", store.origin + "/exports/" + file));
    }

    @SuppressWarnings("unchecked")
    private static String suburb(Map<String, Object> trip, String address) {
        Object value = trip.get(address);
        return value instanceof Map ? str((Map<String, Object>) value, "suburb") : null;
    }

    private static String cell(Object value) {
        boolean whole = value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue());
        String text = value == null ? "" : whole ? String.valueOf(((Number) value).longValue()) : value.toString();
        return text.contains(",") || text.contains("\"") ? "\"" + text.replace("\"", "\"\"") + "\"" : text;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
