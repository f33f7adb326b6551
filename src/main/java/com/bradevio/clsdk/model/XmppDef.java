/*
 * Collects the integer and string codes used to build and read device control messages: request
 * codes, response codes, subrequest codes that name the setting or action inside a request, and
 * value codes for status, pan and tilt moves, update state and schedule repeats. The class holds
 * only constants and cannot be instantiated. Each group is its own numbering space, so a number's
 * meaning depends on the field it is read from. For example, 0 is at the same time Response_Ok,
 * Status_Off, UpdatingStatus_Finished and ScheduleRepeatType_Once.
 */
package com.bradevio.clsdk.model;

public class XmppDef {

    /**
     * -1 is shared by Request_Unknown, Subrequest_Unknown, Response_Failed and Status_Unknown.
     * XmppPtzResponse uses the first two as defaults when a reply lacks a field, so a -1 read back
     * can mean the field was absent.
     */
    public final static int Request_Unknown   = -1;
    public final static int Request_Get       = 0x700; //1792;   //from 0x700
    public final static int Request_Set       = 0x701; //1793;   //from 0x701
    /**
     * Hex literals above 0x7FFFFFFF wrap to negative ints: 0xF0000001 is stored as -268435455, so
     * it matches only an int holding the same bits, not a long or an unsigned reading of them.
     */
    public final static int Request_AccountInfoToStb = 0xF0000001;
    public final static int Request_NewGet       = 0x800; //2048;   //from 0x800
    public final static int Request_NewSet       = 0x801; //2049;   //from 0x801
    public final static int Request_DoEnforce = 0x720; //1824;
    public final static int Request_PlayCameraAudio = 0x721; //1825;
    public final static int Request_DoFaceRecognitionFinish = 0x723; //1827;
    public final static int Request_StubStatus = 0x715; //1813;
    public final static int Request_SendCameraAddSucceed = 0X71C;//1820
    public final static int Request_TurnOnOff = 0X717;//1815
    /**
     * Written in decimal, but it equals 0x718, one past Request_TurnOnOff.
     */
    public final static int Request_TurnedOnOff   = 1816;  //from 0x718

    public final static int Request_BatteryMode = 0x726; //1830;
    /**
     * The codes from 0x1001 upward form their own run; Request_SDCardEventSummary, 0x1009, is
     * 4105.
     */
    public final static int Request_AutoUpdate = 0x1001; //4097;   //from 0x1001
    public final static int Request_UpdatingStatus = 0X1002; //4098;   //from 0x1002
    public final static int Request_BatteryStatus = 0X1003; //4099;   //from 0x1003
    public final static int Request_DeviceLensMagicZoom = 0X1004; //4100;   //from 0x1004
    public final static int Request_DeleteSdCardEvent = 0X1006; //4102;   //from 0x1006
    public final static int Request_SDCardEventThumbnail = 0X1007; //4103;   //from 0x1007
    public final static int Request_ControlCameraLog = 0xF100;//61696
    public final static int Request_SDCardEventSummary = 0X1009;

    public final static int Response_Ok = 0;
    public final static int Response_Failed = -1;
    /**
     * These three responses are negative as ints: 0xC0000105 is -1073741563, 0xC0000102 is
     * -1073741566 and 0xC0000104 is -1073741564, all distinct from Response_Failed.
     */
    public final static int Response_CameraIsResting = 0xC0000105;
    public final static int Response_AlreadyUpgrading  =0xC0000102;
    public final static int Response_AlreadyUpToDate = 0xC0000104;


    public final static int Subrequest_Unknown          = -1;

    /**
     * Subrequest values mix hex and decimal literals, and each value in this class is distinct, so
     * check both forms before adding one. For example, Subrequest_MuteSchedule (0x37) is 55, not
     * 37, while 37 is already taken by Subrequest_CameraSound (0x25).
     */
    public final static int Subrequest_DeviceId         = 0x8;
    public final static int Subrequest_DevicePassword   = 0x9;
    public final static int Subrequest_LensPan          = 5;
    public final static int Subrequest_LensTilt         = 6;
    public final static int Subrequest_LensZoom         = 7;
    public final static int Subrequest_LensPatrol       = 24;
    public final static int Subrequest_DeviceSelfDef    = 71;

    public final static int Subrequest_BindGateWay = 128;
    public final static int Subrequest_LightControl     = 99;
    public final static int Subrequest_CameraRecordMode = 97;
    public final static int Subrequest_CameraSound      = 0x25;
    public final static int Subrequest_LightIntensity   = 0x26;
    public final static int Subrequest_AudioTalkStopNotify = 0xEA;

    public final static int Subrequest_AccountInfo      = 10;
    public final static int Subrequest_ImageFlip        = 11;
    public final static int Subrequest_ImageMirror      = 12;
    public final static int Subrequest_PasswordAccountRecording = 13;

