package com.lordadex.voicechanger;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps the folders it has resolved in a static cache, while Robolectric gives each
 * test a new external storage folder. Forgetting the cache lets each test share from its own.
 */
public final class FileProviderRoots {

    public static void forget() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
