/*
 * Defines integer option keys and enumerated values as static constants. Most keys are a base
 * constant plus a small hex offset, so each group occupies its own numeric range. The render keys
 * instead subtract 1879048192 from a constant's position in the private DisplayConfig enum.
 * Because these come from ordinal() calls, they and the alias copying one of them are computed at
 * class initialization rather than being compile-time constants.
 */
package com.renvovex.MediaPlayer;

/**
 * Has no instance state; keys fall into separate ranges, while statuses, events, fisheye models
 * and log levels are small independent counters.
 */
public class NKROption {

    // 参数类型定义
    /**
     * 输出类型
     */
    // 输出参数基地址
    private static final int AUDIO_OUTPUT_BASE = 0;
    /**
     * With AUDIO_OUTPUT_BASE at 0 this is 0x800000, and the pointer key below is 0x800010, 0x10
     * past it.
     */
    public static final int AUDIO_OUTPUT_BASE_EX = AUDIO_OUTPUT_BASE + 0x800000;

    public static final int NKR_PLAYER_AUDIO_OUTPUT_POINTER = AUDIO_OUTPUT_BASE + 0x800010;

    /**
     * 渲染参数
     */
    // Render参数基地址
    private static final int NKR_RENDER_BASE = -1879048192;
    // 显示方向
    public static final int NKR_RENDER_ROTATION = DisplayConfig.DISPLAY_CONFIG_ROTATE.ordinal() - 1879048192;
    /**
     * SCALE is ordinal 24, so this key is 24 - 1879048192 = -1879048168, and ROTATE above is
     * ordinal 30, giving -1879048162.
     */
    public static final int NKR_RENDER_SCALE_RATIO = DisplayConfig.DISPLAY_CONFIG_SCALE.ordinal() - 1879048192;
    /**
     * MAX_SCALE is ordinal 23, one before SCALE, so this is -1879048169, and BACKGROUND_COLOR
     * below is ordinal 20, giving -1879048172; because ordinal() is a method call, none of these
     * can serve as a switch case label.
     */
    public static final int NKR_RENDER_MAX_SCALE_RATIO = DisplayConfig.DISPLAY_CONFIG_MAX_SCALE.ordinal() - 1879048192;
    // 背景颜色
    public static final int NKR_RENDER_BACKGROUND_COLOR = DisplayConfig.DISPLAY_CONFIG_BACKGROUND_COLOR.ordinal() - 1879048192;

    /*
    * 通用定义
    * */
    public static final int NKR_PLAYER_STATUS_IDLE = 0;
    /**
     * Statuses run from 0 (idle) to 10 (closed), and error jumps to 12, so 11 has no name here and
     * a check such as status <= NKR_PLAYER_STATUS_CLOSED leaves out the error state.
     */
    public static final int NKR_PLAYER_STATUS_OPENING = 1;
    public static final int NKR_PLAYER_STATUS_PREPARED = 2;
    public static final int NKR_PLAYER_STATUS_RENDERING = 3;
    public static final int NKR_PLAYER_STATUS_PLAYING = 4;
    public static final int NKR_PLAYER_STATUS_PAUSED = 5;
    public static final int NKR_PLAYER_STATUS_BUFFERING = 6;
    public static final int NKR_PLAYER_STATUS_STOPPING = 7;
    public static final int NKR_PLAYER_STATUS_STOPPED = 8;
    public static final int NKR_PLAYER_STATUS_CLOSING = 9;
    public static final int NKR_PLAYER_STATUS_CLOSED = 10;
    public static final int NKR_PLAYER_STATUS_ERROR = 12;



    /**
     * Touch up is 0 and down is 1, the reverse of DisplayConfig where TOUCH_DOWN precedes
     * TOUCH_UP, so these codes do not match enum ordinals.
     */
    public static final int VIEW_EVENT_TOUCH_UP = 0;    /// 手指抬起事件
    public static final int VIEW_EVENT_TOUCH_DOWN = 1;    /// 手指按下事件
    public static final int VIEW_EVENT_TOUCH_MOVE = 2;    /// 手指移动事件
    public static final int VIEW_EVENT_DOUBLE_TAP = 3; /// 双击事件

/**
 * As a Java int the literal 0x80000000 is Integer.MIN_VALUE, so custom keys are negative: the
 * download bitrate key is -2147483648 + 20 = -2147483628.
 */
private static final int NKR_CUSTOM_BASE = 0x80000000;
/**
 * Media keys add an offset to 0x5000000 (83886080); the tracking key is 0x5000104, its smoothing
 * parameter 0x5000105, and the binocular camera key 0x5000108.
 */
private static final int NKR_MEDIA_BASE = 0x5000000;
public static final int NKR_DISPLAY_FEATURE_TRACKING = NKR_MEDIA_BASE + 0x104;
    public static final int NKR_DISPLAY_FEATURE_TRACKING_SMOOTH_PARAM = NKR_DISPLAY_FEATURE_TRACKING + 1;

