// Stand-in for React Native.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

/**
 * A concrete LinkedHashMap in this stub, whereas React Native declares WritableMap as an
 * interface.
 */
public class WritableMap extends LinkedHashMap<String, Object> {
    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putDouble(String key, double value) {
        put(key, value);
    }
}
