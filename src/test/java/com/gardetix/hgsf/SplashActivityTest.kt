/*
 * Tests how SplashActivity routes the user. launch writes a document mobapp/R123 whose "app" field
 * points at a local HTTP server, starts the splash screen and returns the activity it opened. On a
 * first launch, a body with "url" leads to MainWebActivity with IS_PASSED set and the link saved
 * under "param". Any other outcome leads to MainActivity. Later launches skip the network and
 * choose from the saved "first", "ok" and "param" preferences.
 */
package com.gardetix.hgsf

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.ViewGroup
import android.webkit.WebView
import androidx.preference.PreferenceManager
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    // Serves body on 127.0.0.1 (or, for null, a closed port) as the document's address.
    // The body goes out only once the main thread is free again; while it is blocked, "{}" does.
    private fun launch(body: String?, address: Boolean = true): Intent {
        // Clears the preferences so every launch is a first launch. commit writes them before the
        // activity reads them.
        prefs.edit().clear().commit()
        val mainFree = CountDownLatch(1)
        // Port 0 lets the system pick a free port, which is read back when the address is built.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") {
            // body!! is never reached for null, because that server is never started.
            val sent = if (mainFree.await(5, TimeUnit.SECONDS)) body!! else "{}"
            it.sendResponseHeaders(200, 0); it.responseBody.use { o -> o.write(sent.toByteArray()) }
        }
        // For null the server is stopped without ever serving, so nothing answers at its address.
        if (body != null) server.start() else server.stop(0)
        val file = File.createTempFile("firestore", ".json")
        // With address false, the R123 document has no "app" field at all.
        val field = if (address) "\"app\": \"http://127.0.0.1:${server.address.port}/\"" else ""
        file.writeText("{\"mobapp\": {\"R123\": {$field}}}")
        // getInstance reads this property on each call, so it must be set before the activity is
        // built.
        System.setProperty("firestore.file", file.path)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Runs the splash screen's posted main-thread work for 7 simulated seconds before the
        // latch lets the server answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        mainFree.countDown()
        // the answer, or the failure, comes back on Fuel's thread within its 20 s timeout
        val started = nextStarted(app, 500)
        server.stop(0)
        // Fails the test if no activity was started.
        return started!!
    }

    @Test
    fun firstLaunchWithLinkOpensWebScreen() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "id7")
        // The body's URL contains escaped slashes and an empty "sub" value.
        val intent = launch("{\"url\":\"https:\\/\\/example.com\\/go?a=1&sub=\"}")
        assertEquals(MainWebActivity::class.java.name, intent.component!!.className)
        assertEquals(true, intent.getBooleanExtra(IS_PASSED, false))
        // In the raw body each "\/" lost its slash, leaving a backslash. Then the package name was
        // appended after "sub=", followed by "&t3=" and the ANDROID_ID set above.
        assertEquals("https:\\\\example.com\\go?a=1&sub=com.gardetix.hgsf&t3=id7", prefs.getString("param", null))
    }

    @Test
    fun firstLaunchWithoutLinkOpensMainScreen() {
        // The cases are a body without "url", no server answer, and no address in the document.
        for ((body, address) in listOf("{}" to true, null to true, null to false)) {
            val intent = launch(body, address)
            assertEquals(MainActivity::class.java.name, intent.component!!.className)
            assertEquals(false, intent.getBooleanExtra(IS_PASSED, false))
            // a body without "url" or no answer: ok and first saved false; no address: nothing saved
            assertEquals(!address, prefs.getBoolean("ok", true) || prefs.getBoolean("first", true))
        }
    }

    @Test
    fun laterLaunchGoesStraightToSavedScreen() {
        // With first and ok both false, the splash screen routes straight to MainActivity.
        prefs.edit().putBoolean("first", false).putBoolean("ok", false).commit()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // There is no looper idling here, so the saved-state path starts its activity during
        // setup.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        prefs.edit().putBoolean("ok", true).putString("param", "https://example.com/?t3=1").commit()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val intent = shadowOf(app).nextStartedActivity
        // The intent from the splash screen starts the web screen. The URL comes from "param", not
        // from the intent.
        val web = Robolectric.buildActivity(MainWebActivity::class.java, intent).setup().get()
        // setContentView(webView) makes the WebView the only child of the content frame.
        val webView = web.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("https://example.com/?t3=1", shadowOf(webView).lastLoadedUrl)
    }
}
