/*
 * Part of the replacement backend (see Server): the subway and tram lines of 乘车易 (user.getRideWayStationInfo).
 * Seed data: data/trip.json, each line once with its stations in travel order and the times of both directions.
 * The answer lists every line twice, forward then back (the app pairs list entries 2k and 2k+1 as the two
 * directions of one line), with stations numbered in travel order, as an AES'd "body".
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class TripApi {
    private TripApi() {
    }

    static void install(Server server) {
        server.register("user.getRideWayStationInfo", call -> {
            JSONObject seed = Data.object(call.server, "trip.json");
            JSONObject body = new JSONObject()
                    .put("subWayInfo", new JSONObject().put("subWayInfoList",
                            directions(seed.getJSONArray("subway"), "subway_name", "subWayOneStationInfo", "subway_order")))
                    .put("railroadCarInfo", new JSONObject().put("railroadCarInfoList",
                            directions(seed.getJSONArray("tram"), "railroal_car_name", "railroadCarOneStationInfo",
                                    "railroad_car_order")));
            JSONObject r = Reply.ok();
            r.put("body", Reply.aes(body.toString()));
            return r;
        });
    }

    /** Each seed line as two entries: forward, then back with its stations reversed. */
    private static JSONArray directions(JSONArray lines, String nameKey, String stationsKey, String orderKey)
            throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONArray stations = line.getJSONArray("stations");
            out.put(direction(line, false, stations, nameKey, stationsKey, orderKey));
            out.put(direction(line, true, stations, nameKey, stationsKey, orderKey));
        }
        return out;
    }

    private static JSONObject direction(JSONObject line, boolean back, JSONArray stations, String nameKey,
            String stationsKey, String orderKey) throws Exception {
        int n = stations.length();
        JSONArray ordered = new JSONArray();
        for (int i = 0; i < n; i++) {
            JSONObject s = stations.getJSONObject(back ? n - 1 - i : i);
            ordered.put(new JSONObject().put("platform", s.getString("platform"))
                    .put("latitude", s.getString("latitude")).put("longitude", s.getString("longitude"))
                    .put(orderKey, String.valueOf(i + 1)));
        }
        String first = ordered.getJSONObject(0).getString("platform");
        String last = ordered.getJSONObject(n - 1).getString("platform");
        return new JSONObject().put(nameKey, line.getString("name"))
                .put("begin_end_platform", first + "—" + last)
                .put("start_time", line.getString(back ? "return_start_time" : "start_time"))
                .put("end_time", line.getString(back ? "return_end_time" : "end_time"))
                .put(stationsKey, ordered);
    }
}
