/*
 * Hosts a bottom navigation bar and swaps a profile, chat or search fragment into one container.
 * It also stores 0 through ShPreferences.setA on every creation. onCreate adds the profile
 * fragment and then wires the bar. After that, each item selection builds a fresh fragment and
 * replaces the current one with a slide animation.
 */
package com.lanrirel.doo

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView

class SecondActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_second)
        // This runs on every onCreate, so it also runs after a configuration change such as a
        // rotation.
        ShPreferences.setA(0, this)

        // The profile fragment is shown first, matching the item selected in initBottomBar. After a
        // rotation the fragment manager restores the shown tab itself.
        if (savedInstanceState == null) addFragment(ProfileFragment.newInstance())
        initBottomBar()

    }


    private fun initBottomBar() {
        val navView: BottomNavigationView = findViewById(R.id.bottom_navigation)
        // The selected item is set before the listener is attached, so this selection does not
        // call onNavigationItemSelected and add a second profile fragment.
        navView.selectedItemId = R.id.action_profile
        navView.setOnNavigationItemSelectedListener(this)
    }

    /**
     * Each selection creates a new instance, so any state in the fragment it replaces, such as the
     * search indexes, starts over.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_profile -> {
                addFragment(ProfileFragment.newInstance())
            }
            R.id.action_chat -> {
                addFragment(ChatFragment.newInstance("", ""))
            }
            R.id.action_search -> {
                addFragment(SearchFragment.newInstance("", ""))
            }
        }
        // Ids that match none of the branches are still shown as selected, but the fragment stays
        // the same.
        return true // return true to display the item as the selected item
    }


    /**
     * The replace call removes whatever fragment is in the container. Because nothing is added to
     * the back stack, pressing Back does not return to the previous tab.
     */
    private fun addFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
            .replace(R.id.fragmentContainerViewMain, fragment)
            .commit()
    }
}
