package net.velriren.ecuavisaapp.main;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
