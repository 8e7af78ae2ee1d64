/*
 * Models the ListServer JSON: a code, a message, servers under data and a user record under
 * itemUser. FirebaseRemoteConfigUtils reads the last two through getData and getUserModel.
 */
package com.fast.vpn.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseRemoteServer {
    @Expose
    @SerializedName("itemUser")
    public UserModel userModel;
    @Expose
    @SerializedName("code")
    private int code;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private List<ServerModel> data = null;
    /**
     * Has no annotations, so Gson fills it from a configData key.
     */
    public String configData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ServerModel> getData() {
        return data;
    }

    public void setData(List<ServerModel> data) {
        this.data = data;
    }

    public String getConfigData() {
        return configData;
    }

    public void setConfigData(String configData) {
        this.configData = configData;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }
}
