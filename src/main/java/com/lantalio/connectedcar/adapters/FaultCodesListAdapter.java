/*
 * Backs a list of a vehicle's current fault codes (Dtc) and the marker rows around them.
 * loadFaultCodes asks VehicleQueries for the current codes and reports start, success or failure
 * to the TripRequestCallback. On success it replaces faultCodes, appends marker rows and refreshes
 * the list. getView reuses a ViewHolder kept in each row's tag, and updateWithDtc decides how a
 * row looks. Marker rows get fixed texts; real codes get a category title from FaultCodeMaps, the
 * code, and a relative or full timestamp.
 */
package com.lantalio.connectedcar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.maps.FaultCodeMaps;
import com.lantalio.connectedcar.data.models.Dtc;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

import nl.anwb.android.connectedcar.R;

public class FaultCodesListAdapter extends ArrayAdapter<Dtc> {

    /**
     * Caches the row's subviews in the row tag so recycled rows skip findViewById. The update
     * methods return this so calls can be chained.
     */
    private class ViewHolder {
        final TextView title;
        final TextView code;
        final TextView date;
        final RelativeLayout headerLayout;
        final TextView headerTitle;

        ViewHolder(final View rootView) {
            title = (TextView) rootView.findViewById(R.id.fault_list_item_title_textview);
            code = (TextView) rootView.findViewById(R.id.fault_list_item_code_textview);
            date = (TextView) rootView.findViewById(R.id.fault_list_item_date_textview);
            headerLayout = (RelativeLayout) rootView.findViewById(R.id.fault_list_header_view);
            headerTitle = (TextView) rootView.findViewById(R.id.fault_list_header_title_textview);
            rootView.setTag(this);
        }


        ViewHolder updateCode(@StringRes final int resourceId) {
            code.setText(resourceId);
            return this;
        }

        ViewHolder updateCode(final String codeStr) {
            code.setText(codeStr);
            return this;
        }

        ViewHolder updateDate(final String dateStr) {
            date.setText(dateStr);
            return this;
        }

        ViewHolder updateHeader(@StringRes final int resourceId) {
            // -1 means no header and hides the header layout instead of setting text.
            if (resourceId == -1) {
                headerLayout.setVisibility(View.GONE);
            } else {
                headerLayout.setVisibility(View.VISIBLE);
                headerTitle.setText(resourceId);
            }

            return this;
        }

        ViewHolder updateTitle(@StringRes final int resourceId) {
            title.setText(resourceId);
            return this;
        }

        ViewHolder updateTitle(final String titleStr) {
            title.setText(titleStr);
            return this;
        }

        ViewHolder updateWithDtc(@Nullable final Dtc dtc, final boolean showHeader) {
            // A null Dtc clears code, date and title but leaves the header as it was.
            if (dtc == null) {
                updateCode(null)
                        .updateDate(null)
                        .updateTitle(null);
            } else if (Dtc.TYPE_WARNINGLIGHTS.equals(dtc.code)) {
                // The warning lights marker row always shows its own header, whatever its
                // position.
                updateHeader(R.string.faults_warning_lights_header)
                        .updateTitle(R.string.faults_current_faults_warning_lights_title)
                        .updateCode(R.string.faults_current_faults_warning_lights_message)
                        .updateDate(null);
            } else if (Dtc.TYPE_EMPTY.equals(dtc.code)) {
                updateHeader(R.string.faults_current_faults_title)
                        .updateTitle(R.string.faults_current_faults_no_faults_title)
                        .updateCode(R.string.faults_current_faults_no_faults_message)
                        .updateDate(null);
            } else {
                // A real code shows the current-faults header only when it is the first row.
                if (showHeader) {
                    updateHeader(R.string.faults_current_faults_title);
                } else {
                    updateHeader(-1);
                }

                // Each known category maps to its own title; any other category value falls
                // through to the unknown title.
                switch (faultCodeMaps.getCategory(dtc.code)) {

                    case ENGINE_GEARBOX:
                        updateTitle(R.string.fault_code_engine_gearbox);
                        break;
                    case BRAKING_STEERING:
                        updateTitle(R.string.fault_code_braking_steering);
                        break;
                    case INTERIOR_SAFETY:
                        updateTitle(R.string.fault_code_interior_safety);
                        break;
                    case VEHICLE_COM_NETWORK:
                        updateTitle(R.string.fault_code_vehicle_com_network);
                        break;
                    default:
                        updateTitle(R.string.fault_code_unknown);
                        break;
                }

                updateCode(dtc.code);
                // Without a reported time the date is cleared, so a recycled row shows no stale
                // date.
                if (dtc.reportedTimestamp != null) {
                    updateDate(formatTimestamp(dtc));
                } else {
                    updateDate(null);
                }
            }

            return this;
        }
    }

