/*
 * Holds page styling options; int fields start at -1 rather than 0 and unset strings stay null, so
 * an unset option differs from any real value.
 */
package com.priberio.common.h5.model;

public class ThemeBean {
    public int theme = -1;
    public String titleColor;
    public String backgroundColor;
    public int backButtonVisible = -1;
    public String backButtonText;
    public int backButtonType = -1;
    public String backButtonColor;
    public int rightButtonVisible = -1;
    public String rightButtonText;
    public String rightButtonColor;
    public String rightButtonImageUrl;
    public int statusBarStyle = -1;
}
