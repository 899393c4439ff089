package com.application.pid1278.parsers;

import com.application.pid1278.models.Category;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CategoryJSONParser {

    public static List<Category> parseFeed(String content) {
        try {
            JSONArray array = new JSONArray(content);
            List<Category> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                list.add(new Category(obj.getString("id"), obj.getString("name")));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
