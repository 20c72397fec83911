/*
 * Part of the replacement backend (see Server): the social-insurance queries (pension, medical,
 * unemployment). The records of the sample people are in data/query_people.json; their dates are
 * written relative to today ({ym-N}, {day-N-D}, {year-N}), so "this year" and "this month" always
 * have records. Every answer is looked up and filtered from the request and sent AES-encrypted in
 * "body", as the app's responses decrypt it.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class QueryApi {
    /** No person with that ID / number. */
    static final int NOT_FOUND = 57;
    /** ID and social-security (or medical) number belong to different people. */
    static final int ID_MISMATCH = 73;
    static final int WRONG_PASSWORD = 43;
    static final int NO_SPENDING = 64;
    static final int NO_INCOME = 68;
    static final int WRONG_STAFF_NUMBER = 88;
    /** The medical account has no query password yet. */
    static final int NO_MEDICAL_PASSWORD = 93;

    private static final Pattern DATE_TOKEN = Pattern.compile("\\{(ym|day|year)-(\\d+)(?:-(\\d+))?\\}");

    private QueryApi() {
    }

    static void install(Server server) {
        server.register("user.oldAgeIGetBaseInfo", call -> {
            JSONObject person = byId(call, call.field("usercardid"));
            if (person == null || !person.has("pension")) {
                return Reply.error(NOT_FOUND);
            }
            JSONObject pension = person.getJSONObject("pension");
            if (!pension.getString("shbzh").equals(call.field("account"))) {
                return Reply.error(ID_MISMATCH);
            }
            JSONObject info = new JSONObject();
            for (String key : new String[] {"dwbm", "zgbh", "shbzh", "jfzt", "dwmc", "gtdkzt", "gtdkjs", "hjzt", "jfsj"}) {
                info.put(key, pension.getString(key));
            }
            info.put("xm", person.getString("name"));
            return body(info.toString());
        });
        // This year's monthly payments of a staff number
        server.register("user.oldAgeIGetMonthPayment", call -> {
            JSONObject person = byStaffNumber(call, call.field("account"));
            if (person == null) {
                return Reply.error(WRONG_STAFF_NUMBER);
            }
            String year = String.valueOf(LocalDate.now().getYear());
            JSONArray months = new JSONArray();
            JSONArray list = person.getJSONObject("pension").getJSONArray("months");
            for (int i = 0; i < list.length(); i++) {
                JSONObject month = list.getJSONObject(i);
                if (month.getString("jfny").startsWith(year)) {
                    months.put(withPerson(month, person));
                }
            }
            return body(months.toString());
        });
        // The yearly totals of a staff number
        server.register("user.oldAgeIGetYearhPayment", call -> {
            JSONObject person = byStaffNumber(call, call.field("account"));
            if (person == null) {
                return Reply.error(WRONG_STAFF_NUMBER);
            }
            JSONArray years = new JSONArray();
            JSONArray list = person.getJSONObject("pension").getJSONArray("years");
            for (int i = 0; i < list.length(); i++) {
                years.put(withPerson(list.getJSONObject(i), person));
            }
            return body(years.toString());
        });
        server.register("user.healthInsurance", call -> {
            Object medical = medical(call);
            return medical instanceof Integer ? Reply.error((Integer) medical)
                    : body(((JSONObject) medical).getJSONObject("info").toString());
        });
        // Income lines of the year asked for
        server.register("user.houstondetails", call -> {
            Object medical = medical(call);
            if (medical instanceof Integer) {
                return Reply.error((Integer) medical);
            }
            JSONArray lines = new JSONArray();
            JSONArray list = ((JSONObject) medical).getJSONArray("income");
            for (int i = 0; i < list.length(); i++) {
                JSONObject line = list.getJSONObject(i);
                if (!call.field("year").isEmpty() && line.getString("mounth").startsWith(call.field("year"))) {
                    lines.put(line);
                }
            }
            return lines.length() == 0 ? Reply.error(NO_INCOME) : body(lines.toString());
        });
        // Spending of the month asked for (yearmonth yyyyMM)
        server.register("user.houstonpay", call -> {
            Object medical = medical(call);
            if (medical instanceof Integer) {
                return Reply.error((Integer) medical);
            }
            JSONArray lines = new JSONArray();
            JSONArray list = ((JSONObject) medical).getJSONArray("spending");
            for (int i = 0; i < list.length(); i++) {
                JSONObject line = list.getJSONObject(i);
                if (!call.field("yearmonth").isEmpty()
                        && line.getString("settlementtime").replace("-", "").startsWith(call.field("yearmonth"))) {
                    lines.put(line);
                }
            }
            return lines.length() == 0 ? Reply.error(NO_SPENDING) : body(lines.toString());
        });
        server.register("user.unemploymentInsurance", call -> {
            JSONObject person = byId(call, call.field("usercardid"));
            if (person == null || !person.has("unemployment")) {
                return Reply.error(NOT_FOUND);
            }
            JSONArray records = new JSONArray();
            JSONArray list = person.getJSONArray("unemployment");
            for (int i = 0; i < list.length(); i++) {
                JSONObject record = new JSONObject(list.getJSONObject(i).toString());
                record.put("usercardid", person.getString("usercardid"));
                record.put("name", person.getString("name"));
                records.put(record);
            }
            return body(records.toString());
        });
    }

    private static JSONObject body(String plain) throws Exception {
        JSONObject r = Reply.ok();
        r.put("body", Reply.aes(plain));
        return r;
    }

    /** The medical record of the call's medical number, ID and query password, or the error code. */
    private static Object medical(Call call) throws Exception {
        JSONArray list = people(call);
        for (int i = 0; i < list.length(); i++) {
            JSONObject person = list.getJSONObject(i);
            JSONObject medical = person.optJSONObject("medical");
            if (medical == null || !medical.getString("healthcardid").equals(call.field("healthcardid"))) {
                continue;
            }
            if (!person.getString("usercardid").equalsIgnoreCase(call.field("usercardid"))) {
                return ID_MISMATCH;
            }
            if (medical.getString("healthpwd").isEmpty()) {
                return NO_MEDICAL_PASSWORD;
            }
            if (!medical.getString("healthpwd").equals(call.field("healthpwd"))) {
                return WRONG_PASSWORD;
            }
            return medical;
        }
        return NOT_FOUND;
    }

    private static JSONObject byId(Call call, String id) throws Exception {
        JSONArray list = people(call);
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("usercardid").equalsIgnoreCase(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject byStaffNumber(Call call, String staffNumber) throws Exception {
        JSONArray list = people(call);
        for (int i = 0; i < list.length(); i++) {
            JSONObject pension = list.getJSONObject(i).optJSONObject("pension");
            if (pension != null && pension.getString("zgbh").equals(staffNumber)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject withPerson(JSONObject payment, JSONObject person) throws Exception {
        JSONObject copy = new JSONObject(payment.toString());
        copy.put("zgbh", person.getJSONObject("pension").getString("zgbh"));
        copy.put("xm", person.getString("name"));
        return copy;
    }

    /** The sample people, with their relative dates turned into dates from today. */
    private static JSONArray people(Call call) throws Exception {
        LocalDate today = LocalDate.now();
        Matcher m = DATE_TOKEN.matcher(Data.text(call.server, "query_people.json"));
        StringBuffer text = new StringBuffer();
        while (m.find()) {
            int n = Integer.parseInt(m.group(2));
            String value;
            if (m.group(1).equals("year")) {
                value = String.valueOf(today.getYear() - n);
            } else if (m.group(1).equals("ym")) {
                value = today.minusMonths(n).format(DateTimeFormatter.ofPattern("yyyyMM"));
            } else {
                value = today.minusMonths(n).withDayOfMonth(Integer.parseInt(m.group(3)))
                        .format(DateTimeFormatter.ISO_LOCAL_DATE);
            }
            m.appendReplacement(text, value);
        }
        m.appendTail(text);
        return new JSONObject(text.toString()).getJSONArray("people");
    }
}
