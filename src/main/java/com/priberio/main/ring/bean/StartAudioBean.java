/*
 * Holds an action string together with a HybridTask model. Both fields are public and are also
 * exposed through getters and setters.
 */
package com.priberio.main.ring.bean;

import dalrenor.HybridTask;

public class StartAudioBean {

    public String action;

    public HybridTask model;

    public String getAction() {
        return action;
    }

    public HybridTask getModel() {
        return model;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setModel(HybridTask model) {
        this.model = model;
    }
}
