/*
 * Wraps a SnappyDB key-value store that is opened from the app context when the object is built.
 * Every read and write catches SnappydbException, prints its stack trace and carries on, so
 * failures never reach callers. After a failure, reads return a fixed default instead of a stored
 * value.
 */
package quadalin.hype;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

class Data {

    private DB snappydb;

    Data(Context context) {
        open(context);
    }

    private void open(Context context) {
        try {
            snappydb  = DBFactory.open(context);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    private void close() {
        try {
            snappydb.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the whole database, not just one key.
     */
    public void destroy() {
        try {
            snappydb.destroy();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, String val) {
        try {
            snappydb.put(key, val);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores an array of numbers under key; getObject reads it back.
     */
    public void put(String key, Number [] val) {
        try {
            snappydb.put(key, val);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public void putInt(String key, int val) {
        try {
            snappydb.putInt(key, val);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public void putBoolean(String key, boolean val) {
        try {
            snappydb.putBoolean(key, val);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public void putLong(String key, long val) {
        try {
            snappydb.putLong(key, val);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public String get(String key) {
        // On failure the caller gets the literal "error", which can't be told apart from a stored
        // "error" value.
        String s = "error";
        try {
            s = snappydb.get(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return s;
    }

    public Number [] getObject(String key) {
        // Stays null when the array can't be read.
        Number [] s = null;
        try {
            s = snappydb.getObjectArray(key, Number.class);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return s;
    }

    public int getInt(String key) {
        // A failed read returns 0, the same as a stored 0; isExist tells the two apart.
        int i = 0;
        try {
            i = snappydb.getInt(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return i;
    }

    public boolean getBoolean(String key) {
        // false on failure, like a stored false.
        boolean b = false;
        try {
            b = snappydb.getBoolean(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return b;
    }

    public long getLong(String key) {
        // 0 on failure, as with getInt.
        long i = 0;
        try {
            i = snappydb.getLong(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return i;
    }

    public boolean isExist(String key) {
        // Also returns false when the check itself fails, so false does not prove the key is
        // absent.
        boolean b = false;
        try {
            b = snappydb.exists(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return b;
    }

    public void delete(String key) {
        try {
            snappydb.del(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

}
