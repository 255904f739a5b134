/*
 * Holds a permission name string as a constant in a nested permission class.
 */
package com.dalnodex.offline.english.roman.dictionary.free;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.dictionary.english.urdu.englishtourdu.offline.permission.C2D_MESSAGE";
    }
}
