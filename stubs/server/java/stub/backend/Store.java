/*
 * Stand-in for the app's backend, used for tests: the in-memory state (accounts, tokens, follows,
 * videos, PC clips, comments, messages, honours, feedback, version) loaded from stubs/server/seed.json,
 * and the JSON shapes the app's parsers read.
 * Start alone (README): mvn -q test-compile, then
 *   mvn -q exec:java -Dexec.mainClass=stub.backend.BackendServer -Dexec.classpathScope=test -Dexec.args=8080
 */
package stub.backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Store {

    static class User {
        long id;
        String loginName;
        String password; // MD5 upper hex, as the app sends it
        String nickName;
        String description = "";
        String headUrl = "";
        int gameAreaID;
        int gender;
        String deviceToken;
        final Set<Long> following = new LinkedHashSet<Long>();
        final Set<Long> newFans = new HashSet<Long>();
    }

    static class Video {
        long id;
        long userId;
        long createDate;
        String desc;
        String icon;
        String url;
        int gameAreaID;
        double latitude = 190;
        double longitude = 190;
        int lookNum;
        final List<Long> likers = new ArrayList<Long>();
        final List<Long> collectors = new ArrayList<Long>();
        final List<Long> atUsers = new ArrayList<Long>();
    }

    /** A clip uploaded from a PC, not yet published. */
    static class Clip {
        long id;
        long userId;
        long createDate;
        String url;
        String thumbUrl;
    }

    static class Comment {
        long id;
        long videoId;
        long userId;
        long createDate;
        String text;
    }

    static final String AT = "at";
    static final String COMMENT = "comment";
    static final String FAVOR = "favor";

    static class Message {
        long id;
        String kind;
        long toUser;
        long fromUser;
        long videoId;
        long createDate;
        String comment;
        boolean read;
    }

    static class Honor {
        long id;
        long userId;
        long videoId;
        String icon;
        int rank;
        boolean seen;
    }

    interface Shape<T> {
        JSONObject of(T item) throws JSONException;
    }

    final Map<Long, User> users = new LinkedHashMap<Long, User>();
    final Map<String, Long> tokens = new HashMap<String, Long>();
    /** Tokens of users who have logged in again since (elsewhere): answered with 1111. */
    final Set<String> retiredTokens = new HashSet<String>();
    final List<Video> videos = new ArrayList<Video>();
    final List<Clip> clips = new ArrayList<Clip>();
    final List<Comment> comments = new ArrayList<Comment>();
    final List<Message> messages = new ArrayList<Message>();
    final List<Honor> honors = new ArrayList<Honor>();
    final List<JSONObject> feedback = new ArrayList<JSONObject>();
    final Set<Integer> gameAreas = new HashSet<Integer>();
    String version;
    String versionDesc;
    String apkUrl;
    private long nextId = 1000;

    Store(File seedFile) throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
        JSONArray areas = seed.getJSONArray("gameAreas");
        for (int i = 0; i < areas.length(); i++) {
            gameAreas.add(areas.getInt(i));
        }
        JSONObject v = seed.getJSONObject("version");
        version = v.getString("version");
        versionDesc = v.getString("vDesc");
        apkUrl = v.getString("appUrl");
        JSONArray list = seed.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            User u = new User();
            u.id = o.getLong("id");
            u.loginName = o.getString("loginName");
            u.password = o.getString("password");
            u.nickName = o.getString("nickName");
            u.description = o.optString("description", "");
            u.headUrl = o.optString("headUrl", "");
            u.gameAreaID = o.getInt("gameAreaID");
            u.gender = o.optInt("gender", 0);
            users.put(u.id, u);
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            JSONArray follows = o.optJSONArray("following");
            for (int j = 0; follows != null && j < follows.length(); j++) {
                follow(users.get(o.getLong("id")), users.get(follows.getLong(j)));
            }
        }
        list = seed.getJSONArray("clips");
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            Clip c = new Clip();
            c.id = o.getLong("id");
            c.userId = o.getLong("userId");
            c.createDate = o.getLong("createDate");
            c.url = o.getString("lidUrl");
            c.thumbUrl = o.getString("thumbUrl");
            clips.add(c);
        }
        list = seed.getJSONArray("videos");
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            Video vd = new Video();
            vd.id = o.getLong("id");
            vd.userId = o.getLong("userId");
            vd.createDate = o.getLong("createDate");
            vd.desc = o.getString("lidDesc");
            vd.icon = o.getString("lidIcon");
            vd.url = o.getString("lidUrl");
            vd.gameAreaID = o.getInt("gameAreaID");
            vd.latitude = o.optDouble("latitude", 190);
            vd.longitude = o.optDouble("longitude", 190);
            vd.lookNum = o.optInt("lookNum", 0);
            videos.add(vd);
        }
        list = seed.getJSONArray("honors");
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            Honor h = new Honor();
            h.id = o.getLong("id");
            h.userId = o.getLong("userId");
            h.videoId = o.optLong("lId", 0);
            h.icon = o.getString("honorIcon");
            h.rank = o.getInt("rank");
            honors.add(h);
        }
    }

    long newId() {
        return nextId++;
    }

    User byToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User user(long id) {
        User u = users.get(id);
        if (u == null) {
            throw new BackendServer.Reject(6, "用户不存在");
        }
        return u;
    }

    Video video(long id) {
        for (Video v : videos) {
            if (v.id == id) {
                return v;
            }
        }
        throw new BackendServer.Reject(11, "该荔豆不存在或已删除");
    }

    void follow(User me, User other) {
        if (me.id != other.id && me.following.add(other.id)) {
            other.newFans.add(me.id);
        }
    }

    void unfollow(User me, User other) {
        me.following.remove(other.id);
        other.newFans.remove(me.id);
    }

    /** 0 none, 1 they follow me, 2 I follow them, 3 mutual. */
    int userState(User viewer, User other) {
        boolean iFollow = viewer.following.contains(other.id);
        boolean theyFollow = other.following.contains(viewer.id);
        return iFollow && theyFollow ? 3 : iFollow ? 2 : theyFollow ? 1 : 0;
    }

    List<User> fansOf(User u) {
        List<User> fans = new ArrayList<User>();
        for (User other : users.values()) {
            if (other.following.contains(u.id)) {
                fans.add(other);
            }
        }
        return fans;
    }

    List<User> followingOf(User u) {
        List<User> list = new ArrayList<User>();
        for (long id : u.following) {
            list.add(users.get(id));
        }
        return list;
    }

    List<Honor> honorsOf(User u) {
        List<Honor> list = new ArrayList<Honor>();
        for (Honor h : honors) {
            if (h.userId == u.id) {
                list.add(h);
            }
        }
        return list;
    }

    int commentCount(Video v) {
        int count = 0;
        for (Comment c : comments) {
            if (c.videoId == v.id) {
                count++;
            }
        }
        return count;
    }

    void leaveMessage(String kind, User from, long toUser, Video v, String comment) {
        if (from.id == toUser || !users.containsKey(toUser)) {
            return;
        }
        Message m = new Message();
        m.id = newId();
        m.kind = kind;
        m.fromUser = from.id;
        m.toUser = toUser;
        m.videoId = v.id;
        m.comment = comment;
        m.createDate = System.currentTimeMillis();
        messages.add(m);
    }

    List<Message> messagesTo(User u, String kind) {
        List<Message> list = new ArrayList<Message>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.toUser == u.id && (kind == null || kind.equals(m.kind))) {
                list.add(m);
            }
        }
        return list;
    }

    int unread(User u, String kind) {
        int count = 0;
        for (Message m : messagesTo(u, kind)) {
            count += m.read ? 0 : 1;
        }
        return count;
    }

    /** Newest first. */
    static void newestFirst(List<Video> list) {
        list.sort(Comparator.comparingLong((Video v) -> v.createDate).thenComparingLong(v -> v.id).reversed());
    }

    static boolean known(double latitude, double longitude) {
        return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- JSON shapes read by the app's ResponseParser, UserManager and callbacks

    /** Key/value pairs; a null value leaves the key out. */
    static JSONObject obj(Object... pairs) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                o.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return o;
    }

    static JSONObject ok(Object... pairs) throws JSONException {
        JSONObject o = obj(pairs);
        o.put("errCode", "0");
        return o;
    }

    static <T> JSONArray array(List<T> items, Shape<T> shape) throws JSONException {
        JSONArray array = new JSONArray();
        for (T item : items) {
            array.put(shape.of(item));
        }
        return array;
    }

    /** {errCode, allNum, pageNo (0-based), key: [page]}; pageSize defaults to 20. */
    static <T> JSONObject page(BackendServer.Call call, List<T> items, String key, Shape<T> shape)
            throws JSONException {
        int pageNo = Math.max(0, call.num("pageNo", 0));
        int size = call.num("pageSize", 20);
        size = size > 0 ? size : 20;
        int from = (int) Math.min(items.size(), (long) pageNo * size);
        int to = Math.min(items.size(), from + size);
        return ok("allNum", items.size(), "pageNo", pageNo, key, array(items.subList(from, to), shape));
    }

    /** ldUser of a video and lidUser of a message or comment. */
    JSONObject author(User viewer, User u) throws JSONException {
        return obj("id", u.id, "headUrl", u.headUrl, "nickName", u.nickName, "gender", u.gender,
                "userState", userState(viewer, u));
    }

    /** PROFILE in user lists. */
    JSONObject profile(User viewer, User u) throws JSONException {
        return obj("id", u.id, "headUrl", u.headUrl, "nickName", u.nickName, "description", u.description,
                "gameAreaID", u.gameAreaID, "gender", u.gender, "userState", userState(viewer, u));
    }

    /** The login object and the profile detail (avatar as iconUrl). */
    JSONObject account(User viewer, User u) throws JSONException {
        return obj("id", u.id, "nickName", u.nickName, "iconUrl", u.headUrl, "headUrl", u.headUrl,
                "description", u.description, "gameAreaID", u.gameAreaID, "gender", u.gender,
                "attentionNum", u.following.size(), "fansNum", fansOf(u).size(), "honorNum", honorsOf(u).size(),
                "userState", userState(viewer, u));
    }

    JSONObject honor(Honor h) throws JSONException {
        return obj("id", h.id, "honorIcon", h.icon, "rank", h.rank);
    }

    /** LANNETO; lidDistance only when both the caller's and the video's positions are known. */
    JSONObject lanneto(User viewer, Video v, double latitude, double longitude) throws JSONException {
        List<Honor> own = new ArrayList<Honor>();
        for (Honor h : honors) {
            if (h.videoId == v.id) {
                own.add(h);
            }
        }
        Double distance = known(latitude, longitude) && known(v.latitude, v.longitude)
                ? Double.valueOf(Math.round(distance(latitude, longitude, v.latitude, v.longitude))) : null;
        return obj("id", v.id, "lidDesc", v.desc, "lidIcon", v.icon, "lidUrl", v.url, "gameAreaID", v.gameAreaID,
                "lidDistance", distance, "lookNum", v.lookNum, "createDate", v.createDate,
                "favorNum", v.likers.size(), "commNum", commentCount(v),
                "isPraisedByMyself", v.likers.contains(viewer.id) ? 1 : 0,
                "isCollectedByMyself", v.collectors.contains(viewer.id) ? 1 : 0,
                "lannetoHonor", own.isEmpty() ? null : array(own, this::honor),
                "ldUser", author(viewer, users.get(v.userId)));
    }

    /** The short form of getMyLidou and of a message's lanneto. */
    JSONObject lannetoBrief(Video v) throws JSONException {
        return obj("id", v.id, "lidDescription", v.desc, "lidIcon", v.icon, "gameAreaID", v.gameAreaID,
                "createDate", v.createDate);
    }

    JSONObject message(User viewer, Message m) throws JSONException {
        Video v = null;
        for (Video candidate : videos) {
            v = candidate.id == m.videoId ? candidate : v;
        }
        return obj("id", m.id, "createDate", m.createDate, "comment", m.comment,
                "lidUser", author(viewer, users.get(m.fromUser)), "lanneto", v == null ? null : lannetoBrief(v));
    }

    JSONObject comment(Comment c) throws JSONException {
        User u = users.get(c.userId);
        return obj("id", c.id, "comment", c.text, "createDate", c.createDate,
                "lidUser", obj("id", u.id, "nickName", u.nickName, "headUrl", u.headUrl));
    }
}
