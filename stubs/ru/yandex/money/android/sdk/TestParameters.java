// Stand-in for the Yandex.Checkout mobile SDK (not served by the registry): TestParameters, whether to show debug output.
package ru.yandex.money.android.sdk;

public class TestParameters {

    private final boolean showLogs;

    public TestParameters(boolean showLogs) {
        this.showLogs = showLogs;
    }
}
