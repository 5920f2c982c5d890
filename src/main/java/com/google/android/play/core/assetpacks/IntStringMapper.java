/*
 * Maps an integer code, given a pack name, to another integer.
 */
package com.google.android.play.core.assetpacks;

interface IntStringMapper {
   public abstract int mapCode(int code, String packName);
}
