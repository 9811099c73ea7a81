/*
 * First onboarding step: asks for a name, saves it through ShPreferences and moves on to the age
 * screen; an empty field shows a toast instead and stays here.
 */
package com.lanrirel.doo

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

class Main2Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main2)

        findViewById<Button>(R.id.button_continue).setOnClickListener{
            if(findViewById<EditText>(R.id.editText_name).text.isNotEmpty()){
                ShPreferences.setName(findViewById<EditText>(R.id.editText_name).text.toString(), this)
                // This activity stays on the back stack, so back returns to the name field.
                startActivity(Intent(this, Main3Activity::class.java))
            }else{
                Toast.makeText(this, "Enter your name", Toast.LENGTH_SHORT).show()
            }
        }
    }


}
