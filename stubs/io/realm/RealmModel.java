// Stand-in for the Realm Java database (io.realm:realm-android-library), whose native core does not run
// on the JVM build. An in-memory object store with the API the app and the generated mediator use.
package io.realm;

public interface RealmModel {
}
