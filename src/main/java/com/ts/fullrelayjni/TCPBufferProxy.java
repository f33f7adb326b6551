/*
 * Declares JNI bindings to native libraries, which a static initializer loads, plus a Java-side
 * callback router. Most instance methods take a long handle as their first argument, usually named
 * lpTCPBuffer, and AM_Tcp_Buffer_Create returns a long. The static methods take no handle. Three
 * static callback slots are shared by every instance, and the private JNICB methods forward each
 * incoming call to the slot for its kind, dropping it when that slot is null. The int constants
 * name negative error codes and two relay-address modes.
 */
package com.ts.fullrelayjni;

import com.renvovex.MediaPlayer.CLXSoLoader;

import java.net.InetAddress;
import java.nio.ByteBuffer;

public class TCPBufferProxy {
    public native void AM_Tcp_Buffer_Add_Audiobuffer(long lpTCPBuffer, long lpAudioRecBuffer);
    public native void AM_Tcp_Buffer_Add_Audiofile(long lpTCPBuffer,String strPath);
    public native boolean AM_Tcp_Buffer_Add_Ext_CommonCb(long lpTCPBuffer,int nType);
    public native void AM_Tcp_Buffer_AudioTalk_NoticeStatus(long status,int nType);
    public native long AM_Tcp_Buffer_Create(TCPBufferConfig mTcpBufferConfig,int nTcpType);//Return lp
    public native int AM_Tcp_Buffer_Destroy(long lpTCPBuffer);
    /**
     * AM_Tcp_Buffer_Release_Devicelist, declared below, takes an array of this kind back together
     * with the same handle.
     */
    public native byte[] AM_Tcp_Buffer_Get_Devicelist(long lpTCPBuffer,String TransactionID);//返回json，java层解析
    public native int AM_Tcp_Buffer_Get_Face_Image(long lpTCPBuffer,int first,int second);
    public native long AM_Tcp_Buffer_Get_IPCameTime(long lpTcpBuffer);
    /**
     * The length is width times height, so a=160 and b=90 give a 14400-byte array;
     * AM_Tcp_Buffer_Relase_Thumbnail takes such an array back.
     */
    public native byte[] AM_Tcp_Buffer_Get_Thumbnail(long lpTCPBuffer,int a,int b,String c,String d);//Return byte[], Length = a*b，a:Thumb width,b:Thumb height,c:Device ID,d:Date:format:yyyyMMdd
    /**
     * Both parameter objects are typed Object, so the compiler checks nothing about them, and a
     * wrong type shows up only inside native code.
     */
    public native int AM_Tcp_Buffer_Get_Timeline_Event_List(long lpTCPBuffer,Object a,Object b,String c);//a-In参数 b-Out参数 c-TransactionID
    /**
     * Takes the same untyped in/out pair as the event-list query above.
     */
    public native int AM_Tcp_Buffer_Get_Timeline_Section_List(long lpTCPBuffer,Object a,Object b,String c);//a-In参数 b-Out参数 c-TransactionID
    public native void AM_Tcp_Buffer_Pre_Setup_P2P_Channel(long lpTCPBuffer, String strPeerID);
    public native int AM_Tcp_Buffer_Query_SDCardInfo(long lpTCPBuffer,Object SDInfo, String DeviceId, String channelId);
    public native void AM_Tcp_Buffer_Relase_Thumbnail(long lpTCPBuffer,byte[] buffer);
    public native void AM_Tcp_Buffer_Release_Devicelist(long lpTCPBuffer,byte thumbnail[]);//Release Device-List
    public native int AM_Tcp_Buffer_Remote_Suspend(long lpTCPBuffer);
    public native void AM_Tcp_Buffer_Remove_Audiobuffer(long lpTCPBuffer);
    public native void AM_Tcp_Buffer_Remove_Audiofile(long lpTCPBuffer);
    public native int  AM_Tcp_Buffer_Send_APP_Message(long emHandle, String strContent, int emContentType, String strToPeer);
    /**
     * For example, a=10 and b=20 select data[10] through data[29].
     */
    public native int AM_Tcp_Buffer_Send_Buffermsg(long lpTCPBuffer,byte []data,int a,int b);//a:Offset,b:length
    public native int AM_Tcp_Buffer_Send_Logfile(long lpTCPBuffer,String strPath);
    public native int AM_Tcp_Buffer_Send_Message_Cmd(long lpTCPBuffer,int a,int b,String c,byte[] data,int e,int f);//a-cmdtype,b-cmdsubtype,c-Device,data,e,f:a,b
    public native int AM_Tcp_Buffer_Send_Servermsg(long lpTCPBuffer,String deviceId,int a,int b);
    public native int AM_Tcp_Buffer_Send_Xmpprelaymsg(long lpTCPBuffer, String to, String from, boolean PresenceRecipient,
                                                      int requestRecipient,boolean order,int a,int b,boolean c,int d,String e,
                                                      String f,int h);
    public native int AM_Tcp_Buffer_Set_Audio(long lpTCPBuffer,byte[] buffer, int length, int deviceId, int g);
    public native void AM_Tcp_Buffer_Set_Callback(long lpTCPBuffer, boolean bSend);
    public native int AM_Tcp_Buffer_Set_Config(long lpTCPBuffer,int KEY,String Value);
    public native void AM_Tcp_Buffer_Set_FlowInfo(long lpTCPBuffer,String c);
    public native void AM_Tcp_Buffer_Set_NetworkStatus(boolean bConnect);
    public native void AM_Tcp_Buffer_Start_Playback(long lpTCPBuffer,boolean a, long b, long c, int d, String deviceId, String channelId);
    public native int AM_Tcp_Buffer_Start_Send_Audio(long lpTCPBuffer,int d,int e,int f);
    public native int AM_Tcp_Buffer_Stop_SDCard_Query(long lpTCPBuffer);
    public native int AM_Tcp_Buffer_Stop_Send_Audio(long lpTCPBuffer);
    public native int AM_Tcp_Buffer_Try_Reconnect(long lpTCPBuffer);
    public native int AM_Tcp_Buffer_Update_APMode_Param(long lpTCPBuffer, APModeParam ApMode);
    public native void AM_Tcp_Buffer_Update_Relay_Address(long lpTCPBuffer,String strIP,int nPort);//IP,port
    public native int AM_Tcp_Read_Data(long lpTcpBuffer, ByteBuffer byteBuffer, int channel);
    /**
     * These static natives need no instance or handle.
     */
    public native static void AM_Tcp_Buffer_Set_Loglevel(int nLev);
    public native static int AM_Tcp_Buffer_Init(TCPBufferInit tcpBufferInit);
    public native static int AM_Tcp_Buffer_Uninit();
    public native static String AM_Tcp_Buffer_Get_Version();
    /**
     * Public static slots shared by all instances, so there is one handler per slot for the whole
     * process. The Set*CB methods or direct assignment replace it, and null stops delivery.
     */
    public static TCPBufferCallback cbTCPBuffer = null;
    public static TCPBufferCallback cbWebSocket = null;
    public static TCPBufferCallback cbVideoCall = null;
    /**
     * Error codes run from -1 down to -39, one distinct value per line in order; Error_OK below is
     * the only zero among them.
     */
    public static final int CREATETHREADERROR = -1;
    public static final int  TSPARAMERROR = -2;
    public static final int  ALLOCATEMEMERROR = -3;
    public static final int  CREATEMUTEXERROR = -4;
    public static final int  CREATECTXERROR = -5;
    public static final int  CREATESOCKETERROR = -6;
    public static final int  CONNECTSOCKETERROR = -7;
    public static final int  CREATESSLERROR = -8;
    public static final int  ATTACHLINEERROR = -9;
    public static final int  CONNECTSSLERROR = -10;
    public static final int  SERIALIZEMSGERROR = -11;
    public static final int  SSLWRITEERROR = -12;
    public static final int  SSLREADERROR = -13;
    public static final int  RESPONSEERROR = -14;
    public static final int  PARSEMSGERROR = -15;
    public static final int  PACKAGEHEADERERROR = -16;
    public static final int  SOCKETNONBLOCKINGERROR = -17;
    public static final int  SOCKETERRORNOTZERO = -18;
    public static final int  SOCKETERRORSELECT = -19;
    public static final int  SOCKETERRORSELECTTIMEOUT = -20;
    public static final int  SOCKETBLOCKINGERROR = -21;
    public static final int  SERVERMAXCONNECTION = -22;
    public static final int  STATEBUFFERSTART = -23;
    public static final int  STATEBUFFEREND = -24;
    public static final int  LOOKUPSERVERERROR = -25;
    public static final int  OAUTHERROR = -26;
    public static final int  CLOUDDEVICESTATUSERROR = -27;
    public static final int  NO_IPCAM_ONLINE_2009 = -28;
    public static final int  CURRENTTRIALVERSION = -29;
    public static final int  HEADLENERROR = -30;
    public static final int  EQUIPMENTEXPIRED = -31;
    public static final int  FILEPLAYBACKFINISHED = -32;
    public static final int  INVALIDPARAMS = -33;
    public static final int  SDCARD_TIMEOUT = -34;
    public static final int  RAW_FILE_END = -35;
    public static final int  GET_THUMBNAIL_ERROR = -36;
    public static final int  QUERY_DATA_TIME_OUT = -37;
    public static final int  GET_DEVICELIST_ERROR = -38;
    public static final int  SDCARD_UNPLUGGED = -39;
    public static final int  Error_OK = 0; //OK
    /**
     * A separate pair of values: TCPBUFFER_ASSIGN_RELAY_IP shares 0 with Error_OK, so an int alone
     * does not show which group it came from.
     */
    public static final int TCPBUFFER_ASSIGN_RELAY_IP = 0;
    public static final int TCPBUFFER_GET_RELAY_IP_LIST = 1;

