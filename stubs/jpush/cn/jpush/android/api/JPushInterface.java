package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 替身（stand-in）：代替极光推送 SDK 的 JPushInterface。不连接任何推送服务器。
 * 下面的广播动作与附加字段名是替身与 {@link cn.jpush.android.service.JPushMessageReceiver} 之间的约定，
 * 应用清单中的推送接收器要声明这些动作；一次运行可以发这些广播把推送交给应用：
 * <ul>
 * <li>{@link #ACTION_REGISTRATION_ID}：注册成功，附加 {@link #EXTRA_REGISTRATION_ID} → onRegister</li>
 * <li>{@link #ACTION_MESSAGE_RECEIVED}：自定义消息，附加 {@link #EXTRA_MSG_ID}、{@link #EXTRA_TITLE}、
 * {@link #EXTRA_MESSAGE}、{@link #EXTRA_EXTRA} → onMessage</li>
 * <li>{@link #ACTION_NOTIFICATION_RECEIVED} / {@link #ACTION_NOTIFICATION_OPENED} /
 * {@link #ACTION_NOTIFICATION_DISMISS}：通知到达 / 被点击 / 被清除，附加 {@link #EXTRA_MSG_ID}、
 * {@link #EXTRA_NOTIFICATION_ID}、{@link #EXTRA_NOTIFICATION_TITLE}、{@link #EXTRA_ALERT}、
 * {@link #EXTRA_EXTRA}（JSON 文本） → onNotifyMessageArrived / onNotifyMessageOpened / onNotifyMessageDismiss</li>
 * <li>{@link #ACTION_CONNECTION_CHANGE}：连接状态，附加 {@link #EXTRA_CONNECTION_CHANGE} → onConnected</li>
 * <li>{@link #ACTION_ALIAS_RESULT}：设置别名的结果，附加 {@link #EXTRA_ALIAS}、{@link #EXTRA_SEQUENCE}
 * → onAliasOperatorResult</li>
 * </ul>
 * init() 发出注册广播，setAlias() 发出别名结果广播（都只发给本应用）。
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_DISMISS = "cn.jpush.android.intent.NOTIFICATION_DISMISS";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String ACTION_ALIAS_RESULT = "cn.jpush.android.intent.ALIAS_RESULT";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";

    private static boolean debugMode;

    /**
     * Stored but never read; the SDK uses this flag to turn on debug logging.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Only broadcasts a registration result to this app; the SDK's init starts its push service
     * and connects to the server.
     */
    public static void init(Context context) {
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(context));
        context.sendBroadcast(intent);
    }

    /** 同一个应用始终得到同一个注册 id（由包名算出） */
    public static String getRegistrationID(Context context) {
        // Computes a 19-hex-digit id locally from the package name; the SDK gets its id from the
        // push server and gives an empty string until registration succeeds.
        return UUID.nameUUIDFromBytes(context.getPackageName().getBytes(Charset.forName("UTF-8")))
                .toString().replace("-", "").substring(0, 19);
    }

    /**
     * Reports success at once with no error code; the SDK sends the alias to its server and
     * delivers the result asynchronously.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        Intent intent = new Intent(ACTION_ALIAS_RESULT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ALIAS, alias);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        context.sendBroadcast(intent);
    }
}
