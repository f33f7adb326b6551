/*
 * Describes an audio detail message: an action string, a data block naming the audio and its
 * record action, and an attached HybridTask model.
 */
package com.priberio.main.ring.bean;

import dalrenor.HybridTask;

/**
 *  音频详情
 */
public class AudioDetailBean {

    public String action;

    public     Data data;

    public class Data{
        public String activity;
        public String audioId;
        public String audioName;
        public String code;
        public String recordActionId;
    }

    /**
     * transient keeps this field out of Java serialization, and out of Gson by default.
     */
    public transient HybridTask model;


    public HybridTask getModel() {
        return model;
    }

    public void setModel(HybridTask model) {
        this.model = model;
    }
}
