/*
 * Declares two constant int tables of 26 entries each. As interface fields they are implicitly
 * public, static and final, so any implementing class can read them unqualified.
 */
package com.navercorp.android.smartboard.common;

public interface CodeTableHolder {
    int codeTableFirst[] = new int[] {
        12512, 12542, 12519, 12515, 12498, 12499, 12519, 12527, 12520, 12521, 12516, 12535, 12532, 12526, 12513,
        12516, 12497, 12479, 12481, 12497, 12512, 12503, 12497, 12500, 12514, 12497
    };
    int codeTableSecond[] = new int[] {
        12544, 12574, 12551, 12547, 12531, 12531, 12551, 12559, 12552, 12553, 12548, 12567, 12564, 12558, 12547,
        12550, 12530, 12512, 12513, 12530, 12544, 12535, 12530, 12532, 12546, 12529
    };
}
