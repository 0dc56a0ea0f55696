package com.gardetix.hgsf.activities

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.gardetix.hgsf.API_KEY
import com.gardetix.hgsf.R
import com.yandex.metrica.YandexMetrica

class FiveActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_five)
        val like = findViewById<ImageView>(R.id.like)
        like.setOnClickListener {
            startActivity(Intent(this, LastActivity::class.java))
            yandexEvent("5 screen like click")
        }
        val dislike = findViewById<ImageView>(R.id.dislike)
        dislike.setOnClickListener {
            startActivity(Intent(this, LastActivity::class.java))
            yandexEvent("5 screen dislike click")
        }
    }

    private fun yandexEvent(event: String) {
        val reporter = YandexMetrica.getReporter(applicationContext, API_KEY)
        reporter.reportEvent(event)
    }
}
