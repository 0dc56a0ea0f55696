package com.gardetix.hgsf.activities

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.gardetix.hgsf.API_KEY
import com.gardetix.hgsf.R
import com.yandex.metrica.YandexMetrica

class ThreeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_three)
        val like = findViewById<ImageView>(R.id.like)
        like.setOnClickListener {
            startActivity(Intent(this, FourActivity::class.java))
            yandexEvent("3 screen like click")
        }
        val dislike = findViewById<ImageView>(R.id.dislike)
        dislike.setOnClickListener {
            startActivity(Intent(this, FourActivity::class.java))
            yandexEvent("3 screen dislike click")
        }
    }

    private fun yandexEvent(event: String) {
        val reporter = YandexMetrica.getReporter(applicationContext, API_KEY)
        reporter.reportEvent(event)
    }
}
