/*
 * Wraps a native media player engine for Android. loadLibraries must run first; the constructor
 * then creates the native peer through native_setup and hands it a weak reference to this object.
 * Playback, configuration, recording, snapshot and 360/fisheye view calls are mostly thin forwards
 * to private native methods, logged through the level-gated Log helper. Native code reports events
 * by calling postEventFromNative, which queues them on MainHandler; the handler updates the shared
 * mplayerStatus and mIsInitialized fields and then calls the info, log-collect and recording
 * listeners on its looper's thread. The expected call order is setDataSource, prepareAsync, wait
 * for MEDIA_PREPARED, start, then pause, stop, reset and finally release.
 */
package com.renvovex.MediaPlayer;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * 主要完成NKR播放器基础操作、音视频参数配置、信息采集、异常处理及360模式切换等功能。
 *
 */
@SuppressLint("NewApi")
public class NKRMediaPlayer {
	//日志输出Tag
    private final static String TAG = "NKRMediaPlayer";
    
    
    //播放模式	
    /**
     * 正常速度播放
     * 	主要涉及的API
     * 	@see #setSpeed
     */
    private static int MEDIA_PLAYER_MODE_NORMAL = 0;
    /**
     * 播放器快进
     * 	主要涉及的API：
     * 	@see #setSpeed
     */
    private static int MEDIA_PLAYER_MODE_FORWARD = 2;
    /**
     * 播放器快退
     */
    private static int MEDIA_PLAYER_MODE_BACKWARD = 3;
    
    /**
     * 空操作
     */
    public static final int MEDIA_NOP = 0;
    /**
     * 准备好
     */
    public static final int MEDIA_PREPARED = 1;
    /**
     * 播放完成
     */
    public static final int MEDIA_PLAYBACK_COMPLETE = 2;
    /**
     * 缓冲
     */
    public static final int MEDIA_BUFFERING_UPDATE = 3;
    /**
     * 定位完成
     */
    public static final int MEDIA_SEEK_COMPLETE = 4;
    /**
     * Event code 5. The handler only logs its two int arguments as a pair, then passes them to the
     * info listener unchanged.
     */
    public static final int MEDIA_VIDEO_SIZE_CHANGE = 5;
    /**
     * 停止
     */
    public static final int MEDIA_STOPPED = 8;
    /**
     * 错误
     */
    public static final int MEDIA_ERROR = 100;
    /**
     * Event whose arg1 carries one of the NKR_PLAYER_INFO_* sub-codes below. The handler branches
     * on arg1 for rendering start, log collection and the three MP4 recording codes.
     */
    public static final int MEDIA_INFO = 200;
    /**
     * Events 1000 and 1001 are only logged by MainHandler (the edge one together with its attached
     * object) and then reach the info listener unchanged.
     */
    public static final int MEDIA_MESSAGE = 1000;
    public static final int MEDIA_EDGE_MESSAGE = 1001;
    
	/**
	 * 播放器未开始
	 */
	private final static int NKR_PLAYER_STATUS_INITIALIZED = 0;
	/**
	 * 播放器准备中
	 */
	private final static int NKR_PLAYER_STATUS_PREPARING = 1;
	/**
	 * 播放器已准备好
	 */
	private final static int NKR_PLAYER_STATUS_PREPARED = 2;
	/**
	 *	播放器渲染中
	 */
	private final static int NKR_PLAYER_STATUS_RENDERING = 3;
	/**
	 * 播放器运行中
	 * 
	 */
	private final static int NKR_PLAYER_STATUS_RUNNING = 4;
	/**
	 * Pause (5) lies inside the [PREPARED, STOP) window, so getCurrentPosition and getOption keep
	 * reaching native code while paused.
	 */
	private final static int NKR_PLAYER_STATUS_PAUSE = 5;
	/**
	 * Set synchronously by stop() before its native call. Value 7 is the exclusive upper bound of
	 * the query window used by getCurrentPosition and getOption.
	 */
	private final static int NKR_PLAYER_STATUS_STOP = 7;
	/**
	 * Set only when a MEDIA_STOPPED event is handled. Log-collection delivery requires a status
	 * below this value, so between stop() (status 7) and this event (status 8), collected logs
	 * still reach the listener.
	 */
	private final static int NKR_PLAYER_STATUS_STOPPED = 8;
	/**
	 * 播放器已释放
	 */
	private final static int NKR_PLAYER_STATUS_RELEASED = 10;
	/**
	 * 播放器错误
	 */
	private final static int NKR_PLAYER_STATUS_ERROR_START = 12;
    
	
	//错误播放信息
    /** 
     * 播放器错误基础值
     */
    public static final int PLAYER_ERROR_SOURCE_BASE                     = 60001;
    /**
     * 播放器无错误
     */
    public static final int PLAYER_ERROR_NONE                            = 0;
    /**
     * 播放器未定义错误
     */
    public static final int PLAYER_ERROR_UNKNOWN                         = PLAYER_ERROR_SOURCE_BASE + 1;
    /**
     * 不支持的流媒体协议
     */
    public static final int PLAYER_ERROR_SOURCE_UNSUPPORTED_SCHEME       = PLAYER_ERROR_SOURCE_BASE + 2;
    /**
     * 网络连接错误
     */
    public static final int PLAYER_ERROR_SOURCE_NETWORK_CONNECTION       = PLAYER_ERROR_SOURCE_BASE + 3;
    /**
     * 流媒体流打开失败
     */
    public static final int PLAYER_ERROR_SOURCE_STREAM_OPEN              = PLAYER_ERROR_SOURCE_BASE + 4;
    /**
     * 流媒体流seek失败
     */
    public static final int PLAYER_ERROR_SOURCE_STREAM_SEEK              = PLAYER_ERROR_SOURCE_BASE + 5;
    /**
     * 流媒体超时失败
     */
    public static final int PLAYER_ERROR_SOURCE_DATA_TIMEOUT             = PLAYER_ERROR_SOURCE_BASE + 6;
    /**
     * 不支持的流媒体格式
     */
    public static final int PLAYER_ERROR_SOURCE_FORMAT_UNSUPPORTED       = PLAYER_ERROR_SOURCE_BASE + 7;
    /**
     * DNS解析失败
     */
    public static final int PLAYER_ERROR_SOURCE_DNS_RESOLVE              = PLAYER_ERROR_SOURCE_BASE + 8;
    /**
     * 错误参数
     */
    public static final int PLAYER_ERROR_SOURCE_BAD_VALUE                = PLAYER_ERROR_SOURCE_BASE + 9;
    /**
     * 错误操作
     */
    public static final int PLAYER_ERROR_SOURCE_INVALID_OPERATION        = PLAYER_ERROR_SOURCE_BASE + 10;
    /**
     * Each code is an offset from 60001, so this one is 60012 and the next three are 60013 to
     * 60015.
     */
    public static final int PLAYER_ERROR_SOURCE_TCPBUFFER_ERROR          = PLAYER_ERROR_SOURCE_BASE + 11;
    public static final int PLAYER_ERROR_SOURCE_IPCAMERA_AUDIOVIDEO_CONFIG = PLAYER_ERROR_SOURCE_BASE + 12;
    public static final int PLAYER_ERROR_SOURCE_IPCAMERA_DATA_FORMAT     = PLAYER_ERROR_SOURCE_BASE + 13;
    public static final int PLAYER_ERROR_SOURCE_CREATE_PLUGIN            = PLAYER_ERROR_SOURCE_BASE + 14;

    //360
    public static final int PLAYER_ERROR_SOURCE_DISPLAY_INIT             = PLAYER_ERROR_SOURCE_BASE + 15;
    /**
     * 播放器360数据源错误
     */
    public static final int PLAYER_ERROR_SOURCE_IPCAMERA_DATA_SOURCE     = PLAYER_ERROR_SOURCE_BASE + 16;
    /**
     * Value 60018, between the 360 data-source error (60017) and the missing display view error
     * (60019).
     */
    public static final int PLAYER_ERROR_SOURCE_P2P_TIMEOUT              = PLAYER_ERROR_SOURCE_BASE + 17;
    /**
     * 未找到播放器显示视图
     */
    public static final int PLAYER_ERROR_SOURCE_NO_DISPLAY_VIEW          = PLAYER_ERROR_SOURCE_BASE + 18;
    /**
     * Value 60020; the parser-init failure that follows is 60021.
     */
    public static final int PLAYER_ERROR_SOURCE_AUDIO_DEVICE             = PLAYER_ERROR_SOURCE_BASE + 19;
    //camera internal error define
    /**
     * 播放器解析器初始化失败
     */
    public static final int PLAYER_ERROR_SOURCE_PARSER_INIT_FAIL         = PLAYER_ERROR_SOURCE_BASE + 20;
    /**
     * Value 60022, the last of the contiguous source codes before the edge codes begin at base+22.
     */
    public static final int PLAYER_ERROR_PLAYER_NOT_INIT                 = PLAYER_ERROR_SOURCE_BASE + 21;
    