    public final static int Subrequest_NotificationInterval = 14;
    public final static int Subrequest_MotionSensitivity        = 15;
    public final static int Subrequest_WifiList         = 16;
    public final static int Subrequest_WifiAccountInfo  = 17;
    public final static int Subrequest_TimeZone         = 18;
    public final static int Subrequest_Led              = 19;
    public final static int Subrequest_Infrared         = 20;
    public final static int Subrequest_NightMode        = 21;
    public final static int Subrequest_BaseInfo        = 22;
    /**
     * The zoom and focus codes count down from 0xE9 to 0xE5, which is 233 to 229;
     * Subrequest_AudioTalkStopNotify at 0xEA (234) sits right above them.
     */
    public final static int Subrequest_CameraZoomAndFocusReset = 0XE9;
    public final static int Subrequest_CameraZoomContinues     = 0XE8;
    public final static int Subrequest_CameraZoomOnce          = 0XE7;
    public final static int Subrequest_CameraFocusContinues    = 0XE6;
    public final static int Subrequest_CameraFocusOnce         = 0XE5;
    public final static int Subrequest_HdVideo         = 30;
    public final static int Subrequest_Battery_Power = 106;
    public final static int Subrequest_Alerts            = 31;
    public final static int Subrequest_AlertMotion       = 32;
    public final static int Subrequest_AlertSound        = 33;
    public final static int Subrequest_AlertOffline      = 34;
    public final static int Subrequest_AlertSchedule     = 0X23; //35
    public final static int Subrequest_AntiFlickerFrequency = 36;
    public final static int Subrequest_MuteSchedule      = 0x37;
    public final static int Subrequest_MotionRegion      = 0x38;
    public final static int Subrequest_VideoQuality      = 0x39;
    public final static int Subrequest_NightVisionSensitivity = 0X49;//73

    /**
     * Continue is 82 and preset is 81; XmppPtzResponse reads a pan and tilt position from replies
     * that carry the preset subrequest.
     */
    public final static int Subrequest_LensPanContinue  = 0X52;
    public final static int Subrequest_LensPanPreset    = 0X51;

    public final static int Subrequest_NotificationInterval_New = 67;
    public final static int Subrequest_FishEyeMode = 0X58;
    public final static int Subrequest_Frighten             = 0XDF;
    public final static int Subrequest_ClearTamperAlarm     = 0XE0;
    public final static int Subrequest_ActionAntiTamper     = 0XE4;

    public final static int Subrequest_AcoustoOptic          = 100;
    public final static int Subrequest_AutoTracking          = 101;
    public final static int Subrequest_PirSensitivity          = 102;
    public final static int Subrequest_PirStatus          = 107;
    public final static int Subrequest_Description      = 27;
    public final static int Subrequest_TurnOffSchedule  = 26;
    public final static int Subrequest_Sound            = 28;
    public final static int Subrequest_SoundSensitivity = 29;
    public final static int Subrequest_CloudRecording = 64;
    public final static int Subrequest_CloudRecordingSchedule = 65;
    public final static int Subrequest_FaceDetection = 66;
    /**
     * Subreqeust_GpsLocation, 539, falls between Subrequest_ApResetDevice (538) and
     * Subrequest_GetAudioInfo (540).
     */
    public final static int Subreqeust_GpsLocation            = 539;

    public final static int Subrequest_Device_WIFI_Strength = 0x6d; //109
    public final static int Subrequest_Device_Live_Count   = 0X98; //152
    public final static int Subrequest_Device_Call   = 0Xa0; //160
    public final static int Subrequest_Device_PTZ_PANO   = 0x99; //153
    public final static int Subrequest_PTZ_Auto_Cruise   = 0xa1; //161
    public final static int Subrequest_DeviceWakeup   = 0xa4;
    public final static int Subrequest_PTZ_Auto_Cruise_Pos = 0xa3;//163
    public final static int Subrequest_4GFlowBytes = 0xA2;
    public final static int Subrequest_4GSignalStrength=0x83;
    public final static int Subrequest_CameraPtz = 0x60;
    public final static int Subrequest_OpticalZoom = 0x62;
    public final static int Subrequest_DeviceOpticalZoom = 0x214;
    public final static int Subrequest_Device_Alarm   = 0Xa5;
    public final static int Subrequest_Device_Snapshot   = 0Xae;
    public final static int Subrequest_SdcardRecordDuration   = 0XA7;
    /**
     * 0x215 to 0x21a is the contiguous run 533 to 538.
     */
    public final static int Subrequest_ApDeviceConfig   = 0X215;
    public final static int Subrequest_ApFullColor      = 0X216;
    public final static int Subrequest_ApWifiPassword   = 0X217;
    public final static int Subrequest_ApSystemTime     = 0X218;
    public final static int Subrequest_ApTimeOsd        = 0X219;
    public final static int Subrequest_ApResetDevice    = 0X21a;

