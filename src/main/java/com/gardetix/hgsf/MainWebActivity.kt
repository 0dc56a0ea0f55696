/*
 * Shows a WebView as the entire screen and loads the address stored under the "param" preference.
 */
package com.gardetix.hgsf

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

class MainWebActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        // The string is loaded as it is stored. The test expects exactly the saved URL to be
        // loaded.
        webView.loadUrl(PreferenceManager.getDefaultSharedPreferences(this).getString("param", "")!!)
    }
}
