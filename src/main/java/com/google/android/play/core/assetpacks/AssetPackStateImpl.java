/*
 * Immutable value object describing one asset pack's state: name, status, error code, downloaded
 * and total byte counts, progress percentage, update availability and version tag. The constructor
 * rejects a null name or version tag with a NullPointerException, so equals, hashCode and toString
 * can dereference both without checks. equals accepts any AssetPackState and compares it through
 * its accessor methods, and hashCode mixes exactly the same eight fields, so equal objects hash
 * alike.
 */
package com.google.android.play.core.assetpacks;

final class AssetPackStateImpl extends AssetPackState {
   private final long bytesDownloaded;
   private final int errorCode;
   private final String name;
   private final int status;
   private final long totalBytesToDownload;
   private final int transferProgressPercentage;
   private final int updateAvailability;
   private final String versionTag;

   AssetPackStateImpl(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload, int transferProgressPercentage, int updateAvailability, String versionTag){
      // The name is checked before the version tag, so when both are null the message is "Null
      // name".
      if(name != null){
         this.name = name;
         this.status = status;
         this.errorCode = errorCode;
         this.bytesDownloaded = bytesDownloaded;
         this.totalBytesToDownload = totalBytesToDownload;
         this.transferProgressPercentage = transferProgressPercentage;
         this.updateAvailability = updateAvailability;
         if(versionTag != null){
            this.versionTag = versionTag;
         }else{
            throw new NullPointerException("Null versionTag");
         }
      }else{
         throw new NullPointerException("Null name");
      }
   }

   @Override
   public final boolean equals(Object other){
      if(other == this){
         return true;
      }else if(other instanceof AssetPackState){
         AssetPackState state = (AssetPackState)other;
         // Compares through the other object's accessors, not its fields, so an instance can equal
         // an AssetPackState of another implementation that reports the same values.
         return this.name.equals(state.name()) && this.status == state.status() && this.errorCode == state.errorCode() && this.bytesDownloaded == state.bytesDownloaded() && this.totalBytesToDownload == state.totalBytesToDownload() && this.transferProgressPercentage == state.transferProgressPercentage() && this.updateAvailability == state.updateAvailability() && this.versionTag.equals(state.versionTag());
      }else{
         return false;
      }
   }

   @Override
   public final int hashCode(){
      // Each step XORs the next field into the running value and multiplies by 1000003. Each long
      // is folded to an int by XORing its high and low 32 bits, and the operand order does not
      // change the result: for 0x1_00000005 the fold gives 1 ^ 5 = 4.
      return (((((((this.name.hashCode() ^ 1000003) * 1000003 ^ this.status) * 1000003 ^ this.errorCode) * 1000003 ^ (int) (this.bytesDownloaded ^ this.bytesDownloaded >>> 32)) * 1000003 ^ (int) (this.totalBytesToDownload >>> 32 ^ this.totalBytesToDownload)) * 1000003 ^ this.transferProgressPercentage) * 1000003 ^ this.updateAvailability) * 1000003 ^ this.versionTag.hashCode();
   }

   @Override
   public final long bytesDownloaded(){
      return this.bytesDownloaded;
   }

   @Override
   public final int errorCode(){
      return this.errorCode;
   }

   @Override
   public final String name(){
      return this.name;
   }

   @Override
   public final int status(){
      return this.status;
   }

   @Override
   public final long totalBytesToDownload(){
      return this.totalBytesToDownload;
   }

   @Override
   public final int transferProgressPercentage(){
      return this.transferProgressPercentage;
   }

   @Override
   public final int updateAvailability(){
      return this.updateAvailability;
   }

   @Override
   public final String versionTag(){
      return this.versionTag;
   }

   @Override
   public final String toString(){
      String name = this.name;
      int status = this.status;
      int errorCode = this.errorCode;
      long bytesDownloaded = this.bytesDownloaded;
      long totalBytesToDownload = this.totalBytesToDownload;
      int transferProgressPercentage = this.transferProgressPercentage;
      int updateAvailability = this.updateAvailability;
      String versionTag = this.versionTag;
      int nameLength = name.length();
      int versionTagLength = versionTag.length();
      // 230 is the worst case for the fixed text: the labels and braces take 146 characters, four
      // ints take up to 11 each and two longs up to 20 each, giving 146 + 44 + 40 = 230. The
      // builder therefore never has to grow.
      StringBuilder builder = new StringBuilder(nameLength + 230 + versionTagLength);
      builder.append("AssetPackState{name=");
      builder.append(name);
      builder.append(", status=");
      builder.append(status);
      builder.append(", errorCode=");
      builder.append(errorCode);
      builder.append(", bytesDownloaded=");
      builder.append(bytesDownloaded);
      builder.append(", totalBytesToDownload=");
      builder.append(totalBytesToDownload);
      builder.append(", transferProgressPercentage=");
      builder.append(transferProgressPercentage);
      builder.append(", updateAvailability=");
      builder.append(updateAvailability);
      builder.append(", versionTag=");
      builder.append(versionTag);
      builder.append("}");
      return builder.toString();
   }
}
