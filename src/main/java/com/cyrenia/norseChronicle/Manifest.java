/*
 * Holds the package's C2D_MESSAGE permission name as a constant that code can reference.
 */
package com.cyrenia.norseChronicle;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.cyrenia.norseChronicle.permission.C2D_MESSAGE";
    }
}
