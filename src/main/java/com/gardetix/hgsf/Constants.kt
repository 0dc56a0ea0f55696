/*
 * Holds the keys shared across screens: IS_PASSED is an intent extra name and API_KEY is the
 * analytics key.
 */
package com.gardetix.hgsf

const val IS_PASSED = "is_passed"

// Placeholder in the analytics key's format; put the app's real key here.
const val API_KEY = "00000000-0000-0000-0000-000000000000"
