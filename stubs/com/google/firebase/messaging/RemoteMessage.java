// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage: the push's data
// map is the bundle's string values (keys "google.*" excepted); "google.priority" gives the priority.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    private final Bundle _bundle;

    public RemoteMessage(Bundle bundle) {
        _bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : _bundle.keySet()) {
            Object value = _bundle.get(key);
            // Unlike the real class, this keeps the keys from, message_type and collapse_key in
            // the data map.
            if (!key.startsWith("google.") && value instanceof String)
                data.put(key, (String) value);
        }
        return data;
    }

    public int getPriority() {
        String priority = _bundle.getString("google.priority");
        return "high".equals(priority) ? PRIORITY_HIGH : "normal".equals(priority) ? PRIORITY_NORMAL : PRIORITY_UNKNOWN;
    }
}