    //edge internal error define
    public static final int PLAYER_ERROR_EDGE_PLAYBACK_NO_GOPLIST        = PLAYER_ERROR_SOURCE_BASE + 22;
    /**
     * Edge codes run from base+22 (60023) to base+48 (60049). To map a received code back to its
     * constant, subtract 60001 and match the offset.
     */
    public static final int PLAYER_ERROR_EDGE_PLAYBACK_STARTTIME         = PLAYER_ERROR_SOURCE_BASE + 23;
    public static final int PLAYER_ERROR_EDGE_IP                         = PLAYER_ERROR_SOURCE_BASE + 24;
    public static final int PLAYER_ERROR_EDGE_WEBCAMID                   = PLAYER_ERROR_SOURCE_BASE + 25;
    public static final int PLAYER_ERROR_EDGE_SRCID                      = PLAYER_ERROR_SOURCE_BASE + 26;
    public static final int PLAYER_ERROR_EDGE_SUBSCRIBEID                = PLAYER_ERROR_SOURCE_BASE + 27;
    public static final int PLAYER_ERROR_EDGE_PLAYBACK_CHANGE            = PLAYER_ERROR_SOURCE_BASE + 28;
    public static final int PLAYER_ERROR_EDGE_PORT                       = PLAYER_ERROR_SOURCE_BASE + 29;
    public static final int PLAYER_ERROR_EDGE_DEVICEID                   = PLAYER_ERROR_SOURCE_BASE + 30;
    public static final int PLAYER_ERROR_EDGE_TOKEN                      = PLAYER_ERROR_SOURCE_BASE + 31;
    public static final int PLAYER_ERROR_EDGE_PRODUCTKEY                 = PLAYER_ERROR_SOURCE_BASE + 32;
    public static final int PLAYER_ERROR_EDGE_UID                        = PLAYER_ERROR_SOURCE_BASE + 33;
    public static final int PLAYER_ERROR_EDGE_AUDIOTALK_AUDIOINFO        = PLAYER_ERROR_SOURCE_BASE + 34;
    public static final int PLAYER_ERROR_EDGE_RAW2MP4_TIME               = PLAYER_ERROR_SOURCE_BASE + 35;
    public static final int PLAYER_ERROR_EDGE_START_LIVE                 = PLAYER_ERROR_SOURCE_BASE + 36;
    public static final int PLAYER_ERROR_EDGE_START_PLAYBACK             = PLAYER_ERROR_SOURCE_BASE + 37;
    public static final int PLAYER_ERROR_EDGE_GET_GOPLIST                = PLAYER_ERROR_SOURCE_BASE + 38;
    public static final int PLAYER_ERROR_EDGE_CREATE_VENTRY              = PLAYER_ERROR_SOURCE_BASE + 39;
    public static final int PLAYER_ERROR_EDGE_PLAYBACK_STREAMSDK_DATA    = PLAYER_ERROR_SOURCE_BASE + 40;
    public static final int PLAYER_ERROR_EDGE_HTTP_HOST                  = PLAYER_ERROR_SOURCE_BASE + 41;
    public static final int PLAYER_ERROR_EDGE_SECRETKEY                  = PLAYER_ERROR_SOURCE_BASE + 42;
    public static final int PLAYER_ERROR_EDGE_GET_EDGELIST               = PLAYER_ERROR_SOURCE_BASE + 43;
    /**
     * DATA_FORMAT is base+45 (60046), and HTTP_DNS, declared after it, is base+44 (60045).
     */
    public static final int PLAYER_ERROR_EDGE_DATA_FORMAT                = PLAYER_ERROR_SOURCE_BASE + 45;
    public static final int PLAYER_ERROR_EDGE_HTTP_DNS                   = PLAYER_ERROR_SOURCE_BASE + 44;
    public static final int PLAYER_ERROR_EDGE_STOP_LIVE                  = PLAYER_ERROR_SOURCE_BASE + 46;
    public static final int PLAYER_ERROR_EDGE_STOP_PLAYBACK              = PLAYER_ERROR_SOURCE_BASE + 47;
    public static final int PLAYER_ERROR_EDGE_AUTHZTYPE                  = PLAYER_ERROR_SOURCE_BASE + 48;

    //http response error define 4xx 5xx
    public static final int PLAYER_ERROR_SOURCE_HTTP_RESP_400              = PLAYER_ERROR_SOURCE_BASE + 400;
    /**
     * Each HTTP response code is the base plus the status number itself, so 401 gives 60402, 404
     * gives 60405 and 504 gives 60505. Subtracting 60001 recovers the status.
     */
    public static final int PLAYER_ERROR_SOURCE_HTTP_RESP_401              = PLAYER_ERROR_SOURCE_BASE + 401;
    public static final int PLAYER_ERROR_SOURCE_HTTP_RESP_403              = PLAYER_ERROR_SOURCE_BASE + 403;
    public static final int PLAYER_ERROR_SOURCE_HTTP_RESP_404              = PLAYER_ERROR_SOURCE_BASE + 404;
    public static final int PLAYER_ERROR_SOURCE_HTTP_RESP_408              = PLAYER_ERROR_SOURCE_BASE + 408;
    public static final int PLAYER_ERROR_SOURCE_HTTP_RESP_500              = PLAYER_ERROR_SOURCE_BASE + 500;
    public static final int PLAYER_ERROR_SOURCE_HTTP_RESP_503              = PLAYER_ERROR_SOURCE_BASE + 503;
    public static final int PLAYER_ERROR_SOURCE_HTTP_RESP_504              = PLAYER_ERROR_SOURCE_BASE + 504;

    /**
     * base+300 is 60301, which sits below the HTTP block starting at 60401.
     */
    public static final int PLAYER_ERROR_SOURCE_CODEC_UNSUPPORT       = PLAYER_ERROR_SOURCE_BASE + 300;
    
    /**
     * IP地址解析类型
     */
    public static enum IPMode {
    	/**
    	 * IP类型
    	 */
        IP_DEFAULT, IPV6_FIRST, IPV4_FIRST, IPV6_ONLY, IPV4_ONLY
    }    
    
    /**
     * 播放器信息级别定义。
     */
    public class PlayerInfo {
        /**
         * NKR_PLAYER_MESSAGE_BASE：播放器内核消息ID的基值。
         */
        public final static int NKR_PLAYER_MESSAGE_BASE				 				 = 28672;
        /**
         * NKR_PLAYER_MESSAGE_UNKNOWN：播放器内核消息ID，未知消息。
         */
        public final static int NKR_PLAYER_MESSAGE_UNKNOWN							 = NKR_PLAYER_MESSAGE_BASE + 1;
        /**
         * NKR_PLAYER_MESSAGE_SPLITTER_NOVIDEO：播放器内核消息ID，无视频。
         */
        public final static int NKR_PLAYER_MESSAGE_SPLITTER_NOVIDEO                  = NKR_PLAYER_MESSAGE_BASE + 2;
        /**
         * NKR_PLAYER_MESSAGE_SPLITTER_NOAUDIO：播放器内核消息ID，无音频。
         */
        public final static int NKR_PLAYER_MESSAGE_SPLITTER_NOAUDIO                  = NKR_PLAYER_MESSAGE_BASE + 3;
        /**
         * NKR_PLAYER_MESSAGE_NOAUDIO_UNSUPPORTVIDEO：播放器内核消息ID，无音频且视频不支持。
         */
        public final static int NKR_PLAYER_MESSAGE_NOAUDIO_UNSUPPORTVIDEO            = NKR_PLAYER_MESSAGE_BASE + 4;
        /**
         * NKR_PLAYER_MESSAGE_NOVIDEO_UNSUPPORTAUDIO：播放器内核消息ID，无视频且音频不支持。
         */
        public final static int NKR_PLAYER_MESSAGE_NOVIDEO_UNSUPPORTAUDIO            = NKR_PLAYER_MESSAGE_BASE + 5;
        /**
         * NKR_PLAYER_MESSAGE_AVCODEC_UNSUPPORT：播放器内核消息ID，不支持的音视频编码。
         */
        public final static int NKR_PLAYER_MESSAGE_AVCODEC_UNSUPPORT 				 = NKR_PLAYER_MESSAGE_BASE + 6;
        
