package app.version;

import android.content.Context;

import component.Component;
import component.Dependency;

public class LibraryVersionComponent {

    /**
     * Builds an AbstractLibraryVersion component computed from Context on creation. Kind 0 sends
     * VersionInfoFactory down its library-version branch.
     */
    public static Component<?> createLibraryComponent(String libraryName, Provider<Context> valueProvider) {
        Component.Builder builder = Component.builder(AbstractLibraryVersion.class);
        builder.type = 1;
        builder.add(new Dependency(Context.class, 1, 0));
        builder.factory = new VersionInfoFactory(libraryName, valueProvider, 0);
        return builder.build();
    }

    public interface Provider<T> {
    }
}
