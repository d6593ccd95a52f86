// Stand-in for the Realm Java database (io.realm:realm-android-library), whose native core does not run
// on the JVM build. An in-memory object store with the API the app and the generated mediator use.
// The stand-in keeps no native rows; a managed object holds its own values.
package io.realm.internal;

public interface Row {

    Row EMPTY = new Row() {
    };
}