        /**
         * NKR_PLAYER_MESSAGE_VCODEC_HW2SW：播放器内核消息ID，硬件解码转软件解码。
         */
        public final static int NKR_PLAYER_MESSAGE_VCODEC_HW2SW                      = NKR_PLAYER_MESSAGE_BASE + 7;
        /**
         * NKR_PLAYER_MESSAGE_TIMELINE_NEAR_END：播放器内核消息ID，时间轴即将结束。
         */
        public final static int NKR_PLAYER_MESSAGE_TIMELINE_NEAR_END                 = NKR_PLAYER_MESSAGE_BASE + 8;
        /**
         * NKR_PLAYER_MESSAGE_VCODEC_UNSUPPORTED：播放器内核消息ID，视频编码不支持。
         */
        public final static int NKR_PLAYER_MESSAGE_VCODEC_UNSUPPORTED                = NKR_PLAYER_MESSAGE_BASE + 9;
        /**
         * NKR_PLAYER_MESSAGE_GOPLIST_NEAR_END：播放器内核消息ID，gop摘要序列即将结束。
         */
        public final static int NKR_PLAYER_MESSAGE_GOPLIST_NEAR_END                  = NKR_PLAYER_MESSAGE_BASE + 11;
        /**
         * NKR_PLAYER_MESSAGE_STREAMSDK_ERROR：播放器内核消息ID，流媒体错误。
         */
        public final static int NKR_PLAYER_MESSAGE_STREAMSDK_ERROR                   = NKR_PLAYER_MESSAGE_BASE + 12;
        /**
         * NKR_PLAYER_MESSAGE_EDGE_CHANGE：播放器内核消息ID，边缘节点改变。
         */
        public final static int NKR_PLAYER_MESSAGE_EDGE_CHANGE                       = NKR_PLAYER_MESSAGE_BASE + 13;
        /**
         * NKR_PLAYER_MESSAGE_AUDIO_TALK_STATUS：播放器内核消息ID，对讲状态。
         */
        public final static int NKR_PLAYER_MESSAGE_AUDIO_TALK_STATUS                = NKR_PLAYER_MESSAGE_BASE + 14;
        /**
         * NKR_PLAYER_MESSAGE_NO_VALID_VIDEO_FRAME：播放器内核消息ID，无有效视频帧。
         */
        public final static int NKR_PLAYER_MESSAGE_NO_VALID_VIDEO_FRAME              = NKR_PLAYER_MESSAGE_BASE + 15;
        /**
         * NKR_PLAYER_MESSAGE_P2P_SESSION_STATUS：播放器内核消息ID，P2P会话状态。
         */
        public final static int NKR_PLAYER_MESSAGE_P2P_SESSION_STATUS                = NKR_PLAYER_MESSAGE_BASE + 16;
        /**
         * NKR_PLAYER_MESSAGE_EDGE_HTTP_NEAR_END：播放器内核消息ID，边缘HTTP即将结束。
         */
        public final static int NKR_PLAYER_MESSAGE_EDGE_HTTP_NEAR_END                = NKR_PLAYER_MESSAGE_BASE + 17;
        /**
         * NKR_PLAYER_MESSAGE_EDGE_LOGIN_RESP：播放器内核消息ID，边缘登录响应。
         */
        public final static int NKR_PLAYER_MESSAGE_EDGE_LOGIN_RESP                   = NKR_PLAYER_MESSAGE_BASE + 18;
        
        //360信息级别定义
        /**
         * INFO_LEVEL_AUTOCURISE：播放器360模式的信息级别，自动漫游。
         */
        public final static int INFO_LEVEL_AUTOCURISE 								 = 0x500006D;
        /**
         * INFO_LEVEL_REACHED_EDGE：播放器360模式的信息级别，到达边缘。
         */
        public final static int INFO_LEVEL_REACHED_EDGE 							 = 0x500006E;
        
        /**
         * INFO_LEVEL_USERDEFINED：播放器360模式的信息级别，用户自定义。
         */
        public final static int INFO_LEVEL_USERDEFINED 								 = 0x104;
        /**
         * INFO_LEVEL_ERROR：播放器360模式的信息级别，错误。
         */
        public final static int INFO_LEVEL_ERROR 									 = 0x103;
        /**
         * INFO_LEVEL_WARNING：播放器360模式的信息级别，警告。
         */
        public final static int INFO_LEVEL_WARNING 									 = 0x102;
        /**
         * INFO_LEVEL_NONE：播放器360模式的信息级别，无。
         */
        public final static int INFO_LEVEL_NONE 									 = 0x101;
    };

    /**
     * 播放信息回调接口。
     */
    public interface OnNKRPlayerInfoListener {
	    /**
	     * 检测播放信息
	     * @param _this 播放器对象
	     * @param type  消息类型,见MEDIA_*常量
	     * @param extra_type 类型信息,不同类型意义不同
	     * @param extra_info 信息
	     * @param extra_desc 信息描述
	     * @see NKRMediaPlayer#setOnNKRPlayerInfoListener
	     */
	    void onNKRPlayerInfo(NKRMediaPlayer _this, int type, int extra_type, int extra_info, String extra_desc);
	}
	/**
	 * 播放器信息监听器
	 */
	private OnNKRPlayerInfoListener mOnNKRPlayerInfoListener;
	
	/**
	 * 用于获取播放器采集的日志
	 */
	private OnPlayerLogCollectListener mOnPlayerLogCollectListener;
	/**
	 * Data-collection level, remembered when setOption is called with id 93. MainHandler passes it
	 * to the log-collect listener as the key string: setOption(93, 2) gives the key "2", and the
	 * default gives "0".
	 */
	private long mDataCollectLevel = 0;
	
	//主线程消息处理
	private MainHandler mMainHandler;
	//native层对象句柄
	private long mNativeContext;
	/**
	 * The Surface last handed to native code. setSurface compares against it by reference to skip
	 * redundant updates.
	 */
	private Surface mSurface;
	/**
	 * Kept for snapShot, whose TV-mode branch works on this holder's canvas instead of asking
	 * native code for pixels.
	 */
	private SurfaceHolder mSurfaceHolder;
	//快照尺寸及像素格式
	private int snapshot_width = 0;
	/**
	 * Snapshot bitmap dimensions. snapShot builds a Bitmap only when both are positive; while
	 * either is 0, every snapshot returns null.
	 */
	private int snapshot_height = 0;
	private int snapshot_PixelFormat = 0;
	/**
	 * Becomes 1 when setOption receives id 0x5000102 with a nonzero value. Nothing in this class
	 * sets it back to 0.
	 */
	private int _isTV = 0;
	/**
	 * Receiver of the MP4 recording progress, file-path and error callbacks that MainHandler
	 * derives from MEDIA_INFO events.
	 */
	private OnNKRReorderListener mOnNKRReorderListener = null;
	
	/**
	 * 创建内核播放器c层对应的JNI对象
	 * 创建内核主线程的Handler对象
	 * @param logLevel 日志等级
	 * @param sLogPath 日志参数
	 * 
	 * see #native_setup
	 * see #loadLibraries
	 */
	public NKRMediaPlayer(int logLevel, String sLogPath) {
		// The assignment sticks because field initializers such as mLogLevel = 0 run before the
		// constructor body, wherever the field is declared. Later Log calls therefore see this
		// level.
		mLogLevel = logLevel;
		NKRMediaPlayerInit(logLevel, sLogPath);
	}
	
	/**
	 * Chooses the looper for MainHandler: the calling thread's own looper if it has one, otherwise
	 * the main looper. All listener callbacks later arrive on that looper's thread.
	 */
	private void NKRMediaPlayerInit(int logLevel, String sLogPath) {
		// Native setup requires a weak reference to our object.
        // It's easier to create it here than in C++.
        Looper looper = Looper.myLooper();
        if (looper != null) {
        	mMainHandler = new MainHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
        	mMainHandler = new MainHandler(this, looper);
        } else {
        	// With no looper available, mMainHandler stays null and postEventFromNative drops
        	// every native event.
        	mMainHandler = null;
        }
        if (mMainHandler != null) {
        	mMainHandler.removeCallbacksAndMessages(null);
        }
        // The weak reference lets native code post events back without keeping this player
        // reachable. postEventFromNative resolves it and ignores events once the player has been
        // collected.
        native_setup(new WeakReference<NKRMediaPlayer>(this), logLevel, sLogPath);
        // Logged directly through android.util.Log, so it appears whatever mLogLevel is.
        Log.i(TAG, "player SDK version:" + getSDKVersion());
	}
	
	/**
	 * Private pass-through to the native string option lookup. Unlike getOption, it applies no
	 * status window.
	 */
	private String getOptionString(int cfgId) {
		return _getOptionString(cfgId);
	}
	
	//公共函数
	/**
	 * 获取NKR播放器SDK版本号。如果调用失败，可能由于尚未加载SDK动态库。
	 */
	public static String getSDKVersion()
	{
		// Stays null when the native libraries are not loaded; the UnsatisfiedLinkError is caught
		// and logged, not rethrown.
		String sRet = null;
		try
		{
			sRet = _getSDKVersion();
		}
		catch(UnsatisfiedLinkError e)
		{
			Log.d(TAG, "getSDKVersion failed:" + e.getMessage() + ", Please load player libraries first.");
		}
		return sRet;
	}
	
