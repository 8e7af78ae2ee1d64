package com.fast.vpn.data.server;

import com.fast.vpn.model.IpLocalModel;
import com.fast.vpn.model.PingModel;
import com.fast.vpn.model.ServerModel;
import com.fast.vpn.model.SessionModel;
import com.fast.vpn.model.WireGuardModel;

import java.util.List;

import x5.b_2;

import z5.a_2;
import z5.o_2;

public interface ServerService {
    @o_2("appsetting/getAppSettingVpn")
    b_2<ItemBaseResponse<ItemAppSetting>> getAppSetting(@a_2 ItemAppSettingRequest request);

    @o_2("json")
    b_2<IpLocalModel> getIpLocal(@a_2 ItemBaseRequest request);

    @o_2("appsetting/getListDomain")
    b_2<ItemResponseDomain> getListDomain(@a_2 ItemBaseRequest request);

    @o_2("batch")
    b_2<List<IpLocalModel>> getListIpLocal(@a_2 List<IpLocalModel> request);

    @o_2("server/getListServerV2")
    b_2<ItemResponseServer> getListServer(@a_2 ItemBaseRequest request);

    @o_2("server/getListServerWireGuardV4")
    b_2<ItemResponseServer> getListServerWireGuard(@a_2 ItemBaseRequest request);

    @o_2("server/getServerDetailV1")
    b_2<ItemBaseResponse<ServerModel>> getListServerDetail(@a_2 ServerModel serverModel);

    @o_2("server/getServerWireGuardDetail")
    b_2<ItemBaseResponse<WireGuardModel>> getServerWireGuardDetail(@a_2 ServerModel serverModel);

    @o_2("appsetting/ipInfo")
    b_2<ItemBaseResponse<ServerModel>> getIpInfo(@a_2 ItemBaseRequest request);

    @o_2("server/insertLastExperience")
    b_2<ItemBaseResponse<SessionModel>> insertLastExperience(@a_2 SessionModel sessionModel);

    @o_2("server/insertFeedBack")
    b_2<ItemBaseResponse<SessionModel>> insertFeedBack(@a_2 SessionModel sessionModel);

    @o_2("server/insertSession")
    b_2<ItemBaseResponse<SessionModel>> insertSession(@a_2 SessionModel sessionModel);

    @o_2("server/insertSessionWireGuard")
    b_2<ItemBaseResponse<SessionModel>> insertSessionWireGuard(@a_2 SessionModel sessionModel);

    @o_2("server/insertPing")
    b_2<ItemBaseResponse<PingModel>> insertPing(@a_2 PingModel pingModel);
}
