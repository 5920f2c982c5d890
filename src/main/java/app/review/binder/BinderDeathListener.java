package app.review.binder;

/**
 * Told when the bound service's binder dies.
 */
interface BinderDeathListener {
    /**
     * Package-private, so only this package can implement or call it.
     */
    void onBinderDied();
}
