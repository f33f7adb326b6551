/*
 * Parses INI-style text into a map from section name to Properties, which getValue then looks up.
 * The text comes from a raw resource or from the first existing file in a list. Both constructors
 * feed lines through readLines into parseLine, which tracks the current section in fields, so
 * lines must arrive in file order. Each step logs and swallows its errors, so a failed read leaves
 * fewer or no entries instead of throwing.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class IniReader {
    private final String tag = IniReader.class.getSimpleName();
    private Map<String, Properties> sections;
    private String sectionName;
    private Properties currentProperties;


    public IniReader(Context context, int resId)
    {
        try {
            sections = new HashMap<String, Properties>();
            InputStream in = context.getResources().openRawResource(resId);
            // The raw resource is decoded as gb2312, so text stored in another encoding is misread
            // beyond ASCII.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "gb2312"));
            readLines(reader);
            reader.close();
        } catch (Exception e) {
            CLLog.i(tag, "Construct IniReader occur unexpected error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public IniReader(String[] filePaths) {
        if (null == filePaths) {
            return;
        }

        // Paths are tried in order, and the constructor returns after the first file that exists.
        // Later paths are read only when earlier ones are missing. A null array leaves sections
        // null, and getValue's catch then returns null for every lookup.
        for (String filePath : filePaths) {
            try {

                sections = new HashMap<String, Properties>();
                try {
                    File file = new File(filePath);
                    if (file.exists()) {
                        FileReader fileReader = new FileReader(file);
                        BufferedReader reader = new BufferedReader(fileReader);

                        try {
                            readLines(reader);
                        } catch (Exception e) {
                            CLLog.i(tag, "Construct IniReader occur unexpected error: " + e.getMessage());
                            e.printStackTrace();
                        } finally {
                            reader.close();
                        }
                        return;
                    }

                } catch (FileNotFoundException e) {
                    CLLog.i(tag, "File not Found!!!");
                    e.printStackTrace();
                }
            } catch (Exception e) {
                CLLog.i(tag, "Construct IniReader occur unexpected error: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }


    private void readLines(BufferedReader reader) throws IOException {
        try {
            String line = null;

            while ((line = reader.readLine()) != null) {
                parseLine(line);
            }
        } catch (Exception e) {
            CLLog.i(tag, "Read buffer occur unexpected error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void parseLine(String line) {
        try {
            line = line.trim();

            // A trimmed line wrapped in brackets starts a new section. A repeated section name
            // replaces the earlier section's properties in the map.
            if (line.matches("\\[.*\\]")) {
                sectionName = line.replaceFirst("\\[(.*)\\]", "$1");
                currentProperties = new Properties();
                sections.put(sectionName, currentProperties);
            } else if (currentProperties != null && !line.startsWith(";") && !TextUtils.isEmpty(line)) {
                // A line without '=' gives index -1, so substring throws and the catch below drops
                // the line.
                int index = line.indexOf('=');
                String key = line.substring(0, index).trim();
                String value = line.substring(index + 1).trim();
                currentProperties.setProperty(key, value);
            }
        } catch (Exception e) {
            CLLog.i(tag, "parseLine occur unexpected error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the section or the key is absent.
     */
    public String getValue(String section, String value) {
        try {
            Properties props = sections.get(section);
            if (props == null) {
                return null;
            }
            return props.getProperty(value);
        } catch (Exception e) {
            CLLog.i(tag, "getValue occur unexpected error: " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

}
