/*
 * Stand-in for the game SDK (a sign-in and billing service, not rebuilt): signs in a guest, keeps what
 * the app hands it in public fields, and never reports an order as paid.
 */
package com.sqk.sdk;

import android.app.Activity;

import com.sqk.sdk.data.GameRoleInfo;
import com.sqk.sdk.data.OrderInfo;
import com.sqk.sdk.notifier.ExitNotifier;
import com.sqk.sdk.notifier.LoginNotifier;
import com.sqk.sdk.notifier.LogoutNotifier;
import com.sqk.sdk.notifier.SwitchAccountNotifier;

import java.util.UUID;

public class SuperSYSDK {

    private static final SuperSYSDK instance = new SuperSYSDK();

    public String productCode;
    public String productKey;
    public LoginNotifier loginNotifier;
    public LogoutNotifier logoutNotifier;
    public SwitchAccountNotifier switchAccountNotifier;
    public ExitNotifier exitNotifier;
    public String userId;
    public GameRoleInfo roleInfo;
    public boolean newRole;
    public OrderInfo order;
    public GameRoleInfo orderRoleInfo;
    /** The stand-in has no exit dialog of its own; only a test sets this. */
    public boolean showExitDialog;

    public static SuperSYSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        this.productCode = productCode;
        this.productKey = productKey;
    }

    public SuperSYSDK setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
        return this;
    }

    public SuperSYSDK setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
        return this;
    }

    public SuperSYSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
        return this;
    }

    public SuperSYSDK setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
        return this;
    }

    /** Signs in a guest with a generated id and token. */
    public void login(Activity activity) {
        userId = "guest" + UUID.randomUUID().toString().substring(0, 8);
        loginNotifier.onSuccess(userId, UUID.randomUUID().toString());
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean newRole) {
        this.roleInfo = roleInfo;
        this.newRole = newRole;
    }

    /** Keeps the order unpaid. */
    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        this.order = order;
        this.orderRoleInfo = roleInfo;
    }

    public boolean isShowExitDialog() {
        return showExitDialog;
    }

    public void exit(Activity activity) {
        exitNotifier.onSuccess();
    }
}
