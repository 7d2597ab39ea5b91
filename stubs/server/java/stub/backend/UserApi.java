/*
 * Stand-in for the app's backend, used for tests: the account, relation and message calls
 * (lduser/*, UserRelation/*, lduserRelation/*, message/*).
 * Start alone (README): mvn -q test-compile, then
 *   mvn -q exec:java -Dexec.mainClass=stub.backend.BackendServer -Dexec.classpathScope=test -Dexec.args=8080
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;

import stub.backend.BackendServer.Api;
import stub.backend.BackendServer.Call;
import stub.backend.BackendServer.Reject;

final class UserApi {

    private UserApi() {
    }

    static void register(Map<String, Api> apis, Store s) {
        apis.put("lduser/addUser", c -> {
            String loginName = c.need("loginName");
            for (Store.User u : s.users.values()) {
                if (u.loginName.equalsIgnoreCase(loginName)) {
                    throw new Reject(5, "该账号已被注册");
                }
            }
            int area = c.num("gameArea", 0);
            if (!s.gameAreas.contains(area)) {
                throw new Reject(7, "请选择游戏区");
            }
            Store.User u = new Store.User();
            u.id = s.newId();
            u.loginName = loginName;
            u.password = c.need("password").toUpperCase();
            u.nickName = c.need("nick");
            u.gameAreaID = area;
            u.gender = "1".equals(c.str("gender")) ? 1 : 0;
            s.users.put(u.id, u);
            return Store.ok("object", Store.obj("id", u.id, "loginName", u.loginName));
        });
        apis.put("lduser/userLogin", c -> {
            String loginName = c.need("loginName");
            Store.User found = null;
            for (Store.User u : s.users.values()) {
                found = u.loginName.equalsIgnoreCase(loginName) ? u : found;
            }
            if (found == null) {
                throw new Reject(1, "账号不存在");
            }
            if (!found.password.equalsIgnoreCase(c.need("password"))) {
                throw new Reject(2, "密码错误");
            }
            // A new login retires the account's older tokens, as a login on another device does.
            for (Iterator<Map.Entry<String, Long>> it = s.tokens.entrySet().iterator(); it.hasNext();) {
                Map.Entry<String, Long> e = it.next();
                if (e.getValue() == found.id) {
                    s.retiredTokens.add(e.getKey());
                    it.remove();
                }
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            s.tokens.put(token, found.id);
            return Store.ok("object", s.account(found, found).put("accessToken", token));
        });
        apis.put("lduser/updatePassword", c -> {
            if (!c.me.password.equalsIgnoreCase(c.need("oldPassword"))) {
                throw new Reject(4444, "原密码错误");
            }
            c.me.password = c.need("theNewPassword").toUpperCase();
            return Store.ok();
        });
        apis.put("lduser/updateUser", c -> {
            if (c.str("nickName") != null) {
                c.me.nickName = c.need("nickName");
            }
            if (c.str("gameAreaID") != null) {
                int area = c.num("gameAreaID", 0);
                if (!s.gameAreas.contains(area)) {
                    throw new Reject(7, "游戏区不存在");
                }
                c.me.gameAreaID = area;
            }
            if (c.str("iconUrl") != null) {
                c.me.headUrl = c.str("iconUrl");
            }
            if (c.str("desc") != null) {
                c.me.description = c.str("desc");
            }
            return Store.ok("object", s.account(c.me, c.me));
        });
        apis.put("lduser/getUserNumbs", c -> Store.ok("object", Store.obj("id", c.me.id,
                "nickName", c.me.nickName, "hornorNum", s.honorsOf(c.me).size(),
                "attentionNum", c.me.following.size(), "fansNum", s.fansOf(c.me).size(),
                "hasNewAtMeMsg", s.unread(c.me, Store.AT), "hasNewCommentMeMsg", s.unread(c.me, Store.COMMENT),
                "hasNewPraiseMeMsg", s.unread(c.me, Store.FAVOR), "hasNewHornor", newHonors(s, c.me),
                "hasNewFans", c.me.newFans.size())));
        apis.put("lduser/getUserProfile", c -> Store.ok("object", s.account(c.me, s.user(c.id("uId")))));
        apis.put("lduser/getMyHonor", c -> {
            List<Store.Honor> list = s.honorsOf(c.me);
            for (Store.Honor h : list) {
                h.seen = true;
            }
            return Store.page(c, list, "objects", s::honor);
        });
        apis.put("lduser/getUserHonor", c -> Store.page(c, s.honorsOf(s.user(c.id("uId"))), "objects", s::honor));
        apis.put("lduser/getNewVersion", c -> Store.ok("object", Store.obj(
                "needUpdate", older(c.need("version"), s.version) ? 1 : 0,
                "version", s.version, "vDesc", s.versionDesc, "appUrl", s.apkUrl)));
        apis.put("lduser/getRecommendUser", c -> Store.ok("object", Store.array(recommended(s, c.me),
                u -> Store.obj("id", u.id, "headUrl", u.headUrl, "nickName", u.nickName))));
        apis.put("lduser/registRecommendUser", c -> Store.ok("object", Store.array(recommended(s, c.me),
                u -> s.profile(c.me, u))));
        apis.put("lduser/userFeedback", c -> {
            s.feedback.add(Store.obj("userId", c.me.id, "content", c.need("content"), "email", c.str("email"),
                    "createDate", System.currentTimeMillis()));
            return Store.ok();
        });
        apis.put("lduser/bindToken", c -> {
            c.me.deviceToken = c.need("deviceToken");
            return Store.ok();
        });
        apis.put("lduser/delToken", c -> {
            c.me.deviceToken = null;
            return Store.ok();
        });

        apis.put("UserRelation/addAttentionUser", c -> {
            JSONArray states = new JSONArray();
            for (String id : c.need("attentionUsers").split("&")) {
                Store.User other = s.users.get(parseId(id));
                if (other != null && other != c.me) {
                    s.follow(c.me, other);
                    states.put(Store.obj("userId", other.id, "userState", s.userState(c.me, other)));
                }
            }
            if (states.length() == 0) {
                throw new Reject(6, "用户不存在");
            }
            return Store.ok("object", states);
        });
        apis.put("UserRelation/delAttentionUser", c -> {
            JSONArray states = new JSONArray();
            for (String id : c.need("attentionUsers").split("&")) {
                Store.User other = s.user(parseId(id));
                s.unfollow(c.me, other);
                states.put(Store.obj("userId", other.id, "userState", s.userState(c.me, other)));
            }
            return Store.ok("object", states);
        });
        apis.put("UserRelation/getFans", c -> {
            c.me.newFans.clear();
            return Store.page(c, s.fansOf(c.me), "objects", u -> s.profile(c.me, u));
        });
        apis.put("UserRelation/getOtherFans", c -> Store.page(c, s.fansOf(s.user(c.id("uId"))), "objects",
                u -> s.profile(c.me, u)));
        apis.put("UserRelation/getMyGz", c -> Store.page(c, s.followingOf(c.me), "objects",
                u -> s.profile(c.me, u)));
        apis.put("UserRelation/getOtherAtten", c -> Store.page(c, s.followingOf(s.user(c.id("uId"))), "objects",
                u -> s.profile(c.me, u)));

        apis.put("lduserRelation/queryAtMe", c -> messages(s, c, Store.AT));
        apis.put("lduserRelation/queryCommentMe", c -> messages(s, c, Store.COMMENT));
        apis.put("lduserRelation/queryFavorMe", c -> messages(s, c, Store.FAVOR));
        apis.put("message/queryMessage", c -> Store.page(c, s.messagesTo(c.me, null), "objects",
                m -> s.message(c.me, m)));
    }

    /** The list call of one kind marks that kind read. */
    private static org.json.JSONObject messages(Store s, Call c, String kind) throws Exception {
        List<Store.Message> list = s.messagesTo(c.me, kind);
        for (Store.Message m : list) {
            m.read = true;
        }
        return Store.page(c, list, "objects", m -> s.message(c.me, m));
    }

    private static int newHonors(Store s, Store.User u) {
        int count = 0;
        for (Store.Honor h : s.honorsOf(u)) {
            count += h.seen ? 0 : 1;
        }
        return count;
    }

    /** Users the caller does not follow yet, most followed first, at most 10. */
    private static List<Store.User> recommended(Store s, Store.User me) {
        List<Store.User> list = new ArrayList<Store.User>();
        for (Store.User u : s.users.values()) {
            if (u != me && !me.following.contains(u.id)) {
                list.add(u);
            }
        }
        list.sort((a, b) -> s.fansOf(b).size() - s.fansOf(a).size());
        return list.subList(0, Math.min(10, list.size()));
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            throw new Reject(10, "参数错误 attentionUsers");
        }
    }

    /** Dotted version compare: true when sent is below held. */
    private static boolean older(String sent, String held) {
        String[] a = sent.split("\\.");
        String[] b = held.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
