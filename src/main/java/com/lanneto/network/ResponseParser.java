/*
 * Converts server JSON into app model objects and forwards local storage of timelines and user
 * profiles to TimelineDao and UserDao. Each list parser walks its array by index and skips entries
 * for which JsonUtils.getObjectAt returns null. It then maps fields inline or hands each object to
 * a single-object builder such as parseLanneto, fillLanneto, parseComment, parseMessage or
 * parseProfile. parseLanneto, fillLanneto, parseMessage and the two profile parsers resolve
 * "gameAreaID" to an area name through GameAreaManager. Some list parsers return an empty list for
 * a null array, while others call length() on it directly and need a non-null array.
 */
package com.lanneto.network;

import android.content.Context;

import com.lanneto.LannetoApplication;
import com.lanneto.callback.Request;
import com.lanneto.contact.PinyinUtils;
import com.lanneto.db.dao.TimelineDao;
import com.lanneto.db.dao.UserDao;
import com.lanneto.favorite.LannetoComment;
import com.lanneto.favorite.LannetoInfo;
import com.lanneto.message.MessageItem;
import com.lanneto.profile.LannetoItem;
import com.lanneto.profile.ProfileUser;
import com.lanneto.setting.UpdateInfo;
import com.lanneto.timeline.detail.Comment;
import com.lanneto.timeline.detail.UserInfo;
import com.lanneto.util.AppConfig;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Base64Encoder;
import com.lanneto.util.JsonUtils;
import com.lanneto.util2.DateFormatter;
import com.lanneto.util2.GameAreaManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser implements Request {

    /**
     * Items come from parseLannetoWithUser, so descriptions lose their newlines and an item
     * without "lidDistance" gets distance -1. The array must be non-null because length() is
     * called on it without a check.
     */
    public List<LannetoInfo> parseLittdeos(JSONArray array) {
        List<LannetoInfo> lannetoList = new ArrayList<LannetoInfo>();
        int length = array.length();
        for (int index = 0; index < length; index++) {
            JSONObject object = JsonUtils.getObjectAt(array, index);
            if(object != null) {
                lannetoList.add(parseLannetoWithUser(object));
            }
        }
        return lannetoList;
    }

    /**
     * Like parseLittdeos, but uses parseLanneto, which also reads the author's "userState" and
     * never sets a duration. The array must not be null, and non-object entries are skipped.
     */
    public List<LannetoInfo> parseLannetoDetails(JSONArray array) {

        List<LannetoInfo> lannetoList = new ArrayList<LannetoInfo>();
        int length = array.length();
        for (int index = 0; index < length; index++) {
            JSONObject object = JsonUtils.getObjectAt(array, index);
            if(object != null) {
                lannetoList.add(parseLanneto(object));
            }
        }
        return lannetoList;
    }

    /**
     * Items keep the server's order. The array must not be null, and non-object entries are
     * dropped.
     */
    public List<LannetoItem> parseLannetoItems(JSONArray array) {
        List<LannetoItem> items = new ArrayList<LannetoItem>();
        int length = array.length();
        for(int index = 0; index < length; index++) {
            JSONObject object = JsonUtils.getObjectAt(array, index);
            if(object != null) {
                LannetoItem item = new LannetoItem();
                item.setId(JsonUtils.optLong(object, "id"));
                item.setImageUrl(JsonUtils.optString(object, "lidIcon"));
                item.setAreaId(JsonUtils.optInt(object, "gameAreaID"));
                item.setTime(JsonUtils.optLong(object, "createDate"));
                // The description is read from "lidDescription" here, whereas parseLanneto and
                // fillLanneto read "lidDesc". The area stays a raw id and is not resolved to a
                // name.
                item.setDescription(JsonUtils.optString(object, "lidDescription"));
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Each entry goes through parseComment. The array must be non-null, and an empty array gives
     * an empty list.
     */
    public List<Comment> parseComments(JSONArray array) {
        List<Comment> comments = new ArrayList<Comment>();
        int length = array.length();
        for(int index = 0; index < length; index++) {
            JSONObject object = JsonUtils.getObjectAt(array, index);
            if(object != null) {
                comments.add(parseComment(object));
            }
        }
        return comments;
    }

    /**
     * A null array yields an empty list rather than an exception. Only id and nickName are read,
     * so avatar URLs stay unset.
     */
    public List<UserInfo> parseUsersWithNames(JSONArray array) {
        List<UserInfo> users = new ArrayList<UserInfo>();
        if(array != null) {
            int length = array.length();
            for(int index = 0; index < length; index++) {
                JSONObject object = JsonUtils.getObjectAt(array, index);
                if(object != null) {
                    UserInfo user = new UserInfo();
                    user.setId(JsonUtils.optLong(object, "id"));
                    user.setName(JsonUtils.optString(object, "nickName"));
                    users.add(user);
                }
            }
        }
        return users;
    }

    /**
     * Same walk as parseUsersWithNames, but it reads headUrl instead of nickName and leaves names
     * unset.
     */
    public List<UserInfo> parseUserAvatars(JSONArray array) {
        List<UserInfo> avatars = new ArrayList<UserInfo>();
        if(array != null) {
            int length = array.length();
            for(int index = 0; index < length; index++) {
                JSONObject object = JsonUtils.getObjectAt(array, index);
                if(object != null) {
                    UserInfo user = new UserInfo();
                    user.setId(JsonUtils.optLong(object, "id"));
                    user.setAvatarUrl(JsonUtils.optString(object, "headUrl"));
                    avatars.add(user);
                }
            }
        }
        return avatars;
    }

    /**
     * Combines the two parsers above, filling id, avatar URL and name for each entry.
     */
    public List<UserInfo> parseUsersWithAvatarsAndNames(JSONArray array) {
        List<UserInfo> users = new ArrayList<UserInfo>();
        if(array != null) {
            int length = array.length();
            for(int index = 0; index < length; index++) {
                JSONObject object = JsonUtils.getObjectAt(array, index);
                if(object != null) {
                    UserInfo user = new UserInfo();
                    user.setId(JsonUtils.optLong(object, "id"));
                    user.setAvatarUrl(JsonUtils.optString(object, "headUrl"));
                    user.setName(JsonUtils.optString(object, "nickName"));
                    users.add(user);
                }
            }
        }
        return users;
    }

    /**
     * A null array gives an empty list, and each object entry becomes one MessageItem through
     * parseMessage.
     */
    public List<MessageItem> parseMessages(JSONArray array) {
        List<MessageItem> messages = new ArrayList<MessageItem>();
        if(array != null) {
            int length = array.length();
            for(int index = 0; index < length; index++) {
                JSONObject object = JsonUtils.getObjectAt(array, index);
                if(object != null) {
                    messages.add(parseMessage(object));
                }
            }
        }
        return messages;
    }

    /**
     * Result is built in reverse server order after filtering, and a null array gives an empty
     * list.
     */
    public List<com.lanneto.publish.LannetoItem> parsePublishes(JSONArray array) {
        List<com.lanneto.publish.LannetoItem> items = new ArrayList<com.lanneto.publish.LannetoItem>();
        if(array != null) {
            int length = array.length();
            for(int index = 0; index < length; index++) {
                JSONObject object = JsonUtils.getObjectAt(array, index);
                // only entries whose "userid" matches the configured value are kept
                if(object != null && JsonUtils.optLong(object, "userid") == AppConfig.userId) {
                    com.lanneto.publish.LannetoItem item = new com.lanneto.publish.LannetoItem();
                    // The id is read as an int here, although the other parsers read ids with
                    // optLong.
                    item.setId(JsonUtils.optInt(object, "id"));
                    long time = JsonUtils.optLong(object, "createDate");
                    // createDate is taken as milliseconds since the epoch, as java.util.Date
                    // expects, and the item keeps only the formatted string.
                    Date date = new Date(time);
                    item.setDate(DateFormatter.formatDate(date, null));

                    String url = JsonUtils.optString(object, "lidUrl");
                    String thumbnail = JsonUtils.optString(object, "thumbUrl");
                    // One try covers both decodes. UTF-8 is a charset every Java platform must
                    // support, so the catch is not expected to run.
                    try {
                        // Both URLs arrive Base64-encoded. When decoding returns null the matching
                        // field is simply not set and keeps the item's default.
                        byte[] bytes = Base64Encoder.decode(url);
                        if(bytes != null) {
                            // The last decoded byte is dropped before UTF-8 decoding: a 10-byte
                            // decode yields a string built from the first 9 bytes.
                            url = new String(bytes, 0, bytes.length - 1, "UTF-8");
                            item.setVideoUrl(url);
                        }
                        bytes = Base64Encoder.decode(thumbnail);
                        if(bytes != null) {
                            thumbnail = new String(bytes, 0, bytes.length - 1, "UTF-8");
                            item.setThumbnailUrl(thumbnail);
                        }
                    } catch (UnsupportedEncodingException e) {
                        // Do nothing
                    }

                    // The item is added even when neither URL was decoded.
                    items.add(item);
                }
            }
            // Reversal runs only after filtering, so kept entries in server order A, B, C come out
            // as C, B, A.
            Collections.reverse(items);
        }
        return items;
    }

    /**
     * Returns null both for a null array and for an empty one, never an empty matrix. Otherwise
     * row i holds {userId, userState} of the i-th entry, so two entries give a 2x2 array {{id0,
     * state0}, {id1, state1}}.
     */
    public int[][] parseUserStates(JSONArray array) {
        if(array == null) {
            return null;
        }
        int[][] userStates = null;
        int length = array.length();
        if(length > 0) {
            userStates = new int[length][2];
            for(int index = 0; index < length; index++) {
                JSONObject object = JsonUtils.getObjectAt(array, index);
                // Rows keep the JSON array's positions. User ids are read as int here, whereas
                // other parsers read them with optLong.
                userStates[index] = new int[] {
                        JsonUtils.optInt(object, "userId"),
                        JsonUtils.optInt(object, "userState")
                };
            }
        }
        return userStates;
    }

    /**
     * Author fields come from "ldUser", including its "userState". The liked and checked flags are
     * only written when their keys exist; otherwise they keep LannetoInfo's defaults.
     */
    private LannetoInfo parseLanneto(JSONObject object) {
        LannetoInfo lanneto = new LannetoInfo();
        lanneto.setId(JsonUtils.optLong(object ,"id"));

        JSONObject userObject = JsonUtils.getJsonObject(object, "ldUser");
        lanneto.setAuthorId(JsonUtils.optLong(userObject, "id"));
        // The author's "userState" is stored as the item's relation. parseLannetoWithUser does not
        // read this key.
        lanneto.setRelation(JsonUtils.optInt(userObject, "userState"));
        lanneto.setAuthorAvatarUrl(JsonUtils.optString(userObject, "headUrl"));
        lanneto.setAuthorName(JsonUtils.optString(userObject, "nickName"));
        lanneto.setAuthorGender(JsonUtils.optInt(userObject, "gender"));

        lanneto.setDescription(JsonUtils.optString(object, "lidDesc"));
        lanneto.setPreviewImageUrl(JsonUtils.optString(object, "lidIcon"));
        lanneto.setVideoUrl(JsonUtils.optString(object, "lidUrl"));
        // Only the resolved area name is kept on the item, and the numeric id is not stored.
        int id = JsonUtils.optInt(object, "gameAreaID");
        lanneto.setGameAreaName(GameAreaManager.getInstance().getArea(id).getName());
        lanneto.setViewCount(JsonUtils.optInt(object, "lookNum"));
        lanneto.setCreateTime(JsonUtils.optLong(object, "createDate"));
        lanneto.setLikeCount(JsonUtils.optInt(object, "favorNum"));
        lanneto.setCommentCount(JsonUtils.optInt(object, "commNum"));
        if(object.has("isPraisedByMyself")) {
            lanneto.setLiked(JsonUtils.optInt(object, "isPraisedByMyself") == 1);
        }
        if(object.has("isCollectedByMyself")) {
            lanneto.setFavorited(JsonUtils.optInt(object, "isCollectedByMyself") == 1);
        }
        // parseHonors returns null for a null or empty array, and in that case the item's honors
        // are left untouched.
        LannetoComment[] comments = parseHonors(JsonUtils.getJsonArray(object, "lannetoHonor"));
        if(comments != null) {
            lanneto.setHonors(comments);
        }

        return lanneto;
    }

    /**
     * Fills every non-author field of an existing item, so parseLannetoWithUser and
     * parseLittdeosForUser can take author fields from different sources and share the rest.
     * Unlike parseLanneto, it also sets distance and strips description newlines.
     */
    private void fillLanneto(LannetoInfo lanneto, JSONObject object) {
        lanneto.setId(JsonUtils.optLong(object ,"id"));

        // Newlines are stripped from the description here but not in parseLanneto.
        lanneto.setDescription(AppUtils.trimNewlines(JsonUtils.optString(object, "lidDesc")));
        lanneto.setPreviewImageUrl(JsonUtils.optString(object, "lidIcon"));
        lanneto.setVideoUrl(JsonUtils.optString(object, "lidUrl"));
        int id = JsonUtils.optInt(object, "gameAreaID");
        lanneto.setGameAreaName(GameAreaManager.getInstance().getArea(id).getName());
        // An absent "lidDistance" is stored as an explicit -1 instead of whatever optDouble would
        // return for the missing key.
        if(object.has("lidDistance")) {
            lanneto.setDistance(JsonUtils.optDouble(object, "lidDistance"));
        } else {
            lanneto.setDistance(-1);
        }
        lanneto.setViewCount(JsonUtils.optInt(object, "lookNum"));
        lanneto.setCreateTime(JsonUtils.optLong(object, "createDate"));
        lanneto.setLikeCount(JsonUtils.optInt(object, "favorNum"));
        lanneto.setCommentCount(JsonUtils.optInt(object, "commNum"));
        if(object.has("isPraisedByMyself")) {
            lanneto.setLiked(JsonUtils.optInt(object, "isPraisedByMyself") == 1);
        }
        if(object.has("isCollectedByMyself")) {
            lanneto.setFavorited(JsonUtils.optInt(object, "isCollectedByMyself") == 1);
        }
        LannetoComment[] comments = parseHonors(JsonUtils.getJsonArray(object, "lannetoHonor"));
        if(comments != null) {
            lanneto.setHonors(comments);
        }

    }

    /**
     * Copies four response fields straight onto UpdateInfo's public fields, with "needUpdate"
     * becoming updateType. No value is checked.
     */
    public UpdateInfo parseUpdateInfo(JSONObject object) {
        UpdateInfo update = new UpdateInfo();
        update.updateType = JsonUtils.optInt(object, "needUpdate");
        update.versionName = JsonUtils.optString(object, "version");
        update.downloadUrl = JsonUtils.optString(object, "appUrl");
        update.description = JsonUtils.optString(object, "vDesc");

        return update;
    }

    /**
     * Returns null, not an empty array, for null or empty input, which is why callers test for
     * null before calling setHonors.
     */
    public LannetoComment[] parseHonors(JSONArray array) {
        LannetoComment[] comments = null;
        if(array != null) {
            int length = array.length();
            if(length > 0) {
                // The result has one slot per JSON entry, and a slot stays null when getObjectAt
                // returns null, so [obj, 5, obj] gives a length-3 array whose middle element is
                // null.
                comments = new LannetoComment[length];
                for(int index = 0; index < length; index++) {
                    JSONObject object = JsonUtils.getObjectAt(array, index);
                    if(object != null) {
                        LannetoComment comment = new LannetoComment();
                        comment.setId(JsonUtils.optInt(object, "id"));
                        comment.setIconUrl(JsonUtils.optString(object, "honorIcon"));
                        comment.setRank(JsonUtils.optInt(object, "rank"));
                        comments[index] = comment;
                    }
                }
            }
        }
        return  comments;
    }

    /**
     * The user and lanneto parts are each optional, and their fields keep defaults when missing.
     * Content is set only when "comment" is present.
     */
    private MessageItem parseMessage(JSONObject object) {
        MessageItem message = new MessageItem();
        message.setCommentId(JsonUtils.optLong(object, "id"));
        JSONObject user = JsonUtils.getJsonObject(object, "lidUser");
        if(user != null) {
            message.setUserId(JsonUtils.optLong(user, "id"));
            message.setAvatarUrl(JsonUtils.optString(user, "headUrl"));
            message.setUsername(JsonUtils.optString(user, "nickName"));
            message.setGender(JsonUtils.optInt(user, "gender"));
        }
        JSONObject lanneto = JsonUtils.getJsonObject(object, "lanneto");
        if(lanneto != null) {
            message.setDetailId(JsonUtils.optLong(lanneto, "id"));
            message.setDescription(JsonUtils.optString(lanneto, "lidDescription"));
            message.setPreviewImageUrl(JsonUtils.optString(lanneto, "lidIcon"));
            int id = JsonUtils.optInt(lanneto, "gameAreaID");
            message.setGameArea(GameAreaManager.getInstance().getArea(id).getName());
        }
        if(object.has("comment")) {
            message.setContent(JsonUtils.optString(object, "comment"));
        }
        // The creation time comes from the outer message object, not from the nested "lanneto".
        message.setCreateTime(JsonUtils.optLong(object, "createDate"));
        return message;
    }

    /**
     * Content and time come from the comment object itself. Author fields are filled only when
     * "lidUser" is present and otherwise keep Comment's defaults.
     */
    private Comment parseComment(JSONObject object) {
        Comment comment = new Comment();
        comment.setId(JsonUtils.optLong(object, "id"));
        comment.setContent(JsonUtils.optString(object, "comment"));
        comment.setCreateTime(JsonUtils.optLong(object, "createDate"));
        JSONObject user = JsonUtils.getJsonObject(object, "lidUser");
        if(user != null) {
            comment.setUserId(JsonUtils.optLong(user, "id"));
            comment.setUserName(JsonUtils.optString(user, "nickName"));
            comment.setAvatarUrl(JsonUtils.optString(user, "headUrl"));
        }
        return comment;
    }

    /**
     * Author fields are copied from the given ProfileUser onto every item instead of being read
     * from the JSON, and fillLanneto fills the rest. The array must be non-null, and user is
     * dereferenced once per object entry.
     */
    public List<LannetoInfo> parseLittdeosForUser(JSONArray array, ProfileUser user) {
        List<LannetoInfo> items = new ArrayList<LannetoInfo>();
        int length = array.length();
        for(int index = 0; index < length; index++) {
            JSONObject object = JsonUtils.getObjectAt(array, index);
            if(object != null) {
                LannetoInfo item = new LannetoInfo();

                item.setAuthorId(user.getUserId());
                item.setAuthorAvatarUrl(user.getPhotoUrl());
                item.setAuthorName(user.getName());
                item.setAuthorGender(user.getGender());

                fillLanneto(item, object);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Author fields come from "ldUser". The remaining fields are shared with parseLittdeosForUser
     * through fillLanneto.
     */
    public LannetoInfo parseLannetoWithUser(JSONObject object) {
        LannetoInfo item = new LannetoInfo();

        // Unlike parseLanneto, the author's "userState" is not read here, so the relation keeps
        // LannetoInfo's default.
        JSONObject userObject = JsonUtils.getJsonObject(object, "ldUser");
        item.setAuthorId(JsonUtils.optLong(userObject, "id"));
        item.setAuthorAvatarUrl(JsonUtils.optString(userObject, "headUrl"));
        item.setAuthorName(JsonUtils.optString(userObject, "nickName"));
        item.setAuthorGender(JsonUtils.optInt(userObject, "gender"));

        fillLanneto(item, object);
        return item;
    }

    /**
     * A null array gives an empty list, and withIndex is passed unchanged to parseProfile for each
     * entry.
     */
    public List<ProfileUser> parseProfiles(JSONArray array, boolean withIndex) {
        List<ProfileUser> profiles = new ArrayList<ProfileUser>();
        if(array != null) {
            int length = array.length();
            for(int index = 0; index < length; index++) {
                JSONObject object = JsonUtils.getObjectAt(array, index);
                if(object != null) {
                    profiles.add(parseProfile(object, withIndex));
                }
            }
        }
        return profiles;
    }

    /**
     * When withIndex is true, an index letter derived from the nickname is stored as indexLetters.
     * The area id is kept both raw as gameAreaId and resolved to its name as gameAreaName.
     */
    public ProfileUser parseProfile(JSONObject object, boolean withIndex) {
        ProfileUser user = new ProfileUser();
        user.setUserId(JsonUtils.optLong(object, "id"));
        user.setPhotoUrl(JsonUtils.optString(object, "headUrl"));
        String name = JsonUtils.optString(object, "nickName");
        user.setName(name);
        if(withIndex) {
            user.setIndexLetters(PinyinUtils.toIndexLetter(name));
        }
        String area = JsonUtils.optString(object, "description");
        // A null description becomes an empty string and any other value is trimmed, so the
        // profile never holds a null description.
        user.setDescription(area == null ? "" : area.trim());
        int id = JsonUtils.optInt(object, "gameAreaID");
        user.setGameAreaId(id);
        user.setGameAreaName(GameAreaManager.getInstance().getArea(id).getName());
        user.setGender(JsonUtils.optInt(object, "gender"));
        // The relation type is written only when "userState" is present, unlike
        // parseProfileDetail, which always sets it.
        if(object.has("userState")) {
            user.setRelationType(JsonUtils.optInt(object, "userState"));
        }
        return user;
    }

    /**
     * Reads the detail form of a profile. The photo comes from "iconUrl" rather than "headUrl", it
     * adds fan, following and honor counts, and it never computes index letters.
     */
    public ProfileUser parseProfileDetail(JSONObject object) {
        ProfileUser user = new ProfileUser();
        user.setUserId(JsonUtils.optLong(object, "id"));
        user.setPhotoUrl(JsonUtils.optString(object, "iconUrl"));
        user.setName(JsonUtils.optString(object, "nickName"));
        String area = JsonUtils.optString(object, "description");
        user.setDescription(area == null ? "": area.trim());
        int id = JsonUtils.optInt(object, "gameAreaID");
        user.setGameAreaId(id);
        user.setGameAreaName(GameAreaManager.getInstance().getArea(id).getName());
        user.setGender(JsonUtils.optInt(object, "gender"));
        user.setFansCount(JsonUtils.optInt(object, "fansNum"));
        user.setFollowingCount(JsonUtils.optInt(object, "attentionNum"));
        user.setHonorCount(JsonUtils.optInt(object, "honorNum"));
        user.setRelationType(JsonUtils.optInt(object, "userState"));
        return user;
    }

    /**
     * A null context falls back to the application context, as in clearLittdeos and saveLanneto.
     */
    public List<LannetoInfo> loadLittdeos(Context context) {
        if(context == null) {
            context = LannetoApplication.getContext();
        }
        return TimelineDao.getInstance().getTimelines(context);
    }

    public void clearLittdeos(Context context) {
        if(context == null) {
            context = LannetoApplication.getContext();
        }
        TimelineDao.getInstance().clearTimelines(context);
    }

    public void saveLanneto(Context context, LannetoInfo lanneto) {
        if(context == null) {
            context = LannetoApplication.getContext();
        }
        // Only the id and four counters are passed to TimelineDao, so no other field of lanneto is
        // saved here, and lanneto must be non-null.
        TimelineDao.getInstance().updateCounts(context, lanneto.getId(),
                lanneto.getLikeCount(), lanneto.getCommentCount(),
                lanneto.getFavoriteCount(), lanneto.getViewCount());
    }

    /**
     * Unlike the three methods above, a null context is not replaced with the application context.
     * A null context, a null list or an empty list makes the call a no-op.
     */
    public void saveLittdeos(Context context, List<LannetoInfo> littdeos) {
        if(context != null && littdeos != null && littdeos.size() > 0) {
            TimelineDao.getInstance().saveTimelines(context, littdeos);
        }
    }

    public List<ProfileUser> loadProfiles(Context context) {
        // The context is passed through unchanged, with no fallback to the application context.
        return UserDao.getInstance().getUsers(context);
    }

    public boolean saveProfiles(Context context, List<ProfileUser> users) {
        boolean saved = UserDao.getInstance().saveUsers(context, users);
        // Only a successful save records the current time in milliseconds under
        // "followered_last_time". A failed save leaves that preference as it was, and the DAO's
        // result is returned unchanged.
        if(saved) {
            AppUtils.putLongPref("followered_last_time", System.currentTimeMillis());
        }
        return saved;
    }

    public void deleteProfiles(Context context, int type) {
        UserDao.getInstance().deleteByType(context, type);
    }
}
