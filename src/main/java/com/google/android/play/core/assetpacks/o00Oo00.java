package com.google.android.play.core.assetpacks;

import android.content.Context;

import OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000O;
import OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000OO;

public final class o00Oo00 implements o00000OO 
{
    private final o00000OO<Context> OooO00o;
    private final o00000OO<o000oOoO> OooO0O0;
    private final o00000OO<o00oOoo> OooO0OO_4;

    public o00Oo00(o00000OO<Context> contextProvider, o00000OO<o000oOoO> primaryProvider, o00000OO<o00oOoo> fallbackProvider)
    {
        this.OooO00o = contextProvider;
        this.OooO0O0 = primaryProvider;
        this.OooO0OO_4 = fallbackProvider;
    }

    @Override
    public final Object OooO00o() 
    {
        Context context = ((ContextProvider)OooO00o).OooO00o();
        // Both providers are wrapped, not resolved, so only the branch chosen below creates its
        // object.
        OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000 servicePromise = o00000O.OooO0OO(OooO0O0);
        OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00000 extractorPromise = o00000O.OooO0OO(OooO0OO_4);
        
        IAssetPackManager manager = null;
        // When LocalTestingHelper.OooO0O0 gives null for this context the primary provider supplies the
        // manager; any non-null result selects the fallback.
        if (LocalTestingHelper.getLocalTestingDir(context) == null)
        {
            manager = (IAssetPackManager) servicePromise.OooO00o();
        }
        else
        {
            manager = (IAssetPackManager) extractorPromise.OooO00o();
        }
        // The chosen manager is passed to o00Ooo.OooO0Oo before being returned.
        OooO0OO.OooO0O0.OooO00o.OooO0OO.OooO00o.OooO0O0.o00Ooo.OooO0Oo(manager);
        return manager;
    }
}
