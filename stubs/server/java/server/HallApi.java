/*
 * Part of the replacement backend (see Server): the service hall (categories, their items and each item's four
 * step lists) and the school search (elite schools, hot tags, search by school name or by community, one
 * school's details). Seed data: data/hall.json and data/school.json. Every answer is an AES'd JSON array in
 * "body", filtered from the request; an unknown name or id gives an empty array.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class HallApi {
    private HallApi() {
    }

    static void install(Server server) {
        server.register("user.getBussinessHallService", call -> {
            JSONArray out = new JSONArray();
            for (JSONObject service : each(Data.array(call.server, "hall.json"))) {
                out.put(new JSONObject().put("service_name", service.getString("service_name"))
                        .put("icon_url", service.getString("icon_url")));
            }
            return body(out);
        });
        server.register("user.getBussinessHallItem", call -> {
            JSONArray out = new JSONArray();
            for (JSONObject service : each(Data.array(call.server, "hall.json"))) {
                if (service.getString("service_name").equals(call.field("service_name"))) {
                    for (JSONObject item : each(service.getJSONArray("items"))) {
                        out.put(new JSONObject().put("item_id", item.getString("item_id"))
                                .put("item_name", item.getString("item_name")).put("type", item.getString("type")));
                    }
                }
            }
            return body(out);
        });
        server.register("user.getBussinessHallStep1", call -> step(call, "step1", "content"));
        server.register("user.getBussinessHallStep2", call -> step(call, "step2", "flow_name"));
        server.register("user.getBussinessHallStep3", call -> step(call, "step3", "content"));
        server.register("user.getBussinessHallStep4", call -> {
            JSONObject item = item(call);
            return body(item == null ? new JSONArray() : item.getJSONArray("step4"));
        });

        server.register("user.getFamousPrimarySchool", call -> elite(call, "primary"));
        server.register("user.getFamousJuniorHighSchool", call -> elite(call, "middle"));
        server.register("user.getHotLabelInformation", HallApi::hot);
        server.register("user.getPrimarySchool", call -> search(call, "primary"));
        server.register("user.getJuniorHighSchool", call -> search(call, "middle"));
        server.register("user.getSchooolNameInformation", HallApi::detail);
    }

    private static JSONObject body(JSONArray array) throws Exception {
        JSONObject r = Reply.ok();
        r.put("body", Reply.aes(array.toString()));
        return r;
    }

    private static List<JSONObject> each(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** The service-hall item named by the request's item_id, or null. */
    private static JSONObject item(Call call) throws Exception {
        for (JSONObject service : each(Data.array(call.server, "hall.json"))) {
            for (JSONObject item : each(service.getJSONArray("items"))) {
                if (item.getString("item_id").equals(call.field("item_id"))) {
                    return item;
                }
            }
        }
        return null;
    }

    /** One of an item's text lists, each line as {key: line}; the checklists start unticked. */
    private static JSONObject step(Call call, String step, String key) throws Exception {
        JSONArray out = new JSONArray();
        JSONObject item = item(call);
        if (item != null) {
            for (String text : strings(item.getJSONArray(step))) {
                JSONObject line = new JSONObject().put(key, text);
                out.put(step.equals("step3") ? line : line.put("checked", false));
            }
        }
        return body(out);
    }

    private static JSONArray schools(Call call, String level) throws Exception {
        return Data.object(call.server, "school.json").getJSONArray(level);
    }

    /** Schools with labels: the elite lists of the search's home. */
    private static JSONObject elite(Call call, String level) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject school : each(schools(call, level))) {
            if (!school.getString("label").isEmpty()) {
                out.put(new JSONObject().put("name", school.getString("name"))
                        .put("address", school.getString("address")).put("label", school.getString("label")));
            }
        }
        return body(out);
    }

    /** type "1" hot primary schools, "2" hot middle schools (tag "1": a school), "0" hot communities (tag "2"). */
    private static JSONObject hot(Call call) throws Exception {
        JSONArray out = new JSONArray();
        String type = call.field("type");
        if (type.equals("0")) {
            for (String name : strings(Data.object(call.server, "school.json").getJSONArray("hot_communities"))) {
                out.put(new JSONObject().put("name", name).put("type", "2"));
            }
        } else if (type.equals("1") || type.equals("2")) {
            for (JSONObject school : each(schools(call, type.equals("1") ? "primary" : "middle"))) {
                if (school.optBoolean("hot")) {
                    out.put(new JSONObject().put("name", school.getString("name")).put("type", "1"));
                }
            }
        }
        return body(out);
    }

    /** type "1": schools whose name holds schoolname; "2": schools serving a community whose name holds communityname. */
    private static JSONObject search(Call call, String level) throws Exception {
        JSONArray out = new JSONArray();
        boolean byCommunity = call.field("type").equals("2");
        String key = call.field(byCommunity ? "communityname" : "schoolname").trim();
        for (JSONObject school : each(schools(call, level))) {
            boolean match = false;
            if (byCommunity) {
                for (String community : strings(school.getJSONArray("communities"))) {
                    match |= !key.isEmpty() && community.contains(key);
                }
            } else {
                match = !key.isEmpty() && school.getString("name").contains(key);
            }
            if (match) {
                out.put(new JSONObject().put("name", school.getString("name"))
                        .put("area", school.getString("district")).put("address", school.getString("address")));
            }
        }
        return body(out);
    }

    /** One school by its exact name; "name" carries the communities it serves (the detail's community row). */
    private static JSONObject detail(Call call) throws Exception {
        JSONArray out = new JSONArray();
        for (String level : new String[] {"primary", "middle"}) {
            for (JSONObject school : each(schools(call, level))) {
                if (school.getString("name").equals(call.field("schoolname"))) {
                    StringBuilder communities = new StringBuilder();
                    for (String community : strings(school.getJSONArray("communities"))) {
                        communities.append(communities.length() > 0 ? "、" : "").append(community);
                    }
                    out.put(new JSONObject().put("address", school.getString("address"))
                            .put("enrollment", school.getString("enrollment")).put("tel", school.getString("tel"))
                            .put("name", communities.toString()));
                }
            }
        }
        return body(out);
    }
}
