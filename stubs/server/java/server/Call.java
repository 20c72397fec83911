/* Part of the replacement backend (see Server): the fields of one call, read leniently. */
package server;

import org.json.JSONObject;
import org.json.JSONTokener;

public final class Call {
    public final Server server;
    public final String method;
    /**
     * The data field read leniently (it is not always valid JSON: "", null, "aaa", unquoted keys, trailing
     * commas); empty when it holds no object.
     */
    public final JSONObject json;

    Call(Server server, String method, String data) {
        this.server = server;
        this.method = method;
        this.json = lenient(data);
    }

    private static JSONObject lenient(String data) {
        if (data == null) {
            return new JSONObject();
        }
        try {
            Object value = new JSONTokener(data.replaceAll(",\\s*}", "}")).nextValue();
            return value instanceof JSONObject ? (JSONObject) value : new JSONObject();
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** A field of the data, "" when absent. */
    public String field(String name) {
        return json.optString(name, "");
    }
}
