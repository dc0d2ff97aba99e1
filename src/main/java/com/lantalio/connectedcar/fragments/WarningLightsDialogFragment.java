/*
 * Shows one WarningLight as a frameless, cancelable dialog with its icon, title and description.
 * Each entry of the light's links map becomes a clickable span that opens the entry's value as a
 * URI. Callers create the dialog through newInstance, which keeps the item in a field rather than
 * in the arguments bundle. setRetainInstance carries that field across configuration changes.
 * Views are bound in onViewCreated, and tapping the dismiss view or the root layout closes the
 * dialog.
 */
package com.lantalio.connectedcar.fragments;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantalio.connectedcar.adapters.WarningLight;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.helpers.utils.ClickableSpanHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.anwb.android.connectedcar.R;

public class WarningLightsDialogFragment extends DialogFragment {

    @BindView(R.id._layout_1)
    protected ViewGroup rootLayout;
    @BindView(R.id.warninglight_details_dismiss)
    protected View dismiss;
    @BindView(R.id.warninglight_icon)
    protected ImageView imageView;
    @BindView(R.id.warninglight_name)
    protected TextView titleView;
    @BindView(R.id.warninglight_description)
    protected TextView descriptionView;

    /**
     * Set only by newInstance and read without a null check in onViewCreated, so it must be set
     * before the view is built.
     */
    private WarningLight item;

    public WarningLightsDialogFragment() {
        // Retaining the instance keeps item, which is not in the arguments bundle, across
        // configuration changes.
        setRetainInstance(true);
        ConnectedCarApplication.getInstance().getComponent().inject(this);
    }

    public static WarningLightsDialogFragment newInstance(final WarningLight item) {
        WarningLightsDialogFragment f = new WarningLightsDialogFragment();
        Bundle args = new Bundle();
        // The bundle stays empty; the item travels only in the field.
        f.setArguments(args);
        f.item = item;
        return f;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus the transparent theme lets the inflated layout supply the whole look of
        // the dialog.
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_TransparentDialog);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {

        setCancelable(true);
        // Together with the root layout's click listener, this closes the dialog on any tap
        // outside the content.
        getDialog().setCanceledOnTouchOutside(true);

        // attachToRoot is false because the dialog attaches the returned view itself.
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_warninglights_details_dialog, container,
            false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        dismiss.setOnClickListener(v -> this.dismiss());

        // The root layout also dismisses, so taps on it that child views do not handle close the
        // dialog.
        rootLayout.setOnClickListener(v -> this.dismiss());

        titleView.setText(item.title);
        imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), item.iconResId));
        descriptionView.setText(item.description);

        final List<String> linkList = new ArrayList<String>();
        final List<ClickableSpan> spanList = new ArrayList<ClickableSpan>();

        // Each key is the text to mark in the description and each value is the target URI. Both
        // lists are appended in the same step, so index i of linkList pairs with index i of
        // spanList.
        for (final Map.Entry<?, ?> pair : item.links.entrySet()) {
            linkList.add(pair.getKey().toString());

            spanList.add(new ClickableSpan() {
                @Override
                public void onClick(final View widget) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    // Each anonymous span captures its own map entry, so every link opens its own
                    // URI.
                    browserIntent.setData(Uri.parse(pair.getValue().toString()));
                    startActivity(browserIntent);
                }
            });

        }


        // Both lists grow together, so they are either both empty or both filled; without links
        // the description only scrolls.
        if (!spanList.isEmpty() && !linkList.isEmpty()) {
            ClickableSpanHelper.setClickableSpans(descriptionView, linkList, spanList);
        } else {
            descriptionView.setMovementMethod(new ScrollingMovementMethod());
        }

    }

}
