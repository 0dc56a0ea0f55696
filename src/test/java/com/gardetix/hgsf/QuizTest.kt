/*
 * Checks the quiz flow with Robolectric. Each screen's tap target must start the expected next
 * activity, and LastActivity's registration form must reject bad input one field at a time, with a
 * toast. tap takes the started activity from the application shadow's queue, so each tap has to
 * start exactly one activity. If it starts none, component!! throws. If it starts more, later
 * reads get stale entries.
 */
package com.gardetix.hgsf

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.gardetix.hgsf.activities.FiveActivity
import com.gardetix.hgsf.activities.FourActivity
import com.gardetix.hgsf.activities.LastActivity
import com.gardetix.hgsf.activities.ThreeActivity
import com.gardetix.hgsf.activities.TwoActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuizTest {
    // Taps the view and returns the class name of the activity that the tap started.
    private fun tap(activity: Activity, id: Int): String {
        activity.findViewById<View>(id).performClick()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className
    }

    @Test
    fun tapsLeadThroughEveryScreenToRegistration() {
        // MainActivity and TwoActivity each have a single tap target, layout1 and layout2.
        assertEquals(TwoActivity::class.java.name, tap(Robolectric.buildActivity(MainActivity::class.java).setup().get(), R.id.layout1))
        assertEquals(ThreeActivity::class.java.name, tap(Robolectric.buildActivity(TwoActivity::class.java).setup().get(), R.id.layout2))
        // Pairs each screen with the screen the test expects next, from ThreeActivity through
        // FiveActivity.
        val next = listOf(ThreeActivity::class.java to FourActivity::class.java, FourActivity::class.java to FiveActivity::class.java,
            FiveActivity::class.java to LastActivity::class.java)
        for ((screen, following) in next) {
            val activity = Robolectric.buildActivity(screen).setup().get()
            assertEquals(following.name, tap(activity, R.id.like))
            // The same instance is tapped twice. The test expects like and dislike to lead to the
            // same screen, so the answer never changes the path.
            assertEquals(following.name, tap(activity, R.id.dislike))
        }
    }

    @Test
    fun registrationChecksEachFieldInTurn() {
        // All calls below fill and submit this one form instance, so each toast check reads the
        // latest toast.
        val last = Robolectric.buildActivity(LastActivity::class.java).setup().get()
        fun register(email: String, name: String, age: String, captcha: String) {
            for ((id, text) in listOf(R.id.email to email, R.id.name to name, R.id.age to age, R.id.captcha to captcha)) {
                last.findViewById<EditText>(id).setText(text)
            }
            last.findViewById<View>(R.id.registration).performClick()
        }
        // Both the email and the name are rejected here. The test only shows that a single toast
        // covers either failure.
        register("mail", "Ann", "30", "V4XBG")
        assertEquals("Invalid email or short name", ShadowToast.getTextOfLatestToast())
        for (age in listOf("17", "99999999999")) { // under 18, or too large for an Int
            register("a@b.com", "Annabella", age, "V4XBG")
            assertEquals("You should be 18+ to proceed..", ShadowToast.getTextOfLatestToast())
        }
        // This differs from the accepted captcha only in its last character.
        register("a@b.com", "Annabella", "18", "V4XBC")
        assertEquals("Invalid captcha", ShadowToast.getTextOfLatestToast())
        // The lowercase text passes, so the captcha check is expected to ignore case.
        register("a@b.com", "Annabella", "18", "v4xbg")
        // The progress bar appears as soon as all fields pass.
        assertEquals(View.VISIBLE, last.findViewById<View>(R.id.progress).visibility)
        // Only main-looper time is advanced, so the hidden progress bar and the toast come from
        // work posted on the main thread, not from a network reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, last.findViewById<View>(R.id.progress).visibility)
        assertEquals("Server is unavailable...", ShadowToast.getTextOfLatestToast())
    }
}