    public static final int NKR_OPT_BINOCULAR_CAMERA = NKR_MEDIA_BASE + 0x108;

    /**
     * The codec and AVS keys use their own literals rather than NKR_MEDIA_BASE: 0x11000040 here,
     * 0x1100004A for denoise, 0x1000023 for AVS.
     */
    public static final int NKR_MEIDACODEC_VOLUME_BOOST_MULTIPLE = (0x11000000 + 0x40);
    public static final int NKR_MEIDACODEC_ENABLE_DENOISE = (0x11000000 + 0x4A);
    public static final int NKR_PLAYER_DISABLE_AVS = 0x1000023;

    /*
     * 自定义参数
     * */
    public static final int NKR_CUSTOM_DOWNLOAD_BITRATE = (NKR_CUSTOM_BASE + 0x14);
    public static final int NKR_CUSTOM_PLAYFPS    = (NKR_CUSTOM_BASE + 0x15); // 播放帧率


    public static final int NKR_MP4_REOCORD_FILEPATH = 101;
    /**
     * Media keys here are not in numeric order; the video type key 0x50000F8 sits one below the
     * audio type key 0x50000F9, so check existing offsets, not neighbouring lines, before adding
     * one.
     */
    public static final int NKR_MEDIA_AUDIO_TYPE = (NKR_MEDIA_BASE + 0xF9);
    public static final int NKR_MEDIA_VIDEO_TYPE = (NKR_MEDIA_BASE + 0xF8);
    public static final int NKR_MEDIA_BITRATE_FPS_COUNT = (NKR_MEDIA_BASE + 0xF6);
    public static final int NKR_MEDIA_BUFFERTIME_ID = (NKR_MEDIA_BASE + 0xD2);// 直播时保持缓冲时间
    public static final int NKR_MEDIA_IP_MODE = (NKR_MEDIA_BASE + 0x103);
    public static final int NKR_MEDIA_ENABLE_TV = (NKR_MEDIA_BASE + 0x102);
    public static final int NKR_MEDIA_REQUEST_ID = (NKR_MEDIA_BASE + 0x98);
    public static final int NKR_MEDIA_IS_LIVE_NEED_BUFFER = (NKR_MEDIA_BASE + 0xA0);
    public static final int NKR_MEDIA_IS_LIVE_DYNAMIC_BUFFER = (NKR_MEDIA_BASE + 0xA3);// 直播是否开启动态缓存
    public static final int NKR_MEDIA_LIVE_MAX_DYNAMIC_BUFFER_LEN = (NKR_MEDIA_BASE + 0xA4);
    public static final int NKR_MEDIA_ENABLE_PRECISE_REQUEST = (NKR_MEDIA_BASE + 0xA8);
    public static final int NKR_MEDIA_ENABLE_PLAYBACK_CACHE = (NKR_MEDIA_BASE + 0xA9);
    public static final int NKR_MEDIA_CLOUD_SECTION_ID = (NKR_MEDIA_BASE + 0xA7);
    public static final int NKR_MEDIA_BLOCKSIZE_ID = (NKR_MEDIA_BASE + 0x68);
    public static final int NKR_MEDIA_STREAMTYPE_PRESET_ID = (NKR_MEDIA_BASE + 0x67);
    public static final int NKR_EXTERNAL_LIVE_DATA = 0x42;              // 外部扔数据的方式
    public static final int NKR_LOG_COLLECTION_ENABLE = 0x45;           // 启用日志回连


    // 日志收集参数
    private static final int NKR_LOG_COLLECT_BASE = 0;
    /**
     * With a base of 0 these are just 0x5C, 0x5D and 0x61, in the same small range as 0x42 and
     * 0x45 above rather than under NKR_MEDIA_BASE.
     */
    public static final int NKR_LOG_COLLECT_STOPPED_JSON = NKR_LOG_COLLECT_BASE + 0x5C;
    public static final int NKR_LOG_COLLECT_LEVEL = NKR_LOG_COLLECT_BASE + 0x5D;
    public static final int NKR_LOG_COLLECT_PREPARED_JSON = NKR_LOG_COLLECT_BASE + 0x61;

