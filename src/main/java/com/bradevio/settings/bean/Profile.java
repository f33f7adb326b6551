/*
 * Maps the whole profile document with Simple XML. The root holds an optional general section and
 * an optional alerts section, each a nested static class whose fields bind to child elements by
 * exact, case-sensitive name. Parsing fills the private fields directly, and these classes add no
 * setters, so callers read the parsed tree only through getters. Every element is optional, so a
 * setting absent from a device's profile comes back as null and each getter result must be
 * checked. Because strict is false, unknown children at every level are skipped, so newer device
 * elements do not break parsing.
 */
package com.bradevio.settings.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The device settings document: &lt;profile&gt; with a general section (one element per setting,
 * as named by the "profile/general/..." save paths) and an alerts section. Unknown elements are
 * skipped.
 */
@Root(name = "profile", strict = false)
public class Profile extends BaseProfile {

  /**
   * This is null when the document has no general element; then none of the device settings below
   * can be reached.
   */
  @Element(name = "general", required = false)
  private General general;
  /**
   * This is null when the document has no alerts element.
   */
  @Element(name = "alerts", required = false)
  private Alerts alerts;

  public General getGeneral() {
    return general;
  }

  public Alerts getAlerts() {
    return alerts;
  }

  /**
   * The declared Java type of each field decides how that element's body is read. The named
   * subclasses only add a root name, and the Element annotation's own name is what matches here.
   */
  @Root(name = "general", strict = false)
  public static class General {

    @Element(name = "timeZone", required = false)
    private TimeZone timeZone;

    /**
     * The element is spelled HDVideo with capitals, and it must match the document exactly or the
     * field stays null.
     */
    @Element(name = "HDVideo", required = false)
    private HDVideo hdVideo;

    @Element(name = "title", required = false)
    private Title title;

    /**
     * fisheyeInstallPos, autoCruise and cruiseMode use the base value types directly, since they
     * have no subclass of their own.
     */
    @Element(name = "fisheyeInstallPos", required = false)
    private BaseIntValueObject fisheyeInstallPos;

    @Element(name = "viewTimeline", required = false)
    private ViewTimeline viewTimeline;

    @Element(name = "autoCruise", required = false)
    private BaseStringValueObject autoCruise;

    @Element(name = "cruiseMode", required = false)
    private BaseIntValueObject cruiseMode;

    @Element(name = "cruisePoint", required = false)
    private CruisePoint cruisePoint;

    @Element(name = "faceActivityRecognition", required = false)
    private FaceActivityRecognition faceActivityRecognition;

    @Element(name = "motionDetection", required = false)
    private MotionDetection motionDetection;

    @Element(name = "motionRegions", required = false)
    private MotionRegions motionRegions;

    @Element(name = "motionSensitivity", required = false)
    private MotionSensitivity motionSensitivity;

    @Element(name = "motionTrack", required = false)
    private MotionTrack motionTrack;

    @Element(name = "motionTrackBackTime", required = false)
    private MotionTrackBackTime motionTrackBackTime;

    @Element(name = "nightVision", required = false)
    private NightVision nightVision;

    @Element(name = "notificationInterval", required = false)
    private NotificationInterval notificationInterval;

    /**
     * The field keeps the element's capitalised spelling. A document with pirSensitivity in lower
     * case would not match, and this would stay null.
     */
    @Element(name = "PIRSensitivity", required = false)
    private PIRSensitivity PIRSensitivity;

    @Element(name = "PIRStatus", required = false)
    private PIRStatus PIRStatus;

    @Element(name = "peopleDetection", required = false)
    private PeopleDetection peopleDetection;

    @Element(name = "peopleDetectionNotify", required = false)
    private PeopleDetectionNotify peopleDetectionNotify;

    @Element(name = "scheduleTurnOff", required = false)
    private ScheduleTurnOff scheduleTurnOff;

    @Element(name = "sdCard", required = false)
    private SdCard sdCard;

