package com.cymelia.afrocentricsoulmate_new;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
