package com.google.android.play.core.assetpacks;

/** Callback receiving the extraction service and the extraction foreground service. */
public interface ExtractionServiceInjector {
  void OooO0O0(AssetPackExtractionService extractionService);

  void OooO00o(ExtractionForegroundService foregroundService);
}
