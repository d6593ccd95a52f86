// Stand-in for the Realm Java database (io.realm:realm-android-library), whose native core does not run
// on the JVM build. An in-memory object store with the API the app and the generated mediator use.
package io.realm;

public enum Case {
    SENSITIVE(true),
    INSENSITIVE(false);

    private final boolean mValue;

    Case(boolean value) {
        mValue = value;
    }

    public boolean getValue() {
        return mValue;
    }
}
