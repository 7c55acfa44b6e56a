package cn.jpush.android.api;

/**
 * 替身（stand-in）：代替极光推送 SDK 的别名/标签操作结果。
 */
public class JPushMessage {

    private String alias;
    private int sequence;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        return "JPushMessage{alias='" + alias + "', sequence=" + sequence + "}";
    }
}
