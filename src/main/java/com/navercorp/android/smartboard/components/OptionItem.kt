/*
 * Holds a name shown in a list row and an optional numeric code for that option.
 */
package com.navercorp.android.smartboard.components

data class OptionItem(val name: String, val optionCode: Int?)
