package app.keyboard;

/**
 * The keyboard app's state: 1 not installed, 2 installed, 3 enabled as an input method, 4 the
 * current input method.
 */
public class KeyboardState {
    public static final int NOT_INSTALLED = 1;
    public static final int INSTALLED = 2;
    public static final int ENABLED = 3;
    public static final int ACTIVE = 4;

    private final int status;
    private final String packageName;

    public KeyboardState(int status, String packageName) {
        this.status = status;
        this.packageName = packageName;
    }

    public int getStatus() {
        return status;
    }

    public String getPackageName() {
        return packageName;
    }
}
