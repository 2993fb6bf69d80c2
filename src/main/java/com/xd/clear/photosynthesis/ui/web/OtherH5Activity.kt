/*
 * Hosts a single WebView page whose URL comes from the launching Intent's extras. initData reads
 * the extras, then initViewsAndEvents styles the status bar, configures the WebView, loads the URL
 * if one was given and wires the back icon. Every navigation passes through webClien. Payment
 * pages under a fixed prefix are reloaded with a fixed Referer and their redirect_url is
 * remembered, app-scheme payment links are handed to another app, and everything else loads in
 * place. onResume loads the remembered redirect once, and pages can close the screen with
 * RESULT_OK through the goMain bridge.
 */
package com.xd.clear.photosynthesis.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.utils.StatusBarUtil
import com.xd.clear.photosynthesis.utils.ToastUtils

class OtherH5Activity : MRBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_other_h5
    }


    override fun initView(savedInstanceState: Bundle?) {

    }
    private var mUrl: String? = null
    private var mInitTitle: String? = null
    /**
     * Called once, before the first loadUrl, so the settings and both clients apply to the initial
     * page.
     */
    @SuppressLint("JavascriptInterface")
    /**
     * 初始化WebView容器
     */
    private fun initWebView() {
        val webSettings = findViewById<WebView>(R.id.webView).settings
        //支持javascript
        webSettings.javaScriptEnabled = true
        //存储：支持使用H5 Local Storage
        webSettings.domStorageEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = webClien
        findViewById<WebView>(R.id.webView).webChromeClient = webChomrClient
        //支持通过js打开新的窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setAppCacheEnabled(false)
        // LOAD_CACHE_ELSE_NETWORK：优先加载可用的缓存。
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webSettings.setSupportZoom(true)
        webSettings.useWideViewPort = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.displayZoomControls = true
        webSettings.defaultFontSize = 12
        // Only a debuggable build lets a debugger inspect its pages.
        WebView.setWebContentsDebuggingEnabled(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        // Exposes this activity to page scripts as window.android. On current API levels only
        // methods marked @JavascriptInterface, here goMain, can be called.
        findViewById<WebView>(R.id.webView).addJavascriptInterface(this,"android")
    }

    /**
     * Missing keys default to an empty string, so initViewsAndEvents skips loading when no url was
     * passed.
     */
    fun getBundleExtras(bundle: Bundle) {
        mUrl = bundle.getString("url", "")
        mInitTitle = bundle.getString("title", "")
    }

    /**
     * Called from page JavaScript on a WebView background thread. It reports RESULT_OK with an
     * empty Intent to the caller and closes the screen.
     */
    @JavascriptInterface
    fun goMain(){
        setResult(RESULT_OK, Intent())
        finish()
    }


    override fun initData() {

        val extras = intent.extras
        if (extras!=null){
            getBundleExtras(extras)
        }
        initViewsAndEvents()


    }

    fun initViewsAndEvents() {

        StatusBarUtil.setPaddingSmart(this,findViewById<RelativeLayout>(R.id.rl_top));
        StatusBarUtil.darkMode(this, true)


        initWebView()
        if (!TextUtils.isEmpty(mUrl)){
            findViewById<WebView>(R.id.webView)!!.loadUrl(mUrl!!)
        }

        initLisenter()

    }

    /**
     * Walks each installed package name and returns true on the first exact match with the fixed
     * name; a null or empty list gives false.
     */
    fun isWeixinAvilible(context: Context): Boolean {
        val packageManager = context.packageManager // 获取packagemanager
        val pinfo =
            packageManager.getInstalledPackages(0) // 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                if (pn == "com.tencent.mm") {
                    return true
                }
            }
        }
        return false
    }


    override fun onDestroy() {
        super.onDestroy()
        // The WebView is cleared and destroyed after super, and any exception raised here is
        // caught and ignored.
        try {
            findViewById<WebView>(R.id.webView)!!.removeAllViews()
            findViewById<WebView>(R.id.webView)!!.destroy()
        } catch (e: Exception) {
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back always closes the screen instead of stepping through the WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish()
        }
        return super.onKeyDown(keyCode, event)

    }


    /**
     * Set when a payment page is intercepted, and consumed by the next onResume.
     */
    private var redirect_url: String? = null
    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
        //返回时加载支付回跳地址
        if (!TextUtils.isEmpty(redirect_url)){
            findViewById<WebView>(R.id.webView).loadUrl(redirect_url!!)
            redirect_url = null
        }

    }

    override fun finish() {
        super.finish()

    }

    var isLoad = false

    fun initLisenter() {

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

    }

    val webChomrClient: WebChromeClient = object :
        WebChromeClient() {

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            findViewById<TextView>(R.id.tv_title)!!.setText(title)
        }
    }

    val webClien: WebViewClient = object :
        WebViewClient() {

        // Returns true on every path, so the WebView never navigates on its own; each branch loads
        // or hands off the URL explicitly.
        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
            try {
                if (url.startsWith("https://wx.tenpay.com/cgi-bin")){
                    //找url中redirect_url开后的值
                    val uri = Uri.parse(url)
                    // This is null when the query lacks redirect_url, and onResume then has
                    // nothing to load.
                    this@OtherH5Activity.redirect_url = uri.getQueryParameter("redirect_url")
                    val extraHeaders: MutableMap<String, String> = HashMap()
                    extraHeaders["Referer"] = "https://h5.example/pay/"
                    findViewById<WebView>(R.id.webView).loadUrl(url, extraHeaders)
                }else if (url.startsWith("weixin://wap/pay?")){
                    // Hands the payment-scheme link to whichever app handles it. If none does,
                    // startActivity throws and the catch shows a toast and steps back.
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                }else{
                    findViewById<WebView>(R.id.webView).loadUrl(url)
                }

            }catch (e: Exception){
                // Any exception from the branches above lands here, not only a missing handler
                // app, and the WebView goes back one page.
                ToastUtils.showShort("检测到您还未安装微信")
                findViewById<WebView>(R.id.webView).goBack()
            }
            return true
        }
        override fun onPageFinished(view: WebView?, url: String?) {



        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler,
            error: SslError?
        ) {
            // Cancelling stops the load of any page with a certificate error instead of
            // proceeding.
            handler.cancel()
        }
    }


}
