package device.provision;

/**
 * 当前状态
 */
public enum AddState {
    // 已回归初始化
    Idle,
    /**
     * 超时
     */
    TimeOut,
    /**
     * 准备前置工作
     */
    Prepared,
    /**
     * 已开始应用配网信息
     */
    Started,
    /**
     * 配网成功
     */
    Success,
    /**
     * 配网失败
     */
    Failed
}
