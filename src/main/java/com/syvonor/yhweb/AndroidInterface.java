/*
 * Bridges JavaScript in the game page to FullscreenActivity, which registers an instance under the
 * name "android", so page calls to login, updateRole and pay are forwarded to that activity's SDK
 * methods. The constructor casts its Context to FullscreenActivity, so passing any other context
 * throws ClassCastException.
 */
package com.syvonor.yhweb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

public class AndroidInterface {

    private Handler deliver = new Handler(Looper.getMainLooper());
    private AgentWeb agent;
    private FullscreenActivity context;

    public AndroidInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.context = (FullscreenActivity)context;
    }
    /**
     * WebView runs JavascriptInterface methods on a background thread, not the UI thread, so the
     * activity methods called here must handle threading themselves.
     */
    @JavascriptInterface
    public void login(){
        context.CallSdkLogin();
    }

    @JavascriptInterface
    public void updateRole(
            int serverId
            ,String serverName
            ,String roleId
            ,String roleName
            ,String userLevel
            ,int balance
            ,int createTime
            ,String vipLevel
            ,int type){
        context.CallSdkSendData(serverId, serverName, roleId, roleName, userLevel, balance, createTime, vipLevel, type);
    }
    @JavascriptInterface
    public void pay(
            String goodsId,
            String goodsName,
            int amount,
            String userId,
            String userName,
            String cpOrderId,
            String roleId
    ){
        // Arguments are reordered to CallSdkPay's parameter order, with cpOrderId first and
        // goodsId fourth.
        context.CallSdkPay(cpOrderId, goodsName, amount, goodsId, roleId);
    }
}
