// Stand-in for Ason's array (see Ason.java): a live view of a JSON array. A plain object added to
// it is written as a JSON object of its fields, by Gson.
package com.afollestad.ason;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsonArray {
    private final JSONArray array;

    AsonArray(JSONArray array) {
        this.array = array;
    }

    public AsonArray add(Object item) {
        try {
            array.put(new JSONObject(new Gson().toJson(item)));
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a plain object: " + item, e);
        }
        return this;
    }

    public int size() {
        return array.length();
    }

    /** The item at index; its toString() is its JSON text. */
    public Object get(int index) {
        return array.opt(index);
    }
}
