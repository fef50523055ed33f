package tsou.activity.jinzhoulive.ui;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
