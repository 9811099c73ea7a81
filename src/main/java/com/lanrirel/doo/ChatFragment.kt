/*
 * Hosts a chat screen: builds the message list and its adapter, loads a saved companion photo into
 * the adapter, and appends the typed text as a new message on each send tap. The fragment and the
 * adapter share the same messages list, so the fragment mutates it and then notifies the adapter.
 */
package com.lanrirel.doo

import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.IOException

class ChatFragment : Fragment() {

    private val messages = arrayListOf<String>()

    private lateinit var adapter : ChatAdapter
    private lateinit var rootView : View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = inflater.inflate(R.layout.fragment_chat,container, false)


        // initChatList must run first, because initView assigns to the lateinit adapter that
        // initChatList creates.
        initChatList()
        initView()

        return rootView
    }

    private fun initView(){

        // The photo is loaded only when ShPreferences returns a stored URI string, which is then
        // parsed and read through the content resolver.
        if (ShPreferences.getPhoto(requireContext()) != "") {
            // A SecurityException or an IO error while reading the URI is swallowed, so the chat
            // still opens and the send button is still wired.
            try {
                val bitmap = MediaStore.Images.Media.getBitmap(requireActivity().contentResolver,
                    Uri.parse(ShPreferences.getPhoto(requireContext())))
                // The adapter sets the companion photo on every message row it binds
                adapter.photo = bitmap
            }catch (e : SecurityException){

            }catch (e : IOException){

            }
        }

        // Each tap appends the current input text, redraws every row through notifyDataSetChanged,
        // then clears the field so the next message starts fresh.
        rootView.findViewById<ImageButton>(R.id.send_message).setOnClickListener {
            messages.add(rootView.findViewById<EditText>(R.id.et_message).text.toString())
            adapter.notifyDataSetChanged()
            requireView().findViewById<EditText>(R.id.et_message).setText("")
        }
    }


    private fun initChatList(){
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Stacking from the end keeps the newest messages at the bottom next to the input field.
        layoutManager.stackFromEnd = true
        rootView.findViewById<RecyclerView>(R.id.recycler_chat).layoutManager = layoutManager
        adapter = ChatAdapter(requireContext(), messages)

        rootView.findViewById<RecyclerView>(R.id.recycler_chat).adapter = adapter

    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ChatFragment()
    }
}
