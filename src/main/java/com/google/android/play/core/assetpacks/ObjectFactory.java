package com.google.android.play.core.assetpacks;

import app.review.binder.ValueChecks;
import app.review.binder.Provider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One provider class for four products; the int chosen by the constructor overload fixes which one
 * get() builds each time.
 */
public final class ObjectFactory implements Provider{

   /**
    * Each call creates a new single-thread executor, so tasks submitted to one instance run in
    * order on one thread.
    */
   public static Executor createDefaultExecutor(){
      ExecutorService executor = Executors.newSingleThreadExecutor(o00OOO0O.OooO0O0);
      ValueChecks.checkNotNull(executor);
      return executor;
   }

   public static Executor createBackgroundExecutor(){
      ExecutorService executor = Executors.newSingleThreadExecutor(o00OOO0O.OooO0OO);
      ValueChecks.checkNotNull(executor);
      return executor;
   }

   public static o00000 createStateRegistry(){
      return new o00000();
   }

   public static o000OO createCallbackRegistry(){
      return new o000OO();
   }

   @Override
   public final Object get(){
      // Type 3 has no case of its own and falls through to the callback registry below.
      switch(type){
         case 0:
            return createDefaultExecutor();
         case 1:
            return createBackgroundExecutor();
         case 2:
            return createStateRegistry();
      }
      return createCallbackRegistry();
   }

   // Selects what get() creates; the constructor overloads differ only by their unused parameter type.
   private final int type;

   public ObjectFactory(){
      this.type = 0;
   }

   public ObjectFactory(byte[] marker){
      this.type = 1;
   }

   public ObjectFactory(char[] marker){
      this.type = 2;
   }

   public ObjectFactory(short[] marker){
      this.type = 3;
   }
}
