// Stand-in for Google sign-in's options, built with its builder a: the stand-in's account always holds every field, so only the server client id is kept.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** The default options. */
    public static final GoogleSignInOptions f = new GoogleSignInOptions(null);

    final String serverClientId;

    private GoogleSignInOptions(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    /** The builder, starting from other options. */
    public static final class a {
        private String serverClientId;

        public a(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
        }

        /** Sets the server client id. */
        public a a(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        /** Asks for one more of the account's fields; the stand-in's account holds them all. */
        public a a() {
            // These set nothing and the account holds every field; the library fills only the
            // fields the options asked for.
            return this;
        }

        /** Asks for one more of the account's fields; the stand-in's account holds them all. */
        public a b() {
            return this;
        }

        /** Asks for one more of the account's fields; the stand-in's account holds them all. */
        public a c() {
            return this;
        }

        public GoogleSignInOptions d() {
            return new GoogleSignInOptions(serverClientId);
        }
    }
}