	/**
	 * 加载NKR播放器SDK动态库。在创建MediaPlayer对象前先加载动态库。
	 */
	public static void loadLibraries()
	{
		// Hands each library name to CLXSoLoader.loadLibrary in this fixed order, starting with
		// the C++ runtime and ending with the JNI library. Call it before constructing any player,
		// because the constructor immediately calls the native method native_setup.
		CLXSoLoader.loadLibrary("c++_shared");
		CLXSoLoader.loadLibrary("nkravcodec");
		CLXSoLoader.loadLibrary("nkravfilter");
		CLXSoLoader.loadLibrary("nkravformat");
		CLXSoLoader.loadLibrary("nkravutil");
		CLXSoLoader.loadLibrary("nkrswresample");
		CLXSoLoader.loadLibrary("nkrswscale");
		CLXSoLoader.loadLibrary("nkrutility");
		CLXSoLoader.loadLibrary("nkrvideorenderer");
		CLXSoLoader.loadLibrary("nkrsourcesplitter");
		CLXSoLoader.loadLibrary("nkraudiorenderer");
		CLXSoLoader.loadLibrary("nkrplayerbase");
		CLXSoLoader.loadLibrary("nkrmp4muxer");
		CLXSoLoader.loadLibrary("nkraudioreader");
		CLXSoLoader.loadLibrary("nkrffmpegdec_neon");
		CLXSoLoader.loadLibrary("nkraudiocodec");
		CLXSoLoader.loadLibrary("nkrswvideoreader");
		// The hardware video reader library is loaded only on API level 21 or later; older devices
		// skip it.
		if(Build.VERSION.SDK_INT >= 21){
			CLXSoLoader.loadLibrary("nkrhwvideoreader");
		}
		CLXSoLoader.loadLibrary("nkraudiotalk");
		CLXSoLoader.loadLibrary("nkrjni");
	}
	
	/**
	 * 向主线程Handler发送消息，即从native层向主线程发送消息
	 * @param mediaplayer_ref mediaplayer对象的弱引用
	 * @param what 事件的类型
	 * @param arg1 type相关的子事件
	 * @param arg2 arg1相关的子事件
	 * @param obj 附带的对象
	 */
    private static void postEventFromNative(Object mediaplayer_ref,
            int what, int arg1, int arg2, Object obj) {
    	// Native code calls this with the weak reference it received in native_setup. The cast
    	// assumes that object is a WeakReference to an NKRMediaPlayer.
    	NKRMediaPlayer this_ref = (NKRMediaPlayer) ((WeakReference) mediaplayer_ref).get();
        
        // A cleared reference means the player has been garbage collected, so the event is dropped
        // silently.
        if (this_ref == null) {
            return;
        }

	    // 分发消息, 异步派发消息
        if (this_ref.mMainHandler != null) {
            // what, arg1, arg2 and obj map one-to-one onto Message fields, which MainHandler reads
            // back unchanged.
            Message m = this_ref.mMainHandler.obtainMessage(what, arg1, arg2, obj);
            // The event is queued rather than handled here. Listeners therefore run on the
            // handler's looper thread, not the native caller's thread, and in posting order.
            this_ref.mMainHandler.sendMessage(m);
        }
    }
    
    /**
     * 设置http dns模式
     * @param mode
     */
    public static void setHttpDnsMode(int mode)
    {
    	// Writes a static field, so the mode applies to every player in the process, not just one
    	// instance.
    	OKHttpTool.mode = mode;
    }
    
    /**
     * Each rotation value equals its angle in degrees.
     */
    public final static int 
	 RENDER_ROTATION_0 = 0,
	 RENDER_ROTATION_90 = 90,
	 RENDER_ROTATION_180 = 180,
	 RENDER_ROTATION_270 = 270;
    
    /**
     * Codes returned by getAspectRatio; 0 means the ratio is unknown.
     */
    public final static int MEDIA_ASPECT_RATIO_UNKNOWN = 0;
    public final static int MEDIA_ASPECT_RATIO_4_3 = 1;
    public final static int MEDIA_ASPECT_RATIO_16_9 = 2;
    public final static int MEDIA_ASPECT_RATIO_100_221 = 3;
    public final static int MEDIA_ASPECT_RATIO_24_10 = 4;
    
    /**
     * Sub-codes that arrive in arg1 of a MEDIA_INFO event.
     */
    public static final int  NKR_PLAYER_INFO_BUFFERING_START  				= 701;
    public static final int  NKR_PLAYER_INFO_BUFFERING_END  				= 702;
    public static final int  NKR_PLAYER_INFO_NOT_SEEKABLE  					= 801; //!< Indicate the video source is not seekable
    public static final int  NKR_PLAYER_INFO_METADATA_UPDATE                = 802;

    /**
     * 900 moves the status to RENDERING. Both 900 and 901 trigger the log-collect listener.
     */
    public static final int  NKR_PLAYER_INFO_RENDERING_START                = 900;
    public static final int  NKR_PLAYER_INFO_LOG_COLLECTION                 = 901;
    
    /**
     * Recording events that arrive as MEDIA_INFO arg1. MainHandler turns them into the
     * NKR_MP4_MUX_* codes below for OnNKRReorderListener: 902 becomes 1, 903 becomes 2 and 904
     * becomes 3.
     */
    public static final int  NKR_PLAYER_INFO_MP4_REOCORD_PROGRESS           = 902;
    public static final int  NKR_PLAYER_INFO_MP4_REOCORD_FILEPATH           = 903;
    public static final int  NKR_PLAYER_INFO_MP4_REOCORD_ERROR              = 904;
    
    /**
     * Values passed as the cfgId argument of onNKRReorderCallback.
     */
    public static final int  NKR_MP4_MUX_PROGRESS                           = 1;
    public static final int  NKR_MP4_MUX_FILEPATH                           = 2;
    public static final int  NKR_MP4_MUX_ERROR                              = 3;
    
    //播放器状态
    private int mplayerStatus = NKR_PLAYER_STATUS_INITIALIZED;
    /**
     * Set to true only when MEDIA_PREPARED is handled. Every setDataSource variant, stop and
     * release set it back to false.
     */
    private boolean mIsInitialized = false;
    private long mDisplayMaxScale = 400;
    /**
     * The last recording length from a progress event. The file-path callback reports it and then
     * zeroes it; an error event also zeroes it.
     */
    private int mCurRecordLen = 0;
    
    //播放器日志等级
    private int mLogLevel = 0;
    /**
     * Instance-level log helper. At the default mLogLevel of 0 it prints nothing; at level 1 or
     * above it prints at info level under TAG.
     */
    protected void Log( String sLog )
    {
    	if( mLogLevel >= 1 )
    		Log.i(TAG, sLog);
    }
    
    /**
     * 开启或关闭硬解码
     * @param bEnable 是否开启硬解码
     */
	public void enableHardwareDecoder(boolean bEnable)
	{
		// Forwards immediately with no status check; isHardwareDecoder reports what native code
		// actually uses.
		Log("enableHardwareDecoder enable:"+bEnable);
		_enableHardwareDecoder(bEnable);
	}
	
    /**
     * 清除主线程中未处理的消息
     */
    @Override
    protected void finalize() {
    	// Removes queued events so none is dispatched to a player that is being finalized.
    	if (mMainHandler != null) {
    		mMainHandler.removeCallbacksAndMessages(null);
    	}
    }
    
    /**
     * 获取视频宽高比类型
     * @return 宽高比类型，见MEDIA_ASPECT_RATIO_*
     */
    public int getAspectRatio() {
		Log("getAspectRatio");
		return _getAspectRatio();
	}
    
    /**
     * 获取当前播放时间
     * @return 当前时间
     */
    public int getCurrentPosition() {
    	// Only statuses 2 to 6 reach native code, which in practice means prepared, rendering,
    	// running and paused. Before preparation, or after stop, release or an error, the result
    	// is 0. For example, right after setDataSource (status 1) it returns 0.
    	if( mplayerStatus >= NKR_PLAYER_STATUS_PREPARED && mplayerStatus < NKR_PLAYER_STATUS_STOP ) //准备完成后、停止前才可以获取播放位置
    		return _getCurrentPosition();
    	return 0;
    }
    
    /**
     * 获取播放时长
     * @return 播放时长
     */
	public int getDuration() {
		Log("getDuration");
		// Not gated by status, unlike getCurrentPosition, so it reaches native code in any state.
		return _getDuration();
	}
	
	/**
	 * 获取配置选项
	 * @param cfgId 配置选项id
	 * @param value 配置选项值
	 * @return 对应的配置选项值
	 */
	public int getOption(int cfgId, long[] value) {
		// Uses the same status window as getCurrentPosition. Outside it, the method returns 0
		// without passing the array to native code, so value keeps whatever the caller put in it.
		if( mplayerStatus >= NKR_PLAYER_STATUS_PREPARED && mplayerStatus < NKR_PLAYER_STATUS_STOP ) //准备完成后、停止前才可以获取播放配置选项
		{
			Log("getOptionLong cfgId:"+cfgId+", value:"+value);
			
			return _getOptionLong(cfgId, value);
		}			
			
		return 0;
	}
	
	/**
	 * 获取当前播放视频高度
	 * @return 当前播放视频高度
	 */
	public int getVideoHeight() {
		return _getVideoHeight();
	}
	
	/**
	 * 获取当前播放视频宽度
	 * @return 当前播放视频宽度
	 */
	public int getVideoWidth() {
		return _getVideoWidth();
	}
	
