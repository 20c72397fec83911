/* Part of the replacement backend (see Server): the SMS gateway can't be had, so issued codes are printed and kept. */
package server;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class Sms {
    /** How long a code stays valid: five minutes, as errorMap "39" tells the user. */
    public static final long VALID_MS = 5 * 60 * 1000;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> issued = new HashMap<>();
    private final Random random = new Random();

    /** Issues a new code for the phone and prints it, as the SMS would carry it. */
    public synchronized String issue(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        issued.put(phone, System.currentTimeMillis());
        System.out.println("SMS to " + phone + ": verification code " + code);
        return code;
    }

    /** The last code issued to the phone (what tests read instead of the SMS), or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized boolean expired(String phone) {
        Long at = issued.get(phone);
        return at == null || System.currentTimeMillis() - at > VALID_MS;
    }
}
