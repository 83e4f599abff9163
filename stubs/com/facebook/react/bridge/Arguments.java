// Stand-in for React Native (see README).
package com.facebook.react.bridge;

import java.util.HashMap;

public class Arguments {
    public static WritableMap createMap() {
        // Returns a plain Java map, whereas React Native returns a native-backed map.
        return new JavaOnlyMap();
    }

    private static class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {
        @Override
        public double getDouble(String name) {
            return (Double) get(name);
        }

        @Override
        public String getString(String name) {
            return (String) get(name);
        }

        @Override
        public void putDouble(String key, double value) {
            put(key, value);
        }

        @Override
        public void putString(String key, String value) {
            put(key, value);
        }
    }
}
