/*
 * Last onboarding step: two buttons pick which gender to look for, kept as a boolean, and continue
 * saves the choice through ShPreferences and opens SecondActivity.
 */
package com.lanrirel.doo

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

class Main5Activity : AppCompatActivity() {

    /**
     * Defaults to true, so continuing without a tap saves the male choice.
     */
    private var chooseLookMale: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main5)

        findViewById<Button>(R.id.button_male_search).setOnClickListener{
            chooseLookMale = true
            findViewById<Button>(R.id.button_male_search).setBackgroundResource(R.drawable.background_switch_check)
            findViewById<Button>(R.id.button_female_search).setBackgroundResource(R.drawable.background_switch_uncheck)
        }

        findViewById<Button>(R.id.button_female_search).setOnClickListener{
            chooseLookMale = false
            findViewById<Button>(R.id.button_male_search).setBackgroundResource(R.drawable.background_switch_uncheck)
            findViewById<Button>(R.id.button_female_search).setBackgroundResource(R.drawable.background_switch_check)
        }


        findViewById<Button>(R.id.button_continue).setOnClickListener{

            // Stored as 1 when male is selected and 0 when female is.
            if (chooseLookMale)ShPreferences.setLookFor(1, this) else ShPreferences.setLookFor(0, this)
            startActivity(Intent(this, SecondActivity::class.java))

            // finishAffinity closes this activity and those below it in the task, so back from
            // SecondActivity does not return to the onboarding screens.
            finishAffinity()
        }
    }
}
