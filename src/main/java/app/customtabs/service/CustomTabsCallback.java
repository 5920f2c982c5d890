package app.customtabs.service;

import android.os.IInterface;

/**
 * Callback a client hands to the custom tabs service; the proxy sends only its binder.
 */
public interface CustomTabsCallback extends IInterface {
}
