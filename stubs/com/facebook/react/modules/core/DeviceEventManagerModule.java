// Stand-in for React Native (see README).
package com.facebook.react.modules.core;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DeviceEventManagerModule {
    public static class RCTDeviceEventEmitter {
        public final List<Pair<String, Object>> events = new ArrayList<>();

        /**
         * Only stores the pair; nothing is sent to JavaScript here.
         */
        public void emit(String eventName, Object data) {
            events.add(new Pair<>(eventName, data));
        }
    }
}
