/*
 * Part of the replacement backend (see Server): the city information endpoints. Tours (list, and one spot's
 * detail with its picture in the width asked for), the discounts of the trade areas (list, and one discount's
 * detail by id), the four news sections of 政务公开 and the content of one article by its url (the sections'
 * articles and the home's important headlines, whose titles home.json holds), which Server also serves as
 * pages. Seed data: data/city.json.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class CityApi {
    /** The four sections' methods and the seed lists behind them. */
    private static final String[][] SECTIONS = {
            {"user.getPpeoplefocus", "people"}, {"user.getConvenienceTips", "conv"},
            {"user.getOpenInformation", "info"}, {"user.getLawDocuments", "fre"}};
    private static final String[] TOUR_LIST_FIELDS = {"scenicspotnumber", "tourismname", "tourismpicurl", "tourismbrief"};
    private static final String[] DISCOUNT_LIST_FIELDS = {"id", "title", "list_pic_url", "list_description"};
    private static final String[] DISCOUNT_FIELDS = {"title", "description", "pic_url", "exchange_code", "start_date",
            "end_date", "type"};

    private CityApi() {
    }

    static void install(Server server) {
        server.register("user.getTripList", call ->
                body(pick(city(call, "").getJSONArray("tours"), TOUR_LIST_FIELDS).toString()));
        server.register("user.getTripBaseInfo", CityApi::getTripBaseInfo);
        server.register("user.queryTradeAreaList", call ->
                body(pick(city(call, "").getJSONArray("discounts"), DISCOUNT_LIST_FIELDS).toString()));
        server.register("user.queryTradeAreaDetail", CityApi::queryTradeAreaDetail);
        for (String[] section : SECTIONS) {
            server.register(section[0], call -> section(call, section[1]));
        }
        server.register("user.getNewsContent", CityApi::getNewsContent);
    }

    /** The seed data, its pictures in the width asked for ({dpi}, 720 when not given). */
    private static JSONObject city(Call call, String dpi) throws Exception {
        return new JSONObject(Data.text(call.server, "city.json").replace("{dpi}", dpi.isEmpty() ? "720" : dpi));
    }

    private static JSONObject body(String plain) throws Exception {
        return Reply.ok().put("body", Reply.aes(plain));
    }

    /** The items with only the given fields, as the list answers carry them. */
    private static JSONArray pick(JSONArray items, String[] fields) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject row = new JSONObject();
            for (String f : fields) {
                row.put(f, item.optString(f, ""));
            }
            out.put(row);
        }
        return out;
    }

    private static JSONObject find(JSONArray items, String key, String value) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString(key).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /** {scenicspotnumber,dpi_nun}: body = AES(the spot's detail object); an unknown number is state 1. */
    private static JSONObject getTripBaseInfo(Call call) throws Exception {
        JSONObject spot = find(city(call, call.field("dpi_nun")).getJSONArray("tours"), "scenicspotnumber",
                call.field("scenicspotnumber"));
        return spot == null ? Reply.error(1) : body(spot.toString());
    }

    /** {id} (sent with an unquoted key): body = AES(the discount's detail); an unknown id is state 1. */
    private static JSONObject queryTradeAreaDetail(Call call) throws Exception {
        JSONObject discount = find(city(call, "").getJSONArray("discounts"), "id", call.field("id"));
        if (discount == null) {
            return Reply.error(1);
        }
        JSONObject detail = new JSONObject();
        for (String f : DISCOUNT_FIELDS) {
            detail.put(f, discount.optString(f, ""));
        }
        return body(detail.toString());
    }

    /** One section, in the seed order (newest first): body = {"responseString": AES({"articleList":[{url,title}]})}. */
    private static JSONObject section(Call call, String name) throws Exception {
        JSONArray articles = pick(city(call, "").getJSONObject("news").getJSONArray(name), new String[] {"url", "title"});
        String list = new JSONObject().put("articleList", articles).toString();
        return Reply.ok().put("body", new JSONObject().put("responseString", Reply.aes(list)));
    }

    /** {url}: body = AES({title,from,time,content}) of that article; an unknown url is state 62 (未获取到新闻). */
    private static JSONObject getNewsContent(Call call) throws Exception {
        JSONObject article = article(call.server, call.field("url"));
        if (article == null) {
            return Reply.error(62);
        }
        JSONObject news = new JSONObject().put("title", article.optString("title"))
                .put("from", article.optString("from")).put("time", article.optString("time"))
                .put("content", article.optString("content"));
        return body(news.toString());
    }

    /** The article at the url, an important one with its headline's title; null when there is none. */
    static JSONObject article(Server server, String url) throws Exception {
        JSONObject city = new JSONObject(Data.text(server, "city.json"));
        JSONObject sections = city.getJSONObject("news");
        JSONObject article = null;
        for (String[] section : SECTIONS) {
            if (article == null) {
                article = find(sections.getJSONArray(section[1]), "url", url);
            }
        }
        if (article == null) {
            article = find(city.getJSONArray("important"), "url", url);
            JSONObject headline = article == null ? null
                    : find(Data.object(server, "home.json").getJSONArray("news"), "url", url);
            if (headline != null) {
                article = new JSONObject(article.toString()).put("title", headline.getString("title"));
            }
        }
        return article;
    }
}
