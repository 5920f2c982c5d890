/*
 * Manages the asset pack tree under the app's files directory in "assetpacks". Installed packs
 * live at <pack>/<appVersion>/<packVersion>, and in-progress downloads live under "_tmp" with the
 * same three levels, plus "_slices" (unverified, verified, metadata) and "_packs", which holds the
 * merge checkpoint. Lookups resolve the current app version through the PackageVersionCache and
 * parse directory names as numbers, skipping "stale.tmp". Cleanup is split into steps.
 * markStalePacks trims old versions and drops a "stale.tmp" marker where the newest app version is
 * not the current one. removeStaleMarkedPacks later deletes marked directories after 28 days, and
 * removeOldTempFiles deletes temp trees after 14 days.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;

import app.review.binder.LogHelper;
import app.support.runtime.internal.common.binder.ThrowableHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

final class AssetPackStorage {
   private static final LogHelper logger = new LogHelper("AssetPackStorage");
   /**
    * Minimum age of a "stale.tmp" marker, measured from its last-modified time, before
    * removeStaleMarkedPacks deletes the directory holding it.
    */
   private static final long staleAgeMillis = TimeUnit.DAYS.toMillis(28);
   /**
    * Age limit for entries directly under "_tmp" in removeOldTempFiles.
    */
   private static final long tmpMaxAgeMillis = TimeUnit.DAYS.toMillis(14);
   private final PackageVersionCache appVersionInfo;
   private final Context context;

   AssetPackStorage(Context context, PackageVersionCache appVersionInfo){
      this.context = context;
      this.appVersionInfo = appVersionInfo;
   }

   private final File getPackDir(String packName){
      return new File(getPacksDir(), packName);
   }

   private final File getTmpDir(){
      return new File(getPacksDir(), "_tmp");
   }

   private final File getPacksDir(){
      return new File(context.getFilesDir(), "assetpacks");
   }

   private static long findLatestVersionCodeDir(File file){
      return findLatestVersionCode(file, false);
   }

   private static long findLatestVersionCodeFile(File file){
      return findLatestVersionCode(file, true);
   }

   /**
    * Returns the highest child name read as a number, or -1 when the file does not exist or has no
    * numeric children. A non-numeric name ends the loop, so only names read before it count:
    * children listed as "3", "x", "7" give 3. The flag only enables the debug message.
    */
   private static long findLatestVersionCode(File file, boolean flag){
      if(!file.exists()){
         return -1L;
      }

      List<Long> versions = new ArrayList();

      // "stale.tmp" is counted here, so a single version plus its marker also logs.
      if(flag && file.listFiles().length > 1){
         logger.debug("Multiple pack versions found, using highest version code.");
      }

      try{
         for(File child : file.listFiles()){
            String name = child.getName();

            if(!name.equals("stale.tmp")){
               versions.add(Long.valueOf(name));
            }
         }
      }catch(NumberFormatException exception){
         logger.error(exception, "Corrupt asset pack directories.");
      }

      Collections.sort(versions);
      return (versions.isEmpty()) ? -1 : versions.get(versions.size() - 1);
   }

   private final File getAppVersionDir(String packName, int appVersion){
      return new File(getPackDir(packName), String.valueOf(appVersion));
   }

   private final File getMergeTempFile(String packName, int appVersion, long versions){
      return new File(getPacksSubdir(packName, appVersion, versions), "merge.tmp");
   }

   /**
    * Produces _tmp/<pack>/<appVersion>/<versionCode>, the root for every temp path below.
    */
   private final File getTempPackDir(String packName, int appVersion, long versionCode){
      File packDir = new File(getTmpDir(), packName);
      File appDir = new File(packDir, String.valueOf(appVersion));
      return new File(appDir, String.valueOf(versionCode));
   }

   /**
    * Returns each top-level entry of the packs directory except "_tmp", compared by canonical
    * path. The result is empty when the directory is absent or unlistable. An IOException stops
    * the scan and returns what was collected so far.
    */
   private final List<File> listInstalledPacks(){
      List<File> packs = new ArrayList();

      try{
         if(!getPacksDir().exists() || getPacksDir().listFiles() == null){
            return packs;
         }

         for(File file : getPacksDir().listFiles()){
            if(!file.getCanonicalPath().equals(getTmpDir().getCanonicalPath())){
               packs.add(file);
            }
         }
      }catch(IOException e){
         logger.warn("Could not process directory while scanning installed packs. %s", e);
      }
      return packs;
   }

   /**
    * Keeps only the child named by the highest version plus "stale.tmp", and does nothing with
    * fewer than two children. For children "1", "2" and "stale.tmp", only "1" is deleted.
    */
   private static void deleteOtherVersions(File file){
      if(file.listFiles() == null){
         return;
      }

      if(file.listFiles().length <= 1){
         return;
      }

      long latest = findLatestVersionCodeDir(file);

      for(File child : file.listFiles()){
         if(!child.getName().equals(String.valueOf(latest))){
            if(!child.getName().equals("stale.tmp")){
               deleteRecursively(child);
            }
         }
      }
   }

   /**
    * Deletes children before the parent so directories are empty when deleted. It keeps going past
    * failures, and the parent's delete runs even if a child failed. It returns true only if every
    * delete succeeded.
    */
   private static boolean deleteRecursively(File file){
      boolean isDeleted = true;
      File[] files = file.listFiles();

      if(files != null){
         for(File child : files){
            isDeleted &= deleteRecursively(child);
         }
      }

      return file.delete() && true == isDeleted;
   }

   /**
    * Here the highest child of a pack directory is its newest app version. A pack missing from the
    * list is deleted unless that equals the current app version code. With current version 12, an
    * unlisted pack holding "10" and "12" is kept, and one holding only "10" is removed.
    */
   final void removeStalePacks(List<String> packs){
      int version = appVersionInfo.getVersionCode();

      for(File file : listInstalledPacks()){
         if(!packs.contains(file.getName())){
            if(findLatestVersionCodeFile(file) != version){
               deleteRecursively(file);
            }
         }
      }
   }

   final void removeTempPack(String packName, int appVersion, long packVersion){
      if(!getTempPackDir(packName, appVersion, packVersion).exists()){
         return;
      }

      deleteRecursively(getTempPackDir(packName, appVersion, packVersion));
   }

   final void removePackDir(String packName, int appVersion, long packVersion){
      if(!getPackVersionDir(packName, appVersion, packVersion).exists()){
         return;
      }

      deleteRecursively(getPackVersionDir(packName, appVersion, packVersion));
   }

   /**
    * Maps each pack name to its InstalledPack for the current app version. Packs that yield null
    * are left out, and an IOException ends the scan with a partial map.
    */
   final Map<String, InstalledPack> getInstalledPacks(){
      Map<String, InstalledPack> packs = new HashMap<>();

      try{
         for(File file : listInstalledPacks()){
            InstalledPack pack = getInstalledPack(file.getName());

            if(pack != null){
               packs.put(file.getName(), pack);
            }
         }
      }catch(IOException e){
         logger.warn("Could not process directory while scanning installed packs: %s", e);
      }
      return packs;
   }

   /**
    * Needs a unique version directory that contains an "assets" directory. The result pairs that
    * version path with the canonical assets path.
    */
   final InstalledPack getInstalledPack(String packName) throws IOException{
      String packVersionPath = getPackVersionPath(packName);

      if(packVersionPath == null){
         return null;
      }

      File file = new File(packVersionPath, "assets");
      if(!file.isDirectory()){
         logger.warn("Failed to find assets directory: %s", file);
         return null;
      }

      return InstalledPack.create(packVersionPath, file.getCanonicalPath());
   }

   /**
    * Uses each pack's newest app-version directory, which need not be the current app version.
    */
   final Map<String, Long> getPackVersionCodes(){
      Map<String, Long> packMap = new HashMap<>();

      for(String packName : getInstalledPacks().keySet()){
         packMap.put(packName, getLatestVersionCode(packName));
      }

      return packMap;
   }

   /**
    * Resolves <pack>/<currentAppVersion>/<only child> to a canonical path. It returns null when
    * the pack or the app-version directory is missing, or when that directory is empty or
    * unlistable.
    */
   final String getPackVersionPath(String packName) throws IOException{
      File pack = new File(getPacksDir(), packName);

      if(!pack.exists()){
         logger.info("Pack not found with pack name: %s", packName);
         return null;
      }

      File appVersion = new File(pack, String.valueOf(appVersionInfo.getVersionCode()));

      if(!appVersion.exists()){
         logger.info("Pack not found with pack name: %s app version: %s", packName, appVersionInfo.getVersionCode());
         return null;
      }

      File[] files = appVersion.listFiles();
      if(files != null){
         if(files.length != 0){
            // With more than one pack version present it refuses to choose and returns null.
            if(files.length > 1){
               logger.warn("Multiple pack versions found for pack name: %s app version: %s", packName, appVersionInfo.getVersionCode());
               return null;
            }

            return files[0].getCanonicalPath();
         }
      }

      logger.info("No pack version found for pack name: %s app version: %s", packName, appVersionInfo.getVersionCode());
      return null;
   }

   final File getPacksSubdir(String packName, int appVersion, long packVersion){
      return new File(getTempPackDir(packName, appVersion, packVersion), "_packs");
   }

   /**
    * Unlike the slice and merge files, this metadata file sits in the installed version directory,
    * not under "_tmp".
    */
   final File getMetadataFile(String packName, int appVersion, long packVersion){
      return new File(getPackVersionDir(packName, appVersion, packVersion), "_metadata");
   }

   final File getPackVersionDir(String packName, int appVersion, long packVersionCode){
      return new File(getAppVersionDir(packName, appVersion), String.valueOf(packVersionCode));
   }

   final File getUnverifiedSliceFile(String packName, int appVersion, long packVersion, String sliceId){
      File sliceDir = new File(getTempPackDir(packName, appVersion, packVersion), "_slices");
      sliceDir = new File(sliceDir, "_unverified");
      return new File(sliceDir, sliceId);
   }

   final File getVerifiedSliceFile(String packName, int appVersion, long packVersion, String sliceId){
      File sliceDir = new File(getTempPackDir(packName, appVersion, packVersion), "_slices");
      sliceDir = new File(sliceDir, "_verified");
      return new File(sliceDir, sliceId);
   }

   /**
    * Creates the parent directories first because the temp tree may not exist yet. Storing
    * overwrites any earlier count.
    */
   final void saveMergeCheckpoint(String packName, int appVersion, long packVersion, int mergeIndex) throws IOException{
      File file = getMergeTempFile(packName, appVersion, packVersion);
      Properties properties = new Properties();
      properties.put("numberOfMerges", String.valueOf(mergeIndex));
      file.getParentFile().mkdirs();
      file.createNewFile();
      OutputStream fos = new FileOutputStream(file);
      try {
         properties.store(fos, null);
      } finally {
         fos.close();
      }
   }

   /**
    * A missing file means no merges are done yet and returns 0; a present file without a valid
    * integer throws PackOperationException.
    */
   final int loadMergeCheckpoint(String packName, int appVersion, long packVersion) throws IOException{
      File file = getMergeTempFile(packName, appVersion, packVersion);
      if(!file.exists()){
         return 0;
      }

      Properties properties = new Properties();
      InputStream fis = new FileInputStream(file);
      try{
         // If loading fails, the stream is closed and any close failure is attached as suppressed,
         // so the original error is what propagates.
         properties.load(fis);
      }catch(Throwable t){
         try{
            fis.close();
         }catch(Throwable t1){
            ThrowableHelper.addSuppressed(t, t1);
         }
         throw t;
      }
      fis.close();

      // A missing key and a non-numeric value are both reported as a corrupt checkpoint.
      if(properties.getProperty("numberOfMerges") == null){
         throw new PackOperationException("Merge checkpoint file corrupt.");
      }
      try{
         return Integer.parseInt(properties.getProperty("numberOfMerges"));
      }catch(NumberFormatException exception){
         throw new PackOperationException("Merge checkpoint file corrupt.", exception);
      }
   }

   /**
    * Per-slice checkpoint files live at
    * _tmp/<pack>/<appVersion>/<packVersion>/_slices/_metadata/<filename>.
    */
   final File getCheckpointFile(String packName, int appVersion, long packVersion, String filename){
      return new File(getSliceDir(packName, appVersion, packVersion, filename), "checkpoint.dat");
   }

   final File getSliceDir(String packName, int appVersion, long packVersion, String filename){
      File file = getSliceMetadataDir(packName, appVersion, packVersion);
      return new File(file, filename);
   }

   final File getCheckpointExtFile(String packName, int appVersion, long packVersion, String filename){
      return new File(getSliceDir(packName, appVersion, packVersion, filename), "checkpoint_ext.dat");
   }

   final File getSliceMetadataDir(String packName, int appVersion, long packVersion){
      File sliceDir = new File(getTempPackDir(packName, appVersion, packVersion), "_slices");
      sliceDir = new File(sliceDir, "_metadata");
      return sliceDir;
   }

   /**
    * Keeps only <pack>/<appVersion>/<packVersion>. With appVersion 5 and packVersion 3, "4" and
    * "5/2" are deleted and "5/3" is kept. A "stale.tmp" entry at the app-version level is spared.
    */
   final void cleanStaleVersions(String packName, int appVersion, long packVersion){
      File pack = getPackDir(packName);

      if(!pack.exists()){
         return;
      }

      for(File appVersionDir : pack.listFiles()){
         if(!appVersionDir.getName().equals(String.valueOf(appVersion))){
            if(!appVersionDir.getName().equals("stale.tmp")){
               deleteRecursively(appVersionDir);
            }
         }else if(appVersionDir.getName().equals(String.valueOf(appVersion))){
            for(File packVersionDir : appVersionDir.listFiles()){
               if(!packVersionDir.getName().equals(String.valueOf(packVersion))){
                  deleteRecursively(packVersionDir);
               }
            }
         }
      }
   }

   /**
    * Checks each app-version directory of every installed pack and deletes it once its marker's
    * last-modified time is more than 28 days old. Unmarked directories are left alone.
    */
   final void removeStaleMarkedPacks(){
      for(File file : listInstalledPacks()){
         if(file.listFiles() == null){
            continue;
         }
         for(File versionDir : file.listFiles()){
            File stale = new File(versionDir, "stale.tmp");

            if(!stale.exists()){
               continue;
            }
            long createdAge = System.currentTimeMillis() - stale.lastModified();

            if(createdAge > staleAgeMillis){
               deleteRecursively(versionDir);
            }
         }
      }
   }

   /**
    * Order matters. First only the newest app-version directory is kept, then it is marked if it
    * differs from the current app version, and then each remaining directory keeps only its
    * highest pack version. With current version 12 and directories "10" and "11", "10" is deleted
    * and "11" gets the marker. deleteOtherVersions skips "stale.tmp", so the marker survives these
    * passes.
    */
   final void markStalePacks(){
      for(File file : listInstalledPacks()){
         if(file.listFiles() == null){
            continue;
         }

         deleteOtherVersions(file);
         long latestVersionCode = findLatestVersionCodeDir(file);

         if(appVersionInfo.getVersionCode() != latestVersionCode){
            File marker = new File(new File(file, String.valueOf(latestVersionCode)), "stale.tmp");

            try{
               marker.createNewFile();
            }catch(IOException e){
               logger.warn("Could not write staleness marker.");
            }
         }

         for(File appVersionDir : file.listFiles()){
            deleteOtherVersions(appVersionDir);
         }
      }
   }

   /**
    * Newest app-version directory of the pack, narrowed to int, or -1 when the pack is absent.
    */
   final int getLatestVersion(String packName){
      return (int) findLatestVersionCodeFile(getPackDir(packName));
   }

   final long getLatestVersionCode(String packName){
      // Highest pack version inside that newest app-version directory.
      return findLatestVersionCodeFile(getAppVersionDir(packName, getLatestVersion(packName)));
   }

   /**
    * Each entry directly under "_tmp" is one pack's temp tree. One older than 14 days by
    * last-modified time is deleted whole. A newer one keeps only its highest app-version
    * directory.
    */
   final void removeOldTempFiles(){
      if(!getTmpDir().exists()){
         return;
      }

      File[] tmpDirs = getTmpDir().listFiles();

      for(File dir : tmpDirs){
         long createAge = System.currentTimeMillis() - dir.lastModified();

         if(createAge > tmpMaxAgeMillis){
            deleteRecursively(dir);
         }else{
            deleteOtherVersions(dir);
         }
      }
   }

   final void deleteAllPacks(){
      // Removes the entire "assetpacks" tree, including "_tmp".
      deleteRecursively(getPacksDir());
   }
}
