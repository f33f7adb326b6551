package com.bradevio.settings.bean;

/**
 * The fields are public, so code can change them without going through these setters.
 */
public class FaceConfig {

  /**
   * Every field starts at 0. By the comments below, that means the angle filter is off and the
   * angle level is low.
   */
  public int extendRegion;
  /**
   * 抓拍模式
   */
  public int captureMode;

  /**
   * 角度过滤是否启用 0：关闭 1：开启
   */
  public int angleFilter;

  /**
   * 角度级别 0:低级; 1:中级; 2:高级
   */
  public int scenario;

  /**
   * @return An integer indicating the angle filter is enable or not.
   * 0 - Disable  1- Enable
   */
  public int getAngleFilter() {
    return angleFilter;
  }

  /**
   * @return 抓拍模式
   */
  public int getCaptureMode() {
    return captureMode;
  }

  public int getExtendRegion() {
    return extendRegion;
  }

  /**
   * @return An integer indicating the face detect scene
   * 0 - Low 1- Middle 2-High
   */
  public int getScenario() {
    return scenario;
  }


  public void setAngleFilter(int angleFilter) {
    this.angleFilter = angleFilter;
  }

  public void setCaptureMode(int captureMode) {
    this.captureMode = captureMode;
  }

  public void setExtendRegion(int extendRegion) {
    this.extendRegion = extendRegion;
  }

  public void setScenario(int scenario) {
    this.scenario = scenario;
  }
}
