/*
 * Robolectric tests of the setup screens in their order: name, age, gender, then the search choice
 * that opens SecondActivity. Each test builds one screen and clicks its continue button, first
 * with empty or invalid input and then with valid input. It then checks the toast text, the value
 * written to the "doo" preferences and the activity started next. A screen that refuses input
 * shows a toast and starts nothing, which nextScreen reports as null. A button's checked state is
 * read from its background drawable resource.
 */
package com.lanrirel.doo

import android.app.Activity
import android.content.Context
import android.text.method.DigitsKeyListener
import android.widget.Button
import android.widget.EditText

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The four setup screens, started as the launcher and the screen before start them. */
@RunWith(RobolectricTestRunner::class)
class SetupTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Opens the same preferences file that ShPreferences writes, so stored keys can be read
     * directly.
     */
    private fun prefs() = context.getSharedPreferences("doo", Context.MODE_PRIVATE)

    /**
     * Takes the oldest activity this screen started and returns its class name, or null when none
     * was started.
     */
    private fun nextScreen(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    private fun click(activity: Activity, id: Int) = activity.findViewById<Button>(id).performClick()

    @Test
    fun launcherOpensNameScreenWhichSavesTheName() {
        // The manifest's launcher entry must be the name screen.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(Main2Activity::class.java.name, launch.component?.className)
        val activity = Robolectric.buildActivity(Main2Activity::class.java, launch).setup().get()

        click(activity, R.id.button_continue)
        assertEquals("Enter your name", ShadowToast.getTextOfLatestToast())
        assertNull(nextScreen(activity))

        activity.findViewById<EditText>(R.id.editText_name).setText("Ann")
        click(activity, R.id.button_continue)
        assertEquals("Ann", ShPreferences.getName(context))
        assertEquals(Main3Activity::class.java.name, nextScreen(activity))
    }

    @Test
    fun ageScreenRefusesEmptyAndUnder18() {
        val activity = Robolectric.buildActivity(Main3Activity::class.java).setup().get()
        val age = activity.findViewById<EditText>(R.id.editText_age)
        // The age field accepts digits only.
        assertTrue(age.keyListener is DigitsKeyListener)

        click(activity, R.id.button_continue)
        assertEquals("Enter your age", ShadowToast.getTextOfLatestToast())
        age.setText("17")
        click(activity, R.id.button_continue)
        // The expected text ends with a space and must match exactly.
        assertEquals("You must be at least 18 years old ", ShadowToast.getTextOfLatestToast())
        assertNull(nextScreen(activity))

        // 18 is the lowest age accepted.
        age.setText("18")
        click(activity, R.id.button_continue)
        assertEquals(18, ShPreferences.getAge(context))
        assertEquals(Main4Activity::class.java.name, nextScreen(activity))
    }

    /**
     * A button counts as checked when its background was built from background_switch_check.
     */
    private fun checked(activity: Activity, id: Int) =
        shadowOf(activity.findViewById<Button>(id).background).createdFromResId == R.drawable.background_switch_check

    @Test
    fun genderScreenChecksOnlyTheTappedButtonAndSavesItsCode() {
        val activity = Robolectric.buildActivity(Main4Activity::class.java).setup().get()
        val buttons = listOf(R.id.button_male, R.id.button_female, R.id.button_none, R.id.button_trans)
        // Male is checked when the screen opens, and continuing without a tap saves code 1.
        assertEquals(listOf(true, false, false, false), buttons.map { checked(activity, it) })
        click(activity, R.id.button_continue)
        assertEquals(1, prefs().getInt("gender", 0))

        // Each tap must check only that button, and continue must save its code: female 2, trans
        // 3, none 4, as in ShPreferences.setGender's comment.
        for ((button, code) in listOf(R.id.button_female to 2, R.id.button_trans to 3, R.id.button_none to 4)) {
            click(activity, button)
            assertEquals(buttons.map { it == button }, buttons.map { checked(activity, it) })
            click(activity, R.id.button_continue)
            assertEquals(code, prefs().getInt("gender", 0))
        }
        // Continue was clicked four times without reading the started activities, so the oldest
        // queued start is the one checked here.
        assertEquals(Main5Activity::class.java.name, nextScreen(activity))
    }

    @Test
    fun lookForScreenSavesChoiceAndOpensMainScreen() {
        var activity = Robolectric.buildActivity(Main5Activity::class.java).setup().get()
        click(activity, R.id.button_female_search)
        assertTrue(checked(activity, R.id.button_female_search) && !checked(activity, R.id.button_male_search))
        click(activity, R.id.button_continue)
        // The default of -1 tells a stored 0, meaning women, apart from a missing key.
        assertEquals(0, prefs().getInt("lookFor", -1))
        assertEquals(SecondActivity::class.java.name, nextScreen(activity))
        // The screen finishes itself after starting the main screen.
        assertTrue(activity.isFinishing)

        // A fresh screen with no tap saves 1 over the 0 stored above, so the default choice is
        // men.
        activity = Robolectric.buildActivity(Main5Activity::class.java).setup().get()
        click(activity, R.id.button_continue)
        assertEquals(1, prefs().getInt("lookFor", -1))
    }
}