	/**
	 * 是否使用硬解码。
	 * @return 是否使用硬解码
	 * @see #enableHardwareDecoder
	 */
	public boolean isHardwareDecoder()
	{
		return _isHardwareDecoder();
	}
    
    /**
     * 暂停播放
	 * @throws IllegalStateException 
     * @see #start
     */
    public void pause() throws IllegalStateException {
    	Log("pause");
        // The status changes only after _pause returns. If _pause throws IllegalStateException,
        // the previous status is kept.
        _pause();
        mplayerStatus = NKR_PLAYER_STATUS_PAUSE;
    }
    
    private native void _pause() throws IllegalStateException;
    
    /**
     * 准备播放器，播放前必须调用本函数
     * @throws IllegalStateException
     * @see #setDataSource
     * @see #start
     * @see #reset
     */
    public void prepareAsync() throws IllegalStateException {
    	Log("prepareAsync");
        // Leaves the status at PREPARING. Preparation completes asynchronously and is reported by
        // a MEDIA_PREPARED event, which MainHandler turns into status PREPARED; wait for that
        // event through the info listener before calling start.
        _prepareAsync();
    }
    
    /**
     * 播放器资源释放函数
     * @see #reset
     */
    public void release() {
    	Log("release");
        // reset runs first and empties the handler queue. The info listener is then cleared, so
        // MainHandler has no info listener for later events, and the status becomes RELEASED
        // before _release runs.
        this.reset();
        mOnNKRPlayerInfoListener = null;
        
        mplayerStatus = NKR_PLAYER_STATUS_RELEASED;
        mIsInitialized = false;
        _release();
    }
    
    /**
     * 重置内核播放器
     * @see #release
     */
    public void reset() {
    	Log("reset");
        _reset();
       
        // Runs after the native reset and removes every queued but undelivered event, so nothing
        // posted before this point is dispatched afterwards.
        mMainHandler.removeCallbacksAndMessages(null);
    }
    
    /**
     * 定位到指定的时间
     * @param msec 需要播放的时间，单位为毫秒
     * @throws IllegalStateException
     * @throws IllegalArgumentException 
     */
    public void seekToTime(int msec) throws IllegalStateException, IllegalArgumentException
	{
    	Log("seekToTime msec:" + msec);
		_seekToTime(msec);
	}
    
    /**
     * 调试级别设定
     * @param level 调试级别
     */
    public void setBenchmark(int level)
	{
		Log("setBenchmark level:"+level);
		_setBenchmark(level);
	}
    
    /**
     * 设置云服务参数
     * @param sParam 云服务参数字符串
     */
    public void setCloudParam(String sParam)
    {
    	Log("setCloudParam sParam: " + sParam);
    	// The string is sent under a fixed string option id through the generic _setOptionString,
    	// not a dedicated native method.
    	_setOptionString(0x50000A7, sParam);
    }
    
    /**
     * 播放url对应的流，播放前必须首先调用此函数设置数据源
     * @param strURL 需要播放的流地址
     * @throws IOException
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     */
	public void setDataSource(String strURL) throws IOException,
			IllegalArgumentException, IllegalStateException 
    {
		Log("setDataSource path:" + strURL);
		
		// Every setDataSource variant clears mIsInitialized and sets PREPARING before calling
		// native code, so the status changes even if the native call throws.
		mIsInitialized = false;
		
		mplayerStatus = NKR_PLAYER_STATUS_PREPARING;
				
		_setDataSource(strURL);
	}

	/**
	 * 设置显示回调对象
     * @param displCB 视频帧回调数据的CallBack
     */
	public void setDisplayCallback(DisplayCallback displCB)
	{
		Log("setDisplayCallback callback:" + displCB);
		
		// The callback object goes straight to native code; this class keeps no reference to it.
		_setDisplayCallback(displCB);
	}
	
	/**
	 * 设置镜头畸变校正参数，参数为空时不做处理。
	 * @param dblArr data of distortion parameter
	 * 
	 */
	public void setDistortionParam(double [] dblArr)
	{		
		Log("setDistortionParam dblArr: " + dblArr);
		// A null array is ignored and no native call is made.
		if(dblArr != null)
			_setDistortionParam(dblArr);
	}
	
	/**
	 * 设置外部日志回调
	 * @param log 日志回调对象
	 * @return native层返回值
	 */
	public int setExternalLogCallback(IExternalLogCallback log)
	{
		Log("setExternalLogCallback: " + log);
		return _setExternalLogCallback(log);
	}
    
    /**
     * 设置鱼眼模式
     * @param mode 鱼眼模式
     */
	public void setFishEyeMode(long mode)
	{
		Log("setFishEyeMode femode:" + mode);
		_setFishEyeMode(mode);
	}
	
	/**
	 * 输入gop摘要序列。
	 * @param nkrGopMetas
	 */
	public void setGopMetaList(NKRGopMetaFile[] nkrGopMetas)
	{
		Log("setGopMetaList gopMetaList: " + nkrGopMetas);
		// Unlike setTimelineList, this wrapper passes a null array on to native code.
		_setGopMetaList(nkrGopMetas);
	}
	
	/**
	 * 设置https证书路径，路径为空时不做处理。
	 * @param sCacertPath 证书文件路径
	 */
    public void setHttpsCertificate(String sCacertPath)
    {
    	Log("setHttpsCertificate path:" + sCacertPath);
        
        // A null or empty path is ignored and the native call is skipped.
        if(sCacertPath != null && sCacertPath.length() > 0)
        	_setHttpsCertificate(sCacertPath);
    }
    
    /**
     * 设置水印相关的参数
     * @param param 水印参数
     */
    public void setLogoWatermarkParam(LogoWatermarkParam param) 
    {
    	Log("setLogoWatermarkParam:" + param);
    	_setLogoWatermarkParam(param);
    }
    
    /**
     * 设置播放器采集信息监听器
     * @param listener
     */
    public void setOnLogCollectListener(OnPlayerLogCollectListener listener)
    {
    	Log("setOnDataCollectionListener listener:" + listener);
    	// Only stored here. MainHandler calls it for RENDERING_START and LOG_COLLECTION info
    	// events.
    	mOnPlayerLogCollectListener = listener;
    }
    
    /**
     * @param bEnable MdcTrace参数
     */
    public void setOnMdcTraceInfo(long bEnable)
    {
    	Log("setOnMdcTraceInfo: " + bEnable);
    	_setOnMdcTraceInfo(bEnable);
    	
    }
	
    /**
     * 设置播放器信息监听器
     * @param listener 
     */
    public void setOnNKRPlayerInfoListener(OnNKRPlayerInfoListener listener)
    {
    	Log("setOnNKRPlayerInfoListener listener:" + listener);
    	mOnNKRPlayerInfoListener = listener;
    }
	
    /**
     * 设置码流录制回调
     * @param listener
     */
    public void setOnNKRReorderListener(OnNKRReorderListener listener)
    throws IllegalArgumentException, IllegalStateException, IOException
    {
    	Log("setOnNKRReorderListener listener:" + listener);
    	// Only stored here. MainHandler calls it for the three MP4 recording info codes.
    	mOnNKRReorderListener = listener;
    }
    
    /**
     * 为播放器设置配置选项，通过该函数可以实现对播放器多个方面的配置。
     * @param cfgId 配置选项对应的id，用于区分配置选项的类型。
     * @param value 配置选项对应的值，取决于选项的类型，可以是整型值，布尔值等。
     * @return 始终返回true
     */
    public boolean setOption(int cfgId, long value)
    {
    	// Two ids are also inspected on the Java side before forwarding. Id 0x5000102 with a
    	// nonzero value turns on TV mode for snapShot, and id 93 is remembered as
    	// mDataCollectLevel. A later zero value for 0x5000102 does not turn TV mode off.
    	Log("setOption cfgId:" + cfgId + ", value:" + value);
		
    	//该选项非0时进入TV模式
    	if(0x5000102 == cfgId && value != 0)
    		_isTV = 1; 
    	
    	//数据采集等级
    	if(93 == cfgId) {
    		mDataCollectLevel = value;
    		Log("setOption mDataCollectLevel: " + mDataCollectLevel);
    	}
    	
    	// Every id, including the two inspected above, is still forwarded to native code. The
    	// method returns true whatever native code does with the value.
    	_setOptionLong(cfgId, value);
		return true;
	}
    
    public void setRequestId(String sRequestId)
    {
    	Log("setRequestId sRequestId: " + sRequestId);
    	// Uses a fixed string option id, as setCloudParam does.
    	_setOptionString(0x5000098, sRequestId);
    }
    
    /**
     * 设置内核的播放速度：
     *	rate约等于1时为正常速度，其余为快进模式，最大为64。
	 * @param rate 播放速度
     * @return 是否设置成功。rate超出[0, 64]范围时返回false
     */
    public boolean setSpeed(double rate)
	{
    	Log("setSpeed rate:" + rate);
    	// The accepted range is 0 to 64, with a tolerance of one millionth above 64. For example,
    	// 65 or -1 returns false with no native call, while 64.0 is accepted.
    	if(rate < 0 || rate > 64.000001)
    		return false;
    	
		// Only rates within one millionth of 1 select NORMAL. Every other accepted rate selects
		// FORWARD and passes the rate along, slower ones included: 1.0 gives NORMAL, while 0.5 and
		// 2.0 both give FORWARD.
		_setPlayMode(rate < 1.000001 && rate > 0.999999 ? MEDIA_PLAYER_MODE_NORMAL : MEDIA_PLAYER_MODE_FORWARD, rate);
		return true;
	}
    
