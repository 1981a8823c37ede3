/*
 * Replacement for the AgentWeb library, which no registry here serves: the members that the app
 * calls, on a real WebView. One type stands for the builder, JavaScript holders and lifecycle.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.json.JSONObject;

public class AgentWeb {

    private final Activity activity;
    private final WebView webView;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private ProgressBar indicator;

    private AgentWeb(Activity activity) {
        this.activity = activity;
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.layoutParams = layoutParams;
        return this;
    }

    /** A thin bar over the page that follows its load progress and hides when it is done. */
    public AgentWeb useDefaultIndicator() {
        indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                indicator.setProgress(progress);
                indicator.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        return this;
    }

    public AgentWeb createAgentWeb() {
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (indicator != null) {
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(indicator, ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        parent.addView(frame, layoutParams);
        return this;
    }

    /**
     * This stub does nothing here, while AgentWeb's ready() is where it applies its WebView
     * settings; here the constructor only enables JavaScript and sets a plain WebViewClient.
     */
    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    public void addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
    }

    public AgentWeb getJsAccessEntrace() {
        return this;
    }

    public void quickCallJs(String function, String... args) {
        StringBuilder js = new StringBuilder(function).append('(');
        for (int i = 0; i < args.length; i++) {
            js.append(i > 0 ? "," : "").append(JSONObject.quote(args[i]));
        }
        final String call = js.append(')').toString();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(call, null);
            }
        });
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }
}
