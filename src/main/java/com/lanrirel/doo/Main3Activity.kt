/*
 * Age step: checks the typed age, saves it through ShPreferences and opens the gender screen once
 * it is accepted.
 */
package com.lanrirel.doo

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

class Main3Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main3)

        findViewById<Button>(R.id.button_continue).setOnClickListener{
            // Checks run in order: an empty field gets one toast, a value below 18 another, and
            // only then is the age saved; for example 17 is rejected while 18 passes.
            if(findViewById<EditText>(R.id.editText_age).text.isEmpty()){
                Toast.makeText(this, "Enter your age", Toast.LENGTH_SHORT).show()
            }else if(findViewById<EditText>(R.id.editText_age).text.toString().toInt() < 18){
                Toast.makeText(this, "You must be at least 18 years old ", Toast.LENGTH_SHORT).show()
            } else {
                ShPreferences.setAge(findViewById<EditText>(R.id.editText_age).text.toString().toInt(), this)
                startActivity(Intent(this, Main4Activity::class.java))
            }
        }
    }

}
