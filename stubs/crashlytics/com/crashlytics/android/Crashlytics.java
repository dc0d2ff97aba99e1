// A plain stand-in for the unserved Crashlytics SDK (crash reporting is a service that is not
// rebuilt): the kit that Fabric starts; it reports no crashes.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
