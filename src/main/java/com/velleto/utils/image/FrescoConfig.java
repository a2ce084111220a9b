package com.velleto.utils.image;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * Fresco's pipeline on Java-heap memory chunks, so that no native library is needed.
 */
public class FrescoConfig {

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        // Only the memory chunk type is changed; every other pipeline setting stays at the
        // builder's default.
        return ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build();
    }
}
