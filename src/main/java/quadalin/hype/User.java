/*
 * Keeps the player's state as two JSON strings stored through Data under the keys "profile" and
 * "resources", plus an int "version" that controls first-run seeding. Profile getters parse the
 * profile string on every call. Each profile setter parses it, edits one key and writes the whole
 * string back, so there is no cached copy to keep in sync. Resources holds the "chips", "things"
 * and "achievements" arrays. These are read by parsing each element with Gson and written by
 * appending through Ason or by rebuilding an array with removeElement. The constructor must run
 * before anything else, because it creates missing stores and seeds the defaults.
 */
package quadalin.hype;

import android.content.Context;
import android.util.Log;

import com.afollestad.ason.Ason;
import com.google.gson.Gson;

import eu.quavevik.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class User extends Data {
    Context mContext;

    /**
     * A stored value of "error" is treated as a missing key. In that case an empty profile object,
     * or a resources object with three empty arrays, is written, and version is reset to 0 so that
     * initDefaultValues seeds it.
     */
    User(Context context) {
        super(context);
        mContext = context;
        if(getProfile().equals("error")) {
            setProfile(JSON.create(JSON.dic()).toString());
            setVersion(0);
        }

        if(getResources().equals("error")) {
            setResources(JSON.create(JSON.dic(
                    "chips", JSON.array(),
                    "things", JSON.array(),
                    "achievements", JSON.array()
            )).toString());
            setVersion(0);
        }

        initDefaultValues();
    }

    /**
     * Runs only when version is 0 and ends by writing version 1, so the seeding happens once for
     * each store. At that point mContext must be a BaseActivity, because it supplies the initial
     * alert time.
     */
    private void initDefaultValues() {
        if(getVersion() == 0) {
            setGold(980L);
            setGem(149L);
            setRating(0);
            setSubscribers(0);
            // Starter chips 1, 2 and 3 are added at level 1. addChip skips any chip that is
            // already present.
            addChip(1);
            addChip(2);
            addChip(3);
            setNews(1);
            setSendNotify(false);
            setAlertTime(((BaseActivity)mContext).getTime());
            setDisableAds(false);
            setVersion(1);
            Log.w("PROFILE DATA", getProfile());
            Log.w("THINGS DATA", getResources());
        }
    }

    private void setVersion(int version) {
        putInt("version", version);
    }

    int getVersion() {
        return getInt("version");
    }

    private void setProfile(String data) {
        put("profile", data);
    }

    String getProfile() {
        return get("profile");
    }

    private void setResources(String data) {
        put("resources", data);
    }

    String getResources() {
        return get("resources");
    }

    public int getId() {
        // Like every profile getter, this parses the whole profile string again on each call.
        return new JSON(getProfile()).key("id").intValue();
    }

    public void setId(int id) {
        // Read, edit one key, write back: all profile setters follow this pattern, so each one
        // sees the writes made before it.
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("id", id);
        setProfile(editor.toString());
    }

    String getUid() {
        return new JSON(getProfile()).key("uid").stringValue();
    }

    void setUid(String uid) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("uid", uid);
        setProfile(editor.toString());
    }

    public String getProvider() {
        return new JSON(getProfile()).key("provider").stringValue();
    }

    public void setProvider(String provider) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("provider", provider);
        setProfile(editor.toString());
    }

    public String getDisplayName() {
        return new JSON(getProfile()).key("display_name").stringValue();
    }

    public void setDisplayName(String display_name) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("display_name", display_name);
        setProfile(editor.toString());
    }

    public int getRating() {
        return new JSON(getProfile()).key("rating").intValue();
    }

    public void setRating(int rating) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("rating", rating);
        setProfile(editor.toString());
    }

    public int getSubscribers() {
        return new JSON(getProfile()).key("subscribers").intValue();
    }

    public void setSubscribers(int subscribers) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("subscribers", subscribers);
        setProfile(editor.toString());
    }

    public long getGem() {
        return new JSON(getProfile()).key("gem").longValue();
    }

    public void setGem(long value) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("gem", value);
        setProfile(editor.toString());
    }

    public long getGold() {
        return new JSON(getProfile()).key("gold").longValue();
    }

    public void setGold(long value) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("gold", value);
        setProfile(editor.toString());
    }

    public int getAdCount() {
        return new JSON(getProfile()).key("ad_count").intValue();
    }

    public void setAdCount(int count) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("ad_count", count);
        setProfile(editor.toString());
    }

    public int getNews() {
        return new JSON(getProfile()).key("news").intValue();
    }

    public void setNews(int id) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("news", id);
        setProfile(editor.toString());
    }

    public boolean getSendNotify() {
        return new JSON(getProfile()).key("send_notify").booleanValue();
    }

    public void setSendNotify(boolean send) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("send_notify", send);
        setProfile(editor.toString());
    }

    public boolean getPlay() {
        return new JSON(getProfile()).key("play").booleanValue();
    }

    public void setPlay(boolean value) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("play", value);
        setProfile(editor.toString());
    }

    public long getPlayTime() {
        return new JSON(getProfile()).key("playtime").longValue();
    }

    public void setPlayTime(long time) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("playtime", time);
        setProfile(editor.toString());
    }

    public void setPlayTimeDelay(long delay) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("playtimedelay", delay);
        setProfile(editor.toString());
    }

    /**
     * A stored delay of 0 comes back as 600, so zero can never be returned as the delay.
     */
    public long getPlayTimeDelay() {
        long delay = new JSON(getProfile()).key("playtimedelay").longValue();
        if(delay == 0) {
            delay = 600L;
        }
        return delay;
    }

    public long getAlertTime() {
        return new JSON(getProfile()).key("alert_time").longValue();
    }

    public void setAlertTime(long alert_time) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("alert_time", alert_time);
        setProfile(editor.toString());
    }

    public int getLastUseChip() {
        return new JSON(getProfile()).key("last_use_chip").intValue();
    }

    public void setLastUseChip(int id) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("last_use_chip", id);
        setProfile(editor.toString());
    }

    public long getUseThingTime() {
        return new JSON(getProfile()).key("use_thing_time").longValue();
    }

    public void setUseThingTime(long time) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("use_thing_time", time);
        setProfile(editor.toString());
    }

    public long getFreeChestTime() {
        return new JSON(getProfile()).key("free_chest_time").longValue();
    }

    public void setFreeChestTime(long time) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("free_chest_time", time);
        setProfile(editor.toString());
    }

    /**
     * The new chip starts at level 1. It is appended only when no stored chip equals it according
     * to Schip.equals.
     */
    public void addChip(int id) {
        Schip chip = new Schip(id, 1);
        ArrayList<Schip> chips = getChips();
        boolean go = true;
        for(int i=0; i<chips.size(); i++) {
            if(chips.get(i).equals(chip)) {
                go =  false;
            }
        }
        if(go) {
            Ason editor = new Ason(getResources());
            editor.getJsonArray("chips").add(chip);
            setResources(editor.toString());
        }
    }

    /**
     * Replaces the stored chip with the same id; if there is more than one match, the last one is
     * used. The updated chip is removed and appended again, so it moves to the end of the array.
     * When no id matches, nothing is written.
     */
    public void saveChip(Schip chip) {
        ArrayList<Schip> chips = getChips();
        int findIdx = -1;
        for(int i=0; i<chips.size(); i++) {
            if(chips.get(i).getId() == chip.getId()) {
                findIdx = i;
            }
        }
        if(findIdx != -1) {
            // The removal is written first. Ason then reloads the saved string, so the append is
            // made to the array without the old entry.
            JSON editor = new JSON(getResources());
            JSONArray chipsArr = removeElement(findIdx, editor.key("chips").getJsonArray());
            editor.removeWithKey("chips");
            editor.addEditWithKey("chips", chipsArr);
            setResources(editor.toString());
            Ason editor2 = new Ason(getResources());
            editor2.getJsonArray("chips").add(chip);
            setResources(editor2.toString());
        }
    }

    /**
     * Each array element is turned back into a string and parsed by Gson into a Schip. An empty
     * "chips" array gives an empty list.
     */
    public ArrayList<Schip> getChips() {
        Ason resources = new Ason(getResources());
        Gson gson = new Gson();
        ArrayList<Schip> chips = new ArrayList<>();
        Schip chip;

        for(int i=0; i < resources.getJsonArray("chips").size(); i++) {
            chip = gson.fromJson(resources.getJsonArray("chips").get(i).toString(), Schip.class);
            chips.add(chip);
        }

        return chips;
    }


    /**
     * Raises the level of the last stored chip with this id by one, then stores it through
     * saveChip. For example, with chips [1, 2, 3], upLevelChip(2) leaves the array as [1, 3, 2]
     * with chip 2 at level 2. An unknown id does nothing.
     */
    public void upLevelChip(int id) {
        ArrayList<Schip> chips = getChips();
        Schip saveChip = null;
        for(int i=0; i<chips.size(); i++) {
            if(chips.get(i).getId() == id) {
                saveChip = chips.get(i);
            }
        }

        if(saveChip != null) {
            saveChip.setLevel(saveChip.getLevel()+1);
            saveChip(saveChip);
        }
    }

    /**
     * Works like addChip, for the "things" array. Duplicates are judged by Sthing.equals.
     */
    public void addThing(int id) {
        Sthing thing = new Sthing(id);
        ArrayList<Sthing> things = getThings();
        boolean go = true;
        for(int i=0; i<things.size(); i++) {
            if(things.get(i).equals(thing)) {
                go = false;
            }
        }
        if(go) {
            Ason editor = new Ason(getResources());
            editor.getJsonArray("things").add(thing);
            setResources(editor.toString());
        }
    }

    public ArrayList<Sthing> getThings() {
        Ason resources = new Ason(getResources());
        Gson gson = new Gson();
        ArrayList<Sthing> things = new ArrayList<>();
        Sthing thing;

        for(int i=0; i < resources.getJsonArray("things").size(); i++) {
            thing = gson.fromJson(resources.getJsonArray("things").get(i).toString(), Sthing.class);
            things.add(thing);
        }

        return things;
    }

    public ArrayList<Sachievement> getAchievements() {
        Ason resources = new Ason(getResources());
        Gson gson = new Gson();
        ArrayList<Sachievement> achievements = new ArrayList<>();
        Sachievement achievement;

        for(int i=0; i < resources.getJsonArray("achievements").size(); i++) {
            achievement = gson.fromJson(resources.getJsonArray("achievements").get(i).toString(), Sachievement.class);
            achievements.add(achievement);
        }

        return achievements;
    }

    /**
     * Stores the takings for an achievement id. A new id is appended. An existing id has its last
     * matching entry removed and the new one appended at the end.
     */
    public void setAchievement(int id, int takings) {
        Sachievement achievement = new Sachievement(id, takings);
        ArrayList<Sachievement> achievements = getAchievements();
        int findIdx = -1;
        for(int i=0; i<achievements.size(); i++) {
            if(achievements.get(i).getId() == achievement.getId()) {
                findIdx = i;
            }
        }
        // This Ason instance is used only in the append branch. The else branch rebuilds the array
        // first and then loads a new one.
        Ason editor = new Ason(getResources());
        if(findIdx == -1) {
            editor.getJsonArray("achievements").add(achievement);
            setResources(editor.toString());
        } else {
            JSON editor2 = new JSON(getResources());
            JSONArray achievementsArr = removeElement(findIdx, editor2.key("achievements").getJsonArray());
            editor2.removeWithKey("achievements");
            editor2.addEditWithKey("achievements", achievementsArr);
            setResources(editor2.toString());

            // reload so the removal of the old entry is kept
            editor = new Ason(getResources());
            editor.getJsonArray("achievements").add(achievement);
            setResources(editor.toString());
        }
    }

    public boolean getDisableAds() {
        return new JSON(getProfile()).key("disable_ads").booleanValue();

    }

    public void setDisableAds(boolean disable) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("disable_ads", disable);
        setProfile(editor.toString());
    }

    public boolean getSuperPrize() {
        return new JSON(getProfile()).key("super_prize").booleanValue();

    }

    public void setSuperPrize(boolean prize) {
        JSON editor = new JSON(getProfile());
        editor.addEditWithKey("super_prize", prize);
        setProfile(editor.toString());
    }


    /**
     * Copies only the entries that are JSON objects, so non-object entries are dropped and later
     * indices shift down.
     */
    public static List<JSONObject> asList(JSONArray ja) {
        int len = ja.length();
        ArrayList<JSONObject> result = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            final JSONObject obj = ja.optJSONObject(i);
            if (obj != null) {
                result.add(obj);
            }
        }
        return result;
    }

    /**
     * Builds a new array without the element at idx. An idx outside the list makes List.remove
     * throw IndexOutOfBoundsException, and the input array is not changed.
     */
    public static JSONArray removeElement(int idx, JSONArray from) {
        final List<JSONObject> objs = asList(from);
        objs.remove(idx);

        final JSONArray ja = new JSONArray();
        for (JSONObject obj : objs) {
            ja.put(obj);
        }

        return ja;
    }

}
