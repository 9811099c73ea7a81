/*
 * Robolectric tests of the main screen: tab switching from the bottom bar, the tab restored after
 * recreation, the profile's name line and photo pick, the search card order for each lookFor
 * value, and chat sending. Each test writes ShPreferences before building SecondActivity, because
 * the fragments read those values when they are created. The tab helper clicks a bar item and
 * idles the main looper so the fragment transaction has run before the container is read.
 * UnreadableMediaStore replaces MediaStore's bitmap read in one test so that every photo read
 * fails.
 */
package com.lanrirel.doo

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView

import java.io.FileNotFoundException

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The main screen and its Profile, Search and Chat tabs. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * The application context the activity also uses, so preferences written here are the ones the
     * screens read.
     */
    private val context = RuntimeEnvironment.getApplication()

    private fun open(): SecondActivity = Robolectric.buildActivity(SecondActivity::class.java).setup().get()

    /**
     * Returns the container's current fragment after the switch, and callers check its type with
     * is.
     */
    private fun tab(activity: SecondActivity, item: Int): Any? {
        activity.findViewById<View>(R.id.bottom_navigation).findViewById<View>(item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewMain)
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun mainScreenOpensOnProfileAndBottomBarSwitchesTabs() {
        val controller = Robolectric.buildActivity(SecondActivity::class.java).setup()
        val activity = controller.get()
        // With no tab clicked yet, the first screen shown is the profile.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewMain) is ProfileFragment)
        assertTrue(tab(activity, R.id.action_search) is SearchFragment)
        assertTrue(tab(activity, R.id.action_chat) is ChatFragment)
        assertTrue(tab(activity, R.id.action_profile) is ProfileFragment)

        // After a rotation the restored tab stays shown, matching the bottom bar.
        tab(activity, R.id.action_search)
        // recreate destroys and rebuilds the activity as a configuration change does, so the
        // restored fragment and the bar's selected item must still agree.
        val rotated = controller.recreate().get()
        assertTrue(rotated.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewMain) is SearchFragment)
        assertEquals(R.id.action_search, rotated.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }

    @Test
    fun profileShowsNameAndAgeAndSavesThePickedPhoto() {
        ShPreferences.setName("Ann", context)
        ShPreferences.setAge(30, context)
        val activity = open()
        // The name line joins name and age with a comma and a space: "Ann" and 30 give "Ann, 30".
        assertEquals("Ann, 30", text(activity, R.id.tv_profile_name))

        activity.findViewById<View>(R.id.button_choose_photo).performClick()
        // The fragment's request is recorded on its host activity, so the activity's shadow holds
        // it.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, picker.intent.action)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.intent.data)

        val photo = Uri.parse("content://media/external/images/media/7")
        // receiveResult finds the request made with this intent and delivers RESULT_OK with the
        // photo URI to it, which reaches the fragment's onActivityResult.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo))
        assertEquals(photo.toString(), ShPreferences.getPhoto(context))
        // A drawable is set only if showPhoto's bitmap read succeeded for this URI.
        assertNotNull(activity.findViewById<ImageView>(R.id.iv_profile_photo).drawable)
    }

    /**
     * Clicks the like button by default, or the given button, the given number of times.
     */
    private fun stepThrough(activity: SecondActivity, steps: Int, button: Int = R.id.like_button) =
        repeat(steps) { activity.findViewById<ImageButton>(button).performClick() }

    @Test
    fun searchShowsBoysForLookFor1AndGirlsOtherwiseWrappingAfterTheLast() {
        ShPreferences.setLookFor(1, context)
        var activity = open()
        tab(activity, R.id.action_search)
        // lookFor 1 starts at the first boy, adrian, shown with his own drawable resource.
        assertEquals("adrian, 23", text(activity, R.id.tv_name))
        assertEquals(R.drawable.adrian_23,
            shadowOf(activity.findViewById<ImageView>(R.id.iv_photo).drawable).createdFromResId)
        stepThrough(activity, 1)
        assertEquals("alexander, 26", text(activity, R.id.tv_name))
        // The close button moves to the next card just as the like button does.
        stepThrough(activity, 1, R.id.close_button)
        assertEquals("andre, 31", text(activity, R.id.tv_name))
        // After 1 like, 1 close and these 20 steps, 22 in all, the card is thomas; the next step
        // returns to adrian, so the test expects 23 boys with thomas last.
        stepThrough(activity, 20)
        assertEquals("thomas, 26", text(activity, R.id.tv_name))
        stepThrough(activity, 1)
        assertEquals("adrian, 23", text(activity, R.id.tv_name))

        ShPreferences.setLookFor(0, context)
        // A new activity is built so the search reads the changed lookFor.
        activity = open()
        tab(activity, R.id.action_search)
        assertEquals("chloe, 27", text(activity, R.id.tv_name))
        // lookFor 0 shows girls: 13 steps reach sarah and the 14th wraps back to chloe, so the
        // test expects 14 girls.
        stepThrough(activity, 13)
        assertEquals("sarah, 22", text(activity, R.id.tv_name))
        stepThrough(activity, 1)
        assertEquals("chloe, 27", text(activity, R.id.tv_name))
    }

    private fun send(activity: SecondActivity, message: String) {
        activity.findViewById<EditText>(R.id.et_message).setText(message)
        activity.findViewById<View>(R.id.send_message).performClick()
        // Idled so the send's work on the main looper has run before the rows are read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the sent text of each row currently laid out in the chat list, in display order.
     */
    private fun rows(activity: SecondActivity): List<String> {
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_chat)
        return (0 until recycler.childCount).map {
            recycler.getChildAt(it).findViewById<TextView>(R.id.msg_my).text.toString()
        }
    }

    @Test
    fun chatAddsSentMessagesInOrderAndClearsTheField() {
        // A photo is saved first so each row's companion image has something to load.
        ShPreferences.setPhoto("content://media/external/images/media/7", context)
        val activity = open()
        tab(activity, R.id.action_chat)
        send(activity, "hello")
        send(activity, "how are you")
        assertEquals(listOf("hello", "how are you"), rows(activity))
        assertEquals("", text(activity, R.id.et_message))
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_chat)
        (0 until recycler.childCount).forEach {
            // Every row must show the companion image, which the default test MediaStore can read.
            assertNotNull(recycler.getChildAt(it).findViewById<ImageView>(R.id.companion_photo).drawable)
        }
    }

    @Test
    @Config(shadows = [UnreadableMediaStore::class])
    fun chatStillSendsWhenThePhotoCannotBeRead() {
        for (photo in listOf(DENIED_PHOTO, "content://media/external/images/media/9")) {
            ShPreferences.setPhoto(photo, context)
            val activity = open()
            assertTrue(tab(activity, R.id.action_chat) is ChatFragment)
            send(activity, "hello")
            assertEquals(listOf("hello"), rows(activity))
        }
    }
}

/**
 * The only URI that UnreadableMediaStore answers with SecurityException; every other URI gets
 * FileNotFoundException.
 */
private const val DENIED_PHOTO = "content://media/external/images/media/8"

/** MediaStore as it answers when the saved photo's read permission is gone, or the photo was deleted. */
@Implements(MediaStore.Images.Media::class)
class UnreadableMediaStore {
    /**
     * Shadow methods must be static, hence JvmStatic in the companion; this one never returns a
     * bitmap.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap =
            if (uri.toString() == DENIED_PHOTO) throw SecurityException("no read permission")
            else throw FileNotFoundException("deleted")
    }
}