    @Element(name = "soundDetection", required = false)
    private SoundDetection soundDetection;

    @Element(name = "soundSensitivity", required = false)
    private SoundSensitivity soundSensitivity;

    @Element(name = "status", required = false)
    private Status status;

    @Element(name = "statusLight", required = false)
    private StatusLight statusLight;

    @Element(name = "antiFlicker", required = false)
    private AntiFlicker antiFlicker;

    @Element(name = "cameraImageRotate", required = false)
    private CameraImageRotate cameraImageRotate;

    @Element(name = "volumeMute", required = false)
    private VolumeMute volumeMute;

    /**
     * The element name has a capital W in NetWork, and it has to match the device's element
     * exactly.
     */
    @Element(name = "wifiNetWork", required = false)
    private WifiNetWork wifiNetWork;

    /**
     * Each getter returns the parsed object or null. Nothing here builds a default instance for a
     * missing setting.
     */
    public TimeZone getTimeZone() {
      return timeZone;
    }

    public HDVideo getHdVideo() {
      return hdVideo;
    }

    public Title getTitle() {
      return title;
    }

    public BaseIntValueObject getFisheyeInstallPos() {
      return fisheyeInstallPos;
    }

    public ViewTimeline getViewTimeline() {
      return viewTimeline;
    }

    public BaseStringValueObject getAutoCruise() {
      return autoCruise;
    }

    public BaseIntValueObject getCruiseMode() {
      return cruiseMode;
    }

    public CruisePoint getCruisePoint() {
      return cruisePoint;
    }

    public FaceActivityRecognition getFaceActivityRecognition() {
      return faceActivityRecognition;
    }

    public MotionDetection getMotionDetection() {
      return motionDetection;
    }

    public MotionRegions getMotionRegions() {
      return motionRegions;
    }

    public MotionSensitivity getMotionSensitivity() {
      return motionSensitivity;
    }

    public MotionTrack getMotionTrack() {
      return motionTrack;
    }

    public MotionTrackBackTime getMotionTrackBackTime() {
      return motionTrackBackTime;
    }

    public NightVision getNightVision() {
      return nightVision;
    }

    public NotificationInterval getNotificationInterval() {
      return notificationInterval;
    }

    public PIRSensitivity getPIRSensitivity() {
      return PIRSensitivity;
    }

    public PIRStatus getPIRStatus() {
      return PIRStatus;
    }

    public PeopleDetection getPeopleDetection() {
      return peopleDetection;
    }

    public PeopleDetectionNotify getPeopleDetectionNotify() {
      return peopleDetectionNotify;
    }

    public ScheduleTurnOff getScheduleTurnOff() {
      return scheduleTurnOff;
    }

    public SdCard getSdCard() {
      return sdCard;
    }

    public SoundDetection getSoundDetection() {
      return soundDetection;
    }

    public SoundSensitivity getSoundSensitivity() {
      return soundSensitivity;
    }

    public Status getStatus() {
      return status;
    }

    public StatusLight getStatusLight() {
      return statusLight;
    }

    public AntiFlicker getAntiFlicker() {
      return antiFlicker;
    }

    public CameraImageRotate getCameraImageRotate() {
      return cameraImageRotate;
    }

    public VolumeMute getVolumeMute() {
      return volumeMute;
    }

    public WifiNetWork getWifiNetWork() {
      return wifiNetWork;
    }
  }

  /**
   * Only the schedule that suppresses alerts is bound. Any other child of alerts is dropped during
   * parsing.
   */
  @Root(name = "alerts", strict = false)
  public static class Alerts {

    /**
     * This is null when the alerts section has no such schedule.
     */
    @Element(name = "scheduleNotSendAlerts", required = false)
    private ScheduleNotSendAlerts scheduleNotSendAlerts;

    public ScheduleNotSendAlerts getScheduleNotSendAlerts() {
      return scheduleNotSendAlerts;
    }
  }
}
