/*
 * Gives the chinese entry of Result its own type; it adds nothing to DataFile.
 */
package com.navercorp.android.smartboard.models.data;

public class Chinese extends DataFile {}
