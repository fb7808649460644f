/*
 * Walks the app's start under Robolectric and saves a PNG of each screen's window. Each activity
 * is built from the intent the one before it started, so the steps must run in order: one screen's
 * setup or tap comes before the next screen is built. The Backend rule answers the login and the
 * jobs request, and StartFlowTest's companion helpers tap and wait.
 */
package com.elnotor.formbay

import com.elnotor.formbay.StartFlowTest.Companion.tap
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import com.elnotor.formbay.StartFlowTest.Companion.Backend
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start runner: SplashScreen -> LoginActivity -> log in -> the PIN offer (skipped) -> the jobs list, a PNG of each in target/screens/. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartScreens {
    @get:Rule val backend = Backend()

    @Test
    fun walkTheStart() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        shoot(splash, "1-splash")
        val login = Robolectric.buildActivity(LoginActivity::class.java, StartFlowTest.next(splash, LoginActivity::class.java)).setup().get()
        login.findViewById<EditText>(R.id.userName).setText("installer1")
        login.findViewById<EditText>(R.id.password).setText("Solar#2024")
        shoot(login, "2-login")
        tap(login.findViewById(R.id.loginButton))
        val pin = Robolectric.buildActivity(RegisterPinActivity::class.java, StartFlowTest.next(login, RegisterPinActivity::class.java)).setup().get()
        shoot(pin, "3-set-pin")
        tap(pin.findViewById(R.id.skip_btn))
        val jobs = Robolectric.buildActivity(FormsListActivity::class.java, StartFlowTest.next(pin, FormsListActivity::class.java)).setup().get()
        // The screen is shot only once job FB5002 shows, so the PNG has the loaded list rather
        // than an empty one.
        StartFlowTest.waitFor { StartFlowTest.texts(jobs.window.decorView).contains("FB5002") }
        shoot(jobs, "4-jobs")
    }

    private fun shoot(activity: Activity, name: String) {
        val view = activity.window.decorView
        // createBitmap rejects a zero width or height, so a window not yet laid out gives a 1 by 1
        // bitmap instead of throwing.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the folder is made first so opening
        // the file does not fail because the folder is missing.
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
