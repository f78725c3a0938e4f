// Stand-in for the Facebook SDK's callback manager: hands an activity result to the handler registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface e {

    /** Hands the result on; false when no handler is registered for the request code. */
    boolean a(int requestCode, int resultCode, Intent data);

    /** The factory, and the callback manager it makes. */
    class a implements e {
        private final Map<Integer, e> handlers = new HashMap<Integer, e>();

        public static e a() {
            return new a();
        }

        /** Registers the handler of a request code. */
        public void register(int requestCode, e handler) {
            handlers.put(requestCode, handler);
        }

        @Override
        public boolean a(int requestCode, int resultCode, Intent data) {
            e handler = handlers.get(requestCode);
            return handler != null && handler.a(requestCode, resultCode, data);
        }
    }
}
