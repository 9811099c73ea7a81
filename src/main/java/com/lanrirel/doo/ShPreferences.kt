package com.lanrirel.doo

import android.content.Context
import android.content.SharedPreferences

/**
 * The user's choices from the setup screens and the profile, kept in the app's SharedPreferences.
 */
object ShPreferences {

    /**
     * Every key lives in the one private file "doo", which the tests also open directly.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("doo", Context.MODE_PRIVATE)

    fun setName(name: String, context: Context) = prefs(context).edit().putString("name", name).apply()

    /**
     * Empty when no name was saved; the elvis turns a null result into the same empty string.
     */
    fun getName(context: Context): String = prefs(context).getString("name", "") ?: ""

    fun setAge(age: Int, context: Context) = prefs(context).edit().putInt("age", age).apply()

    /**
     * 0 when no age was saved.
     */
    fun getAge(context: Context): Int = prefs(context).getInt("age", 0)

    /** male 1, female 2, trans 3, none 4 */
    fun setGender(gender: Int, context: Context) = prefs(context).edit().putInt("gender", gender).apply()

    /** 1 looks for men, 0 for women */
    fun setLookFor(lookFor: Int, context: Context) = prefs(context).edit().putInt("lookFor", lookFor).apply()

    /**
     * With no choice saved this is 1, so the search shows men.
     */
    fun getLookFor(context: Context): Int = prefs(context).getInt("lookFor", 1)

    fun setA(a: Int, context: Context) = prefs(context).edit().putInt("a", a).apply()

    /** The chosen photo's URI, or "" when none was saved. */
    fun setPhoto(uri: String, context: Context) = prefs(context).edit().putString("photo", uri).apply()

    /**
     * The empty default is what ProfileFragment checks before loading a photo.
     */
    fun getPhoto(context: Context): String = prefs(context).getString("photo", "") ?: ""
}
