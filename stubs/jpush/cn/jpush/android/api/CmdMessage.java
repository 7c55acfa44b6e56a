package cn.jpush.android.api;

/**
 * 替身（stand-in）：代替极光推送 SDK 的命令结果消息。
 */
public class CmdMessage {

    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
