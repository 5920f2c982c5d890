/*
 * On task success, treats the result as a list of pack names and passes it to removeStalePacks; a
 * non-List result throws ClassCastException.
 */
package com.google.android.play.core.assetpacks;

import app.tasks.OnSuccessListener;

import java.util.List;

final class PackListConsumer implements OnSuccessListener{
    private final AssetPackStorage storage;

    private PackListConsumer(AssetPackStorage storage){
        this.storage = storage;
    }

    static OnSuccessListener create(AssetPackStorage storage){
        return new PackListConsumer(storage);
    }

    @Override
    public final void onSuccess(Object obj){
        storage.removeStalePacks((List) obj);
    }
}
