/*
 * Decodes every server reply for the okhttp-utils callback: the JSON body's aesResponse field is
 * AES-decrypted with a key from the native library and wrapped in a BaseResponse. Before the
 * subclass receives that result, some status codes cause side effects. A 401 clears the stored
 * user and opens MainActivity, 201 and 401 show the server message, and a 203 from fund exchange
 * opens a failure screen. onError logs and cancels the call, and onAfter closes a loading dialog
 * on a BaseActivity.
 */
package com.garnevel.garnevel.manager.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ndk.Jniaes;
import com.garnevel.garnevel.ui.activity.ExchangeFailActivity;
import com.garnevel.garnevel.ui.activity.MainActivity;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.ui.widget.DefaultDialogHigher;
import com.garnevel.garnevel.util.AESUtils;
import com.garnevel.garnevel.util.DialogUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.SharedPreferencesTools;
import com.garnevel.garnevel.util.StringUtils;
import com.garnevel.garnevel.util.UIUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class StringCallBack extends Callback<BaseResponse> {

    /**
     * Used to start activities and build dialogs. When it is null, the 201/401 handling is
     * skipped, but the 203 branch still uses it.
     */
    private Context context;

    public StringCallBack(Context context) {
        this.context = context;
    }

    @Override
    public BaseResponse parseNetworkResponse(Response response, int id) throws IOException {
        // Cancels any calls tagged with this request's URL before the body is read.
        OkHttpUtils.getInstance().cancelTag(response.request().url());
        // An OkHttp body can only be read once, so the text is kept in json for the rest of the
        // method.
        String json = response.body().string();
        BaseResponse baseResponse = null;
        // If parsing or decryption throws, the method returns null. If a later step throws, it
        // returns the BaseResponse already built.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String aesResponse = jsonObject.getString("aesResponse");
            String key = Jniaes.getInstanse().getServiceAesKey();
            String decode = AESUtils.aesDecodeStr(aesResponse, key);
            Logger.json(decode);
            baseResponse = new BaseResponse(decode);
            // Both codes show the message. Only 401 also logs the user out and returns to
            // MainActivity.
            if (baseResponse.getCode() == 201|| baseResponse.getCode() == 401){
                if (context != null) {
                    if (baseResponse.getCode() == 401){
                        SPUtils.clearSpUser();
                        Intent intent = new Intent(context, MainActivity.class);
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        SharedPreferencesTools.setParam(context, "toLoginGuide", "toLoginGuide");
                    }
                    String message = baseResponse.getMessage();
                    // An empty message, and that single wrong-password text, produce no toast or
                    // dialog.
                    if (!StringUtils.isEmpty(message)&&!"登录密码错误，请重新输入或更换登录手机号".equals(message)){
                        // 会员相关接口不提示"系统处理异常"
                        if((!response.request().url().toString().contains("memberPackage/v1/") && (!response.request().url().toString().contains("memberAccountCenter/v1/"))) || ((response.request().url().toString().contains("memberPackage/v1/") || (response.request().url().toString().contains("memberAccountCenter/v1/"))) && !(message.contains("系统处理异常")))){
                            // cancelTransfer replies show a one-button dialog, and every other URL
                            // gets a toast.
                            if (response.request().url().toString().contains("cancelTransfer/v1/")){
                                // A message containing '%' goes through setFormatMessage, and
                                // otherwise through setMessage.
                                if (message.contains("%")) {
                                    // The dialog is built and shown inside runOnUiThread, not
                                    // directly on the thread running this method.
                                    UIUtils.runOnUiThread(() -> {
                                        DefaultDialogHigher makeLoginOut = DialogUtils
                                                .makeDefaultHigher(context).setTitle(null).setFormatMessage(message).setOneButtonStr("确定")
                                                .setOneButtonListener(null);
                                        makeLoginOut.show();
                                        VdsAgent.showDialog(makeLoginOut);
                                    });
                                } else {
                                    UIUtils.runOnUiThread(() -> {
                                        DefaultDialogHigher makeLoginOut = DialogUtils
                                                .makeDefaultHigher(context).setTitle(null).setMessage(message).setOneButtonStr("确定")
                                                .setOneButtonListener(null);
                                        makeLoginOut.show();
                                        VdsAgent.showDialog(makeLoginOut);
                                    });
                                }
                            }else {
                                UIUtils.showToast(baseResponse.getMessage());
                            }
                        }
                    }
                }
            } else if (baseResponse.getCode() == 203){
                // A 203 opens ExchangeFailActivity only for accountFundExchange/v1 URLs, passing
                // the message as "desc". Any other 203 reply is simply returned.
                if (response.request().url().toString().contains("accountFundExchange/v1") ) {
                    Intent intent = new Intent(context, ExchangeFailActivity.class);
                    intent.putExtra("desc",baseResponse.getMessage());
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResponse;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        call.cancel();
        Logger.e("网络请求异常:");
        e.printStackTrace();
        // Only a socket timeout shows a toast, and other errors are only logged.
        if (e instanceof SocketTimeoutException){
            UIUtils.showToast("当前网络不稳定，请稍后重试！");
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        try {
            // Dismisses the loading dialog only for a BaseActivity context while it is showing,
            // and any exception is caught and printed.
            if (context != null &&context instanceof BaseActivity && DialogUtils.makeLoading(context).isShowing())
                DialogUtils.makeLoading(context).dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
