/*
 * Declares a public model class with no members, so instances carry no data.
 */
package com.navercorp.android.smartboard.models;

public class RegisterDevice {
}
