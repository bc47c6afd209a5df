// Stand-in for the Ason JSON library (not served by any registry), written for this project over
// org.json: an object whose arrays are live, so that adding to getJsonArray(...) changes what
// toString() prints.
package com.afollestad.ason;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ason {
    private final JSONObject object;

    public Ason(String text) {
        try {
            object = new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON object: " + text, e);
        }
    }

    /** The array under key, created empty when missing. */
    public AsonArray getJsonArray(String key) {
        JSONArray array = object.optJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            try {
                object.put(key, array);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return new AsonArray(array);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
