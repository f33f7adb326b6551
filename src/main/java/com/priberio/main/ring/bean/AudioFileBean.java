/*
 * Plain holder pairing an audio key with its duration and name.
 */
package com.priberio.main.ring.bean;

public class AudioFileBean {
    public String key;
    public int duration;
    public String audioName;
}
