/*
 * Tracks network connectivity for one activity at a time and reports it to an optional notifier.
 * register subscribes the receiver to connectivity broadcasts on an activity and keeps a weak
 * reference to it, so a later register can unregister from it first. unregister clears the
 * notifier and that reference. onReceive and checkConnectivity both read the active network and
 * share the connected flag, but onReceive notifies only when the state differs from the last known
 * one, while checkConnectivity notifies on every call.
 */
package com.lantalio.connectedcar.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.lantalio.connectedcar.ui.SnackbarFactory;

import java.lang.ref.WeakReference;

public class InternetConnectivityBroadcastReceiver extends BroadcastReceiver
{
    @Nullable
    protected InternetConnectivityNotifier notifier;
    protected SnackbarFactory snackbarFactory;
    private boolean registered;
    private WeakReference<Context> contextRef;
    /**
     * Starts as true, so a first broadcast reporting a connection is ignored and only a change
     * away from connected reaches the notifier.
     */
    private boolean connected = true;

    public void register(Activity activity, InternetConnectivityNotifier notifier)
    {
        if (registered) {
            // If the earlier context has already been collected, the new activity is used for
            // unregistering instead.
            Context context = contextRef == null ? null : contextRef.get();
            unregister(context == null ? activity : context);
        }
        this.notifier = notifier;
        // Binds this object's annotated fields from the activity before broadcasts can arrive.
        ButterKnife.bind(this, activity);
        activity.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
        contextRef = new WeakReference<>(activity);
    }

    /**
     * Also updates the shared flag, so onReceive compares later broadcasts against the state found
     * here.
     */
    public boolean checkConnectivity(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        connected = activeNetwork != null && activeNetwork.isConnected();
        if (notifier == null) {
            return connected;
        }
        notifier.internetConnectionAvailabilityChanged(connected);
        return connected;
    }

    public void unregister(Context context)
    {
        // Android throws IllegalArgumentException when this receiver is not registered with the
        // given context, so call this only after register on that same context.
        context.unregisterReceiver(this);
        notifier = null;
        registered = false;
        contextRef = null;

    }

    @Override
    public void onReceive(Context context, Intent i)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        // Example: last state true and a broadcast that shows a connection means nothing happens;
        // if the network is then lost, connected becomes false and the notifier receives false.
        if (isConnected == connected) {
            return;
        }

        connected = isConnected;
        if (notifier == null) {
            return;
        }
        notifier.internetConnectionAvailabilityChanged(connected);
    }

    public interface InternetConnectivityNotifier
    {
        void internetConnectionAvailabilityChanged(boolean connected);
    }
}