    /**
     * Source of the current codes, used only by loadFaultCodes.
     */
    private final VehicleQueries faultCodeRepository;
    final FaultCodeMaps faultCodeMaps;

    /**
     * The rows shown; getCount and getItem read from this list, not from ArrayAdapter's own
     * storage.
     */
    final List<Dtc> faultCodes = new ArrayList<>();

    public FaultCodesListAdapter(final VehicleQueries faultCodeRepository, final Context context, final FaultCodeMaps faultCodeMaps) {
        super(context, R.layout.layout_fault_list_item);

        this.faultCodeRepository = faultCodeRepository;
        this.faultCodeMaps = faultCodeMaps;
    }

    @SuppressWarnings("unchecked")
    public ResultToken loadFaultCodes(final TripRequestCallback notifier) {
        // Called before the request is made, so the notifier sees the start first even when the
        // result arrives at once.
        notifier.requestStarted();

        final ResultCallback2<List<Dtc>, DataLoadFailureReason> callback = new ResultCallback2<List<Dtc>, DataLoadFailureReason>() {

            @Override
            public void handleSuccess(final List<Dtc> value, final ResultToken token) {
                // On success the old rows are replaced; on failure they are left as they were.
                faultCodes.clear();
                faultCodes.addAll(value);

                // Marker rows: an empty-state entry when there are no faults, and always the warning lights entry
                if (faultCodes.isEmpty()) {
                    final Dtc dtc = new Dtc();
                    dtc.code = Dtc.TYPE_EMPTY;
                    faultCodes.add(dtc);
                }

                // For example, no faults gives [empty, warning lights], and two faults give
                // [fault, fault, warning lights].
                final Dtc dtc = new Dtc();
                dtc.code = Dtc.TYPE_WARNINGLIGHTS;
                faultCodes.add(dtc);

                FaultCodesListAdapter.this.notifyDataSetChanged();

                // Reports the number of real faults without the marker rows, so 0 in the empty
                // example above.
                notifier.requestSucceeded(value.size());
            }

            @Override
            public void handleFailure(final DataLoadFailureReason failure, final ResultToken token) {
                notifier.requestFailed(failure);
            }
        };

        // The returned token is whatever the repository returns for this request.
        return faultCodeRepository.getCurrentDtcs(callback);
    }

    String formatTimestamp(final Dtc dtc) {
        // Both dates are compared in the device's default zone.
        final LocalDate today = DateTime.now(DateTimeZone.getDefault()).toLocalDate();
        // The reported time is read as UTC and shifted to the local zone. A code reported at 23:30
        // UTC therefore counts as 01:30 on the next day at UTC+2.
        final DateTime dtcDateTime = new DateTime(dtc.reportedTimestamp, DateTimeZone.UTC)
                .withZone(DateTimeZone.getDefault());
        final LocalDate dtcDate = dtcDateTime.toLocalDate();

        final Context context = getContext();

        // The same local date shows the time with the today label, and one day back shows it with
        // the yesterday label.
        if (today.equals(dtcDate)) {
            return context.getString(R.string.faults_time_relative, dtcDateTime.toString(AppConstants.timeFormat),
                    context.getString(R.string.today));
        }

        // Counts calendar days between the local dates, so a report at 23:59 yesterday seen at
        // 00:01 gives 1. A future date gives a negative value and falls through.
        final int daysDiff = Days.daysBetween(dtcDate, today).getDays();
        if (daysDiff == 1) {
            return context.getString(R.string.faults_time_relative, dtcDateTime.toString(AppConstants.timeFormat),
                    context.getString(R.string.yesterday));
        }

        // Two or more days back, or a future date, shows the full date and time.
        return dtcDateTime.toString(AppConstants.dateTimeFormat);
    }

    @Override
    public int getCount() {
        return faultCodes.size();
    }

    @Override
    public Dtc getItem(final int position) {
        return faultCodes.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are positions, so they are not stable across reloads.
        return position;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fault_list_item, parent, false);
        }

        // A freshly inflated row has no tag yet, so each row view gets its holder created once.
        ViewHolder vh = (ViewHolder) convertView.getTag();

        if (vh == null) {
            vh = new ViewHolder(convertView);
        }

        // Only position 0 asks for the header. With no faults that row is the empty marker, which
        // sets its own header anyway.
        vh.updateWithDtc(getItem(position), (position == 0));

        return convertView;
    }

    @Override
    public boolean isEnabled(final int position) {
        final Dtc item = getItem(position);
        // The empty-state row can't be selected; the warning lights row and real codes can.
        return !Dtc.TYPE_EMPTY.equals(item.code);
    }
}
