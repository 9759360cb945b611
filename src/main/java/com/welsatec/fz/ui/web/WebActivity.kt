/*
 * Loads the page named by the "url" extra into a WebView with JavaScript enabled. Page titles are
 * shown in tvTitle as the WebView reports them, and the back button behaves like the system back
 * press. A missing or empty extra only shows a toast.
 */
package com.welsatec.fz.ui.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.databinding.WebActivityBinding
import com.welsatec.fz.ui.base.BaseActivity

class WebActivity : BaseActivity() {

    override val binding: WebActivityBinding by lazy { WebActivityBinding.inflate(LayoutInflater.from(this)) }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url")
        Log.d(className, "url: $url")
        // Returns before any WebView setup, so the screen stays blank apart from the toast.
        if (url.isNullOrEmpty()) {
            toast("url 地址有误")
            return
        }
        binding.btnBack.setOnClickListener { onBackClick(it) }
        val settings = binding.webView.settings
        settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebViewClientImpl()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                binding.tvTitle.text = title
            }
        }
        binding.webView.loadUrl(url)
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    /**
     * Inherits WebViewClient defaults only. Setting any client keeps link navigation inside this
     * WebView instead of handing it to another app.
     */
    class WebViewClientImpl : WebViewClient() {

    }

}
