/*
 * Immutable value holding a pack's storage method, its path and its assets path, with equality and
 * hashing based on all three fields.
 */
package com.google.android.play.core.assetpacks;

final class AssetPackLocation extends InstalledPack {
  private final int packStorageMethod;
  private final String path;
  private final String assetsPath;

  AssetPackLocation(int packStorageMethod, String path, String assetsPath) {
    this.packStorageMethod = packStorageMethod;
    this.path = path;
    this.assetsPath = assetsPath;
  }

  @Override
  public final String assetsPath() {
    return assetsPath;
  }

  @Override
  public final int packStorageMethod() {
    return packStorageMethod;
  }

  @Override
  public final String path() {
    return path;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality goes through the InstalledPack accessors, so any InstalledPack with the same three
    // values compares equal, not only another AssetPackLocation; a null path matches only a null
    // path.
    if (o instanceof InstalledPack) {
      InstalledPack that = (InstalledPack) o;
      return packStorageMethod == that.packStorageMethod()
          && (path == null ? that.path() == null : path.equals(that.path()))
          && (assetsPath == null ? that.assetsPath() == null : assetsPath.equals(that.assetsPath()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each field is folded in turn with XOR and multiplied by 1000003, and a null path contributes
    // 0, so equal objects give equal hashes.
    int h = (packStorageMethod ^ 0xf4243) * 1000003;
    h = (h ^ (path == null ? 0 : path.hashCode())) * 1000003;
    return h ^ (assetsPath != null ? assetsPath.hashCode() : 0);
  }

  @Override
  public final String toString() {
    return "AssetPackLocation{packStorageMethod=" + packStorageMethod
        + ", path=" + path
        + ", assetsPath=" + assetsPath
        + "}";
  }
}
