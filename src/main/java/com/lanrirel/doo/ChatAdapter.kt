/*
 * Shows a list of chat message strings in a RecyclerView, one row per string, each row built from
 * the same message layout and given the adapter's current photo. The list is held by reference, so
 * whoever adds to it must notify the adapter before the new rows appear.
 */
package com.lanrirel.doo

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

class ChatAdapter(
    val context: Context,
    val messages: ArrayList<String>
) : RecyclerView.Adapter<ChatAdapter.ViewHolderMy>() {

    /** The companion photo shown beside every message; null leaves the rows without one. */
    var photo: Bitmap? = null

    class ViewHolderMy(view: View): RecyclerView.ViewHolder(view) {

        private val message: TextView = view.findViewById(R.id.msg_my)
        private val companionPhoto: ImageView = view.findViewById(R.id.companion_photo)


        /**
         * A null photo clears the image, so a recycled row never keeps a bitmap from an earlier
         * binding.
         */
        fun bind(item: String, photo: Bitmap?){
            message.text = item
            companionPhoto.setImageBitmap(photo)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderMy {
        val inflater = LayoutInflater.from(context)

        return ViewHolderMy(
            inflater.inflate(
                R.layout.item_my_message,
                parent,
                false)
        )

    }


    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(holder: ViewHolderMy, position: Int) {
        holder.bind(messages[position], photo)
    }


}
