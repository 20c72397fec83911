/* Part of the replacement backend (see Server): answer envelopes and the AES of the fields the app decrypts. */
package server;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Reply {
    // Must match com.taldevia.utils.AesEncodeUtil.ASE_PASSWORD and VIPARA: the app decrypts with them.
    private static final String KEY = "REPLACE_WITH_32_BYTE_AES_KEY____";
    private static final String IV = "0102030405060708";

    private Reply() {
    }

    /** {"state":"0"}: success; the caller adds the payload fields beside state. */
    public static JSONObject ok() {
        return state(0);
    }

    /** {"state":"N"}: the app hands N to the screen as msg.what (TaldeViaApplication.errorMap). */
    public static JSONObject error(int code) {
        return state(code);
    }

    private static JSONObject state(int code) {
        try {
            return new JSONObject().put("state", String.valueOf(code));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/CBC/PKCS5 then Base64 without line breaks, as AesEncodeUtil.decrypt expects. */
    public static String aes(String plain) {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** The inverse of aes: the app sends passwords and gestures this way. */
    public static String plain(String encrypted) {
        return new String(cipher(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    private static byte[] cipher(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
