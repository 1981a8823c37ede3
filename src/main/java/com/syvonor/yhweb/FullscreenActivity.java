/*
 * Hosts the web game in a full-screen AgentWeb view and connects it to the channel SDK. onCreate
 * loads the page, exposes AndroidInterface to it as "android", initializes the SDK and then
 * registers notifiers that report login, logout, account switch and exit back to the page through
 * its JavaScript functions. Page calls return through CallSdkLogin, CallSdkSendData and
 * CallSdkPay, and CallSdkSendData fills the shared roleInfo that CallSdkPay sends with each order.
 * Lifecycle callbacks are forwarded to SDKManager and, for pause, resume and destroy, also to
 * AgentWeb.
 */
package com.syvonor.yhweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.sqk.sdk.SDKExt;
import com.sqk.sdk.SDKManager;
import com.sqk.sdk.SuperSYSDK;
import com.sqk.sdk.data.GameRoleInfo;
import com.sqk.sdk.data.OrderInfo;
import com.sqk.sdk.notifier.ExitNotifier;
import com.sqk.sdk.notifier.LoginNotifier;
import com.sqk.sdk.notifier.LogoutNotifier;
import com.sqk.sdk.notifier.SwitchAccountNotifier;
import com.syvonor.zxjduoqu.R;

public class FullscreenActivity<Register> extends Activity {

    public static FullscreenActivity mythis;
    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        mythis = this;
        // The current time in milliseconds is appended right after "x=1" with no separator, so
        // each launch requests a different URL; at time 123 the query would read x=1123.
        final String gameurl = "https://game.example/duoqu_zhanxianjue/index.php?x=1"+System.currentTimeMillis();
        /* WebView加载网页 */
        mControlsView = findViewById(R.id.fullscreen_content_controls);
        // The container found above is cast to LinearLayout, so the layout must declare it as one;
        // the web view fills it in both directions.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((LinearLayout) mControlsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(gameurl);
        // Page scripts reach the bridge as window.android, so the name must match what the page
        // calls.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this));

        /* SDK初始化 */
        // 在Activity 的onCreate方法中调用SDK 的初始化方法
        SuperSYSDK.getInstance().init(this, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");

        // SDK 的生命周期方法
        SDKManager.getInstance().onCreate(this);

        // 在Activity的 onCreate方法中AgentWeb创建完成之后, 增加SDK 回调监听的实现, 分别实现它们的需要处理的回调
        initQuickCallback();
    }

