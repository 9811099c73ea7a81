/*
 * Gender step: four buttons act as a single choice, each tap storing a numeric code in
 * chooseGender and repainting the buttons so only the tapped one shows the checked background.
 * Continue saves the current code through ShPreferences and opens the next screen.
 */
package com.lanrirel.doo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

class Main4Activity : AppCompatActivity() {

    /**
     * Starts at 1, the same code the male button sets, so continuing without any tap saves 1.
     */
    private var chooseGender: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main4)

        // Codes set by the handlers: male 1, female 2, trans 3, none 4; the none button uses 4 and
        // the trans button uses 3.
        findViewById<Button>(R.id.button_male).setOnClickListener{
            chooseGender = 1
            // Every handler sets all four backgrounds, one checked and three unchecked, so the
            // look never depends on which button was selected before.
            findViewById<Button>(R.id.button_male).setBackgroundResource(R.drawable.background_switch_check)
            findViewById<Button>(R.id.button_female).setBackgroundResource(R.drawable.background_switch_uncheck)
            findViewById<Button>(R.id.button_none).setBackgroundResource(R.drawable.background_switch_uncheck)
            findViewById<Button>(R.id.button_trans).setBackgroundResource(R.drawable.background_switch_uncheck)
        }

        findViewById<Button>(R.id.button_female).setOnClickListener{
            chooseGender = 2
            findViewById<Button>(R.id.button_male).setBackgroundResource(R.drawable.background_switch_uncheck)
            findViewById<Button>(R.id.button_female).setBackgroundResource(R.drawable.background_switch_check)
            findViewById<Button>(R.id.button_none).setBackgroundResource(R.drawable.background_switch_uncheck)
            findViewById<Button>(R.id.button_trans).setBackgroundResource(R.drawable.background_switch_uncheck)

        }

        findViewById<Button>(R.id.button_none).setOnClickListener{
            chooseGender = 4
            findViewById<Button>(R.id.button_male).setBackgroundResource(R.drawable.background_switch_uncheck)
            findViewById<Button>(R.id.button_female).setBackgroundResource(R.drawable.background_switch_uncheck)
            findViewById<Button>(R.id.button_none).setBackgroundResource(R.drawable.background_switch_check)
            findViewById<Button>(R.id.button_trans).setBackgroundResource(R.drawable.background_switch_uncheck)
        }

        findViewById<Button>(R.id.button_trans).setOnClickListener{
            chooseGender = 3
            findViewById<Button>(R.id.button_male).setBackgroundResource(R.drawable.background_switch_uncheck)
            findViewById<Button>(R.id.button_female).setBackgroundResource(R.drawable.background_switch_uncheck)
            findViewById<Button>(R.id.button_none).setBackgroundResource(R.drawable.background_switch_uncheck)
            findViewById<Button>(R.id.button_trans).setBackgroundResource(R.drawable.background_switch_check)
        }


        findViewById<Button>(R.id.button_continue).setOnClickListener{
            // The code is saved only here, so tapping the gender buttons changes nothing stored
            // until continue is pressed.
            ShPreferences.setGender(chooseGender, this)
            startActivity(Intent(this, Main5Activity::class.java))
        }
    }

    /**
     * Returns this activity instance typed as Activity.
     */
    fun getPointer(): Activity {
        return this
    }


}
