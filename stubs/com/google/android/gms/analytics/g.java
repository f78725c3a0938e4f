// Stand-in for the Google Analytics tracker: no analytics server; it reads its settings from the tracker XML and reports hits to the log.
package com.google.android.gms.analytics;

import android.content.res.XmlResourceParser;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class g {
    /** The log tag under which hits are reported. */
    public static final String TAG = "GAv4";
    private final Map<String, String> settings = new HashMap<String, String>();

    g(XmlResourceParser parser) {
        try {
            String name = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    name = parser.getAttributeValue(null, "name");
                } else if (event == XmlResourceParser.TEXT && name != null) {
                    // Every named element is kept as a string but none changes behaviour, unlike
                    // the library, which applies its settings.
                    settings.put(name, parser.getText().trim());
                } else if (event == XmlResourceParser.END_TAG) {
                    name = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad tracker configuration", e);
        } finally {
            parser.close();
        }
    }

    /** Reports an exception hit. */
    void exception(String description, boolean fatal) {
        Log.d(TAG, settings.get("ga_trackingId") + " exception fatal=" + fatal + ": " + description);
    }
}
