/*
 * Creates a StateCoordinator from Settings; its eventBus field is left unset here.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.coordinators;

import com.lantalio.connectedcar.core.Settings;

public final class StateCoordinatorFactory {
    public static StateCoordinator newInstance(Settings settings) {
        return new StateCoordinator(settings);
    }
}
