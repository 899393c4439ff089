package com.application.pid1278.parsers;

import com.application.pid1278.models.DetailColor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DColorJSONParser {

    public static List<DetailColor> parseFeed(String content) {
        try {
            JSONArray array = new JSONArray(content);
            List<DetailColor> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                list.add(new DetailColor(obj.getString("value"), obj.getString("value2")));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
