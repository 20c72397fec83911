/* Part of the replacement backend (see Server): reads the seed data files under stubs/server/data. */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Data {
    private Data() {
    }

    /** The data folder, found from the working directory (the project's root, or any folder below it). */
    static File dir() {
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File candidate = new File(d, "stubs/server/data");
            if (candidate.isDirectory()) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/server/data not found from " + System.getProperty("user.dir"));
    }

    static byte[] bytes(String name) throws IOException {
        File f = new File(dir(), name);
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    /** The text of a seed file, with {base} replaced by the server's own address. */
    public static String text(Server server, String name) {
        try {
            return new String(bytes(name), StandardCharsets.UTF_8).replace("{base}", server.base());
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed file " + name, e);
        }
    }

    public static JSONObject object(Server server, String name) {
        try {
            return new JSONObject(text(server, name));
        } catch (Exception e) {
            throw new IllegalStateException("seed file " + name, e);
        }
    }

    public static JSONArray array(Server server, String name) {
        try {
            return new JSONArray(text(server, name));
        } catch (Exception e) {
            throw new IllegalStateException("seed file " + name, e);
        }
    }
}
