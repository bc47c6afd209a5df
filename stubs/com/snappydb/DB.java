// Stand-in for SnappyDB's store, written for this project: one file a key in the store's folder,
// holding the serialized value. Every call reads or writes the file, so several DB objects on the
// same folder always agree. A missing key throws, as SnappyDB does.
package com.snappydb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.net.URLEncoder;

public class DB {
    private final File dir;

    DB(File dir) {
        this.dir = dir;
    }

    private File file(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void write(String key, Serializable value) throws SnappydbException {
        File tmp;
        // "~" never starts an encoded key, so a half-written file is never read as a value.
        try {
            tmp = File.createTempFile("~put", null, dir);
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                out.writeObject(value);
            }
        } catch (IOException e) {
            throw new SnappydbException(e);
        }
        if (!tmp.renameTo(file(key))) {
            throw new SnappydbException("cannot write " + key);
        }
    }

    private Object read(String key) throws SnappydbException {
        File f = file(key);
        if (!f.isFile()) {
            throw new SnappydbException("Key not found: " + key);
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new SnappydbException(e);
        }
    }

    private <T> T read(String key, Class<T> type) throws SnappydbException {
        Object value = read(key);
        if (!type.isInstance(value)) {
            throw new SnappydbException("Key " + key + " does not hold a " + type.getSimpleName());
        }
        return type.cast(value);
    }

    public void put(String key, String value) throws SnappydbException {
        write(key, value);
    }

    public void put(String key, Object[] value) throws SnappydbException {
        write(key, value);
    }

    public void putInt(String key, int value) throws SnappydbException {
        write(key, value);
    }

    public void putBoolean(String key, boolean value) throws SnappydbException {
        write(key, value);
    }

    public void putLong(String key, long value) throws SnappydbException {
        write(key, value);
    }

    public String get(String key) throws SnappydbException {
        return read(key, String.class);
    }

    public <T> T[] getObjectArray(String key, Class<T> type) throws SnappydbException {
        Object[] stored = read(key, Object[].class);
        @SuppressWarnings("unchecked")
        T[] result = (T[]) Array.newInstance(type, stored.length);
        for (int i = 0; i < stored.length; i++) {
            result[i] = type.cast(stored[i]);
        }
        return result;
    }

    public int getInt(String key) throws SnappydbException {
        return read(key, Integer.class);
    }

    public boolean getBoolean(String key) throws SnappydbException {
        return read(key, Boolean.class);
    }

    public long getLong(String key) throws SnappydbException {
        return read(key, Long.class);
    }

    public boolean exists(String key) throws SnappydbException {
        return file(key).isFile();
    }

    public void del(String key) throws SnappydbException {
        if (!file(key).delete()) {
            throw new SnappydbException("Key not found: " + key);
        }
    }

    public void close() throws SnappydbException {
    }

    public void destroy() throws SnappydbException {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        if (!dir.delete()) {
            throw new SnappydbException("cannot destroy " + dir);
        }
    }
}
