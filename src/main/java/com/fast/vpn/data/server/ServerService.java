/*
 * Declares the backend endpoints called through the Retrofit instance that BaseService builds,
 * with the implementation generated by Retrofit. Every method is a POST whose argument the Gson
 * converter sends as a JSON body. Paths are relative, so they resolve against the stored base
 * domain, and every request gets BaseService's headers. Each method returns a Call that runs only
 * when executed or enqueued, and enqueue callbacks arrive on the main thread.
 */
package com.fast.vpn.data.server;

import com.fast.vpn.model.IpLocalModel;
import com.fast.vpn.model.PingModel;
import com.fast.vpn.model.ServerModel;
import com.fast.vpn.model.SessionModel;
import com.fast.vpn.model.WireGuardModel;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ServerService {
    @POST("appsetting/getAppSettingVpn")
    Call<ItemBaseResponse<ItemAppSetting>> getAppSetting(@Body ItemAppSettingRequest request);

    /**
     * Posts to a bare "json" path, so where it lands depends entirely on the base URL the Retrofit
     * instance was built with.
     */
    @POST("json")
    Call<IpLocalModel> getIpLocal(@Body ItemBaseRequest request);

    @POST("appsetting/getListDomain")
    Call<ItemResponseDomain> getListDomain(@Body ItemBaseRequest request);

    /**
     * Sends a list of IpLocalModel and parses a list of the same type back.
     */
    @POST("batch")
    Call<List<IpLocalModel>> getListIpLocal(@Body List<IpLocalModel> request);

    @POST("server/getListServerV2")
    Call<ItemResponseServer> getListServer(@Body ItemBaseRequest request);

    @POST("server/getListServerWireGuardV4")
    Call<ItemResponseServer> getListServerWireGuard(@Body ItemBaseRequest request);

    /**
     * The server model is both the request body and the type parsed back inside ItemBaseResponse.
     */
    @POST("server/getServerDetailV1")
    Call<ItemBaseResponse<ServerModel>> getServerDetail(@Body ServerModel serverModel);

    /**
     * Takes the same ServerModel body as getServerDetail but parses a WireGuardModel back.
     */
    @POST("server/getServerWireGuardDetail")
    Call<ItemBaseResponse<WireGuardModel>> getServerWireGuardDetail(@Body ServerModel serverModel);

    @POST("appsetting/ipInfo")
    Call<ItemBaseResponse<ServerModel>> getIpInfo(@Body ItemBaseRequest request);

    @POST("server/insertLastExperience")
    Call<ItemBaseResponse<SessionModel>> insertLastExperience(@Body SessionModel sessionModel);

    @POST("server/insertFeedBack")
    Call<ItemBaseResponse<SessionModel>> insertFeedBack(@Body SessionModel sessionModel);

    @POST("server/insertSession")
    Call<ItemBaseResponse<SessionModel>> insertSession(@Body SessionModel sessionModel);

    @POST("server/insertSessionWireGuard")
    Call<ItemBaseResponse<SessionModel>> insertSessionWireGuard(@Body SessionModel sessionModel);

    @POST("server/insertPing")
    Call<ItemBaseResponse<PingModel>> insertPing(@Body PingModel pingModel);
}
