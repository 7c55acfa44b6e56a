package com.garnevel.garnevel.presenter;

import com.garnevel.garnevel.AppTestRunner;
import com.garnevel.garnevel.Waits;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.BaseView;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.ndk.Jniaes;
import com.garnevel.garnevel.util.AESUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A request goes through BasePresenter and StringCallBack to the stand-in server and back, in the AES envelope. */
@RunWith(AppTestRunner.class)
public class BasePresenterTest {

    private BaseResponse login(String password) {
        BasePresenter presenter = new BasePresenter(RuntimeEnvironment.getApplication(), (BaseView) null);
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", "13800000001");
        map.put("loginPwd", AESUtils.aesEncryptStr(password, Jniaes.getInstanse().getAesKEY()));
        final BaseResponse[] answer = new BaseResponse[1];
        presenter.postRequest(HttpManager.USER_LOGIN, map, new StringCallBack(null) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                answer[0] = response;
            }
        });
        Waits.until(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void loginAnswersWithDataOrRefusesAWrongPassword() throws Exception {
        BaseResponse ok = login("abc12345");
        assertEquals(200, ok.getCode());
        assertTrue(ok.getDataJSONObject().getString("token").length() > 0);

        BaseResponse refused = login("wrong-pass1");
        assertEquals(201, refused.getCode());
        assertEquals("登录密码错误，请重新输入或更换登录手机号", refused.getMessage());
    }
}
