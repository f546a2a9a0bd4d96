package com.nordenor.android.sdk.view;

/** Holds the SDK's test-mode flag, which the app sets while it tries its ads. */
public abstract class AbstractAdClientView {

    /**
     * One process-wide flag; a test that sets it must reset it.
     */
    private static boolean testMode;

    public static boolean isTestMode() {
        return testMode;
    }

    public static void setTestMode(boolean testMode) {
        AbstractAdClientView.testMode = testMode;
    }
}
