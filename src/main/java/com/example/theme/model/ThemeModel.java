/*
 * Three display theme choices, each with a fixed number and a lowercase name.
 */
package com.example.theme.model;

import android.os.Build;

public enum ThemeModel {
    SYSTEM(0, "system"),
    LIGHT(1, "light"),
    DARK(2, "dark");

    private int index;
    private String theme;

    ThemeModel(int index, String theme) {
        this.index = index;
        this.theme = theme;
    }

    /**
     * From Android 10 (Q) up, the stored index is returned; below it one is subtracted, giving
     * SYSTEM -1, LIGHT 0 and DARK 1.
     */
    public int getIndex() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return index;
        } else {
            return index - 1;
        }
    }

    public String getTheme() {
        return theme;
    }
}
