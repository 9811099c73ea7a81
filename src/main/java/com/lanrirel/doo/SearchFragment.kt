/*
 * Shows one profile picture at a time, with a "name, age" caption, from one of two lists of
 * drawable ids, and lets the user step through that list. onCreateView fills both lists before
 * initView, which reads their first entry, so the order of those calls matters.
 * ShPreferences.getLookFor picks which list is shown, and it is read again on every button press.
 * The close and like buttons run the same code: both advance two separate wrap-around indexes and
 * then redraw the picture and caption.
 */
package com.lanrirel.doo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.os.Bundle
import androidx.fragment.app.Fragment

class SearchFragment : Fragment() {


    /**
     * Holds drawable resource ids, not images. Each entry name must be the name, an underscore,
     * then at least two characters.
     */
    private val boys = ArrayList<Int>()
    private val girls = ArrayList<Int>()


    private lateinit var rootView: View

    /**
     * Both indexes move forward on every press, whichever list is on screen. With 23 boys and 14
     * girls, after 14 presses indexGirls is back at 0 while indexBoys is 14.
     */
    private var indexBoys = 0
    private var indexGirls = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_search, container, false)
        // The lists must be filled here, before initView reads boys[0] or girls[0], or that lookup
        // throws on an empty list.
        initBoysList()
        initGirlsList()
        initView()
        return rootView
    }

    private fun initView(){
        // A value of 1 selects the boys list. Any other value, including a default, selects girls.
        if (ShPreferences.getLookFor(requireContext()) == 1){
            // The first picture is always entry 0, because the indexes only change inside the
            // click listeners.
            rootView.findViewById<ImageView>(R.id.iv_photo).setImageResource(boys[0])

            val name = StringBuilder()
            var i = 0
            val txt= requireContext().resources.getResourceEntryName(boys[0]) // e.g. "chloe_27"
            // Copies characters up to the first underscore. An entry name with no underscore runs
            // past the end and throws StringIndexOutOfBoundsException.
            while (txt[i].toString() != "_"){
                name.append(txt[i])
                i++
            }
            // Takes exactly the two characters after the underscore. For "abc_27" the loop stops
            // at i = 3, so the age is "27" and the caption reads "abc, 27".
            val age = "${ txt[i+1]}${ txt[i+2]}"
            rootView.findViewById<TextView>(R.id.tv_name).text = "$name, $age"
        } else {
            rootView.findViewById<ImageView>(R.id.iv_photo).setImageResource(girls[0])

            val name = StringBuilder()
            var i = 0
            val txt= requireContext().resources.getResourceEntryName(girls[0]) // e.g. "chloe_27"
            while (txt[i].toString() != "_"){
                name.append(txt[i])
                i++
            }
            val age = "${ txt[i+1]}${ txt[i+2]}"
            rootView.findViewById<TextView>(R.id.tv_name).text = "$name, $age"
        }

        // Shows the next entry in the selected list. The caption is parsed from the resource entry
        // name in the same way as initView does it.
        rootView.findViewById<ImageButton>(R.id.close_button).setOnClickListener {
            indexBoys += 1
            indexGirls += 1
            // Wraps to the start once the index passes the end. With 23 boys, index 22 becomes 23
            // and then resets to 0.
            if (indexBoys >= boys.size){
                indexBoys = 0
            }
            if (indexGirls >= girls.size){
                indexGirls = 0
            }
            if (ShPreferences.getLookFor(requireContext()) == 1){
                rootView.findViewById<ImageView>(R.id.iv_photo).setImageResource(boys[indexBoys])

                val name = StringBuilder()
                var i = 0
                val txt= requireContext().resources.getResourceEntryName(boys[indexBoys]) // e.g. "chloe_27"
                while (txt[i].toString() != "_"){
                    name.append(txt[i])
                    i++
                }
                val age = "${ txt[i+1]}${ txt[i+2]}"
                rootView.findViewById<TextView>(R.id.tv_name).text = "$name, $age"
            } else {
                rootView.findViewById<ImageView>(R.id.iv_photo).setImageResource(girls[indexGirls])

                val name = StringBuilder()
                var i = 0
                val txt= requireContext().resources.getResourceEntryName(girls[indexGirls]) // e.g. "chloe_27"
                while (txt[i].toString() != "_"){
                    name.append(txt[i])
                    i++
                }
                val age = "${ txt[i+1]}${ txt[i+2]}"
                rootView.findViewById<TextView>(R.id.tv_name).text = "$name, $age"
            }
        }


        // Does exactly what the close button does. Nothing here records a like.
        rootView.findViewById<ImageButton>(R.id.like_button).setOnClickListener {
            indexBoys += 1
            indexGirls += 1
            if (indexBoys >= boys.size){
                indexBoys = 0
            }
            if (indexGirls >= girls.size){
                indexGirls = 0
            }
            if (ShPreferences.getLookFor(requireContext()) == 1){
                rootView.findViewById<ImageView>(R.id.iv_photo).setImageResource(boys[indexBoys])

                val name = StringBuilder()
                var i = 0
                val txt= requireContext().resources.getResourceEntryName(boys[indexBoys]) // e.g. "chloe_27"
                while (txt[i].toString() != "_"){
                    name.append(txt[i])
                    i++
                }
                val age = "${ txt[i+1]}${ txt[i+2]}"
                rootView.findViewById<TextView>(R.id.tv_name).text = "$name, $age"
            } else {
                rootView.findViewById<ImageView>(R.id.iv_photo).setImageResource(girls[indexGirls])

                val name = StringBuilder()
                var i = 0
                val txt= requireContext().resources.getResourceEntryName(girls[indexGirls]) // e.g. "chloe_27"
                while (txt[i].toString() != "_"){
                    name.append(txt[i])
                    i++
                }
                val age = "${ txt[i+1]}${ txt[i+2]}"
                rootView.findViewById<TextView>(R.id.tv_name).text = "$name, $age"
            }
        }
    }

    /**
     * The order of the adds is the order in which the pictures are shown.
     */
    private fun initGirlsList(){
        girls.add(R.drawable.chloe_27)
        girls.add(R.drawable.diana_25)
        girls.add(R.drawable.emily_21)
        girls.add(R.drawable.grace_27)
        girls.add(R.drawable.sophia_26)
        girls.add(R.drawable.hailey_24)
        girls.add(R.drawable.hannah_29)
        girls.add(R.drawable.jane_24)
        girls.add(R.drawable.jessica_28)
        girls.add(R.drawable.katy_23)
        girls.add(R.drawable.lauren_25)
        girls.add(R.drawable.rachel_22)
        girls.add(R.drawable.samantha_30)
        girls.add(R.drawable.sarah_22)
    }
    private fun initBoysList(){
        boys.add(R.drawable.adrian_23)
        boys.add(R.drawable.alexander_26)
        boys.add(R.drawable.andre_31)
        boys.add(R.drawable.artem_24)
        boys.add(R.drawable.carl_22)
        boys.add(R.drawable.charley_38)
        boys.add(R.drawable.daniel_30)
        boys.add(R.drawable.darren_39)
        boys.add(R.drawable.eric_27)
        boys.add(R.drawable.gerald_31)
        boys.add(R.drawable.harry_23)
        boys.add(R.drawable.ivan_21)
        boys.add(R.drawable.jack_35)
        boys.add(R.drawable.james_26)
        boys.add(R.drawable.joseph_40)
        boys.add(R.drawable.lukas_27)
        boys.add(R.drawable.murat_32)
        boys.add(R.drawable.oliver_33)
        boys.add(R.drawable.otto_31)
        boys.add(R.drawable.ronald_36)
        boys.add(R.drawable.walter_28)
        boys.add(R.drawable.william_28)
        boys.add(R.drawable.thomas_26)
    }

    companion object {
        /**
         * Both parameters are ignored. Every call returns a new fragment whose indexes start at 0.
         */
        fun newInstance(param1: String, param2: String) =
            SearchFragment()
    }
}
