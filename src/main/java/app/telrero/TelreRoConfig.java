/*
 * Holds a configuration parsed from one JSON data object: token, interval, remaining time, ID card
 * status, two popup lists and an optional offline popup. parse builds each PopupConfig field by
 * field, reading "pop_config" and "countdown" entries the same way. Nested parts go through
 * parseTips, parseLink, parseButtons, parseFinal and parseCloseButton, and each returns null when
 * its JSON part is absent. Missing numbers read as 0 and missing strings as "", because every
 * lookup uses the opt* methods.
 */
package app.telrero;

import app.sdk.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TelreRoConfig {
    public String token;
    public int interval;
    public int timeRemaining;
    public int idcardStatus;
    public List<PopupConfig> countdown;
    public List<PopupConfig> popconfigs;

    public PopupConfig offline;

    public void parse(JSONObject dataObj) {
        // optInt and optString return 0 and "" for absent keys, so a response without these keys
        // still parses.
        interval = dataObj.optInt("interval");
        token = dataObj.optString("token");
        timeRemaining = dataObj.optInt("time_remaining");
        idcardStatus = dataObj.optInt("idcard_status");
        JSONArray popConfigArray = dataObj.optJSONArray("pop_config");
        // Each call replaces the list, so a missing or non-array "pop_config" leaves an empty list
        // rather than null or the previous entries.
        popconfigs = new ArrayList<>();
        if (popConfigArray != null) {
            for (int i = 0, size = popConfigArray.length(); i < size; i++) {
                JSONObject data = popConfigArray.optJSONObject(i);
                PopupConfig config = new PopupConfig();
                config.type = data.optInt("type");
                config.onlyFirst = data.optInt("only_first");
                config.moment = data.optInt("moment");
                config.title = data.optString("title");
                config.content= data.optString("content");
                config.tips = parseTips(data.optJSONArray("tips"));
                config.link = parseLink(data.optJSONObject("link"));
                config.buttons = parseButtons(data.optJSONArray("buttons"));
                config.finalConfig = parseFinal(data.optJSONObject("final"));
                config.closeButton = parseCloseButton(data.optJSONObject("close_button"));
                SdkLog.debug("mgame", config.toString());
                popconfigs.add(config);
            }
        }

        JSONArray countdowns = dataObj.optJSONArray("countdown");
        // Same mapping as pop_config; a missing "countdown" leaves an empty list.
        countdown = new ArrayList<>();
        if (countdowns != null) {
            for (int i = 0, size = countdowns.length(); i < size; i++) {
                JSONObject data = countdowns.optJSONObject(i);
                PopupConfig config = new PopupConfig();
                config.type = data.optInt("type");
                config.onlyFirst = data.optInt("only_first");
                config.moment = data.optInt("moment");
                config.title = data.optString("title");
                config.content = data.optString("content");
                config.tips = parseTips(data.optJSONArray("tips"));
                config.link = parseLink(data.optJSONObject("link"));
                config.buttons = parseButtons(data.optJSONArray("buttons"));
                config.finalConfig = parseFinal(data.optJSONObject("final"));
                config.closeButton = parseCloseButton(data.optJSONObject("close_button"));
                SdkLog.debug("mgame", config.toString());
                countdown.add(config);
            }
        }

        JSONObject offlineData = dataObj.optJSONObject("offline");
        // When "offline" is absent, the field keeps whatever an earlier parse set; it is not reset
        // like the two lists.
        if (offlineData != null) {
            PopupConfig config = new PopupConfig();
            this.offline = config;
            // Unlike the list entries, "moment" is not read here, so moment keeps the value a new
            // PopupConfig starts with.
            config.type = offlineData.optInt("type");
            config.onlyFirst = offlineData.optInt("only_first");
            config.title = offlineData.optString("title");
            config.content = offlineData.optString("content");
            config.tips = parseTips(offlineData.optJSONArray("tips"));
            config.link = parseLink(offlineData.optJSONObject("link"));
            config.buttons = parseButtons(offlineData.optJSONArray("buttons"));
            config.finalConfig = parseFinal(offlineData.optJSONObject("final"));
            config.closeButton = parseCloseButton(offlineData.optJSONObject("close_button"));
        }
    }

    public final List<String> parseTips(JSONArray jsonArray) {
        // Returning null for an absent array keeps "no tips" apart from an empty array, which
        // yields an empty list.
        List<String> tips = null;
        if (jsonArray != null) {
            tips = new ArrayList<>();
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                tips.add(jsonArray.optString(i));
            }
        }
        return tips;
    }

    public final LinkConfig parseLink(JSONObject link) {
        LinkConfig linkConfig = null;
        if (link != null) {
            String name = link.optString("name");
            JSONObject urlInfo = link.optJSONObject("url_info");
            // Without "url_info", the link keeps its name with empty url and target. For example,
            // {"name":"x"} gives LinkConfig("x", "", "").
            if (urlInfo != null) {
                linkConfig = new LinkConfig(name, urlInfo.optString("url"), urlInfo.optString("target"));
            } else {
                linkConfig = new LinkConfig(name, "", "");
            }
        }
        return linkConfig;
    }

    public final List<ButtonConfig> parseButtons(JSONArray buttons) {
        List<ButtonConfig> buttonsConf = null;
        if (buttons != null) {
            buttonsConf = new ArrayList<>();
            // Buttons keep the array order; an entry without "url_info" gets empty url and target
            // strings.
            for (int i = 0, size = buttons.length(); i < size; i++) {
                JSONObject btnData = buttons.optJSONObject(i);
                String name = btnData.optString("name");
                String func = btnData.optString("func");
                JSONObject urlInfo = btnData.optJSONObject("url_info");
                if (urlInfo != null) {
                    String url = urlInfo.optString("url");
                    String target = urlInfo.optString("target");
                    buttonsConf.add(new ButtonConfig(name, func, url, target));
                } else {
                    buttonsConf.add(new ButtonConfig(name, func, "", ""));
                }
            }
        }
        return buttonsConf;
    }

    public final FinalConfig parseFinal(JSONObject finalConf) {
        FinalConfig finalC = null;
        if (finalConf != null) {
            // A missing "time" reads as 0; url and target fall back to "" without "url_info".
            int time = finalConf.optInt("time");
            String func = finalConf.optString("func");
            JSONObject urlInfo = finalConf.optJSONObject("url_info");
            if (urlInfo != null) {
                String url = urlInfo.optString("url");
                String target = urlInfo.optString("target");
                finalC = new FinalConfig(time, func, url, target);
            } else {
                finalC = new FinalConfig(time, func, "", "");
            }
        }
        return finalC;
    }

    public final CloseButtonConfig parseCloseButton(JSONObject closeConf) {
        CloseButtonConfig close = null;
        if (closeConf != null) {
            // optBoolean yields false when "show" is absent or cannot be read as a boolean.
            boolean show = closeConf.optBoolean("show");
            String func = closeConf.optString("func");
            close = new CloseButtonConfig(show, func);
        }
        return close;
    }

    public List<PopupConfig> getCountdown() {
        // Returns the list held by this object, so changes made by the caller affect this config.
        return countdown;
    }

    public int getIdcardStatus() {
        return idcardStatus;
    }
}
