// Stand-in for tamir7 Contacts: Contacts, the entry point that makes queries over the phone's contacts.
package com.github.tamir7.contacts;

import android.content.Context;

public final class Contacts {

    private static Context sContext;

    private Contacts() {
    }

    /**
     * Must be called once, before the first getQuery.
     */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Query getQuery() {
        if (sContext == null) {
            throw new IllegalStateException("Contacts.initialize was not called");
        }
        return new Query(sContext);
    }
}