    public static final int NKR_FISHEYE_MODEL_NONE = 0;
    public static final int NKR_FISHEYE_MODEL_HALFSPHERE = 1;
    public static final int NKR_FISHEYE_MODEL_RECTILINEAR = 2;
    public static final int NKR_FISHEYE_MODEL_4RECTILINEAR = 3;
    public static final int NKR_FISHEYE_MODEL_MULTIVIEWMAP = 4;
    public static final int NKR_FISHEYE_MODEL_BUCKET = 5;
    public static final int NKR_FISHEYE_MODEL_BOWL = 6;
    public static final int NKR_FISHEYE_MODEL_WALLTRIVIEW = 7;
    public static final int NKR_FISHEYE_MODEL_WALLTWOVIEW = 8;
    public static final int NKR_FISHEYE_MODEL_WALLROUND = 9;
    public static final int NKR_FISHEYE_MODEL_WALLROUND_180 = 10;
    /**
     * Log levels rise from 1 (default) to 7 (off); unlike the statuses they start at 1, so 0 is
     * not a named level.
     */
    public static final int NKR_LOG_LEVEL_DEFAULT = 1;
    public static final int NKR_LOG_LEVEL_VERBOSE = 2;
    public static final int NKR_LOG_LEVEL_DEBUG = 3;
    public static final int NKR_LOG_LEVEL_INFO = 4;
    public static final int NKR_LOG_LEVEL_WARN = 5;
    public static final int NKR_LOG_LEVEL_ERROR = 6;
    public static final int NKR_LOG_LEVEL_OFF = 7;
    public static final int NKR_MEDIA_INITIAL_BUFFERTIME_ID = NKR_MEDIA_BASE + 0xEC;
    public static final int NKR_MEDIA_LOG_OUTPUT_LEVEL = NKR_MEDIA_BASE + 0xED;
    public static final int NKR_MEDIA_TRANS_BITRATE_ID = NKR_MEDIA_BASE + 0xE1;
    public static final int NKR_MEDIA_MAX_BUFFERTIME_ID = NKR_MEDIA_BASE + 0xE2;
    public static final int NKR_MEDIA_PLAYINGTIME_ID = NKR_MEDIA_BASE + 0xE3;
    /*
    * 网络相关
     */
    public static final int NKR_MEDIA_NETWORK_CONNECT_TIMEOUT = (NKR_MEDIA_BASE + 0xF2);  // 连接超时
    public static final int NKR_MEDIA_NETWORK_RECEIVE_TIMEOUT = (NKR_MEDIA_BASE + 0xF3);
    public static final int NKR_MEDIA_NETWORK_RECONNECT_COUNT = (NKR_MEDIA_BASE + 0xF4);
    /**
     * Same number as NKR_RENDER_ROTATION, -1879048162, so media and render rotation share one key
     * and both move if DisplayConfig is reordered.
     */
    public static final int NKR_MEDIA_VIDEO_ROTATION_DEGREE = NKR_RENDER_ROTATION;

    /**
     * @brief 显示相关设置项，其序号加上渲染参数基地址即为对应的渲染参数
     */
    private enum DisplayConfig {
        DISPLAY_CONFIG_OBJECT,                    // 交互对象
        DISPLAY_CONFIG_WINDOW_INSTANCE,           // 窗口句柄
        DISPLAY_CONFIG_YUV420P_DATA,              // 原始帧数据输出
        DISPLAY_CONFIG_UPDATA,                    // 显示数据输出
        DISPLAY_CONFIG_TOUCH_DOWN,                // touch down事件
        DISPLAY_CONFIG_TOUCH_UP,                  // touch up事件
        DISPLAY_CONFIG_TOUCH_PINCH,               // touch pinch事件
        DISPLAY_CONFIG_TOUCH_DOUBLE_CLICK,        // touch double click事件
        DISPLAY_CONFIG_TOUCH_MOVE,                // touch move事件
        DISPLAY_CONFIG_IOS_DECODER_DATA,          // iOS解码后的数据
        DISPLAY_CONFIG_ANDROID_DECODER_DATA,      // Android解码后的数据
        DISPLAY_CONFIG_OPENGL_CONTEXT,            // eglContent
        DISPLAY_CONFIG_RENDER_MODE,               // 设置渲染模式
        DISPLAY_CONFIG_RENDER_END,                // 渲染端结束渲染
        DISPLAY_CONFIG_SNAP,                      // 解码截图
        DISPLAY_CONFIG_WINDOW_SIZE_CHANGE,        // 窗口大小变化
        DISPLAY_CONFIG_FACE_OPTION,               // 人脸识别配置
        DISPLAY_CONFIG_CALLBACK,
        DISPLAY_CONFIG_DISTORTION_PARAM,          // 展开参数设置
        DISPLAY_CONFIG_LOGO,                      // LOGO设置
        DISPLAY_CONFIG_BACKGROUND_COLOR,          // 背景颜色设置
        DISPLAY_CONFIG_LOGO_OPTION,               // LOGO item设置
        DISPLAY_CONFIG_MAIN_LOOP,                 // 渲染主循环
        DISPLAY_CONFIG_MAX_SCALE,                 // 最大缩放比
        DISPLAY_CONFIG_SCALE,                     // 缩放比
        DISPLAY_CONFIG_FACE_INFO,                 // 人脸信息设置
        DISPLAY_CONFIG_CURISE_VELOCITY,           // 巡航速度
        DISPLAY_CONFIG_MOVE_VELOCITY,             // 移动速度
        DISPLAY_CONFIG_INIT_ANIMATION,            // 开启初始化光效
        DISPLAY_CONFIG_CLOUD_STAR_BACKGROUND,     // 开启星空背景
        DISPLAY_CONFIG_ROTATE,                    // 旋转
        DISPLAY_CONFIG_TV_WINDOWS,                // 设置TV渲染的窗口
        DISPLAY_CONFIG_END
    };

}
