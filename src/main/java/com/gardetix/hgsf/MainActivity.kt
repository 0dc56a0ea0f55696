/*
 * Shows the first quiz screen. A tap on layout1 opens TwoActivity and then sends a "first click"
 * event to the analytics reporter for API_KEY.
 */
package com.gardetix.hgsf

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.gardetix.hgsf.activities.TwoActivity
import com.yandex.metrica.YandexMetrica

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val layout = findViewById<LinearLayout>(R.id.layout1)
        layout.setOnClickListener {
            startActivity(Intent(this, TwoActivity::class.java))
            yandexEvent("first click")
        }
    }

    private fun yandexEvent(event: String) {
        // Asks for the reporter on every event rather than keeping one. It works because App has
        // already activated the SDK before any activity starts.
        val reporter = YandexMetrica.getReporter(applicationContext, API_KEY)
        reporter.reportEvent(event)
    }
}
