/*
 * Shows one web page in a WebView, taking its address from the fragment arguments that newInstance
 * stores under the key "url". onCreateView inflates the layout, and initView sets up the WebView
 * and exposes a WebMethods bridge to page scripts under the name "js". Links to the page's own
 * host load inside the view, and links to other hosts go to an external ACTION_VIEW activity.
 * onDestroy tears the WebView down and then clears the app's cookie store, so it relies on
 * initView having set webview.
 */
package com.nordelin.liangqiujiang.ui.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordelin.liangqiujiang.R;

public class BaseWebFragment extends Fragment implements View.OnClickListener {

    WebView webview;

    /**
     * Start address read from the arguments; isSameHost also uses it as the reference host.
     */
    String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_base_web, container, false);
        initView(v);
        return v;
    }

    public void initView(View v) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
        }
        webview = (WebView) v.findViewById(R.id.webview);

        //允许使用js代码
        webview.getSettings().setJavaScriptEnabled(true);
        // The bridge gets the hosting activity and the start address; page scripts reach its
        // annotated methods through the global name js.
        webview.addJavascriptInterface(new WebMethods(getActivity(), url), "js");

        /**
         *设置使用缓存的模式
         */
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webview.getSettings().setDomStorageEnabled(false);
        //获得焦点
        webview.requestFocus();
        webview.setWebChromeClient(new WebChromeClient());
        //本站网页在应用内加载，其他网站的网页交给系统浏览器打开
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                // Returning false lets the WebView load the link itself; hosts that differ only in
                // letter case count as the same.
                if (isSameHost(target)) {
                    return false;
                }
                // Other hosts go to whatever app handles ACTION_VIEW. If no such app exists, the
                // exception is only logged, and returning true still keeps the WebView from
                // loading the link.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        //加载网络资源
        webview.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清空访问历史记录
        webview.clearHistory();
        //清除自动完成填充的表单数据
        webview.clearFormData();
        //清除内容
        webview.clearCache(true);
        // 清除上次搜索匹配到的所有文字
        webview.clearMatches();
        //结束动画
        webview.clearAnimation();
        //失去焦点
        webview.clearFocus();
        // 清除SSL首选项表
        webview.clearSslPreferences();
        //清除覆盖内容
        webview.clearView();
        // The bridge is removed under the same name it was added with, before destroy releases the
        // view.
        webview.removeJavascriptInterface("js");
        //移除所有的视图
        webview.removeAllViews();
        //销毁内部状态
        webview.destroy();
        webview = null;
        //清空cookies
        CookieSyncManager.createInstance(getActivity());
        // createInstance must run before getInstance, which otherwise throws. The cookie calls
        // below clear cookies for every WebView in the app, not just this one.
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        CookieManager.getInstance().removeAllCookie();

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns false when either address is null or the start address has no host, so such links
     * are sent outside the WebView.
     */
    private boolean isSameHost(String target) {
        if (url == null || target == null) {
            return false;
        }
        String baseHost = Uri.parse(url).getHost();
        String targetHost = Uri.parse(target).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(targetHost);
    }

    /**
     * Stores the address in the arguments bundle, which the framework keeps when the fragment is
     * re-created, so initView finds it again.
     */
    public static BaseWebFragment newInstance(String url) {
        BaseWebFragment baseWebFragment = new BaseWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        baseWebFragment.setArguments(bundle);
        return baseWebFragment;
    }
}
