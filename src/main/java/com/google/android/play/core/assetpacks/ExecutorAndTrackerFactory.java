/*
 * Creates one of four kinds of object on each get() call, chosen by which constructor overload
 * built the factory: a single-thread executor for update listeners, a single-thread background
 * executor, a confirmation handler, or a progress tracker. The static methods do the creating and
 * can also be called directly. get() only dispatches on the stored type, so nothing is cached and
 * every call returns a new instance.
 */
package com.google.android.play.core.assetpacks;

import app.review.binder.ValueChecks;
import app.review.binder.Provider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorAndTrackerFactory implements Provider{

   public static Executor createDefaultExecutor(){
      // Each call starts a separate single-thread executor, so callers that want one shared thread
      // must keep the returned instance.
      ExecutorService executor = Executors.newSingleThreadExecutor(AssetPackThreadFactory.UPDATE_LISTENER);
      ValueChecks.checkNotNull(executor);
      return executor;
   }

   public static Executor createBackgroundExecutor(){
      ExecutorService executor = Executors.newSingleThreadExecutor(AssetPackThreadFactory.BACKGROUND);
      ValueChecks.checkNotNull(executor);
      return executor;
   }

   public static ConfirmationIntentHandler createConfirmationHandler(){
      return new ConfirmationIntentHandler();
   }

   public static PackProgressTracker createProgressTracker(){
      return new PackProgressTracker();
   }

   @Override
   public final Object get(){
      // Type 3 has no case of its own and falls through to the progress tracker below.
      switch(type){
         case 0:
            return createDefaultExecutor();
         case 1:
            return createBackgroundExecutor();
         case 2:
            return createConfirmationHandler();
      }
      return createProgressTracker();
   }

   // Selects what get() creates; the constructor overloads differ only by their unused parameter type.
   private final int type;

   public ExecutorAndTrackerFactory(){
      this.type = 0;
   }

   /**
    * The array argument only picks the overload and is never read, so passing null, as the holders
    * do, is enough.
    */
   public ExecutorAndTrackerFactory(byte[] marker){
      this.type = 1;
   }

   public ExecutorAndTrackerFactory(char[] marker){
      this.type = 2;
   }

   public ExecutorAndTrackerFactory(short[] marker){
      this.type = 3;
   }
}
