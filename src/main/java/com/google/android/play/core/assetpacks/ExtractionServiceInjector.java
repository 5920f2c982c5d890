package com.google.android.play.core.assetpacks;

/** Callback receiving the extraction service and the extraction foreground service. */
public interface ExtractionServiceInjector {
  /**
   * The overload is chosen at compile time from the argument's static type.
   */
  void inject(AssetPackExtractionService extractionService);

  void inject(ExtractionForegroundService foregroundService);
}
