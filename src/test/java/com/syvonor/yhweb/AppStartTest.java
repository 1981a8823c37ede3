/*
 * Robolectric tests that start the app from the manifest's launcher activity and follow it from
 * the splash screen into the game screen, including the splash's permission requests. launch()
 * drains the main looper so that timed splash work has already run. answer() plays the system's
 * permission dialog. startedBy() consumes what it reads, so a test that also needs the intent
 * peeks at it first.
 */
package com.syvonor.yhweb;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syvonor.zxjduoqu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does, from the launcher that the package manager gives. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Order matters: permissionAnswers expects the splash to request exactly this array, and it
     * picks out READ_PHONE_STATE by index 2.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private Activity launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs queued tasks, delayed ones included, such as the 1500 ms onSplashStop post in the
        // splash base class, so the splash has already asked for permissions or started the game.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        return splash;
    }

    static WebView webViewOf(Activity game) {
        // AgentWeb.createAgentWeb adds a FrameLayout to its parent with the WebView as child 0, so
        // this expects that parent to be fullscreen_content_controls, with the frame as its first
        // child.
        ViewGroup controls = game.findViewById(R.id.fullscreen_content_controls);
        return (WebView) ((ViewGroup) controls.getChildAt(0)).getChildAt(0);
    }

    /** Answers the pending permission request the way the system's dialog does. */
    private static void answer(Activity splash, int... results) {
        // The results are paired with the names by index, and the names come from the last
        // request, so callers pass one result per requested permission, in the same order.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                        shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // Robolectric records requestPermissions as an activity started for result. Its intent
        // lets receiveResult match the pending request, and clearing the list keeps startedBy from
        // reading it back.
        Intent request = shadowOf(splash).getNextStartedActivityForResult().intent;
        shadowOf(splash).clearNextStartedActivities();
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, data);
    }

    private static String startedBy(Activity splash) {
        Intent started = shadowOf(splash).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void startReachesGameScreen() throws Exception {
        assertTrue(app instanceof GameApplication);
        // With all four granted up front the splash has nothing to ask, so the first activity it
        // starts is the game rather than a permission request.
        shadowOf(app).grantPermissions(PERMISSIONS);
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The splash base class fills its content view with getBackgroundColor(), so this checks
        // that SplashActivity returns white.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // Peeked rather than taken, so startedBy can still read the same entry below; the flags
        // must be exactly CLEAR_TOP and nothing else.
        Intent started = shadowOf(splash).peekNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        assertEquals(FullscreenActivity.class.getName(), startedBy(splash));
        assertTrue(splash.isFinishing());

        Activity game = Robolectric.buildActivity(FullscreenActivity.class, started).setup().get();
        WebView web = webViewOf(game);
        String url = shadowOf(web).getLastLoadedUrl();
        Object page = shadowOf(web).getJavascriptInterface("android");
        assertTrue(url.startsWith("https://game.example/duoqu_zhanxianjue/index.php?x=1"));
        assertTrue(page instanceof AndroidInterface);
        System.out.printf("Started %s, %s -> %s%nLoaded %s%nJavaScript \"android\": %s%n", app.getClass().getName(),
                splash.getClass().getName(), game.getClass().getName(), url, page.getClass().getName());
    }

    @Test
    public void permissionAnswers() throws Exception {
        Activity splash = launch();
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // denied for good: the system no longer asks, so the game starts without it
        answer(splash, PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED);
        assertEquals(FullscreenActivity.class.getName(), startedBy(splash));

        // first granted, another denied: the denied one is asked again, and its grant starts the game
        splash = launch();
        // Only READ_PHONE_STATE reports a rationale, so its denial counts as one the user may
        // still reverse. The other three are granted in the package manager so that they agree
        // with the answer below.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[2], true);
        shadowOf(app).grantPermissions(PERMISSIONS[0], PERMISSIONS[1], PERMISSIONS[3]);
        answer(splash, PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED);
        // The repeated request carries only the permission that was denied, so the next answer
        // passes a single result.
        assertArrayEquals(new String[]{PERMISSIONS[2]}, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(PERMISSIONS);
        answer(splash, PERMISSION_GRANTED);
        assertEquals(FullscreenActivity.class.getName(), startedBy(splash));
    }
}
