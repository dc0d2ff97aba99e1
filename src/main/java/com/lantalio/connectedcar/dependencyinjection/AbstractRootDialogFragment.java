/*
 * Base DialogFragment that injects itself once from the hosting activity's application component,
 * base first, then the subclass via inject. ButterKnife binds against the fragment's own view once
 * it has been created.
 */
package com.lantalio.connectedcar.dependencyinjection;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.lantalio.connectedcar.core.ConnectedCarApplication;

public abstract class AbstractRootDialogFragment extends DialogFragment {

    private boolean hasBeenInitialized;

    protected abstract void inject(final AppInjector appInjector);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!hasBeenInitialized) {
            // Requires an attached activity whose application is a ConnectedCarApplication; the
            // cast fails otherwise.
            final ConnectedCarApplication application = (ConnectedCarApplication) getActivity().getApplication();

            application.getComponent().inject(this);
            inject(application.getComponent());

            hasBeenInitialized = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }
}
