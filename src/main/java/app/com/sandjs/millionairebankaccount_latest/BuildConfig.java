package app.com.sandjs.millionairebankaccount_latest;

public final class BuildConfig {
    public static final String APPLICATION_ID = "dApp.com.fake_wallet";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.3";
    public static final int VERSION_CODE = 4;
}
