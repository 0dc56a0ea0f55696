package com.gardetix.hgsf.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.gardetix.hgsf.API_KEY
import com.gardetix.hgsf.R
import com.yandex.metrica.YandexMetrica

class LastActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_last)
        val registration = findViewById<ImageButton>(R.id.registration)
        registration.setOnClickListener {
            val email = findViewById<EditText>(R.id.email)

            if (!email.text.toString().isValidEmail() || !findViewById<EditText>(R.id.name).text.toString().isValidName()){
                hideKeyBoard()
                Toast.makeText(this, "Invalid email or short name", Toast.LENGTH_SHORT).show()
            }else if (!findViewById<EditText>(R.id.age).text.toString().isValidAge()){
                hideKeyBoard()
                Toast.makeText(this, "You should be 18+ to proceed..", Toast.LENGTH_SHORT).show()
            }else if (!findViewById<EditText>(R.id.captcha).text.toString().uppercase().isValidCaptcha()){
                hideKeyBoard()
                Toast.makeText(this, "Invalid captcha", Toast.LENGTH_SHORT).show()
            }else{
                hideKeyBoard()
                showServerUnavailable()
            }

        }
    }
    private fun hideKeyBoard() {

        val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

    }

    // Shows the progress bar for a moment, then reports the server as unavailable.
    private fun showServerUnavailable() {
        findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        Handler(Looper.myLooper()!!).postDelayed({
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            Toast.makeText(this, "Server is unavailable...", Toast.LENGTH_SHORT).show()
        }, 2000)

    }



    private fun CharSequence?.isValidEmail() = !isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
    private fun CharSequence?.isValidName() = !isNullOrEmpty() && this.length>6
    private fun CharSequence?.isValidCaptcha() = this == "V4XBG"

    private fun CharSequence?.isValidAge() = !isNullOrEmpty() && (this.toString().toIntOrNull() ?: 0)>=18

    private fun yandexEvent(event: String) {
        val reporter = YandexMetrica.getReporter(applicationContext, API_KEY)
        reporter.reportEvent(event)
    }
}
