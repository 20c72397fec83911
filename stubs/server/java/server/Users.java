/*
 * Part of the replacement backend (see Server): the user store, in memory. Passwords and gestures arrive
 * AES-encrypted from the app and are stored and compared as they come. One seed user (README).
 */
package server;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Users {

    /** One account. Fields that other areas keep (messages, sign-ins ...) live in those areas' classes. */
    public static final class User {
        public String name;
        public String phone = "";
        public String cardId = "";
        public String photoUrl = "";
        /** AES of the password, as the app sends it. */
        public String pwd;
        /** AES of the gesture pattern, or "" when none is set. */
        public String gesture = "";
        /** The linked social-security account (user.saveUserRelation), or null. */
        public JSONObject relation;
    }

    public static final String SEED_NAME = "zhangsan";
    public static final String SEED_PASSWORD = "abc123";
    public static final String SEED_PHONE = "13800000001";
    public static final String SEED_GESTURE = "01258";

    private final Map<String, User> byName = new LinkedHashMap<>();

    Users() {
        User seed = add(SEED_NAME, Reply.aes(SEED_PASSWORD));
        seed.phone = SEED_PHONE;
        seed.gesture = Reply.aes(SEED_GESTURE);
    }

    public synchronized User add(String name, String encryptedPwd) {
        User user = new User();
        user.name = name;
        user.pwd = encryptedPwd;
        byName.put(name, user);
        return user;
    }

    /** By user name or by mobile number; null when unknown. */
    public synchronized User find(String nameOrPhone) {
        User user = byName.get(nameOrPhone);
        if (user == null) {
            for (User u : byName.values()) {
                if (!u.phone.isEmpty() && u.phone.equals(nameOrPhone)) {
                    return u;
                }
            }
        }
        return user;
    }
}
