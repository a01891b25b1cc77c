// Stand-in for the SDK's event tracking: it only logs the call.
package core;

import logging.Logger;

public class EventTracker {

    public static void remove(String name) {
        Logger.d("EventTracker", "remove:" + name);
    }
}
