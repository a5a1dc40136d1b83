package com.evrario.zdjh.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
