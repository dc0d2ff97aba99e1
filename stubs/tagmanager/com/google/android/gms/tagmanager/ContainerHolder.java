// A plain stand-in for the unserved play-services-tagmanager: holds a loaded container; its
// status tells whether loading worked.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;

public interface ContainerHolder extends Result {
}
