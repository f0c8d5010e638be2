package com.example.exampleactivity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
