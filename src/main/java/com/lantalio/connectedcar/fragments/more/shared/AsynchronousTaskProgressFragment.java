package com.lantalio.connectedcar.fragments.more.shared;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import nl.anwb.android.connectedcar.R;

/**
 * Shows a message with a progress indicator while a task runs, then runs the completion action on
 * the main thread. The instance is retained, so the task runs once even across recreation.
 */
public class AsynchronousTaskProgressFragment extends AbstractRootFragment {

    /**
     * The work to run. It may call onComplete from any thread, once it has finished.
     */
    public interface AsynchronousTask {
        void execute(Runnable onComplete);
    }

    private String message;
    private AsynchronousTask task;
    private Runnable onTaskCompleted;
    private boolean started;

    public AsynchronousTaskProgressFragment() {
        setRetainInstance(true);
    }

    public static AsynchronousTaskProgressFragment newInstance(String message, AsynchronousTask task, Runnable onTaskCompleted) {
        AsynchronousTaskProgressFragment fragment = new AsynchronousTaskProgressFragment();
        fragment.message = message;
        fragment.task = task;
        fragment.onTaskCompleted = onTaskCompleted;
        return fragment;
    }

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_asynchronous_task_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.asynchronous_task_message)).setText(message);

        if (!started && task != null) {
            started = true;
            task.execute(() -> new Handler(Looper.getMainLooper()).post(() -> {
                if (onTaskCompleted != null) {
                    onTaskCompleted.run();
                }
            }));
        }
    }
}