    /**
     * 设置外部码流缓冲IO
     * @param io 码流缓冲IO对象
     * @return native层返回值
     */
    public int setStreamBufferIo(IExternalStreamBufferIo io)
    {
    	Log("setStreamBufferIo: " + io);
    	return _setStreamBufferIo(io);
    }
    
    /**
     * 设置显示用的Surface，与当前Surface相同时不做处理
     * @param surface 显示用的Surface
     */
    public void setSurface(Surface surface)
    {
    	Log("setSurface sf:" + surface);
    	// Reference comparison: passing the same Surface object again makes no native call. A
    	// different object, or null, is stored first and then _setVideoSurface is called, which
    	// takes no argument.
    	if (surface != mSurface)
    	{
    		mSurface = surface;
    		_setVideoSurface();
    	}
    }
    
    /**
     * 通知内核使用新的连接地址，并可同时设置时间轴
     * @param strURL 新的连接地址
     * @param arrTimeline 时间轴
     */
    public void switchDataSource(String strURL, long[] arrTimeline)
    {
    	Log("switchDataSource strURL:" + strURL + " arrTimeline:" + arrTimeline);
    	// A non-null array needs at least one element, and three when the first element is 1;
    	// otherwise indexing throws ArrayIndexOutOfBoundsException. The timeline is set before the
    	// URL is switched.
    	if(arrTimeline != null)
    	{
    		// A first element of 1 means elements 1 and 2 are logged as start and end times; the
    		// whole array goes to native code either way.
    		if(1 == arrTimeline[0])
    			Log("switchDataSource timeline startTime:" + arrTimeline[1] + ", endTime:" + arrTimeline[2]);
    		_setTimelineList(arrTimeline);
    	}
    	_switchDataSource(strURL);
    }
    
    /**
     * 通知内核使用新的连接地址及gop摘要序列
     * @param strURL
     * @param gopMetaList
     */
    public void switchDataSource(String strURL, NKRGopMetaFile[] gopMetaList)
    {
    	Log("switchDataSource dataSourceURL:" + strURL + ", gopMetaList: " + gopMetaList);
    	// The gop summaries travel with the URL in a single native call, unlike the timeline
    	// overload, which makes two calls.
    	_switchDataSource(strURL, gopMetaList);
    }
    
    /**
     * 更新数据流连接协议参数
     * @param headers 更新数据流协议参数选项
     * @see #setDataSource(String, Map)
     */
    public void updateHeaders(Map<String, String> headers)
    {
    	Log("updateHeaders headers:" + headers);
    	_updateHeaders(headers);
    }
    
    /**
     * 设置漫游状态及速度
     * @param bCuriseState bool value, 是否打开漫游功能
     * @param fVelocity velocity
     */
    public void viewCuriseVelocity(boolean bCuriseState, float fVelocity)
    {
    	Log("viewCuriseVelocity bCruiseState: " + bCuriseState + " ,fVelocity: " + fVelocity);
    	_viewCuriseVelocity(bCuriseState, fVelocity);
    }
    
    /**
     *  根据触摸事件进行视图操作
     * @param nAction PointerAction constant
     * @param ptFirst point of first touch
     * @param ptSecond point of second touch
     */
    public void viewTouchEvent(int nAction, PointF ptFirst, PointF ptSecond)
    {
    	// Both points must be non-null, or unpacking them throws NullPointerException. Their
    	// coordinates go to native code as four floats.
    	_viewTouchEvent(nAction, ptFirst.x, ptFirst.y, ptSecond.x,ptSecond.y);
    }
    
    /**
     * 根据触摸点移动速度操作视图
     * @param fVerhoPtV x velocity
     * @param fHorizPtV y velocity
     */
    public void viewTouchMoveVelocity(float fVerhoPtV, float fHorizPtV)
    {
    	_viewTouchMoveVelocity(fVerhoPtV, fHorizPtV);
    }
    
    /**
     * 多点触摸缩放，通过缩放比例和缩放中心点进行
     * @param fScaleFactor scale factor
     * @param ptPinch center point of pinch
     */
    public void viewTouchPinch(float fScaleFactor, PointF ptPinch)
    {    	
    	// ptPinch must be non-null; its x and y are passed as separate floats.
    	_viewTouchPinch(fScaleFactor, ptPinch.x, ptPinch.y);
    }

	/**
	 * 播放此文件描述符对应的流
	 * @param fd 流对应的文件描述符
	 * @throws IOException
	 * @throws IllegalArgumentException
	 * @throws IllegalStateException
	 */
	public void setDataSource(ParcelFileDescriptor fd) throws IOException,
    	IllegalArgumentException, IllegalStateException 
	{
		Log("setDataSource fd:" + fd);
		// Delegates to the three-argument overload with offset 0 and a fixed length constant,
		// which also sets the status and clears mIsInitialized.
		setDataSource(fd, 0, 0x7ffffffffffffffL);
	}

