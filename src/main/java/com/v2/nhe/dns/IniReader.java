/*
 * Loads key=value lines into a Properties table and serves lookups and in-place value replacement.
 * The lines come either from a raw resource decoded as GB2312 or from a file path. Both
 * constructors and read(String, boolean) pass through read(BufferedReader), which hands each line
 * to parseLine. The table is created lazily on the first non-empty line, so until then getValue
 * returns "" and update returns false. Every failure is logged and swallowed, leaving whatever was
 * parsed so far.
 */
package com.v2.nhe.dns;

import android.content.Context;
import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Properties;

public class IniReader {
    private static final String TAG = "IniReader";
    /**
     * Null until parseLine sees a non-empty line; getValue and update both test for this.
     */
    private Properties properties;

    public IniReader(Context context, int rawPath) {
        InputStream inputStream;
        try {
            inputStream = context.getResources().openRawResource(rawPath);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "gb2312"));
            read(bufferedReader);
            bufferedReader.close();
        } catch (Exception e) {
            CLLog.e(TAG, "Construct IniReader occur unexpected error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public IniReader(String file_name) {
        read(file_name, false);
    }

    /**
     * Splits on the first '=', so "k = a=b" stores key "k" with value "a=b". A later line with the
     * same key overwrites the earlier one. A line with no '=', including one of only spaces, makes
     * indexOf return -1, so substring throws and the catch skips that line.
     */
    private void parseLine(String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        try {
            line = line.trim();
            // Created before the comment check, so a file holding only "#" lines still ends up
            // with an empty, non-null table.
            if (properties == null) {
                properties = new Properties();
            }
            if (!line.startsWith("#")) {
                int sep = line.indexOf('=');
                String key = line.substring(0, sep).trim();
                String value = line.substring(sep + 1).trim();
                properties.setProperty(key, value);
            }
        } catch (Exception e) {
            CLLog.e(TAG, "parseLine occur unexpected error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void read(BufferedReader r) {
        String line;
        try {
            while ((line = r.readLine()) != null) {
                parseLine(line);
            }
        } catch (Exception e) {
            CLLog.e(TAG, "Read buffer occur unexpected error: " + e.getMessage());
            e.printStackTrace();
        }

    }

    public String getValue(String key) {
        try {
            if (properties == null) {
                return "";
            }
            // A present table with an absent key yields null from Properties, unlike the ""
            // returned when no table exists.
            return properties.getProperty(key);
        } catch (Exception e) {
            CLLog.e(TAG, "getValue occur unexpected error: " + e.getMessage());
            e.printStackTrace();
            return "";
        }
    }

    public void read(String file, boolean isUpdate) {
        if (TextUtils.isEmpty(file)) {
            CLLog.e(TAG, "file name is empty");
            return;
        }
        // With isUpdate, old entries are removed before reading; if the file is then missing, the
        // table stays empty rather than keeping the previous values.
        if (isUpdate && null != properties) {
            properties.clear();
        }
        try {
            File fin = new File(file);
            if (fin.exists()) {
                FileReader fileReader = new FileReader(fin);
                BufferedReader r = new BufferedReader(fileReader);
                try {
                    read(r);
                } catch (Exception e) {
                    CLLog.e(TAG, "Construct IniReader occur unexpected error: " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the file even if reading fails midway.
                    r.close();
                }
            }
        } catch (FileNotFoundException e) {
            CLLog.e(TAG, "File not Found!!!");
            e.printStackTrace();
        } catch (Exception e) {
            CLLog.e(TAG, "Construct IniReader occur unexpected error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean update(Map<String, String> map) {
        try {
            if (properties == null) {
                CLLog.d(TAG, "properties is null");
                return false;
            }
            // Only keys that already hold a non-empty value are overwritten; unknown keys are
            // never added. Returns true even when nothing changed; a null map throws inside the
            // try and yields false.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (null != entry) {
                    CLLog.d(TAG, "dns update key is " + entry.getKey() + " value is " + entry.getValue());
                    String r = properties.getProperty(entry.getKey());
                    if (!TextUtils.isEmpty(r)) {
                        properties.setProperty(entry.getKey(), entry.getValue());
                    }
                }
            }
            return true;
        } catch (Exception e) {
            CLLog.e(TAG, "update occur unexpected error: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }
}
