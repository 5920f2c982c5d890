package com.google.android.play.core.assetpacks;

import android.content.Context;
import app.review.binder.Provider;
import app.review.binder.ProviderUtils;
import app.review.binder.Supplier;
import java.util.concurrent.Executor;

/**
 * One class builds two types: the extractor loop in mode 0 and the listener registry in mode 1.
 */
public final class ObjectProvider implements Provider {
    private final int mode;
    private final Provider contextSource;
    private final Provider requestSource;
    private final Provider taskSource;
    private final Provider chunkSource;
    private final Provider nameSource;
    private final Provider bundleSource;
    private final Provider stringSource;
    private final Provider listSource;

    /**
     * Mode 0 constructor; every source field is set, and the field names do not match what the
     * field holds.
     */
    public ObjectProvider(Provider<o000O0O0> assistant, Provider<IAssetPackManager> asset, Provider<o0000> root, Provider<o00OO00O> registrar, Provider<oOO00O> extractor, Provider<PackFileMover> data, Provider<oo0o0O0> intReturn, Provider<o000OOo0> namespace) {
        this.mode = 0;
        this.contextSource = assistant;
        this.requestSource = asset;
        this.taskSource = root;
        this.chunkSource = registrar;
        this.nameSource = extractor;
        this.bundleSource = data;
        this.stringSource = intReturn;
        this.listSource = namespace;
    }

    /**
     * Mode 1 constructor; the byte array only selects this overload and is never stored. The same
     * fields are reused for different sources, so get must read them in the order this constructor
     * set them.
     */
    public ObjectProvider(Provider<Context> context, Provider<o000O0O0> sessionStore, Provider<o0000oo> extractorLoop, Provider<IAssetPackManager> assetPackManager, Provider<o000OO> ratioTracker, Provider<o00000> intentHandler, Provider<Executor> executor, Provider<Executor> secondExecutor, byte[] marker) {
        this.mode = 1;
        this.contextSource = context;
        this.stringSource = sessionStore;
        this.listSource = extractorLoop;
        this.requestSource = assetPackManager;
        this.nameSource = ratioTracker;
        this.bundleSource = intentHandler;
        this.taskSource = executor;
        this.chunkSource = secondExecutor;
    }

    @Override
    public final Object get() {
        // Mode 1: the context source must be a ContextProvider because of this cast.
        if (this.mode != 0) {
            Context context = ((ContextProvider) this.contextSource).get();
            Object obj1 = this.stringSource.get();
            Object obj2 = this.listSource.get();
            // The asset pack manager and both executors go in as suppliers, not instances, so they
            // are only looked up when used; the manager's provider is settable and may be unset
            // while this graph is still being built.
            Supplier accessor = ProviderUtils.asSupplier(this.requestSource);
            Object obj3 = this.nameSource.get();
            Object obj4 = this.bundleSource.get();
            Supplier supplier1 = ProviderUtils.asSupplier(this.taskSource);
            Supplier supplier2 = ProviderUtils.asSupplier(this.chunkSource);
            return new o00Ooo(context, (o000O0O0) obj1, (o0000oo) obj2, accessor, (o000OO) obj3, (o00000) obj4, supplier1, supplier2);
        }
        Object obj = this.contextSource.get();
        // Mode 0 also defers the asset pack manager through a supplier for the same cycle reason.
        Supplier accessor = ProviderUtils.asSupplier(this.requestSource);
        Object obj1 = this.taskSource.get();
        Object obj2 = this.chunkSource.get();
        Object obj3 = this.nameSource.get();
        Object obj4 = this.bundleSource.get();
        Object obj5 = this.stringSource.get();
        Object obj6 = this.listSource.get();
        return new o0000oo((o000O0O0) obj, accessor, (o0000) obj1, (o00OO00O) obj2, (oOO00O) obj3, (PackFileMover) obj4, (oo0o0O0) obj5, (o000OOo0) obj6);
    }
}