    static{
        // Runs once, when the class is first initialized, so all five libraries are loaded in this
        // order before any native method of the class can be called.
        CLXSoLoader.loadLibrary("c++_shared");
        CLXSoLoader.loadLibrary("nheprotobuf");
        CLXSoLoader.loadLibrary("mv5_platform");
        CLXSoLoader.loadLibrary("audrecbuffer");
        CLXSoLoader.loadLibrary("streambuffer");
    }
    /**
     * Resolves a name with InetAddress.getByName and returns its textual address, giving an IP
     * literal back in standard form without a DNS lookup. Any exception, such as an unknown host,
     * yields null instead of propagating.
     */
    public String getHostByNameTCPBuffer(String hostname) {
        try {
            InetAddress inetAddress = InetAddress.getByName(hostname);
            return inetAddress.getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Private and not called from Java here, so it is reached only through JNI or reflection. Type
     * 0 goes to the WebSocket slot and type 1 to the TCP slot; any other type, or a null target,
     * is dropped, so type 1 with cbTCPBuffer unset does nothing.
     */
    private void JNICBInternalTCPBuffer(int type, String param){
        if(type == 0 && null != cbWebSocket) {cbWebSocket.HandleTCPBufferCBInternal(type, param);}
        else if(1 == type && null != cbTCPBuffer){cbTCPBuffer.HandleTCPBufferCBInternal(type,param);}
        else { return; }
    }

    /**
     * Uses HandleTCPBufferCBCommon, the same handler method as the common and video-call routes,
     * so one object registered in several slots cannot tell these routes apart.
     */
    private void JNICBWebsocketTCPBuffer(String param)
    {
        if(null != cbWebSocket) { cbWebSocket.HandleTCPBufferCBCommon(param); }
    }

    private void JNICBCommonTCPBuffer(String param)
    {
        if(null != cbTCPBuffer) { cbTCPBuffer.HandleTCPBufferCBCommon(param); }
    }

    /**
     * Unlike the common route, this passes the event type through to the handler.
     */
    private void JNICBTCPBuffer(int nType, String param)
    {
        if(null != cbTCPBuffer) { cbTCPBuffer.HandleTCPBufferCB(nType, param); }
    }

    private void JNICBVideoCallTCPBuffer(String param)
    {
        if(null != cbVideoCall) { cbVideoCall.HandleTCPBufferCBCommon(param); }
    }

    /**
     * Forwards the timestamp, type, text and raw bytes unchanged to the TCP slot.
     */
    private void JNICBTypeTCPBuffer(int dwTimestamp, int dwtype, String param, byte[] content)
    {
        if(null != cbTCPBuffer) { cbTCPBuffer.HandleTCPBufferCBType(dwTimestamp, dwtype, param, content); }
    }

    /**
     * Each setter replaces its slot for all instances; passing null disables that route, since
     * every dispatcher checks for null first.
     */
    public static void SetTCPBufferCB(TCPBufferCallback pCB) { cbTCPBuffer = pCB; }
    
    public static void SetWebSocketCB(TCPBufferCallback pCB) { cbWebSocket = pCB; }
    
    public static void SetVideoCallCB(TCPBufferCallback pCB) {cbVideoCall = pCB;}
}
