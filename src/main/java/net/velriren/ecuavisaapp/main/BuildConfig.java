package net.velriren.ecuavisaapp.main;

public final class BuildConfig {
    public final static boolean DEBUG = true;
    /** Base of the station's API; the system property servidor points it elsewhere. */
    public final static String SERVIDOR = System.getProperty("servidor", "http://203.0.113.10");
    /** Base of the news API; the system property noticias points it elsewhere. */
    public final static String NOTICIAS = System.getProperty("noticias", "http://news.example");
}
