/*
 * Enumerates device setting attributes, each pairing a numeric attribute id with a default value
 * string, which is usually JSON text and sometimes empty. Callers read a constant's id and value
 * through the getters. Every field has a public setter, and enum constants exist once per class
 * loader, so any change made through a setter is seen by every other user of that constant. The
 * constants are not declared in id order. Finding a constant by its id therefore means scanning
 * values() and comparing getId(), not indexing or binary search.
 */
package com.bradevio.clhttpclient.api.model;

public enum SettingAttributeModel {
    /**
     * Declared first, with an id well apart from every other constant and an empty default value.
     */
    AttributeId_Default(99999, ""),
    AttributeId_FixAbility(500, ""),
    AttributeId_DeviceAbility(501, ""),
    /**
     * Most defaults are JSON objects kept as raw String text. Nothing in this enum parses them, so
     * a malformed value only shows up in whatever code parses it later.
     */
    AttributeId_LiveCountLimit(984, "{\"maxCount\":1}"),
    AttributeId_PushInterval(986, "{\"default_push_time\":600}"),
    AttributeId_PirDetection(987, "{\"status\":0}"),
    AttributeId_LiveTimeLimit(988, ""),
    AttributeId_LinkConfig(992, ""),
    AttributeId_AntitamperChoose(994, ""),
    AttributeId_Antitamper(995, ""),
    AttributeId_TransferQualityChoose(996, ""),
    /**
     * Not every non-empty default is JSON: this one is comma-separated text, so a consumer cannot
     * parse every value as a JSON object.
     */
    AttributeId_TransferQuality(997, "996,mid"),
    AttributeId_WaterMark(998, "{\"status\":1}"),
    AttributeId_LiveStrategy(999, ""),
    AttributeId_Bitrate(1000, ""),
    AttributeId_StaticFrame(1001, "{\"status\":1}"),
    AttributeId_TimeWatermark(1002, "{\"status\":0}"),
    AttributeId_SoundTrack(1003, "{\"status\":1}"),
    AttributeId_SoundSensibility(1004, "{\"status\":3}"),
    AttributeId_CryPush(1005, "{\"status\":1}"),
    AttributeId_CryStatus(1006, "{\"status\":1}"),
    AttributeId_TamperAlarm(1008, "{\"status\":1}"),
    AttributeId_SpeakerAbility(1009, "{\"status\":1}"),
    AttributeId_RemoteWake(1010, "{\"status\":1}"),
    AttributeId_WDR(1011, "{\"status\":1}"),
    AttributeId_FaceDetectPush(1013, "{\"status\":1}"),
    AttributeId_FaceDetectAbility(1014, "{\"status\":1}"),
    AttributeId_CloudRecord(1015, "{\"status\":1}"),
    AttributeId_RichText(1016, "{\"status\":1}"),
    AttributeId_AudioTalkVolume(1017, "{\"vol\":100}"),
    /**
     * Declaration order breaks from id order here (1012 follows 1017), and again at 1114 before
     * 1110, 1116 before 1111 and 1180 before 1164. Code that depends on ordinal() or declaration
     * order does not get ascending ids.
     */
    AttributeId_SilenceTime(1012, ""),
    AttributeId_TamperAlarmNotify(1020, "{\"status\":1}"),
    AttributeId_BellRingVolume(1021, "{\"vol\":50}"),
    AttributeId_BellRecordTime(1022, "{\"recordtime\":15}"),
    /**
     * The region default gives x, y, width and height as JSON strings rather than numbers. The
     * same payload is repeated for the constant with id 1034.
     */
    AttributeId_PeopleDetectionRegion(1023, "{\"status\":1,\"regionList\":[{\"x\":\"0\",\"y\":\"0\",\"width\":\"10000\",\"height\":\"10000\"}]}"),
    AttributeId_HotspotSwitch(1024, "{\"status\":1}"),
    AttributeId_HotspotDataFrequency(1025, "{\"value\":60}"),
    AttributeId_HotspotCollectFrequency(1026, "{\"value\":1}"),
    AttributeId_CashierSchedule(1027, ""),
    AttributeId_HotspotDataArchiveFrequency(1028, "{\"value\":10}"),
    AttributeId_FaceRecognitionSwitch(1029, "{\"status\":0}"),
    AttributeId_FaceRecognitionParam(1030, ""),
    AttributeId_FullColorSwitch(1031, "{\"value\":2}"),
    AttributeId_FacePupilDistance(1032, "{\"value\":3}"),
    AttributeId_FaceEventMaxLimit(1033, "{\"value\":10}"),
    AttributeId_FaceDetectionRegion(1034, "{\"status\":1,\"regionList\":[{\"x\":\"0\",\"y\":\"0\",\"width\":\"10000\",\"height\":\"10000\"}]}"),
    AttributeId_AlarmVolume(1037, "{\"value\":80}"),
    AttributeId_PeopleDetectSensibility(1038, "{\"value\":3}"),
    AttributeId_FaceControlConfig(1039, ""),
    AttributeId_SuperDefinition(1042, "{\"value\":1}"),
    AttributeId_FaceExposure(1046, "{\"status\":0}"),
    AttributeId_FaceBrightness(1047, "{\"value\":3}"),
    AttributeId_SDBackStrategy(1048, ""),
    AttributeId_ImageConfig(1050, ""),
    AttributeId_FaceConfig(1051, ""),
    AttributeId_WatermarkLogoStatus(1054, "{\"value\":0}"),
    AttributeId_WatermarkNameStatus(1056, "{\"value\":1}"),
    AttributeId_RegionInvasionStatus(1057, "{\"value\":0}"),
    AttributeId_RegionInvasionPushStatus(1058, "{\"value\":1}"),
    AttributeId_RegionInvasionSensitivity(1059, "{\"value\":3}"),
    AttributeId_RegionInvasionRegionalSetting(1060, ""),
    AttributeId_HighParabolicStatus(1067, "{\"status\":1}"),
    AttributeId_HighParabolicRegion(1068, ""),
    AttributeId_PIRStayTime(1069, "{\"value\":0}"),
    AttributeId_PersonCheckBox(1070, "{\"status\":0}"),
    AttributeId_FaceSnapshot(1071, "{\"value\":1}"),
    AttributeId_FaceQuality(1072, "{\"value\":80}"),
    AttributeId_LicensePlateRecognition(1073, "{\"status\":0}"),
    AttributeId_AIAlgorithmCombination(1078, ""),
    AttributeId_VehicleIntrusionDetection(1083, "{\"status\":0}"),
    AttributeId_HighParabolicSensitivity(1084, "{\"value\":3}"),
    AttributeId_HighParabolicConfidence(1085, "{\"value\":75}"),
    AttributeId_Xml2Json(1086, "{\"value\":0}"),
    AttributeId_DeviceCodec(1089, "{\"value\":2}"),
    AttributeId_Protocol1400(1090, "{\"status\":0}"),
    AttributeId_Upgrade(1094, "{\"status\":0}"),
    AttributeId_AIAlgorithmSetting(1096, ""),
    AttributeId_ChangeLongShortFocal(1097, "{\"value\":0}"),
    AttributeId_DeviceVersion(1099, ""),
    AttributeId_CarExitSign(1114, "{\"status\":0}"),
    /**
     * One of the few defaults with more than one key: two integer durations in a single object.
     */
    AttributeId_IdleTime(1110, "{\"normalDur\":300,\"vipDur\":28800}"),
    /**
     * Unlike the integer defaults elsewhere, this value holds decimal numbers (9.0 and 1.0).
     */
    AttributeId_CameraZoomRange(1101, "{\"max\":9.0, \"min\":1.0}"),
    AttributeId_WhiteLight(1116, "{\"status\":0}"),
    AttributeId_SDCardSaveEventType(1111, "{\"value\":0}"),
    AttributeId_ScheduleUploadImage(1126, ""),
    AttributeId_Parcel(1127, "{\"status\":1}"),
    AttributeId_CrySensibility(1158, "{\"value\":60}"),
    AttributeId_VoiceGain(1162, ""),
    AttributeId_NoiseReduction(1180, "{\"status\":1}"),
    AttributeId_SmartReminder(1164, ""),
    AttributeId_CryTask(1165, ""),
    AttributeId_VideoDefinitionSet(1166, ""),
    AttributeId_TimeZone(2000, ""),
    AttributeId_WifiNetwork(2001, ""),
    AttributeId_VolumeMute(2002, "{\"status\":1}"),
    AttributeId_VideoDescription(2004, ""),
    AttributeId_Resolution(2008, ""),
    AttributeId_MotionDetection(2009, "{\"status\":1}"),
    AttributeId_MotionSensitivity(2011, "{\"value\":80}"),
    AttributeId_SoundDetection(2012, "{\"status\":1}"),
    AttributeId_SoundSensitivity(2013, "{\"value\":90}"),
    AttributeId_PeopleDetection(2014, "{\"status\":1}"),
    AttributeId_PeopleDetectionNotify(2015, "{\"status\":1}"),
    AttributeId_HDVideo(2016, "{\"status\":1}"),
    AttributeId_PIRSensitivity(2017, "{\"value\":50}"),
    AttributeId_NightVision(2020, "{\"value\":2}"),
    AttributeId_PIRStatus(2022, "{\"status\":1}"),
    AttributeId_StatusLight(2023, "{\"status\":1}"),
    AttributeId_SDCard(2024, "{\"value\":1}"),
    AttributeId_RecordModel(2025, "{\"value\":1}"),
    AttributeId_MotionTrack(2026, "{\"status\":0} "),
    AttributeId_MotionTrackBackTime(2027, ""),
    AttributeId_AntiFlicker(2028, "{\"value\":50}"),
    AttributeId_CameraImageRotate(2029, "{\"value\":0}"),
    AttributeId_AcoustoOpticAlarmDur(2032, "{\"value\":15}"),
    AttributeId_DeviceAngle(2033, ""),
    AttributeId_AutoCruise(2034, "{\"status\":0}"),
    AttributeId_CruiseMode(2035, "{\"value\":0}"),
    AttributeId_VideoAdjust(2039, "{\"status\":0}"),
    AttributeId_Status(2045, "{\"value\":1}"),
    AttributeId_ScheduleTurnOff(2046, ""),
    AttributeId_MotionRegions(2049, ""),
    AttreibuteId_NotificationInterval(2050, ""),
    AttributeId_Title(2066, ""),
    AttributeId_DeviceType(2067, ""),
    AttributeId_ScheduleNotSendAlerts(2076, ""),
    AttributeId_DirectStorage(2078, "{\"status\":0}"),
    AttributeId_FaceActivityRecognition(2079, ""),
    AttributeId_AcoustoOptic(2082, "{\"value\":1}"),
    AttributeId_ViewTimeline(2087, "{\"value\":1}"),
    AttributeId_CruisePoint(2089, ""),
    AttributeId_Model(2090, "");
    
    /**
     * The constructor does not assign desc, so getDesc returns null until setDesc is called, and
     * toString then prints desc='null'.
     */
    private String desc;
    private int id;
    private String value;

    /**
     * Enum constructors run once per constant when the class is initialised. After that, id and
     * value change only through the setters.
     */
    SettingAttributeModel(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getId() {
        return this.id;
    }

    public String getValue() {
        return this.value;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Changing the id of a shared constant can make two constants report the same id, because the
     * declared ids are distinct only until a setter changes one.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Replaces the default payload for every holder of this constant for the rest of the JVM's
     * life.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Concatenates the fields directly, so null desc or value fields print as the text null rather
     * than throwing.
     */
    public String toString() {
        return "SettingAttributeModel{id=" + this.id + ", value=" + this.value + ", desc='" + this.desc + "'}";
    }
}
