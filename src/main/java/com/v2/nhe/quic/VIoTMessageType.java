/*
 * Defines integer codes for the message types passed between backend and frontend, numbered from
 * 3001 upward. They are plain static constants, so callers compare them directly.
 */
package com.v2.nhe.quic;

public class VIoTMessageType {

    /**
     * Paired codes sit next to each other, with a send or request code followed by its reply code,
     * as 3001 with 3002.
     */
    public static final int IMServerCmd     = 3001;   // 后端向前端发送
    public static final int IMServerAck     = 3002;   // 前端触发回复
    public static final int DeviceTransReq  = 3003;   // 前端触发
    public static final int DeviceTransRsp  = 3004;   // 前端触发回复
    public static final int ServerTransCmd	= 3005;	  // 后端向前端发送
    public static final int ServerTransAck	= 3006;	  // 前端触发回复

    public static final int SectionList	 	= 3007;	  // 图片上传
    public static final int RawFileList	 	= 3008;	  // 单点外呼-图片上传

    public static final int SpecialOccur	= 3009;	  // 特殊情况发生
    public static final int AbnormalOccur   = 3010;	  // 异常情况发生
    public static final int WorkLog			= 3011;	  // 工作日志
    public static final int FileUpload		= 3012;	  // 文件上传

    public static final int Metadata		= 3013;	  // 元数据变更通知

    /**
     * No constant uses 3014, so that value matches none of these types.
     */
    public static final int EdgeAccessHost	= 3015;	  // 同步edge接入地址

    public static final int CanaryConfig	= 3016;

    public static final int TraceLog		= 3017;	  // 故障排查

    public static final int Action			= 3018;	  // 通用Action

    public static final int VentryAccessToken   = 3019;	  // 向前端发送Ventry的临时AccessToken

}
