/*
 * Shows a dialog for choosing a trip's category. The caller sets the current label and a
 * TripLabelListener. onCreateDialog then builds a single-choice list from every TripCategory
 * except ALL, with the current label checked. Picking a list row, or one of the three clickable
 * items bound from the layout, reports the category to the listener and closes the dialog; the
 * none item reports ALL. With no listener set, selections do nothing and the dialog stays open.
 */
package com.lantalio.connectedcar.fragments.tripdetail;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantalio.connectedcar.data.types.TripCategory;

import nl.anwb.android.connectedcar.R;

public class TripLabelDialogFragment extends DialogFragment {

  @BindView(R.id.tag_trip_title)
  TextView title;

  TripCategory selectedLabel;

  protected TripCategory[] labels;

  @BindView(R.id.tag_trip_none_item)
  TextView labelNone;

  private CharSequence[] labelNames;

  TripLabelListener listener;

  /**
   * Builds the parallel arrays labelNames and labels, so list row i shows labelNames[i] and maps
   * back to labels[i]; both have one entry fewer than the category count, leaving out ALL. Returns
   * the row of selectedLabel, or -1 when it is null or ALL, which leaves no row checked. For
   * example, if selectedLabel is the third non-ALL category in values() order, the method returns
   * 2.
   */
  private int prepareLabels() {
    int selectedIndex = -1;
    int index = 0;
    labelNames = new CharSequence[TripCategory.values().length - 1];
    labels = new TripCategory[TripCategory.values().length - 1];
    for (TripCategory current : TripCategory.values()) {
      if (!current.equals(TripCategory.ALL)) {
        if (current.equals(selectedLabel)) {
          selectedIndex = index;
        }
        labelNames[index] = getString(current.getLabelResId());
        labels[index] = current;
        index++;
      }
    }
    return selectedIndex;
  }

  private void bindViews(View view) {
    ButterKnife.bind(this, view);
  }

  public void setSelectedLabel(TripCategory selectedLabel) {
    this.selectedLabel = selectedLabel;
  }

  public void setListener(TripLabelListener listener) {
    this.listener = listener;
  }

  @OnClick(R.id.tag_trip_business_item)
  void businessItemClicked() {
    if (listener == null) {
      return;
    }

    listener.onTripLabelSelected(TripCategory.BUSINESS);
    this.dismiss();
  }

  @OnClick(R.id.tag_trip_leisure_item)
  void leisureItemClicked() {
    if (listener == null) {
      return;
    }

    listener.onTripLabelSelected(TripCategory.LEISURE);
    this.dismiss();
  }

  @OnClick(R.id.tag_trip_none_item)
  void noneItemClicked() {
    if (listener == null) {
      return;
    }

    listener.onTripLabelSelected(TripCategory.ALL);
    this.dismiss();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Build the dialog and set up the button click handlers
    AlertDialog.Builder builder =
        new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
    // Must run before setSingleChoiceItems, which reads labelNames and the index this call
    // returns.
    int selectedIndex = prepareLabels();
    builder
        .setTitle(R.string.trip_tagging_dialog_title)
        .setSingleChoiceItems(
            labelNames,
            selectedIndex,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (listener == null) {
                  return;
                }
                // which is the index of the tapped row, and it is valid for labels because both
                // arrays come from the same prepareLabels pass.
                listener.onTripLabelSelected(labels[which]);
                dialog.dismiss();
              }
            })
        .setNegativeButton(
            R.string.trip_tagging_cancel_button,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // close dialog
              }
            });

    return builder.create();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_trip_label_dialog, container, true);
    bindViews(rootView);
    return rootView;
  }

  public interface TripLabelListener {
    void onTripLabelSelected(TripCategory label);
  }
}
