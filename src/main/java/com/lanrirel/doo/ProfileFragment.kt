/*
 * Builds the profile tab from stored preferences and updates its photo through the system image
 * picker. onCreateView fills the name line, shows any saved photo and wires the button to start a
 * pick request. onActivityResult checks that request code, stores the returned URI in
 * ShPreferences and shows the photo, so it is still there on later visits. Both paths load the
 * image through showPhoto, which needs rootView to be inflated first.
 */
package com.lanrirel.doo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import java.io.IOException

/**
 * Shows the saved name and age, and the photo that ChatFragment reads. "Choose photo" opens the
 * system's image picker and saves the picked image's URI.
 */
class ProfileFragment : Fragment() {

    private lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false)

        rootView.findViewById<TextView>(R.id.tv_profile_name).text =
            "${ShPreferences.getName(requireContext())}, ${ShPreferences.getAge(requireContext())}"
        val photo = ShPreferences.getPhoto(requireContext())
        // Only a saved URI is parsed; with none, the image view is left as the layout made it.
        if (photo != "") {
            showPhoto(Uri.parse(photo))
        }

        rootView.findViewById<Button>(R.id.button_choose_photo).setOnClickListener {
            startActivityForResult(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO)
        }
        return rootView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick or a result without data leaves both the stored URI and the shown photo
        // unchanged.
        if (requestCode == PICK_PHOTO && resultCode == Activity.RESULT_OK && uri != null) {
            ShPreferences.setPhoto(uri.toString(), requireContext())
            showPhoto(uri)
        }
    }

    /** Read through MediaStore as ChatFragment does; a photo no longer readable is skipped. */
    private fun showPhoto(uri: Uri) {
        // If the read throws a SecurityException or IOException, such as for a lost read
        // permission or a deleted photo, the image view keeps what it had and the screen carries
        // on.
        try {
            rootView.findViewById<ImageView>(R.id.iv_profile_photo)
                .setImageBitmap(MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, uri))
        } catch (e: SecurityException) {
        } catch (e: IOException) {
        }
    }

    companion object {
        /**
         * Request code sent with the picker intent and matched again in onActivityResult.
         */
        private const val PICK_PHOTO = 1

        fun newInstance() = ProfileFragment()
    }
}