	/**
	 * 播放此context和Uri对应的流
	 * @param context 当前应用的Context
	 * @param uri 流的Uri
	 * @param headers 连接头信息
	 * @throws IOException
	 * @throws IllegalArgumentException
	 * @throws SecurityException
	 * @throws IllegalStateException
	 */
    public void setDataSource(Context context, Uri uri,
    		Map<String, String> headers)
		throws IOException, IllegalArgumentException, SecurityException, IllegalStateException 
	{
    	Log("setDataSource uri:"+uri);
    	
        // A missing or "file" scheme is treated as a local path and forwarded to the String
        // overload. Any other scheme goes through the ContentResolver.
        final String scheme = uri.getScheme();
        if (scheme == null || scheme.equals("file")) 
        {
            setDataSource(uri.getPath(), headers);
            return;
        }
        
        AssetFileDescriptor fd = null;
        try 
        {
            ContentResolver resolver = context.getContentResolver();
            fd = resolver.openAssetFileDescriptor(uri, "r");
            if (fd == null) 
            {
                // If the resolver returns no descriptor, the method returns without setting a data
                // source or changing the status.
                return;
            }
            
            // A negative declared length means the extent is unknown, so the whole-file overload
            // is used. Otherwise the asset's start offset and declared length are passed on.
            if (fd.getDeclaredLength() < 0)
            {
                setDataSource(fd.getParcelFileDescriptor());
            } 
            else 
            {
                setDataSource(fd.getParcelFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
            }
            // This return still runs the finally block, which closes the AssetFileDescriptor after
            // native code has received the raw fd.
            return;
        } 
        catch (SecurityException ex) 
        {
        	// 打开失败时回退到以uri字符串作为数据源
        } 
        catch (IOException ex) 
        {
        	// 打开失败时回退到以uri字符串作为数据源
        } 
        finally 
        {
            if (fd != null) 
            {
                // close can throw IOException, which propagates to the caller as declared.
                fd.close();
            }
        }

        // Reached only when opening failed with SecurityException or IOException; the Uri's string
        // form is then used as a URL.
        setDataSource(uri.toString(), headers);
    }
    
    /**
     * 播放此文件描述符对应的流
     * @param fd 流对应的文件描述符
     * @param offset 文件开始播放的偏移量
     * @param length 播放的长度
     * @throws IOException
	 * @throws IllegalArgumentException
	 * @throws IllegalStateException
     */
    public void setDataSource(ParcelFileDescriptor fd, long offset, long length)
    		throws IOException, IllegalArgumentException, IllegalStateException {
    	Log("setDataSource fd:"+fd+", offset:"+offset+", length:"+length);
    	
    	mIsInitialized = false;
    	mplayerStatus = NKR_PLAYER_STATUS_PREPARING;
    	
        // Only the integer descriptor crosses to native code, together with the offset and length.
        _setDataSource(fd.getFd(), offset, length);
    }

    /**
     * 播放url对应的流
     * @param strURL 流地址
     * @param headers 连接头信息
     * @throws IOException
	 * @throws IllegalArgumentException
	 * @throws IllegalStateException
     */
    public void setDataSource(String strURL, Map<String, String> headers)
    	throws IOException, IllegalArgumentException, IllegalStateException  {
    	Log("setDataSource path:"+strURL+", headers:"+headers);
    	Log("setDataSource path sdk version:" + Build.VERSION.SDK_INT);
    	mIsInitialized = false;
    	mplayerStatus = NKR_PLAYER_STATUS_PREPARING;
	   {
	    	_setDataSource(strURL, headers);
	   }
    }
    
    /**
     * 设置显示用的SurfaceHolder
     * @param sh 需要设定的SurfaceHolder
     */
    public void setSurfaceHolder(SurfaceHolder sh) 
    {
    	Log("setDisplay sh:"+sh);
    	
        // The holder is kept for snapShot's TV branch. A null holder also clears the Surface
        // through setSurface(null).
        mSurfaceHolder = sh;
        if (sh != null) 
        {
            setSurface(sh.getSurface());
        } 
        else
        {
            setSurface(null);
        }
    }
    
    /**
     * 设置时间轴内容
     * @param arrTimeline 时间轴
     */
    public void setTimelineList(long[] arrTimeline)
    {
    	Log("setTimelineList arrTimeline:" + arrTimeline);
    	// A null array is ignored, with no native call.
    	if(arrTimeline != null)
    		_setTimelineList(arrTimeline);
    }
    
    /**
     * 设置正在播放视频的音量
     * @param leftVolume 左声道音量
     * @param rightVolume 右声道音量
     */
    public void setVolume(float leftVolume, float rightVolume) 
    {
    	Log("setVolume leftVolume:"+leftVolume+", rightVolume:"+rightVolume);
    	
    	_setVolume(leftVolume, rightVolume);
	}
    
    /**
     * 设置音量倍数
     * @param fMultiple volume of multiple
     */
    public void setVolumeMultiple(float fMultiple)
    {
    	Log("setVolumeMultiple value:"+fMultiple);
    	// The multiple is scaled by 100 and truncated toward zero under a fixed option id. For
    	// example, 1.5 becomes 150 and 0.333 becomes 33.
    	_setOptionLong(0x11000040, (long)(fMultiple*100));
    }
    
    /**
     * 快照功能，用于实现播放器播放视频快照。
     * @param bSure 是否获取原始画面
     * @param flip 为true时不再做垂直翻转
     * @return Bitmap对象，失败时为null
     */
    public Bitmap snapShot(boolean bSure, boolean flip) {
    	Log("snapShot bOriginal:"+bSure);
    	
    	Bitmap snapBmp = null;
    	Bitmap.Config config = Bitmap.Config.ARGB_8888;
    	
    	// In TV mode with a holder set, no pixels are requested from native code: the holder's
    	// canvas is locked and posted back, and null is returned.
    	if(_isTV == 1 && mSurfaceHolder != null ) {
    		Canvas canvas = mSurfaceHolder.lockCanvas();
			if (snapBmp != null)
				canvas.drawBitmap(snapBmp, 0, 0, null);
			mSurfaceHolder.unlockCanvasAndPost(canvas);
			
			return null;
    	}
    	
		// Native code returns raw pixel bytes, which are copied into an ARGB_8888 bitmap. The
		// array therefore needs at least width×height×4 bytes; for example, 640×360 needs 921,600
		// bytes.
		byte[] data = _snapShot(bSure, flip);
		// A null array or a non-positive dimension produces no bitmap; the failure is logged below
		// and null is returned.
		if (data == null || snapshot_width <= 0 || snapshot_height <= 0) {
			snapBmp = null;
		} else {
			snapBmp = Bitmap.createBitmap(snapshot_width, snapshot_height, config);

			if (snapBmp != null){
				snapBmp.copyPixelsFromBuffer(ByteBuffer.wrap(data));
			}
		}
		
		if (snapBmp == null) {
			Log("snapShot bOriginal:" + bSure
					+ " failed.");
		}
		else if ( (bSure && _isHardwareDecoder()) || flip) {
			// The bitmap is returned as is when flip is true, or when the original picture was
			// requested and the hardware decoder is in use. Otherwise it is mirrored vertically:
			// for example, bSure true with software decoding and flip false gives a flipped copy.
			return snapBmp;
		}else {
			// 垂直翻转
			Matrix mat = new Matrix();
			// A scale of (1, -1) mirrors top to bottom; createBitmap with this matrix returns a
			// new bitmap that replaces the unflipped one.
			mat.setScale(1, -1);
			snapBmp = Bitmap.createBitmap(snapBmp, 0, 0, snapBmp.getWidth(), snapBmp.getHeight(), mat, true);
		}
		return snapBmp;
	}
    
	/**
	 * 开始播放
	 * @throws IllegalStateException
	 */
    public void start() throws IllegalStateException {
        Log("start");
        _start();
        // The status becomes RUNNING only after _start returns without throwing.
        mplayerStatus = NKR_PLAYER_STATUS_RUNNING;
    }
    
    /**
     * 开始录制。
     * @param filepath 保存的文件路径
     * @param bEnableAudio 录制参数
     * @param bEnableVideo 录制参数
     * @return 是否开始录制成功
     * @throws IllegalStateException
     * @throws IllegalArgumentException
     */
    public boolean startRecord(String filepath, boolean bEnableAudio, boolean bEnableVideo)
    	throws IllegalStateException, IllegalArgumentException {
    	Log("startRecord filepath: "+ filepath);
    	// Progress, file path and errors arrive later as MEDIA_INFO events and are forwarded to
    	// OnNKRReorderListener.
    	return _startRecord(filepath, bEnableAudio, bEnableVideo);
    }
    
    /**
     * 停止播放。
     * @throws IllegalStateException
     */
    public void stop() throws IllegalStateException {
    	Log("stop");
		// The status and mIsInitialized change before _stop, so they read as stopped even if the
		// native call throws. STOPPED (8) follows only when the MEDIA_STOPPED event is handled.
		mplayerStatus = NKR_PLAYER_STATUS_STOP;
		
		mIsInitialized = false;
		
		_stop();
    }
    
    /**
     * 停止录制
     * @return 是否停止成功
     * @throws IllegalStateException
     */
    public boolean stopRecord() throws IllegalStateException {
    	Log("stopRecord");
    	return _stopRecord();
    }

    private native void _prepareAsync() throws IllegalStateException;
    
    private native void _release();
    
    private native void _reset();
    
    private native void _seekToTime(int msec) throws IllegalStateException, IllegalArgumentException;
    
    private native void _setBenchmark(int level);
    
    private native void _setDataSource(String path) throws IOException,
			IllegalArgumentException, IllegalStateException;
    
    private native void _setDataSource(String path, Map<String, String> headers) throws IOException,
			IllegalArgumentException, IllegalStateException;
    
    private native void _setDisplayCallback(DisplayCallback displCB);
    
    private native void _setDistortionParam(double[] dblArr);

    /**
     * Public, so callers can reach native code directly and skip the logging in setFishEyeMode.
     */
    public native void _setFishEyeMode(long femode);
    
    private native void _setGopMetaList(Object[] nkrGopMetas);
    
    private native void _setHttpsCertificate(String sCacertPath);
    
    private native void _setLogoWatermarkParam(Object param);
    
    private native void _setOnMdcTraceInfo(long bEnable); 
    
    private native void _setOptionLong(int cfgId, long value);
    
    private native void _setOptionString(int cfgId, String value);
    
    private native void _setPlayMode(int mode, double speed);
    
    private native int _setStreamBufferIo(IExternalStreamBufferIo io);
    
    private native void _setTimelineList(long[] timelines);
    
    private native void _setVideoSurface();
    
    private native void _setVolume(float leftVolume, float rightVolume);
    
    private native byte[] _snapShot(boolean bSure, boolean flip);
    
    private native void _start() throws IllegalStateException;
    
    private native boolean _startRecord(String filepath, boolean bEnableAudio, boolean bEnableVideo)
        	throws IllegalStateException, IllegalArgumentException;
    
    private native void _stop() throws IllegalStateException; 
    
    private native boolean _stopRecord() throws IllegalStateException;   

    private native int _getAspectRatio();
    
    private native int _getCurrentPosition();
    
    private native int _getDuration();
    
    private native int _getOptionLong(int cfgId, long[] value);
    
    private native String _getOptionString(int cfgId);
    
    private static native String _getSDKVersion();
    
    private native int _getVideoHeight();
    
    private native int _getVideoWidth();
    
    private native void _enableHardwareDecoder(boolean bEnable);	//启用硬解码
    
    private native boolean _isHardwareDecoder();

    private native void _switchDataSource(String strURL);
    
    /**
     * Public as well; calling it directly skips the logging in the switchDataSource wrapper.
     */
    public native void _switchDataSource(String strURL, Object[] gopMetaList);
    
    private native int _setExternalLogCallback(IExternalLogCallback log);
    
    private native void _updateHeaders(Map<String, String> headers);
    
    private native void _viewCuriseVelocity(boolean bCuriseState, float fVelocity);
    
    private native void _viewTouchEvent(int nAction, float fFirstX, float fFirstY, float fSecondX, float fSecondY);
    
    private native void _viewTouchMoveVelocity(float fVerhoPtV, float fHorizPtV);
    
    private native void _viewTouchPinch(float fScaleFactor, float fPinchX, float fPinchY);
    
 	/**
 	 * Calling this public overload directly skips the status and mIsInitialized updates that the
 	 * setDataSource wrappers make.
 	 */
 	public native void _setDataSource(int fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException;	
 	
 	public native void setFaceParam(int faceID);    

    private static final native void native_init(String libType);

    private final native void native_setup(Object mediaplayer_this,
    	int logLevel, String sLogPath);

    private final native void native_finalize();
    
	/**
	 * These public natives have no Java wrapper, so no logging or status check happens before
	 * native code runs.
	 */
	public native void setCacheParam(String cfgId, long nValue);
	public native void setFishEyeBasicAnimation(int animationType);
	public native void setFishEyeBasicStarCloud(int innerStarCloud, int outerStarCloud);
	public native void setFontPath(String path);
   	public native void setVideoLogo(String file, float [] Rect);
	public native long getPositionUTC();
	
	public native int pushMediaData(long timestamp,int timelen); 
	
	/**
	 * 通知内核更新surface
	 */
	public native int updateSurface();
	
    /**
     * Non-static inner class. It reads and writes the outer player's status, initialization flag
     * and record length, and makes every update on its looper's thread.
     */
    private class MainHandler extends Handler {

        private NKRMediaPlayer mNKRMediaPlayer;
		public MainHandler(NKRMediaPlayer player, Looper looper) {
			super(looper);
			mNKRMediaPlayer = player;
		}

        @SuppressLint("NewApi")
		@Override
        public void handleMessage(Message msg) {
            String sLog = "";
            switch(msg.what) {
            case MEDIA_NOP:
            	break;
            case MEDIA_STOPPED:
            	Log("MEDIA_STOPPED: " + MEDIA_STOPPED);
            	// The event that completes a stop: only now does log-collection delivery cease.
            	mplayerStatus = NKR_PLAYER_STATUS_STOPPED;
            	break;
            case MEDIA_PREPARED:
            	Log("MEDIA_PREPARED:" + MEDIA_PREPARED);
            	// The only place that marks the player prepared, which opens the position and
            	// option query window.
            	mplayerStatus = NKR_PLAYER_STATUS_PREPARED;
            	mIsInitialized = true;
                break;
            case MEDIA_PLAYBACK_COMPLETE:
            	Log("MEDIA_PLAYBACK_COMPLETE:" + MEDIA_PLAYBACK_COMPLETE);
                break;                
            case MEDIA_SEEK_COMPLETE:
            	Log("MEDIA_SEEK_COMPLETE:" + MEDIA_SEEK_COMPLETE);
                break;
            case MEDIA_VIDEO_SIZE_CHANGE:
            	Log("MEDIA_VIDEO_SIZE_CHANGE:" + MEDIA_VIDEO_SIZE_CHANGE + " (" + msg.arg1 + "," + msg.arg2 + ")");
            	break;
            case MEDIA_MESSAGE:
            	Log("MEDIA_MESSAGE: " + MEDIA_MESSAGE + " (" + msg.arg1 + "," + msg.arg2 + ")");
            	break;
            case MEDIA_EDGE_MESSAGE:
            	Log("MEDIA_EDGE_MESSAGE: " + MEDIA_EDGE_MESSAGE + " " + msg.arg1 + "," + msg.arg2 + "," + msg.obj);
            	break;
            case MEDIA_INFO:
            	if( msg.arg1 != NKR_PLAYER_INFO_MP4_REOCORD_PROGRESS ) //录制进度消息不打印日志
            	{
            		Log("MEDIA_INFO:" + MEDIA_INFO + " (" + msg.arg1 + "," + msg.arg2 + ")");
            	}
            	if( msg.arg1 == NKR_PLAYER_INFO_RENDERING_START ) {
            		Log("NKR_PLAYER_INFO_RENDERING_START: " + NKR_PLAYER_INFO_RENDERING_START);
            		// The status becomes RENDERING whatever its current value. Whichever of this
            		// event and start() comes last decides whether the status reads 3 or 4.
            		mplayerStatus = NKR_PLAYER_STATUS_RENDERING;
                	if(mOnPlayerLogCollectListener != null)
                	{
                		if( msg.obj != null ) {
                			// The listener receives the collect level as its key and the attached
                			// object's string, or an empty string when no object is attached.
                			mOnPlayerLogCollectListener.onPlayerLogCollect(mNKRMediaPlayer, String.valueOf(mDataCollectLevel), msg.obj.toString());
                			sLog = msg.obj.toString();
                		}
                		else
                		{
                			mOnPlayerLogCollectListener.onPlayerLogCollect(mNKRMediaPlayer, String.valueOf(mDataCollectLevel), "");                			
                		}
                		Log("LOG_COLLECT: " + sLog);
                	}
            	}            	
            	if( msg.arg1 == NKR_PLAYER_INFO_LOG_COLLECTION ) {
            		Log("NKR_PLAYER_INFO_LOG_COLLECTION: " + NKR_PLAYER_INFO_LOG_COLLECTION);
                	// Delivered only while the status is below STOPPED (8). Collections arriving
                	// after MEDIA_STOPPED, after release (10) or after an error (12) are not
                	// forwarded.
                	if(mOnPlayerLogCollectListener != null && mplayerStatus < NKR_PLAYER_STATUS_STOPPED)
                	{
                		if( msg.obj != null ) {
                			mOnPlayerLogCollectListener.onPlayerLogCollect(mNKRMediaPlayer, String.valueOf(mDataCollectLevel), msg.obj.toString());
                			sLog = msg.obj.toString();
                		}
                		else
                		{
                			mOnPlayerLogCollectListener.onPlayerLogCollect(mNKRMediaPlayer, String.valueOf(mDataCollectLevel), "");
                		}
                		Log("LOG_COLLECT: " + sLog);
                	}
            	}            	
            	if( msg.arg1 == NKR_PLAYER_INFO_MP4_REOCORD_PROGRESS ) {
            		if(mOnNKRReorderListener != null)
            		{
            			mOnNKRReorderListener.onNKRReorderCallback(mNKRMediaPlayer, NKR_MP4_MUX_PROGRESS, msg.arg2, null);
            			// Stored so that the file-path callback can report the last progress
            			// value.
            			mCurRecordLen = msg.arg2;
            		}
            	}else 
            	if( msg.arg1 == NKR_PLAYER_INFO_MP4_REOCORD_FILEPATH ) {
            		if(mOnNKRReorderListener != null)
            		{
                		if( msg.obj != null ) {
                			sLog = msg.obj.toString();
                		}
            			Log("NKR_PLAYER_INFO_MP4_REOCORD_FILEPATH: " + sLog);
            			// Reports the last progress value as i_value: progress 30 followed by a
            			// path event gives (FILEPATH, 30, path), with an empty path if no object
            			// is attached. The length is then reset to 0.
            			mOnNKRReorderListener.onNKRReorderCallback(mNKRMediaPlayer, NKR_MP4_MUX_FILEPATH, mCurRecordLen, sLog);
            			mCurRecordLen = 0;
            		}
            	}else 
            	if( msg.arg1 == NKR_PLAYER_INFO_MP4_REOCORD_ERROR ) {
            		if(mOnNKRReorderListener != null)
            		{
            			// The error callback carries arg2 as its value and a null string.
            			mOnNKRReorderListener.onNKRReorderCallback(mNKRMediaPlayer, NKR_MP4_MUX_ERROR, msg.arg2, null);
            			mCurRecordLen = 0;
            		}
            	}
                break;
            case MEDIA_BUFFERING_UPDATE:
                break;
                
            case MEDIA_ERROR:
            	Log("MEDIA_ERROR:" + MEDIA_ERROR + " (" + msg.arg1 + "," + msg.arg2 + ")");
           		// Any error event sets status 12, which is past the query window, so
           		// getCurrentPosition afterwards returns 0.
           		mplayerStatus = NKR_PLAYER_STATUS_ERROR_START;
           		break;
            
            default:
                // Printed through android.util.Log.e, so it appears whatever mLogLevel is; the
                // message still reaches the info listener.
                Log.e(TAG, "Unknown message type " + msg.what);
            }
            
            if (mOnNKRPlayerInfoListener != null) {
            	// msg.obj is converted to its string form, or an empty string when null.
            	mOnNKRPlayerInfoListener.onNKRPlayerInfo(mNKRMediaPlayer, msg.what, msg.arg1, msg.arg2, msg.obj != null ? msg.obj.toString() : "");
            }
        }
    }
    
    /**
     * Called by MainHandler for RENDERING_START and LOG_COLLECTION info events, with the
     * data-collection level as the key.
     */
    public static interface OnPlayerLogCollectListener {
    	/**
    	 * data collect listener
    	 * @param mp The mediaplayer which collected the data
    	 * @param key The data collect level
    	 * @param sData The collected data as a string
    	 */
    	void onPlayerLogCollect(NKRMediaPlayer mp, String key, String sData);
    }
	
    /**
     * 码流录制回调接口。
     */
    public static interface OnNKRReorderListener {
	    /**
	     * 码流录制回调函数
	     * @param _this 播放器对象
	     * @param cfgId 回调类型，见NKR_MP4_MUX_*
	     * @param i_value 回调值
	     * @param s_value 回调值
	     */
        void onNKRReorderCallback(NKRMediaPlayer _this, int cfgId, int i_value, String s_value);
    }
}
