/*
 * Stand-in for the app's backend, used for tests: the video, PC clip and comment calls
 * (lidou/*, pclidou/*, comment/*).
 * Start alone (README): mvn -q test-compile, then
 *   mvn -q exec:java -Dexec.mainClass=stub.backend.BackendServer -Dexec.classpathScope=test -Dexec.args=8080
 */
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer.Api;
import stub.backend.BackendServer.Reject;

final class VideoApi {

    /** Radius of keyOne=near, in metres. */
    static final double NEAR = 50000;

    private VideoApi() {
    }

    static void register(Map<String, Api> apis, Store s) {
        apis.put("lidou/queryLidou", c -> {
            String key = c.need("keyOne");
            double lat = c.dbl("latitude");
            double lon = c.dbl("longitude");
            List<Store.Video> list = new ArrayList<Store.Video>();
            for (Store.Video v : s.videos) {
                boolean keep;
                if (key.equals("gameArea1000")) {
                    keep = true;
                } else if (key.startsWith("gameArea")) {
                    keep = key.equals("gameArea" + v.gameAreaID);
                } else if (key.equals("myAttention")) {
                    keep = c.me.following.contains(v.userId);
                } else if (key.equals("mine")) {
                    keep = v.userId == c.me.id;
                } else if (key.equals("near")) {
                    keep = Store.known(lat, lon) && Store.known(v.latitude, v.longitude)
                            && Store.distance(lat, lon, v.latitude, v.longitude) <= NEAR;
                } else {
                    throw new Reject(10, "参数错误 keyOne");
                }
                if (keep) {
                    list.add(v);
                }
            }
            Store.newestFirst(list);
            return Store.page(c, list, "lidous", v -> s.lanneto(c.me, v, lat, lon));
        });
        apis.put("lidou/getRecommendLidou", c -> {
            List<Store.Video> list = new ArrayList<Store.Video>(s.videos);
            list.sort((a, b) -> (b.likers.size() * 10 + b.lookNum) - (a.likers.size() * 10 + a.lookNum));
            return Store.ok("object", Store.array(list.subList(0, Math.min(10, list.size())),
                    v -> s.lanneto(c.me, v, 190, 190)));
        });
        apis.put("lidou/queryByKey", c -> {
            String key = c.need("key").toLowerCase();
            if (c.num("type", 1) == 0) {
                List<Store.User> found = new ArrayList<Store.User>();
                for (Store.User u : s.users.values()) {
                    if (u.nickName.toLowerCase().contains(key)) {
                        found.add(u);
                    }
                }
                return Store.page(c, found, "objects", u -> s.profile(c.me, u));
            }
            List<Store.Video> found = new ArrayList<Store.Video>();
            for (Store.Video v : s.videos) {
                if (v.desc.toLowerCase().contains(key)) {
                    found.add(v);
                }
            }
            Store.newestFirst(found);
            return Store.page(c, found, "objects", v -> s.lanneto(c.me, v, 190, 190));
        });
        apis.put("lidou/getLidou", c -> {
            Store.Video v = s.video(c.id("lannetoId"));
            List<Store.User> likers = new ArrayList<Store.User>();
            for (int i = v.likers.size() - 1; i >= 0; i--) {
                likers.add(s.users.get(v.likers.get(i)));
            }
            List<Store.User> reminded = new ArrayList<Store.User>();
            for (long id : v.atUsers) {
                reminded.add(s.users.get(id));
            }
            return Store.ok("object", Store.obj(
                    "lidou", s.lanneto(c.me, v, c.dbl("latitude"), c.dbl("longitude")),
                    "favorUsers", Store.array(likers, u -> Store.obj("id", u.id, "headUrl", u.headUrl)),
                    "remindUsers", Store.array(reminded, u -> Store.obj("id", u.id, "nickName", u.nickName))));
        });
        apis.put("lidou/getOthersLidou", c -> {
            Store.User owner = s.user(c.id("uId"));
            return Store.page(c, videosOf(s, owner), "objects",
                    v -> s.lanneto(c.me, v, c.dbl("latitude"), c.dbl("longitude")));
        });
        apis.put("lidou/getMyLidou", c -> Store.page(c, videosOf(s, c.me), "objects", s::lannetoBrief));
        apis.put("lidou/getMyFav", c -> {
            List<Store.Video> list = new ArrayList<Store.Video>();
            for (Store.Video v : s.videos) {
                if (v.collectors.contains(c.me.id)) {
                    list.add(v);
                }
            }
            list.sort((a, b) -> b.collectors.indexOf(c.me.id) - a.collectors.indexOf(c.me.id));
            return Store.page(c, list, "objects", v -> s.lanneto(c.me, v, 190, 190));
        });
        apis.put("lidou/allFavUser", c -> {
            Store.Video v = s.video(c.id("lannetoId"));
            List<Store.User> likers = new ArrayList<Store.User>();
            for (int i = v.likers.size() - 1; i >= 0; i--) {
                likers.add(s.users.get(v.likers.get(i)));
            }
            return Store.page(c, likers, "objects", u -> s.profile(c.me, u));
        });
        apis.put("lidou/addFavLidou", c -> {
            Store.Video v = s.video(c.id("lId"));
            if (!v.likers.contains(c.me.id)) {
                v.likers.add(c.me.id);
                s.leaveMessage(Store.FAVOR, c.me, v.userId, v, null);
            }
            return Store.ok("favorNum", v.likers.size());
        });
        apis.put("lidou/CollectLidou", c -> {
            Store.Video v = s.video(c.id("lId"));
            v.collectors.remove(c.me.id);
            if (c.num("action", 0) == 0) {
                v.collectors.add(c.me.id);
            }
            return Store.ok();
        });
        apis.put("lidou/lookLidou", c -> {
            Store.Video v = s.video(c.id("lId"));
            v.lookNum++;
            return Store.ok("lookNum", v.lookNum);
        });
        apis.put("lidou/delLidou", c -> {
            Store.Video v = s.video(c.id("lId"));
            if (v.userId != c.me.id) {
                throw new Reject(12, "只能删除自己的荔豆");
            }
            s.videos.remove(v);
            s.comments.removeIf(m -> m.videoId == v.id);
            s.messages.removeIf(m -> m.videoId == v.id);
            return Store.ok();
        });
        apis.put("lidou/addLidou", c -> {
            long clipId = c.id("semilittdeoID");
            Store.Clip clip = null;
            for (Store.Clip candidate : s.clips) {
                clip = candidate.id == clipId && candidate.userId == c.me.id ? candidate : clip;
            }
            if (clip == null) {
                throw new Reject(11, "该视频不存在或已发布");
            }
            String url = c.need("lUrl");
            if (!url.startsWith("http://")) {
                throw new Reject(10, "参数错误 lUrl");
            }
            int area = c.num("lGameAreaID", 0);
            if (!s.gameAreas.contains(area)) {
                throw new Reject(7, "游戏区不存在");
            }
            Store.Video v = new Store.Video();
            v.id = s.newId();
            v.userId = c.me.id;
            v.createDate = System.currentTimeMillis();
            v.desc = c.need("lDesc");
            v.url = url;
            v.icon = c.str("lThumbUrl") != null ? c.str("lThumbUrl") : clip.thumbUrl;
            v.gameAreaID = area;
            v.latitude = c.dbl("lLatitude");
            v.longitude = c.dbl("lLongitude");
            if (c.str("lAtUsers") != null) {
                for (String id : c.str("lAtUsers").split("&")) {
                    Store.User at = id.trim().matches("\\d+") ? s.users.get(Long.parseLong(id.trim())) : null;
                    if (at != null && at != c.me && !v.atUsers.contains(at.id)) {
                        v.atUsers.add(at.id);
                        s.leaveMessage(Store.AT, c.me, at.id, v, null);
                    }
                }
            }
            s.videos.add(v);
            s.clips.remove(clip);
            return Store.ok("object", s.lanneto(c.me, v, 190, 190));
        });

        apis.put("pclidou/checkPcLidou", c -> {
            List<Store.Clip> mine = new ArrayList<Store.Clip>();
            for (Store.Clip clip : s.clips) {
                if (clip.userId == c.me.id) {
                    mine.add(clip);
                }
            }
            mine.sort((a, b) -> Long.compare(a.createDate, b.createDate));
            return Store.ok("object", Store.array(mine, clip -> Store.obj("id", clip.id, "userid", clip.userId,
                    "createDate", clip.createDate, "lidUrl", encode(clip.url), "thumbUrl", encode(clip.thumbUrl))));
        });
        apis.put("pclidou/delPcLidou", c -> {
            long id = c.id("semiLannetoID");
            if (!s.clips.removeIf(clip -> clip.id == id && clip.userId == c.me.id)) {
                throw new Reject(11, "该视频不存在或已删除");
            }
            return Store.ok();
        });

        apis.put("comment/queryComment", c -> {
            Store.Video v = s.video(c.id("lId"));
            List<Store.Comment> list = new ArrayList<Store.Comment>();
            for (int i = s.comments.size() - 1; i >= 0; i--) {
                if (s.comments.get(i).videoId == v.id) {
                    list.add(s.comments.get(i));
                }
            }
            return Store.page(c, list, "objects", s::comment);
        });
        apis.put("comment/addComment", c -> {
            Store.Video v = s.video(c.id("lId"));
            Store.Comment comment = new Store.Comment();
            comment.id = s.newId();
            comment.videoId = v.id;
            comment.userId = c.me.id;
            comment.createDate = System.currentTimeMillis();
            comment.text = c.need("commentContent");
            s.comments.add(comment);
            s.leaveMessage(Store.COMMENT, c.me, v.userId, v, comment.text);
            if (c.num("type", 0) == 1 && c.str("commentId") != null) {
                long repliedId = c.id("commentId");
                for (Store.Comment replied : new ArrayList<Store.Comment>(s.comments)) {
                    if (replied.id == repliedId && replied.userId != v.userId) {
                        s.leaveMessage(Store.COMMENT, c.me, replied.userId, v, comment.text);
                    }
                }
            }
            return Store.ok("object", s.comment(comment));
        });
        apis.put("comment/delComment", c -> {
            long id = c.id("commentId");
            Store.Video v = s.video(c.id("lId"));
            Store.Comment found = null;
            for (Store.Comment comment : s.comments) {
                found = comment.id == id && comment.videoId == v.id ? comment : found;
            }
            if (found == null) {
                throw new Reject(11, "该评论不存在");
            }
            if (found.userId != c.me.id) {
                throw new Reject(12, "只能删除自己的评论");
            }
            s.comments.remove(found);
            return Store.ok("commNum", s.commentCount(v));
        });
    }

    private static List<Store.Video> videosOf(Store s, Store.User owner) {
        List<Store.Video> list = new ArrayList<Store.Video>();
        for (Store.Video v : s.videos) {
            if (v.userId == owner.id) {
                list.add(v);
            }
        }
        Store.newestFirst(list);
        return list;
    }

    /** Base64 of the URL plus one trailing byte: the app's parsePublishes drops the last decoded byte. */
    private static String encode(String url) {
        return Base64.getEncoder().encodeToString((url + "\n").getBytes(StandardCharsets.UTF_8));
    }
}
