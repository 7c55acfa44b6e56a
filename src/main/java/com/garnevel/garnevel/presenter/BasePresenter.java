/*
 * Shared request layer for the presenters: it checks the URL and network state, then sends GET or
 * POST calls through OkHttpUtils with common headers and the URL as the tag. Two of the POST
 * variants turn their parameters into JSON and encrypt it with the key from the native Jniaes
 * singleton. They send the result wrapped in a one-field aesRequest object, while the third
 * variant sends a ready JSON string unchanged. loadDefaultData is the single-screen flow: it POSTs
 * the stored hashMap to the view's URL and passes the reply to the BaseView.
 */
package com.garnevel.garnevel.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garnevel.garnevel.manager.net.RequestHeaders;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.BaseListView;
import com.garnevel.garnevel.model.BaseView;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ndk.Jniaes;
import com.garnevel.garnevel.util.AESUtils;
import com.garnevel.garnevel.util.TDevice;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Description netUtils
 */

public class BasePresenter {
    /**
     * When true, the presenter shows the loading state before a request and hides it when the
     * request ends.
     */
    public boolean isHideRefreshLoading = true;
    /**
     * When false, loadDefaultData sends nothing, since it only has a POST path.
     */
    protected boolean isPost = true;
    /**
     * Parameters sent by loadDefaultData; the reference is stored and passed on as it is, so it
     * may be null.
     */
    protected HashMap<String, String> hashMap;
    public Context context;
    public BaseListView listView;
    public BaseView view;

    /**
     * Only listView is set here and view stays null, which is why the view calls below are
     * null-checked.
     */
    public BasePresenter(Context context, BaseListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public BasePresenter(Context context, BaseView view) {
        this.context = context;
        this.view = view;
    }

    public void loadDefaultData() {
        String url = view.getDefaultUrl();
        if (!checkUrl(url)) return;
        if (isHideRefreshLoading) {
            view.showLoading();
        }
        if (isPost) {
            postRequest(url, getHashMap(), new StringCallBack(context) {
                @Override
                public void onResponse(BaseResponse response, int id) {
                    // Only code 200 delivers data; any other code goes to isNotTwohundred, and a
                    // null response reaches neither.
                    if (response != null && response.getCode() == 200) {
                        view.setViewData(response.getData());
                    } else {
                        if (response != null) {
                            view.isNotTwohundred(response);
                        }
                    }
                    if (view != null&&isHideRefreshLoading) {
                        view.hideLoading();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // Hidden before the cancel check, so a cancelled request does not leave the
                    // loading state on screen.
                    if (view != null&&isHideRefreshLoading) {
                        view.hideLoading();
                    }
                    if (call.isCanceled()) {
                        return;
                    }
                    if (view != null) {
                        view.noNetWork();
                    }
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    if (view != null&&isHideRefreshLoading) {
                        view.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * get
     */
    public void getRequest(String url, StringCallBack call) {
        if (!checkUrl(url)) return;
        OkHttpUtils
                .get()
                .url(url)
                .headers(RequestHeaders.headers())
                .tag(url)
                .build()
                .execute(call);
    }

    /**
     * post
     */
    public void postRequest(String url, String[][] params, StringCallBack call) {
        if (!checkUrl(url)) return;
        // Each row is read as a key at index 0 and a value at index 1. A duplicate key keeps its
        // last value, and a row with fewer than two entries throws. Example: {{"page","1"}}
        // becomes {"page":"1"} before encryption.
        HashMap<String,String> map = new HashMap<>();

        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                map.put(params[i][0], params[i][1]);
            }
        }

        HashMap<String, String> body = new HashMap<>();
        // The parameter JSON is encrypted with the service key from the native library, and the
        // cipher text becomes the only field of the JSON body.
        body.put("aesRequest", AESUtils.aesEncryptStr(new Gson().toJson(map), Jniaes.getInstanse().getServiceAesKey()));


        // Both timeouts are set to 60 * 1000 = 60000 ms for this call, while the raw-JSON variant
        // below keeps the client defaults.
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .headers(RequestHeaders.headers())
                .tag(url)
                .content(new Gson().toJson(body))
                .build()
                .connTimeOut(60 * 1000)
                .readTimeOut(60 * 1000)
                .execute(call);
    }

    /**
     * post
     */
    public void postRequest(String url, Map hashMap, StringCallBack call) {
        if (!checkUrl(url)) return;
        if (hashMap != null) {
            // The plain parameters are logged before they are encrypted.
            Logger.d(hashMap);
        }

        HashMap<String, String> body = new HashMap<>();
        // Gson turns a null map into the text null, so a missing map is still encrypted and sent.
        body.put("aesRequest", AESUtils.aesEncryptStr(new Gson().toJson(hashMap), Jniaes.getInstanse().getServiceAesKey()));

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .headers(RequestHeaders.headers())
                .tag(url)
                .content(new Gson().toJson(body))
                .build()
                .connTimeOut(60 * 1000)
                .readTimeOut(60 * 1000)
                .execute(call);
    }

    /**
     * post json
     */
    public void postRequest(String url, String content, StringCallBack call) {
        // The content is sent as given, with no aesRequest wrapping and no encryption.
        if (!checkUrl(url)) return;
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .headers(RequestHeaders.headers())
                .tag(url)
                .content(content)
                .build()
                .execute(call);
    }

    /**
     * 请求前对url的判断
     *
     * @param url url
     * @return 是否需要加载
     */
    private boolean checkUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        if (!url.startsWith("http")) return false;
        if (TDevice.getNetworkType() == 0) {
            // view is null for list presenters, so from here the offline case reaches no view.
            if (view != null)
                view.noNetWork();

            return false;
        }
        return true;
    }

    @Deprecated
    public void cancelLoad() {

    }

    public boolean isPost() {
        return isPost;
    }

    public void setPost(boolean post) {
        isPost = post;
    }

    /**
     * Returns the stored map itself, not a copy.
     */
    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }
}
