package app.version;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import component.Component;
import component.ComponentContainer;
import component.ComponentFactory;

/**
 * Kind 0 builds a LibraryVersion from an app or device property. Any other kind runs the wrapped
 * component's factory inside a trace section.
 */
public final class VersionInfoFactory implements ComponentFactory {
    public final int kind;
    public final String name;
    public final Object payload;

    public VersionInfoFactory(String name, Object payload, int kind) {
        this.kind = kind;
        this.name = name;
        this.payload = payload;
    }

    @Override
    public final Object create(ComponentContainer container) {
        int i = this.kind;
        if (i == 0) {
            String libraryName = this.name;
            LibraryVersionComponent.Provider provider = (LibraryVersionComponent.Provider) this.payload;
            Context context = container.get(Context.class);
            String value;
            // Cases 3, 4 and 5 read target SDK, min SDK and device type. Every other value falls
            // to the installer package.
            switch (((com.google.android.exoplayer2.upstream.cache.a_2) provider).b) {
                case 3: {
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    // A missing ApplicationInfo yields "" rather than null, because LibraryVersion
                    // rejects null.
                    if (applicationInfo != null) {
                        value = String.valueOf(applicationInfo.targetSdkVersion);
                        break;
                    }
                    value = "";
                    break;
                }
                case 4: {
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    // ApplicationInfo.minSdkVersion exists only from API 24, so older devices
                    // report "".
                    if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
                        value = String.valueOf(applicationInfo.minSdkVersion);
                        break;
                    }
                    value = "";
                    break;
                }
                case 5: {
                    int sdk = Build.VERSION.SDK_INT;
                    // Checks run in order and the first match wins: tv, watch, then auto (API 23+)
                    // and embedded (API 26+). A device matching none reports "".
                    if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                        value = "tv";
                        break;
                    }
                    if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                        value = "watch";
                        break;
                    }
                    if (sdk >= 23 && context.getPackageManager()
                            .hasSystemFeature("android.hardware.type.automotive")) {
                        value = "auto";
                        break;
                    }
                    if (sdk >= 26 && context.getPackageManager()
                            .hasSystemFeature("android.hardware.type.embedded")) {
                        value = "embedded";
                        break;
                    }
                    value = "";
                    break;
                }
                default: {
                    String installerPackageName = context.getPackageManager()
                            .getInstallerPackageName(context.getPackageName());
                    // Android returns null when no installer is recorded for the package, and that
                    // case reports "".
                    if (installerPackageName != null) {
                        value = FirebaseCommonRegistrar.a(installerPackageName);
                        break;
                    }
                    value = "";
                    break;
                }
            }
            return new LibraryVersion(libraryName, value);
        }
        String sectionName = this.name;
        Component component = (Component) this.payload;
        // The finally block closes the section even when the factory throws, keeping begin and end
        // paired on this thread.
        try {
            Trace.beginSection(sectionName);
            return component.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }
}