    public final static int Subrequest_RecordModel  = 0X5B;
    public final static int Subrequest_CameraBuzzer   = 0X59;
    public final static int Subrequest_StorageList    = 0X55;
    public final static int Subrequest_StorageFormat  = 0X57;


    public final static int  Subrequest_GetAudioInfo         = 0x21c;//540
    public final static int  Subrequest_StopAudio            = 0x21d;//541
    public final static int  Subrequest_StartAudioNotify         = 0x21e;//542
    public final static int  Subrequest_FinishAudioNotify          = 0x21f;//543
    public final static int  Subrequest_WhiteLightNotify = 0x225;//549
    /********** DoorLock ******************/
    public final static int Subrequest_DoorLockTempPassword = 0X201; //  0x201H
    public final static int Subrequest_DoorLockUpdateInfo   = 0X202; //  0x202H
    public final static int Subrequest_DoorLockBatteryPower = 0X203; //  0x203H


    public final static int Enfource_Timezone   = 1;
    public final static int Enfource_DeviceName = 2;

    //Tilt  Pan reset/up/down/right/left/stop --0x00,
    public final static int PtzValue_LensPanReset = 0;
    public final static int PtzValue_LensPanLeft  = 1;
    public final static int PtzValue_LensPanRight = 2;
    public final static int PtzValue_LensPanUp    = 3;
    public final static int PtzValue_LensPanDown  = 4;
    public final static int PtzValue_LensPanContinueStop = 0;

    /**
     * Status values 0 to 5 cover off, on, auto and three off reasons, with -1 for unknown. The On,
     * Off and Auto strings below pair with Status_On, Status_Off and Status_Auto by name.
     */
    public final static int Status_Unknown    = -1;
    public final static int Status_Off        = 0;
    public final static int Status_On         = 1;
    public final static int Status_Auto       = 2;
    public final static int Status_OffBySchedule = 3;
    public final static int Status_OffByManual = 4;
    public final static int Status_OffByUpdate = 5;

    /**
     * Note the order: 1 means still processing and 0 means finished.
     */
    public final static int UpdatingStatus_Processing = 1;
    public final static int UpdatingStatus_Finished = 0;


    /**
     * Each mask is the bitwise complement of the matching ScheduleRepeat_Weekly bit below, so
     * AND-ing with it clears just that day: 0x007F & 0xFFFFFFFD (Monday) gives 0x007D.
     */
    public final static int ScheduleRepeatMask_WeeklySunday = 0xFFFFFFFE;
    public final static int ScheduleRepeatMask_WeeklyMonday = 0xFFFFFFFD;
    public final static int ScheduleRepeatMask_WeeklyTuesday = 0xFFFFFFFB;
    public final static int ScheduleRepeatMask_WeeklyWednesday = 0xFFFFFFF7;
    public final static int ScheduleRepeatMask_WeeklyThursday = 0xFFFFFFEF;
    public final static int ScheduleRepeatMask_WeeklyFriday = 0xFFFFFFDF;
    public final static int ScheduleRepeatMask_WeeklySaturday = 0xFFFFFFBF;

    /**
     * The repeat type says how the repeat value is used; day bits are defined here only for the
     * weekly form.
     */
    public final static int ScheduleRepeatType_Once = 0;
    public final static int ScheduleRepeatType_Everyday = 1;
    public final static int ScheduleRepeatType_Weekly = 2;
    public final static int ScheduleRepeatType_Monthly = 3;

    /**
     * One bit per day, with Sunday at bit 0 through Saturday at bit 6. OR the bits to combine
     * days; 0x007F, that is 1+2+4+8+16+32+64 = 127, is all seven.
     */
    public final static int ScheduleRepeat_WeeklyNone        = 0x0000;
    public final static int ScheduleRepeat_WeeklySunday    = 0x0001;
    public final static int ScheduleRepeat_WeeklyMonday    = 0x0002;
    public final static int ScheduleRepeat_WeeklyTuesday   = 0x0004;
    public final static int ScheduleRepeat_WeeklyWednesday = 0x0008;
    public final static int ScheduleRepeat_WeeklyThursday  = 0x0010;
    public final static int ScheduleRepeat_WeeklyFriday    = 0x0020;
    public final static int ScheduleRepeat_WeeklySaturday  = 0x0040;
    public final static int ScheduleRepeat_WeeklyAllDay    = 0x007F;


    public final static String Status_On_String = "On";
    public final static String Status_Off_String = "Off";
    public final static String Status_Auto_String = "Auto";


    /**
     * Session type codes; only 2 and 3 are defined in this class.
     */
    public static final int TYPE_WEBSOCKET = 2;
    public static final int TYPE_TCPBUFFERSESSION = 3;

    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private XmppDef() {}

}
