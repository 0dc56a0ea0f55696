/*
 * Runs the app as a cold launch would. It starts the manifest's launcher activity, runs its main
 * looper for 7 simulated seconds, and then follows each activity that activity started, until none
 * appears within the polling window. nextStarted is also used by SplashActivityTest, where a
 * network answer arrives off the main thread.
 */
package com.gardetix.hgsf

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The host's part: starts the manifest's launcher, then each activity the app asks for.
// Not a test: run it with `mvn -q test -Dtest=AppStart`.
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            println("started " + intent.component!!.className)
            // setup runs create, start and resume. Class.forName needs the intent's component to
            // name a class on the test classpath.
            Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
            // 40 tries × 50 ms waits up to 2 s of real time for the next started activity.
            intent = nextStarted(app, 40)
        }
    }
}

// The next activity the app asked for, polled tries × 50 ms: an address's answer comes back on Fuel's thread.
fun nextStarted(app: Application, tries: Int): Intent? =
    (1..tries).firstNotNullOfOrNull { shadowOf(app).nextStartedActivity.also { i -> if (i == null) Thread.sleep(50) } }
