/*
 * Part of the replacement backend (see Server): the person-centre endpoints. Avatars (stored and served under
 * /img/), real-name records, the linked social-security account, the message centre's messages (by date),
 * daily sign-ins with their points, the password change and feedback. Seed records: data/person.json.
 * Errors are the states of TaldeViaApplication.errorMap that the screens read.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class PersonApi {
    /** errorMap: picture upload failed, no such user, wrong old password, ID number wrong. */
    static final int UPLOAD_FAILED = 4, NO_USER = 42, WRONG_OLD_PWD = 45, BAD_ID_CARD = 58;
    /** Points one sign-in earns. */
    static final int SCORE_ONE = 5;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** Real-name records by login name: real_name, id_card, front_photo, back_photo, flow_status. */
    private static final Map<String, JSONObject> certs = new HashMap<>();
    /** Sign-in days (yyyyMMdd) and points by user name. */
    private static final Map<String, TreeSet<String>> signDays = new HashMap<>();
    private static final Map<String, Integer> points = new HashMap<>();
    /** Messages of the message centre, each {messageId,messageTitle,messageContent,applydate}. */
    private static final List<JSONObject> messages = new ArrayList<>();
    /** Feedback as received: {username,apkversion,rebackcontent,title}. */
    static final List<JSONObject> feedback = new ArrayList<>();
    private static int avatars;

    private PersonApi() {
    }

    static void install(Server server) {
        seed(Data.object(server, "person.json"));
        server.register("user.updateHeadPic", PersonApi::updateHeadPic);
        server.register("user.getManIdentificationInfo", PersonApi::getManIdentificationInfo);
        server.register("user.uploadManIdentificationPhoto", PersonApi::uploadManIdentificationPhoto);
        server.register("user.getUserRelation", PersonApi::getUserRelation);
        server.register("user.saveUserRelation", PersonApi::saveUserRelation);
        server.register("user.getMessage", PersonApi::getMessage);
        server.register("user.getSignCount", PersonApi::getSignCount);
        server.register("user.sign", PersonApi::sign);
        server.register("user.updatepwd", PersonApi::updatePwd);
        server.register("user.userReback", PersonApi::userReback);
    }

    private static synchronized void seed(JSONObject data) {
        JSONArray certList = data.optJSONArray("certs");
        for (int i = 0; i < certList.length(); i++) {
            JSONObject cert = certList.optJSONObject(i);
            certs.put(cert.optString("nick_name"), cert);
        }
        JSONArray signList = data.optJSONArray("signs");
        for (int i = 0; i < signList.length(); i++) {
            JSONObject sign = signList.optJSONObject(i);
            TreeSet<String> days = new TreeSet<>();
            JSONArray ago = sign.optJSONArray("daysAgo");
            for (int d = 0; d < ago.length(); d++) {
                days.add(LocalDate.now().minusDays(ago.optInt(d)).format(DAY));
            }
            signDays.put(sign.optString("username"), days);
            points.put(sign.optString("username"), sign.optInt("points"));
        }
        messages.clear();
        JSONArray messageList = data.optJSONArray("messages");
        for (int i = 0; i < messageList.length(); i++) {
            messages.add(messageList.optJSONObject(i));
        }
    }

    /** {userName,fileType,photoContent}: the Base64 picture is stored and served at the url answered. */
    private static JSONObject updateHeadPic(Call call) throws Exception {
        Users.User user = call.server.users.find(call.field("userName"));
        if (user == null) {
            return Reply.error(NO_USER);
        }
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(call.field("photoContent"));
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        if (picture.length == 0) {
            return Reply.error(UPLOAD_FAILED);
        }
        String name;
        synchronized (PersonApi.class) {
            name = "avatar" + (++avatars) + ".jpg";
        }
        call.server.images.put(name, picture);
        user.photoUrl = call.server.base() + "/img/" + name;
        return Reply.ok().put("url", user.photoUrl);
    }

    /** {nick_name}: body = AES([{user_phone,user_name,flow_status}]); "3" when nothing was submitted. */
    private static JSONObject getManIdentificationInfo(Call call) throws Exception {
        String name = call.field("nick_name");
        Users.User user = call.server.users.find(name);
        JSONObject cert;
        synchronized (PersonApi.class) {
            cert = certs.get(user != null ? user.name : name);
        }
        if (user == null && cert == null) {
            return Reply.error(NO_USER);
        }
        JSONObject info = new JSONObject()
                .put("user_phone", user != null ? user.phone : "")
                .put("user_name", cert != null ? cert.optString("real_name") : "")
                .put("flow_status", cert != null ? cert.optString("flow_status") : "3");
        return Reply.ok().put("body", Reply.aes(new JSONArray().put(info).toString()));
    }

    /** {nick_name,user_name,id_card,front_photo,back_photo}: recorded as under review ("0"). */
    private static JSONObject uploadManIdentificationPhoto(Call call) throws Exception {
        Users.User user = call.server.users.find(call.field("nick_name"));
        if (user == null) {
            return Reply.error(NO_USER);
        }
        if (!call.field("id_card").matches("\\d{15}|\\d{17}[\\dXx]")) {
            return Reply.error(BAD_ID_CARD);
        }
        for (String side : new String[] {"front_photo", "back_photo"}) {
            try {
                if (Base64.getMimeDecoder().decode(call.field(side)).length == 0) {
                    return Reply.error(UPLOAD_FAILED);
                }
            } catch (IllegalArgumentException e) {
                return Reply.error(UPLOAD_FAILED);
            }
        }
        JSONObject cert = new JSONObject()
                .put("nick_name", user.name)
                .put("real_name", call.field("user_name"))
                .put("id_card", call.field("id_card"))
                .put("front_photo", call.field("front_photo"))
                .put("back_photo", call.field("back_photo"))
                .put("flow_status", "0");
        synchronized (PersonApi.class) {
            certs.put(user.name, cert);
        }
        return Reply.ok();
    }

    /** {user_id}: body = AES([{id_card_number,ss_no,e_no,hc_pwd}]), empty when nothing is linked. */
    private static JSONObject getUserRelation(Call call) throws Exception {
        Users.User user = call.server.users.find(call.field("user_id"));
        if (user == null) {
            return Reply.error(NO_USER);
        }
        JSONArray list = new JSONArray();
        JSONObject relation = user.relation;
        if (relation != null) {
            String pwd = relation.optString("hc_pwd");
            // stored as sent (AES); the app shows it in its password fields, inside the encrypted body
            list.put(new JSONObject(relation.toString()).put("hc_pwd", pwd.isEmpty() ? "" : Reply.plain(pwd)));
        }
        return Reply.ok().put("body", Reply.aes(list.toString()));
    }

    /** v1.0 {user_id,contact,id_card_number,ss_no,e_no,hc_pwd (AES)}: replaces the user's linked account. */
    private static JSONObject saveUserRelation(Call call) throws Exception {
        Users.User user = call.server.users.find(call.field("user_id"));
        if (user == null) {
            return Reply.error(NO_USER);
        }
        JSONObject relation = new JSONObject();
        for (String key : new String[] {"contact", "id_card_number", "ss_no", "e_no", "hc_pwd"}) {
            relation.put(key, call.field(key));
        }
        user.relation = relation;
        return Reply.ok();
    }

    /** {applydate}: the messages dated after it ("" = all), oldest first, in messageList (plain). */
    private static JSONObject getMessage(Call call) throws Exception {
        String since = call.field("applydate");
        JSONArray list = new JSONArray();
        synchronized (PersonApi.class) {
            for (JSONObject message : messages) {
                if (message.optString("applydate").compareTo(since) > 0) {
                    list.put(message);
                }
            }
        }
        return Reply.ok().put("messageList", list);
    }

    /** {username}: points, today's state and the sign days (sign_detail = AES([{yyyyMMdd:"1"}])). */
    private static JSONObject getSignCount(Call call) throws Exception {
        Users.User user = call.server.users.find(call.field("username"));
        if (user == null) {
            return Reply.error(NO_USER);
        }
        synchronized (PersonApi.class) {
            JSONObject days = new JSONObject();
            for (String day : days(user.name)) {
                days.put(day, "1");
            }
            return Reply.ok()
                    .put("score_count", String.valueOf(points.getOrDefault(user.name, 0)))
                    .put("sign_status", days(user.name).contains(today()) ? "1" : "0")
                    .put("score_one", String.valueOf(SCORE_ONE))
                    .put("sign_detail", Reply.aes(new JSONArray().put(days).toString()));
        }
    }

    /** {username}: signs today and adds the points; a second sign the same day answers ifSecondSign "-1". */
    private static JSONObject sign(Call call) throws Exception {
        Users.User user = call.server.users.find(call.field("username"));
        if (user == null) {
            return Reply.error(NO_USER);
        }
        synchronized (PersonApi.class) {
            boolean first = days(user.name).add(today());
            if (first) {
                points.put(user.name, points.getOrDefault(user.name, 0) + SCORE_ONE);
            }
            return Reply.ok()
                    .put("sign_status", "1")
                    .put("score_one", String.valueOf(SCORE_ONE))
                    .put("score_count", String.valueOf(points.get(user.name)))
                    .put("ifSecondSign", first ? "0" : "-1");
        }
    }

    private static TreeSet<String> days(String name) {
        return signDays.computeIfAbsent(name, n -> new TreeSet<>());
    }

    private static String today() {
        return LocalDate.now().format(DAY);
    }

    /** {username,oldpwd,newpwd}, both AES: the old one must match the stored password. */
    private static JSONObject updatePwd(Call call) {
        Users.User user = call.server.users.find(call.field("username"));
        if (user == null) {
            return Reply.error(NO_USER);
        }
        if (!call.field("oldpwd").equals(user.pwd)) {
            return Reply.error(WRONG_OLD_PWD);
        }
        user.pwd = call.field("newpwd");
        return Reply.ok();
    }

    /** {username,apkversion,rebackcontent,title}: stored. */
    private static JSONObject userReback(Call call) throws Exception {
        JSONObject entry = new JSONObject();
        for (String key : new String[] {"username", "apkversion", "rebackcontent", "title"}) {
            entry.put(key, call.field(key));
        }
        synchronized (feedback) {
            feedback.add(entry);
        }
        return Reply.ok();
    }
}
