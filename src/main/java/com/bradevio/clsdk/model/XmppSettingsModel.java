package com.bradevio.clsdk.model;

/**
 * Action and value of a settings command sent over XMPP.
 */
public class XmppSettingsModel {
    int action;
    int value;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
