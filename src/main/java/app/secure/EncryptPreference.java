package app.secure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * SharedPreferences wrapper that stores encrypted keys and values.
 */
public class EncryptPreference {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private String packageName;

    /**
     * All values are stored as encrypted strings under encrypted keys, including booleans and
     * numbers; the typed getters parse the decrypted text back.
     */
    @SuppressLint("CommitPrefEdits")
    private EncryptPreference(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, 0);
        editor = prefs.edit();
        packageName = context.getApplicationContext().getPackageName();
    }

    /**
     * A null or empty input gives "". If the native library is missing (UnsatisfiedLinkError) the
     * error is only logged and "" is returned. Any result is trimmed.
     */
    private String decrypt(String str) {

        if (str == null || TextUtils.isEmpty(str)) {
            return "";
        }
        String strReturn = "";

        try {
            strReturn = EncryptUtils.decrypt(str);
        } catch (UnsatisfiedLinkError e) {
            Log.d("EncryptPreference", "UnsatisfiedLinkError error " + e.toString());
        }

        return strReturn.trim();
    }

    /**
     * Works on String.valueOf(obj), so a null key and an empty key both become "". A failed native
     * call also gives "", so every key then maps to the same stored key.
     */
    private String encrypt(Object obj) {

        if (obj == null || TextUtils.isEmpty(String.valueOf(obj))) {
            return "";
        }
        String strReturn = "";
        try {
            strReturn = EncryptUtils.encrypt(String.valueOf(obj));
        } catch (UnsatisfiedLinkError e) {
            Log.d("EncryptPreference", "UnsatisfiedLinkError error " + e.toString());
        }
        return strReturn.trim();
    }

    /**
     * Each call builds a new instance with its own editor, so edits must be saved through the same
     * instance that made them.
     */
    public static EncryptPreference getInstance(Context context, String name) {
        return new EncryptPreference(context.getApplicationContext(), name);
    }

    public EncryptPreference clear() {
        editor.clear();
        return this;
    }

    /**
     * Persists the preference.
     */
    public void save() {
        // apply() writes in the background. Until this is called, the put, remove and clear calls
        // stay pending on this instance's editor.
        editor.apply();
    }


    /**
     *get all of the keys, decrypted
     */
    public List<String> getAllKeys() {
        List<String> list = new ArrayList<String>();
        Map<String, ?> map =  prefs.getAll();
        if (map!=null) {
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                // Only the keys are decrypted here; the values and their types are never looked
                // at.
                list.add(decrypt((String) iterator.next()));
            }
        }
        return list;
    }


    /**
     * Gets the value of the specified preference as a boolean, if set, or the supplied default
     * otherwise.
     *
     * @return boolean
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        // parseBoolean never throws: any text other than "true" (any case), including "" from a
        // failed decrypt, gives false, not defaultValue.
        String result = prefs.getString(encrypt(key), null);
        if (result != null) {
            try {
                return Boolean.parseBoolean(decrypt(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Once a value exists under the plain key, the package-prefixed key is never
            // consulted, even if parsing fails.
            return defaultValue;
        }
        // fall back to the key prefixed with the package name
        if ((result = prefs.getString(encrypt(packageName + key), null)) != null) {
            try {
                return Boolean.parseBoolean(decrypt(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Gets the value of the specified preference as a float, if set, or the supplied default
     * otherwise.
     */
    public float getFloat(String key, float defaultValue) {
        // putFloat stores String.valueOf, for example 1.5f becomes "1.5", which parseFloat reads
        // back exactly.
        String result = prefs.getString(encrypt(key), null);
        if (result != null) {
            try {
                return Float.parseFloat(decrypt(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultValue;
        }
        // fall back to the key prefixed with the package name
        if ((result = prefs.getString(encrypt(packageName + key), null)) != null) {
            try {
                return Float.parseFloat(decrypt(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;

    }

    /**
     * Gets the value of the specified preference as an int, if set, or the supplied default
     * otherwise.
     */
    public int getInt(String key, int defaultValue) {
        // A value that fails to decrypt comes back as "", so parseInt throws and defaultValue is
        // returned.
        String result = prefs.getString(encrypt(key), null);
        if (result != null) {
            try {
                return Integer.parseInt(decrypt(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultValue;
        }
        // fall back to the key prefixed with the package name
        if ((result = prefs.getString(encrypt(packageName + key), null)) != null) {
            try {
                return Integer.parseInt(decrypt(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Gets the value of the specified preference as a long, if set, or the supplied default
     * otherwise.
     */
    public long getLong(String key, long defaultValue) {
        String result = prefs.getString(encrypt(key), null);
        if (result != null) {
            try {
                return Long.parseLong(decrypt(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultValue;
        }
        // fall back to the key prefixed with the package name
        if ((result = prefs.getString(encrypt(packageName + key), null)) != null) {
            try {
                return Long.parseLong(decrypt(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;

    }

    /**
     * Gets the value of the specified preference as an object parsed from JSON, if set, or null
     * otherwise.
     *
     * @return the stored object, or null
     */
    public <T> T getObject(String key, Class<T> clazz) {
        try {
            // The stored JSON is read without decrypting, to match putObject. There is no
            // package-prefixed fallback, and any exception, including a JSON parse failure, yields
            // null.
            String result = prefs.getString(encrypt(key), null);
            if (result != null) {
                return GsonUtils.gsonToModel(result, clazz);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Gets the value of the specified preference as a String, if set, or the supplied default
     * otherwise.
     */
    public String getString(String key, String defaultValue) {
        String result = prefs.getString(encrypt(key), null);
        if (result != null) {
            // A stored value that cannot be decrypted is returned as "" instead of defaultValue.
            return decrypt(result);
        }

        // fall back to the key prefixed with the package name
        if ((result = prefs.getString(encrypt(packageName + key), null)) != null) {
            return decrypt(result);
        }
        return defaultValue;
    }

    /**
     * Stores the boolean preference associated with the supplied key.
     */
    public EncryptPreference putBoolean(String key, boolean value) {
        // The boolean is turned into "true" or "false" before encryption, so getBoolean is the
        // only matching reader.
        editor.putString(encrypt(key), encrypt(value));
        return this;
    }


    /**
     * Stores the float preference associated with the supplied key.
     */
    public EncryptPreference putFloat(String key, float value) {
        editor.putString(encrypt(key), encrypt(value));
        return this;
    }

    /**
     * Stores the int preference associated with the supplied key.
     */
    public EncryptPreference putInt(String key, int value) {
        editor.putString(encrypt(key), encrypt(value));
        return this;
    }

    /**
     * Stores the long preference associated with the supplied key.
     */
    public EncryptPreference putLong(String key, long value) {
        editor.putString(encrypt(key), encrypt(value));
        return this;
    }

    /**
     * Stores the object preference, as unencrypted JSON, associated with the supplied key.
     */
    public <T> EncryptPreference putObject(String key, T value) {
        String encrypt_value = GsonUtils.toJson(value);
        // Only the key is encrypted, so getObject must read the value without decrypting it.
        editor.putString(encrypt(key), encrypt_value);
        return this;
    }

    /**
     * Stores the String preference associated with the supplied key.
     */
    public EncryptPreference putString(String key, String value) {
        // A null or empty value is stored as "", which getString then returns instead of its
        // default.
        editor.putString(encrypt(key), encrypt(value));
        return this;
    }


    /**
     * Removes the preference associated with the supplied key.
     */
    public EncryptPreference remove(String key) {
        // Only the plain key is removed; a package-prefixed entry that the getters fall back to
        // stays in place.
        editor.remove(encrypt(key));
        return this;
    }
}
