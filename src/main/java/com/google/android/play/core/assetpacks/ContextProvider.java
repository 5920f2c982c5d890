package com.google.android.play.core.assetpacks;

import android.content.Context;

import app.review.binder.ValueChecks;
import app.review.binder.Provider;

/**
 * Supplies the Context from a LocalTestingHelper on each get(), failing fast through ValueChecks if
 * it returns null.
 */
public final class ContextProvider implements Provider<Context> {
   private final LocalTestingHelper source;

   public ContextProvider(LocalTestingHelper source){
      this.source = source;
   }

   public static Context provideContext(LocalTestingHelper source){
      Context context = source.getContext();
      ValueChecks.checkNotNull(context);
      return context;
   }

   @Override
   public final Context get(){
      return provideContext(source);
   }
}
