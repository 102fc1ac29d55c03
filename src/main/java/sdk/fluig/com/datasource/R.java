package sdk.fluig.com.datasource;

public final class R {
    private R() { }

    public static final class string {
        public static final int app_name = 2131755054;

        private string(){ }
    }
}
