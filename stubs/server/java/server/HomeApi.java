/*
 * Part of the replacement backend (see Server): the home screen's endpoints. The welcome picture and the
 * banners, the service and floor tiles (pictures in the size asked for), the six-day weather around today,
 * the important headlines and the version check. Seed data: data/home.json.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

final class HomeApi {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private HomeApi() {
    }

    static void install(Server server) {
        server.register("user.getNewPicUrl", HomeApi::getNewPicUrl);
        server.register("user.getNewSquaredPic", HomeApi::getNewSquaredPic);
        server.register("user.getWeather", HomeApi::getWeather);
        server.register("user.getImportantNews", call ->
                Reply.ok().put("body", Reply.aes(home(call, "").getJSONArray("news").toString())));
        server.register("user.systemUpdate", HomeApi::systemUpdate);
    }

    /** The seed data, its pictures in the width the app asked for ({dpi}). */
    private static JSONObject home(Call call, String dpi) throws Exception {
        return new JSONObject(Data.text(call.server, "home.json").replace("{dpi}", dpi.isEmpty() ? "720" : dpi));
    }

    /** {dpi_nun_wel,dpi_nun_banner}: welPicMessage = AES({skip_url,welPic_url}), bannerPicMessage = AES([...]). */
    private static JSONObject getNewPicUrl(Call call) throws Exception {
        JSONObject welcome = home(call, call.field("dpi_nun_wel")).getJSONObject("welcome");
        JSONArray banners = home(call, call.field("dpi_nun_banner")).getJSONArray("banners");
        return Reply.ok()
                .put("welPicMessage", Reply.aes(welcome.toString()))
                .put("bannerPicMessage", Reply.aes(banners.toString()));
    }

    /** {dpi_nun}: squaredpic and floorpic = AES([{picnum,picurl,picdescription,skipurl}]). */
    private static JSONObject getNewSquaredPic(Call call) throws Exception {
        JSONObject home = home(call, call.field("dpi_nun"));
        return Reply.ok()
                .put("squaredpic", Reply.aes(home.getJSONArray("squaredpic").toString()))
                .put("floorpic", Reply.aes(home.getJSONArray("floorpic").toString()));
    }

    /** body = AES({desc,status,data{wendu,time,aqi,qul,yesterday,forecast[5]}}): the seed days from yesterday on. */
    private static JSONObject getWeather(Call call) throws Exception {
        JSONObject seed = home(call, "").getJSONObject("weather");
        JSONArray days = seed.getJSONArray("days");
        LocalDate yesterday = LocalDate.now().minusDays(1);
        JSONArray forecast = new JSONArray();
        JSONObject first = null;
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            LocalDate date = yesterday.plusDays(i);
            JSONObject item = new JSONObject()
                    .put("date", date.getDayOfMonth() + "日" + WEEK[date.getDayOfWeek().getValue() - 1])
                    .put("type", day.getString("type"))
                    .put("high", day.getString("high"))
                    .put("low", day.getString("low"));
            if (i == 0) {
                // yesterday's wind comes as fx/fl, the forecast's as fengxiang/fengli
                first = item.put("fx", day.getString("fengxiang")).put("fl", day.getString("fengli"));
            } else {
                forecast.put(item.put("fengxiang", day.getString("fengxiang")).put("fengli", day.getString("fengli")));
            }
        }
        JSONObject data = new JSONObject()
                .put("wendu", seed.getString("wendu"))
                .put("time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")))
                .put("aqi", seed.getString("aqi"))
                .put("qul", seed.getString("qul"))
                .put("yesterday", first)
                .put("forecast", forecast);
        JSONObject weather = new JSONObject().put("desc", "OK").put("status", 1000).put("data", data);
        return Reply.ok().put("body", Reply.aes(weather.toString()));
    }

    /**
     * {version}: nothing to offer when the app is current; else the download and forceUpdate as
     * AppUpdateLogic reads it: "1" offers the update, "0" (below the minimum version) forces it.
     */
    private static JSONObject systemUpdate(Call call) throws Exception {
        JSONObject version = home(call, "").getJSONObject("version");
        int current;
        try {
            current = Integer.parseInt(call.field("version").trim());
        } catch (NumberFormatException e) {
            current = 0;
        }
        JSONObject reply = Reply.ok();
        if (current < version.getInt("latest")) {
            reply.put("versionUrl", version.getString("url"))
                    .put("forceUpdate", current < version.getInt("minimum") ? "0" : "1")
                    .put("apk_Describe", version.getString("describe"));
        }
        return reply;
    }
}
