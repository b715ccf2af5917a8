package com.cyrenia.norseChronicle;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
