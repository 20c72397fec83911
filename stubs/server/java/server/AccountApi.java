/*
 * Part of the replacement backend (see Server): the account endpoints. Login by password or gesture,
 * registration (by nickname, v1.1, or by verified mobile, default version), SMS verification codes, the
 * name check, the password reset by gesture or by verified mobile and the gesture change. Errors are
 * the states of TaldeViaApplication.errorMap that the screens read.
 */
package server;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

final class AccountApi {
    /** errorMap: code expired, wrong code, code not sent, no such user, wrong password, phone taken. */
    static final int CODE_EXPIRED = 39, CODE_WRONG = 40, CODE_FAILED = 41, NO_USER = 42, WRONG_PWD = 43,
            PHONE_TAKEN = 44;
    /** errorMap: code never issued, not registered, wrong gesture, no gesture, wrong old gesture, same gesture, name taken. */
    static final int CODE_MISSING = 53, NOT_REGISTERED = 67, WRONG_GESTURE = 72, NO_GESTURE = 83,
            WRONG_OLD_GESTURE = 86, SAME_GESTURE = 87, NAME_TAKEN = 92;

    /** Phones whose code passed user.checkVerifyCode: the mobile registration needs one. */
    private static final Set<String> verified = new HashSet<>();

    private AccountApi() {
    }

    static void install(Server server) {
        server.register("user.login", AccountApi::login);
        server.register("user.userRegiste", AccountApi::register);
        server.register("user.getVerifyCode", AccountApi::getVerifyCode);
        server.register("user.checkVerifyCode", AccountApi::checkVerifyCode);
        server.register("user.checkUsername", call ->
                call.server.users.find(call.field("username")) == null ? Reply.error(NO_USER) : Reply.ok());
        server.register("user.forgetPwd", AccountApi::forgetPwd);
        server.register("user.updateHandSignal", AccountApi::updateHandSignal);
    }

    /** logintype "0": name or mobile + AES password; "1": gesture, with the stored password when logged in. */
    private static JSONObject login(Call call) throws Exception {
        Users.User user = call.server.users.find(call.field("username"));
        if (user == null) {
            return Reply.error(NO_USER);
        }
        String pwd = call.field("pwd");
        if ("1".equals(call.field("logintype"))) {
            if (!pwd.isEmpty() && !pwd.equals(user.pwd)) {
                return Reply.error(WRONG_PWD);
            }
            if (user.gesture.isEmpty()) {
                return Reply.error(NO_GESTURE);
            }
            if (!user.gesture.equals(call.field("handsignalpwd"))) {
                return Reply.error(WRONG_GESTURE);
            }
        } else if (!pwd.equals(user.pwd)) {
            return Reply.error(WRONG_PWD);
        }
        return Reply.ok()
                .put("user_name", user.name)
                .put("user_phone", user.phone)
                .put("user_card_id", user.cardId)
                .put("user_photo_url", user.photoUrl)
                // "0": the gesture is set (LoginResponse2 reads it so)
                .put("need_set_hand_signal", user.gesture.isEmpty() ? "1" : "0");
    }

    /** v1.1 {username,pwd}; default version {phone,username,pwd}, the phone verified by its code first. */
    private static JSONObject register(Call call) {
        Users users = call.server.users;
        String name = call.field("username");
        String phone = call.json.has("phone") ? call.field("phone") : null;
        if (phone != null) {
            if (users.find(phone) != null) {
                return Reply.error(PHONE_TAKEN);
            }
            synchronized (verified) {
                if (!verified.contains(phone)) {
                    return Reply.error(CODE_MISSING);
                }
            }
        }
        if (users.find(name) != null) {
            return Reply.error(NAME_TAKEN);
        }
        Users.User user = users.add(name, call.field("pwd"));
        if (phone != null) {
            user.phone = phone;
            synchronized (verified) {
                verified.remove(phone);
            }
        }
        return Reply.ok();
    }

    /** purpose "0" registration (phone must be free), "1" forgotten password (phone must be known). */
    private static JSONObject getVerifyCode(Call call) {
        String phone = call.field("phone");
        if (!phone.matches("1[0-9]{10}")) {
            return Reply.error(CODE_FAILED);
        }
        boolean known = call.server.users.find(phone) != null;
        if ("0".equals(call.field("purpose")) && known) {
            return Reply.error(PHONE_TAKEN);
        }
        if ("1".equals(call.field("purpose")) && !known) {
            return Reply.error(NOT_REGISTERED);
        }
        call.server.sms.issue(phone);
        return Reply.ok();
    }

    private static JSONObject checkVerifyCode(Call call) {
        String phone = call.field("phone");
        String code = call.server.sms.lastCode(phone);
        if (code == null) {
            return Reply.error(CODE_MISSING);
        }
        if (call.server.sms.expired(phone)) {
            return Reply.error(CODE_EXPIRED);
        }
        if (!code.equals(call.field("verfiycode"))) {
            return Reply.error(CODE_WRONG);
        }
        synchronized (verified) {
            verified.add(phone);
        }
        return Reply.ok();
    }

    /**
     * v1.1 {username,handsignalpwd,pwd}: the gesture proves the user, pwd is the new AES password.
     * {phone,newpwd}: the phone's code passed user.checkVerifyCode, newpwd is the new AES password.
     */
    private static JSONObject forgetPwd(Call call) {
        boolean byPhone = call.json.has("phone");
        Users.User user = call.server.users.find(call.field(byPhone ? "phone" : "username"));
        if (user == null) {
            return Reply.error(NO_USER);
        }
        if (byPhone) {
            synchronized (verified) {
                if (!verified.remove(call.field("phone"))) {
                    return Reply.error(CODE_MISSING);
                }
            }
            user.pwd = call.field("newpwd");
            return Reply.ok();
        }
        if (user.gesture.isEmpty()) {
            return Reply.error(NO_GESTURE);
        }
        if (!user.gesture.equals(call.field("handsignalpwd"))) {
            return Reply.error(WRONG_GESTURE);
        }
        user.pwd = call.field("pwd");
        return Reply.ok();
    }

    /** {username,pwd,handsignalpwd,oldhandsignalpwd}: old is "" on first setup, else the current gesture. */
    private static JSONObject updateHandSignal(Call call) {
        Users.User user = call.server.users.find(call.field("username"));
        if (user == null) {
            return Reply.error(NO_USER);
        }
        if (!user.pwd.equals(call.field("pwd"))) {
            return Reply.error(WRONG_PWD);
        }
        if (!user.gesture.equals(call.field("oldhandsignalpwd"))) {
            return Reply.error(WRONG_OLD_GESTURE);
        }
        String gesture = call.field("handsignalpwd");
        if (gesture.equals(user.gesture)) {
            return Reply.error(SAME_GESTURE);
        }
        user.gesture = gesture;
        return Reply.ok();
    }
}
