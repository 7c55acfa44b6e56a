/*
 * Wraps a JSON reply and reads its status code, error text and body by fixed keys, falling back to
 * defaults instead of throwing.
 */
package com.garnevel.garnevel.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response的基类
 */

public class BaseResponse extends JSONObject {

    private int code;
    private String message;
    private String data;
    private String transMethod;

    public BaseResponse(String json) throws JSONException {
        super(json);
    }

    /**
     * Returns 0 when retCode is missing or not an int, so isOk is false for such replies.
     */
    public int getCode() {
        try {
            return getInt("retCode");
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getMessage() {
        try {
            return getString("errorDesc");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns "" both when responseBody is absent and when reading it fails, so callers cannot
     * tell the two apart.
     */
    public String getData() {
        try {
            return has("responseBody") ? getString("responseBody") : "";
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the responseBody object, or this whole reply when responseBody is absent or not an
     * object, so the result is never null.
     */
    public JSONObject getDataJSONObject() {

        JSONObject jsonObject = optJSONObject("responseBody");
        if (jsonObject == null) {
            return this;
        }
        return jsonObject;
    }

    public boolean isOk() {
        return getCode() == 200;
    }

}
