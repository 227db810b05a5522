/*
 * Stand-in for the secure key-value store library that AppModule.provideSecureStore builds (its
 * obfuscated name is kept): a builder that takes the context and the store key, and the store.
 */
package b.d.a.a;

import android.content.Context;

public class a_2 {
    private final Context context;
    private final String key;

    a_2(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public static class b_2 {
        private final Context context;
        private String key;

        public b_2(Context context) {
            this.context = context;
        }

        public b_2 g(String key) {
            this.key = key;
            return this;
        }

        public a_2 f() {
            return new a_2(context, key);
        }
    }
}
