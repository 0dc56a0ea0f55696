package com.gardetix.hgsf.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardetix.hgsf.API_KEY
import com.gardetix.hgsf.R
import com.yandex.metrica.YandexMetrica

class TwoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_two)
        val layout = findViewById<ConstraintLayout>(R.id.layout2)
        layout.setOnClickListener {
            startActivity(Intent(this, ThreeActivity::class.java))
            yandexEvent("second click")
        }
    }

    private fun yandexEvent(event: String) {
        val reporter = YandexMetrica.getReporter(applicationContext, API_KEY)
        reporter.reportEvent(event)
    }

}
