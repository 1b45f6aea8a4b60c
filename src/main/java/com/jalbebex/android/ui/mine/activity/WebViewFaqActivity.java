/*
 * Shows one of several configured web pages in a WebView, chosen by the integer "loadType" extra.
 * initView turns on JavaScript and DOM storage and keeps link navigation inside this WebView. It
 * then maps loadType to a title and to the name of a string resource that holds the URL. That name
 * is resolved at run time and its text is loaded.
 */
package com.jalbebex.android.ui.mine.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;

public class WebViewFaqActivity extends BaseActivity {
    @BindView(R.id.mWebView)
    WebView mWebView;

    @Override
    protected int getContentView() {
        return R.layout.activity_web_ecg;
    }

    @Override
    public void initView() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        //开启DOM
        webSetting.setDomStorageEnabled(true);
        //自适应屏幕
        webSetting.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;//返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            }
        });
        // The starting intent must carry extras; getInt returns 0 when "loadType" is absent.
        int temp=getIntent().getExtras().getInt("loadType");
        // Values 1 to 5 each set a title. Value 6 picks a page but keeps the existing title, and
        // any other value changes neither.
        if(temp==0x001)
            titleName.setText(getResources().getString(R.string.ecg_top_tips));
        else if(temp==0x002)
            titleName.setText(getResources().getString(R.string.ecg_noun));
        else if(temp==0x003)
            titleName.setText(getResources().getString(R.string.ecg_instructions));
        else if(temp==0x004)
            titleName.setText(getResources().getString(R.string.sys_normal_probleml));
        else if(temp==0x005)
            titleName.setText(getResources().getString(R.string.device_back_title));

        // For example, loadType 4 gives "faq_h5", the name of a string resource whose text is the
        // URL loaded below.
        String loadString="";
        if(temp==0x001){
            loadString="health_h5";
        }else if(temp==0x002){
            loadString="noun_h5";
        }else if(temp==0x003){
            loadString="instructions_h5";
        }else if(temp==0x004){
            loadString="faq_h5";
        }else if(temp==0x005){
            loadString="backrun_h5";
        }else if(temp==0x006){
            loadString="family_h5";
        }
        // getIdentifier returns 0 when no string has that name, which includes the empty name left
        // by an unmatched loadType. getString(0) then throws Resources.NotFoundException.
        int id=getResources().getIdentifier(loadString, "string", getPackageName());
        mWebView.loadUrl(getResources().getString(id));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