    /**
     * The page must define loginCallBack, switchCallBack and logoutCallBack; the first two receive
     * one string argument, and logoutCallBack receives none.
     */
    public void initQuickCallback(){
        // 在SDK 初始化之后设置登陆、登出、切换账号和退出游戏的回调
        SuperSYSDK.getInstance()
                // 设置登陆回调
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(String userId, String s1) {
                        // 登陆成功后把渠道类型加用户ID传给网页
                        String channelUserId = SDKExt.getInstance().getChannelType()+userId;
                        // The channel type and user ID are joined without a separator, so type "7"
                        // and user "abc" give "7abc".
                        mAgentWeb.getJsAccessEntrace().quickCallJs("loginCallBack",channelUserId);
                    }
                    @Override
                    public void onCancel() {
                        // 可选 根据需求看是否有需求处理取消的逻辑
                    }
                    @Override
                    public void onFailed(String s, String s1) {
                        // 可选 根据需求看是否有需求处理登陆失败的逻辑
                    }
                })
                // 设置登出回调
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        mAgentWeb.getJsAccessEntrace().quickCallJs("logoutCallBack");
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        // 可选 根据需求看是否有需求处理登出失败的逻辑
                    }
                })
                // 设置账号切换的回调
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(String userId, String s1) {
                        // 切换成功后把渠道类型加用户ID传给网页
                        String channelUserId = SDKExt.getInstance().getChannelType()+userId;
                        mAgentWeb.getJsAccessEntrace().quickCallJs("switchCallBack",channelUserId);
                    }

                    @Override
                    public void onCancel() {
                        // 可选 根据需求看是否有需求处理切换取消的逻辑
                    }
                    @Override
                    public void onFailed(String s, String s1) {
                        // 可选 根据需求看是否有需求处理切换账号失败的逻辑
                    }
                })
                // 设置游戏退出的回调
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        // 退出进程
                        System.exit(0);
                        finish();
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        // 可选 根据需求看是否有需求处理退出失败的逻辑
                    }
                });
    }

    /**
     * Shared between CallSdkSendData, which overwrites its fields, and CallSdkPay, which sends it
     * with every order; a payment before any role update sends a GameRoleInfo with no fields set.
     */
    public GameRoleInfo roleInfo = new GameRoleInfo();
    public void CallSdkLogin(){
        // Page calls arrive on the JavaScript bridge thread, so the SDK login is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SuperSYSDK.getInstance().login(mythis);
            }
        });

    }

    /**
     * Unlike CallSdkLogin, this runs directly on the calling thread, converting numeric role
     * values to strings for the SDK.
     */
    public void CallSdkSendData(
            int serverId
            ,String serverName
            ,String roleId
            ,String roleName
            ,String userLevel
            ,int balance
            ,int createTime
            ,String vipLevel
            ,int type){
        roleInfo.setServerID(String.valueOf(serverId));
        roleInfo.setServerName(serverName);
        roleInfo.setGameRoleName(roleName);
        roleInfo.setGameRoleID(roleId);
        roleInfo.setGameBalance(String.valueOf(balance));
        roleInfo.setVipLevel(vipLevel);
        roleInfo.setGameUserLevel(userLevel);
        roleInfo.setRoleCreateTime(String.valueOf(createTime));
        // The party name is the four-letter string "NULL", not a null reference.
        roleInfo.setPartyName("NULL");
        // Only type 2 yields true; any other value, such as 1 or 3, passes false.
        SuperSYSDK.getInstance().setGameRoleInfo(this, roleInfo, type == 2);
    }

    /**
     * Each order is one unit whose price equals its amount, so price times count still equals the
     * amount; amount 600 gives count 1 and price 600. The role ID rides along as the extras
     * parameter.
     */
    public void CallSdkPay(String cpOrderId,String goodsName,int amount,String goodsId,String roleId){
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(cpOrderId);
        orderInfo.setGoodsName(goodsName);
        orderInfo.setCount(1);
        orderInfo.setAmount(amount);
        orderInfo.setPrice(amount);
        orderInfo.setGoodsID(goodsId);
        orderInfo.setGoodsDesc("充值");
        orderInfo.setExtrasParams(roleId);
        SuperSYSDK.getInstance().pay(this, orderInfo, roleInfo);
    }

    /**
     * Uses the SDK's own exit flow when it reports showing an exit dialog; otherwise a local
     * confirmation dialog calls the SDK exit on confirm, and cancel only dismisses it.
     */
    public void ShowQuitAlert() {
        if (SuperSYSDK.getInstance().isShowExitDialog()) {
            SuperSYSDK.getInstance().exit(this);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle( "退出")
                    .setMessage( "是否退出游戏?")
                    .setPositiveButton( "确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SuperSYSDK.getInstance().exit(FullscreenActivity.this);
                        }

                    })
                    .setNegativeButton( "取消", null).create();
            dialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and leads to the exit flow, so it never navigates back
        // inside the web page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SuperSYSDK.getInstance().isShowExitDialog()) {
                SuperSYSDK.getInstance().exit(this);
            } else {
                ShowQuitAlert();
            }
            return true;
        } else {
            // Other keys go to AgentWeb first and reach the default handling only when AgentWeb
            // does not consume them.
            if (mAgentWeb.handleKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKManager.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are passed to the web view as well as the SDK, so page activity follows
        // the activity's visibility.
        mAgentWeb.getWebLifeCycle().onPause();
        SDKManager.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAgentWeb.getWebLifeCycle().onResume();
        SDKManager.getInstance().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is torn down before the SDK receives its destroy callback.
        mAgentWeb.getWebLifeCycle().onDestroy();
        SDKManager.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started by the SDK are passed back to it here.
        SDKManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Set in onCreate to the container that holds the AgentWeb view.
     */
    private View mControlsView;
    private final Handler mHideHandler = new Handler();
}
