/*
 * Plain holder for image tuning values. Each value is a public int field with a default and a
 * matching getter and setter. The setters store values exactly as given, with no range checks and
 * no side effects.
 */
package com.bradevio.settings.bean;

/**
 * The fields are public, so code can assign them directly; the setters add nothing beyond that
 * assignment.
 */
public class ImageConfig {

  //亮度 0-100
  public int brightness = 50;
  //对比度 0-100
  public int contrast = 50;
  //色调0-100
  public int tone = 50;
  //饱和度 0-100
  public int saturation = 50;
  //快门模式
  public int shutterMode = 0;
  //最小快门值
  public int minShutter = 100000;
  //最大快门值
  public int maxShutter = 3;
  //固定快门值
  public int shutter = 3;
  //增益模式
  public int gainMode = 0;
  //最小增益值
  public int minGain = 0;
  //最大增益值
  public int maxGain = 100;
  //固定增益值
  public int gain = 50;

  /**
   * WDRange 宽动态范围
   */
  public int WDRange = 0;
  /**
   * 3D降噪
   */
  public int Reduce3DN = 0;
  /**
   * 背光补偿
   */
  public int BLCompensation = 0;
  /**
   * Defaults to 0 and, unlike the fields above, has no range or meaning noted here.
   */
  public int mode = 0;
  /**
   * Starts at 1, while nearly all the other mode-style fields start at 0.
   */
  public int scenario = 1;

  /**
   * The getter and setter names keep the capitalised field names WDRange, Reduce3DN and
   * BLCompensation.
   */
  public int getBLCompensation() {
    return BLCompensation;
  }

  public int getBrightness() {
    return brightness;
  }

  public int getContrast() {
    return contrast;
  }

  public int getGain() {
    return gain;
  }

  public int getGainMode() {
    return gainMode;
  }

  public int getMaxGain() {
    return maxGain;
  }

  public int getMaxShutter() {
    return maxShutter;
  }

  public int getMinGain() {
    return minGain;
  }

  public int getMinShutter() {
    return minShutter;
  }

  public int getMode() {
    return mode;
  }

  public int getReduce3DN() {
    return Reduce3DN;
  }

  public int getSaturation() {
    return saturation;
  }

  public int getScenario() {
    return scenario;
  }

  public int getShutter() {
    return shutter;
  }

  public int getShutterMode() {
    return shutterMode;
  }

  public int getTone() {
    return tone;
  }

  public int getWDRange() {
    return WDRange;
  }

  public void setBLCompensation(int BLCompensation) {
    this.BLCompensation = BLCompensation;
  }

  /**
   * Stores any int as given; the 0-100 range noted on the field is not enforced here or in the
   * other setters.
   */
  public void setBrightness(int brightness) {
    this.brightness = brightness;
  }

  public void setContrast(int contrast) {
    this.contrast = contrast;
  }

  public void setGain(int gain) {
    this.gain = gain;
  }

  public void setGainMode(int gainMode) {
    this.gainMode = gainMode;
  }

  public void setMaxGain(int maxGain) {
    this.maxGain = maxGain;
  }

  public void setMaxShutter(int maxShutter) {
    this.maxShutter = maxShutter;
  }

  public void setMinGain(int minGain) {
    this.minGain = minGain;
  }

  public void setMinShutter(int minShutter) {
    this.minShutter = minShutter;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  /**
   * The parameter is lowercase reduce3DN while the field is Reduce3DN, so the assignment needs no
   * this prefix.
   */
  public void setReduce3DN(int reduce3DN) {
    Reduce3DN = reduce3DN;
  }

  public void setSaturation(int saturation) {
    this.saturation = saturation;
  }

  public void setScenario(int scenario) {
    this.scenario = scenario;
  }

  public void setShutter(int shutter) {
    this.shutter = shutter;
  }

  public void setShutterMode(int shutterMode) {
    this.shutterMode = shutterMode;
  }

  public void setTone(int tone) {
    this.tone = tone;
  }

  public void setWDRange(int WDRange) {
    this.WDRange = WDRange;
  }
}
