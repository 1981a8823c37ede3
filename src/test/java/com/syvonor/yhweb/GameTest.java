/*
 * Robolectric tests of the game screen. They play the page by calling the AndroidInterface object
 * that the WebView holds as "android", and they play the SDK by calling the notifiers kept in the
 * SuperSYSDK stub. Results are read from the last JavaScript the WebView evaluated, from the
 * stub's public fields and from the SDKManager call log. The SDK objects are singletons that
 * outlive each test, so openGame() clears the log and backBranches() resets showExitDialog.
 */
package com.syvonor.yhweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.sqk.sdk.SDKExt;
import com.sqk.sdk.SDKManager;
import com.sqk.sdk.SuperSYSDK;
import com.sqk.sdk.data.OrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.util.Arrays;

/** The game screen's jobs, with the page played by calling the "android" object that the WebView holds. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * The same instance serves every test, so values that one test stores in its fields stay there
     * for the next unless something overwrites them.
     */
    private final SuperSYSDK sdk = SuperSYSDK.getInstance();
    private ActivityController<FullscreenActivity> controller;
    private FullscreenActivity game;
    private WebView web;
    private AndroidInterface page;

    @Before
    public void openGame() {
        // The singleton's log still holds calls from earlier tests' activities, and
        // lifecycleReachesSdkAndWebView compares the whole list; setup() below supplies its first
        // three entries.
        SDKManager.getInstance().calls.clear();
        controller = Robolectric.buildActivity(FullscreenActivity.class).setup();
        game = controller.get();
        web = AppStartTest.webViewOf(game);
        page = (AndroidInterface) shadowOf(web).getJavascriptInterface("android");
    }

    private String lastJs() {
        // Runs what is queued on the main looper so that posted callbacks have reached
        // evaluateJavascript. The getter gives null when nothing was evaluated, which payFromPage
        // relies on.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private boolean back() {
        return game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Runs the action, expecting it to end the process; System.exit is caught instead of run. */
    @SuppressWarnings("removal")
    private static void assertExits(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        // checkExit throws instead of letting System.exit stop the test JVM, while checkPermission
        // allows everything else, including putting the old manager back. Newer JDKs refuse
        // setSecurityManager unless the JVM runs with -Djava.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
            @Override public void checkPermission(Permission perm) { }
        });
        try {
            action.run();
            fail("the process did not exit");
        } catch (SecurityException exited) {
            // Only status 0 passes; any other status fails here, with its number shown in the
            // message.
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
    }

    @Test
    public void loginFromPage() {
        page.login();
        // The channel type and the user id are joined with no separator: channel 1 and id
        // guestab12cd34 give loginCallBack("1guestab12cd34").
        assertEquals("loginCallBack(\"" + SDKExt.getInstance().getChannelType() + sdk.userId + "\")", lastJs());
    }

    @Test
    public void logoutBySdk() {
        sdk.logoutNotifier.onSuccess();
        assertEquals("logoutCallBack()", lastJs());
    }

    @Test
    public void switchBySdk() {
        sdk.switchAccountNotifier.onSuccess("u2", "token");
        // The new id follows the channel constant, giving switchCallBack("1u2") with the stub's
        // channel 1; the token never reaches the page.
        assertEquals("switchCallBack(\"" + SDKExt.CHANNEL_TYPE + "u2\")", lastJs());
    }

    @Test
    public void roleFromPageFlagsOnlyType2AsNew() {
        // Numbers from the page arrive as strings (7 becomes "7", 500 becomes "500"), a missing
        // party name gives "NULL", and a last argument of 2 marks a new role. The 1 below does
        // not, and other values are not checked.
        page.updateRole(7, "S7", "r1", "Hero", "30", 500, 1700000000, "3", 2);
        // The game keeps one GameRoleInfo and hands that same object to the SDK, and payFromPage
        // expects it for orders as well.
        assertSame(game.roleInfo, sdk.roleInfo);
        assertEquals("7", sdk.roleInfo.getServerID());
        assertEquals("500", sdk.roleInfo.getGameBalance());
        assertEquals("NULL", sdk.roleInfo.getPartyName());
        assertTrue(sdk.newRole);

        page.updateRole(7, "S7", "r1", "Hero", "31", 500, 1700000000, "3", 1);
        assertFalse(sdk.newRole);
    }

    @Test
    public void payFromPage() {
        page.pay("g1", "Gems", 600, "u1", "Ann", "cp1", "r1");
        OrderInfo order = sdk.order;
        assertEquals("cp1", order.getCpOrderID());
        assertEquals("g1", order.getGoodsID());
        assertEquals(600, order.getPrice());
        assertEquals("r1", order.getExtrasParams());
        assertSame(game.roleInfo, sdk.orderRoleInfo);
        assertNull("nothing reports the order paid", lastJs());
    }

    @Test
    public void backAsksThenQuits() {
        // The key opens the app's own exit dialog, and true means the activity handled it.
        assertTrue(back());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage());
        assertExits(() -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
    }

    @Test
    public void backBranches() {
        // With isShowExitDialog() true, the back key is expected to exit at once through the SDK's
        // exit path, without showing the app's dialog.
        sdk.showExitDialog = true;
        try {
            assertExits(this::back);
            assertNull("the SDK's own dialog replaces the app's", ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // Reset in finally, because otherwise the flag would leak into later tests through the
            // singleton.
            sdk.showExitDialog = false;
        }

        back();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void lifecycleReachesSdkAndWebView() {
        assertTrue(shadowOf(web).wasOnResumeCalled());
        controller.newIntent(new Intent());
        game.onActivityResult(1, Activity.RESULT_OK, null);
        // restart() brings both onRestart and onStart, so resume() adds only onResume. Any extra
        // or missing SDK call breaks the exact list below.
        controller.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onNewIntent", "onActivityResult",
                "onPause", "onStop", "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"),
                SDKManager.getInstance().calls);
        assertTrue(shadowOf(web).wasOnPauseCalled());
        assertTrue(shadowOf(web).wasDestroyCalled());
    }
}
