/*
 * Shows one section of a settings list, TOP or TRIPS, with rows built in onViewCreated into a
 * SettingsAdapter whose Item subclasses decide both the row layout and what a click does. Tapping
 * an IntentItem starts its activity, and tapping a FragmentItem pushes its fragment onto the back
 * stack. The SMS alert switch runs a chain: SmsAlertSwitchListener, then showSmsAlertPrompt, then
 * either a confirm button or FnolActivity and onActivityResult, then setSmsAlertEnabled, whose
 * callback saves the setting or flips the switch back. Row subtitles are kept current from the
 * vehicle query and stored settings in onResume, and from event bus events between onResume and
 * onPause. The row fields are shared by all of these paths and stay null for rows the current
 * section does not build.
 */
package com.lantalio.connectedcar.fragments.settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.lantalio.connectedcar.activities.FnolActivity;
import com.lantalio.connectedcar.activities.NamingMyCarActivity;
import com.lantalio.connectedcar.activities.TagTripsActivity;
import com.lantalio.connectedcar.activities.TripExportActivity;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.queries.SmsAlertQuery;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootListFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FnolNumberChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.SmsAlertUpdatingEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleNameChangedEvent;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsListFragment extends AbstractRootListFragment {

    /**
     * Each constant holds the string resource that onViewCreated sets as the navigation title, and
     * the constant passed to addSectionItems picks which rows are built.
     */
    public enum SettingsSection {
        TOP(R.string.more_settings_item_title), TRIPS(R.string.trips_settings_item_title);

        final int titleResId;

        SettingsSection(int titleResId) {
            this.titleResId = titleResId;
        }
    }

    /**
     * Adapter over Item objects in which the class of each item chooses the layout: SwitchItem
     * gives view type 1, SectionItem gives 2, and any other Item, FragmentItem or IntentItem gives
     * 0.
     */
    static class SettingsAdapter extends ArrayAdapter<SettingsAdapter.Item> {

        private final Context context;
        private final LayoutInflater inflater;

        SettingsAdapter(Context context) {
            super(context, R.layout.fragment_name_my_car);
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getViewTypeCount() {
            // This must equal the number of distinct values getItemViewType returns (0, 1 and 2),
            // because ListView recycles a convertView only among rows of the same type; adding a
            // type without raising this count breaks recycling.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            Item settingsListItem = this.getItem(position);

            if (settingsListItem instanceof SwitchItem) {
                return 1;
            } else if (settingsListItem instanceof SectionItem) {
                return 2;
            }
            return 0;
        }

        @Override
        @NonNull
        public View getView(int position, View convertView, ViewGroup parent) {
            // A non-null convertView comes from a row of the same type, so the holder cached in
            // its tag matches the layout; for example, a switch row may receive a switch view
            // recycled from another position.
            int type = this.getItemViewType(position);

            View view = convertView;
            if (type == 2) {
                if (view == null) {
                    view = this.inflater.inflate(R.layout.layout_settings_list_section_item, parent, false);
                }

                ViewListSectionItemHolder
                    viewListSectionItemHolder = ViewListSectionItemHolder.getViewHolderFor(view);
                viewListSectionItemHolder.updateWith(this.getItem(position));
                // Header rows are marked disabled and get no click listener; onListItemClick acts
                // only on IntentItem and FragmentItem, so a SectionItem does nothing there anyway.
                view.setEnabled(false);
                view.setOnClickListener(null);
            } else if (type == 1) {
                if (view == null) {
                    view = this.inflater.inflate(R.layout.layout_settings_list_switch_item, parent, false);
                }

                ViewListSwitchItemHolder rootHolder = ViewListSwitchItemHolder.getViewHolderFor(view);
                // The holder casts the item to SwitchItem, which is safe only because type 1 is
                // returned for SwitchItem instances alone.
                rootHolder.updateWith(this.getItem(position));
            } else {
                if (view == null) {
                    view = this.inflater.inflate(R.layout.layout_settings_list_item, parent, false);
                }

                ViewListItemHolder viewListItemHolder = ViewListItemHolder.getViewHolderFor(view);
                viewListItemHolder.updateWith(this.getItem(position));
            }

            return view;
        }

        /**
         * Base row data: a title string resource, an optional subtitle and whether the separator
         * shows; subtitle stays mutable so handlers can change it and call notifyDataSetChanged.
         */
        static class Item {
            public String subtitle;
            public int titleResId;

            public boolean withDivider = false;

            Item(int titleResId, String subtitle) {
                this(titleResId, subtitle, false);
            }

            Item(int titleResId, boolean withDivider) {
                this(titleResId, null, withDivider);
            }

            Item(int titleResId, String subtitle, boolean withDivider) {
                this.titleResId = titleResId;
                this.subtitle = subtitle;
                this.withDivider = withDivider;
            }
        }

        static class SectionItem extends Item {

            SectionItem(int titleResId, boolean withDivider) {
                super(titleResId, null, withDivider);
            }
        }

        /**
         * Holds a fragment instance created once when the list is built; every click tries to add
         * this same instance.
         */
        static class FragmentItem extends Item {

            final Fragment fragment;

            FragmentItem(Fragment fragment, int titleResId, boolean withDivider) {
                super(titleResId, withDivider);
                this.fragment = fragment;
            }
        }

        /**
         * Holds an intent built once when the list is built; onListItemClick starts it only when
         * it is not null.
         */
        static class IntentItem extends Item {

            final Intent intent;

            IntentItem(Intent intent, int titleResId) {
                this(intent, titleResId, null);
            }

            IntentItem(Intent intent, int titleResId, String subtitle) {
                this(intent, titleResId, subtitle, false);
            }

            IntentItem(Intent intent, int titleResId, String subtitle, boolean withDivider) {
                super(titleResId, subtitle, withDivider);
                this.intent = intent;
            }
        }

        /**
         * The switch row model; binding writes isOn into the Switch, and the listener is attached
         * after that.
         */
        static class SwitchItem extends Item {

            public final CompoundButton.OnCheckedChangeListener listener;

            /**
             * Set by SmsAlertSwitchListener on each toggle, flipped back by the failure path of
             * setSmsAlertEnabled, and reset from settings in onActivityResult.
             */
            public boolean isOn;

            SwitchItem(int titleResId, boolean withDivider, boolean isOn, CompoundButton.OnCheckedChangeListener listener) {
                super(titleResId, null, withDivider);
                this.listener = listener;
                this.isOn = isOn;
            }
        }

        /**
         * Caches the row's view lookups in the view tag so a recycled row skips findViewById.
         */
        static class ViewListItemHolder {
            public final TextView title;
            public final TextView subtitle;
            public final View separator;

            public ViewListItemHolder(View view) {
                this.title = view.findViewById(R.id.settings_list_item_title);
                this.subtitle = view.findViewById(R.id.settings_list_item_subtitle);
                this.separator = view.findViewById(R.id.separator);
            }

            public void updateWith(Item item) {
                this.title.setText(item.titleResId);
                this.subtitle.setText(item.subtitle);
                // A null or empty subtitle hides the TextView with GONE, which removes its space
                // so the title stands alone.
                this.subtitle.setVisibility(
                    item.subtitle == null || item.subtitle.isEmpty() ? View.GONE : View.VISIBLE
                );
                // INVISIBLE rather than GONE keeps the separator's space, so rows are the same
                // height whether or not the divider shows.
                this.separator.setVisibility(item.withDivider ? View.VISIBLE : View.INVISIBLE);
            }

            /**
             * The cast assumes the tag was set by this holder class, which holds because only
             * views of type 0 reach this method.
             */
            public static ViewListItemHolder getViewHolderFor(View view) {
                ViewListItemHolder holder = (ViewListItemHolder) view.getTag();
                if (holder == null) {
                    holder = new ViewListItemHolder(view);
                    view.setTag(holder);
                }

                return holder;
            }
        }

        static class ViewListSwitchItemHolder {

            public final Switch toggleSwitch;
            public final View separator;

            public ViewListSwitchItemHolder(View view) {
                this.toggleSwitch = view.findViewById(R.id.toggle_switch);
                this.separator = view.findViewById(R.id.separator);
            }

            public void updateWith(Item item) {
                this.toggleSwitch.setText(item.titleResId);
                // The listener is removed before setChecked, since setChecked on a recycled switch
                // fires the listener when the state changes, which would start an SMS alert update
                // with no user action.
                this.toggleSwitch.setOnCheckedChangeListener(null);
                this.toggleSwitch.setChecked(((SwitchItem) item).isOn);
                this.toggleSwitch.setOnCheckedChangeListener(((SwitchItem) item).listener);
                this.separator.setVisibility(item.withDivider ? View.VISIBLE : View.INVISIBLE);
            }

            public static ViewListSwitchItemHolder getViewHolderFor(View view) {
                ViewListSwitchItemHolder holder = (ViewListSwitchItemHolder) view.getTag();
                if (holder == null) {
                    holder = new ViewListSwitchItemHolder(view);
                    view.setTag(holder);
                }

                return holder;
            }
        }

        static class ViewListSectionItemHolder {
            public final TextView textView;

            public final View separator;

            public ViewListSectionItemHolder(View view) {
                this.textView = view.findViewById(R.id.section_title);
                this.separator = view.findViewById(R.id.separator);
            }

            public void updateWith(Item item) {
                int titleResId = item.titleResId;
                // A titleResId of -1 leaves the text alone, so a recycled header view keeps the
                // title it showed before.
                if (titleResId != -1) {
                    this.textView.setText(titleResId);
                }

                this.separator.setVisibility(
                    item.withDivider ? View.VISIBLE : View.INVISIBLE
                );
            }

            public static ViewListSectionItemHolder getViewHolderFor(View view) {
                ViewListSectionItemHolder holder = (ViewListSectionItemHolder) view.getTag();
                if (holder == null) {
                    holder = new ViewListSectionItemHolder(view);
                    view.setTag(holder);
                }

                return holder;
            }
        }
    }

    protected Settings settings;
    /**
     * Set only by addTopSectionItems, so it is null in the TRIPS section, which the vehicle name
     * handlers check for.
     */
    protected SettingsAdapter.Item vehicleNameItem;
    protected SettingsAdapter.Item fnolNumberItem;
    /**
     * Created in addOptionalItems; the SMS alert code reads and flips its isOn, and it is null in
     * the TRIPS section.
     */
    protected SettingsAdapter.SwitchItem smsAlertSwitchItem;
    /**
     * Set only in the TRIPS section; onResume refreshes it only when it is not null.
     */
    protected SettingsAdapter.Item tagTripsItem;
    /**
     * Replaced with a new adapter each time onViewCreated runs, and the item fields then point
     * into that adapter.
     */
    SettingsAdapter adapter;
    protected VehicleQueries vehicleQuery;
    SmsAlertQuery smsAlertQuery;
    protected EventBus eventBus;
    /**
     * Set by newInstance; after the fragment is recreated it is read back from the arguments in
     * onViewCreated.
     */
    private SettingsSection section;

    /**
     * The section is also kept in the arguments, so a fragment recreated by the system shows the
     * same section. Without one, onViewCreated falls back to TOP.
     */
    public static SettingsListFragment newInstance(SettingsSection section) {
        SettingsListFragment fragment = new SettingsListFragment();
        fragment.section = section;
        Bundle arguments = new Bundle();
        arguments.putSerializable("section", section);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static SettingsListFragment newTopInstance() {
        return newInstance(SettingsSection.TOP);
    }

    @Override
    protected void inject(AppInjector appInjector) {
        // Hands this fragment to the app injector so its dependency fields get filled.
        appInjector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Posts a progress event carrying an on or off message, then asks the query to change the
     * alerts; the stored setting changes only on success, so a failure keeps the old stored value.
     */
    protected void setSmsAlertEnabled(final boolean smsAlertOn) {
        eventBus.post(new SmsAlertUpdatingEvent(true, getString(smsAlertOn? R.string.progress_turning_on_sms_alerts : R.string.progress_turning_off_sms_alerts)));

        smsAlertQuery.updateSmsAlerts(new ResultCallback2<Boolean, DataLoadFailureReason>() {
            @Override
            public void handleSuccess(Boolean result, ResultToken resultToken) {
                // Ends the progress display before the new state is saved to settings.
                eventBus.post(new SmsAlertUpdatingEvent(false, null));
                settings.setSmsAlert(smsAlertOn ? Settings.SmsAlert.On : Settings.SmsAlert.Off);
            }

            @Override
            public void handleFailure(DataLoadFailureReason failure, ResultToken resultToken) {
                // smsAlertOn is the state the user asked for, so flipping isOn undoes the toggle;
                // for example, turning on and then failing gives isOn false, and rebinding shows
                // it off without firing the listener.
                smsAlertSwitchItem.isOn = !smsAlertSwitchItem.isOn;
                adapter.notifyDataSetChanged();
                final Activity activity = getActivity();
                // When the fragment is no longer attached, getActivity is null, and then neither
                // the error dialog nor the progress-ending event is posted.
                if (activity!= null) {
                    activity.runOnUiThread(() -> {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The progress-ending event is posted on the UI thread just before the error
                    // dialog is shown.
                    eventBus.post(new SmsAlertUpdatingEvent(false, null));
                    builder.setTitle(R.string.permissions_sms_alert_api_call_failed_header)
                            .setMessage(R.string.permissions_sms_alert_api_call_failed)
                            .setPositiveButton(R.string.error_alert_ok_button_title, null)
                            .show();
                    });
                }
            }
        }, smsAlertOn);
    }

    /**
     * An IntentItem starts its activity; a FragmentItem adds its fragment into R.id.container on
     * the back stack, so Back removes it again.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        SettingsAdapter.Item item = this.adapter.getItem(position);
        if (item == null) {
            return;
        }

        if (item instanceof SettingsAdapter.IntentItem) {
            Intent intent = ((SettingsAdapter.IntentItem) item).intent;
            if (intent != null) {
                startActivity(intent);
            }
        } else if (item instanceof SettingsAdapter.FragmentItem) {
            Fragment fragment = ((SettingsAdapter.FragmentItem) item).fragment;
            // isAdded stops the same instance from being added twice, which the fragment manager
            // rejects with an exception.
            if (fragment != null && !fragment.isAdded()) {
                getActivity().getFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.container, fragment)
                        .commit();
                // Runs the commit at once so isAdded is already true when a quick second tap
                // arrives.
                getActivity().getFragmentManager().executePendingTransactions();
            }
        }
    }

    private void addSectionItems(SettingsSection section, SettingsAdapter adapter) {
        // With a null section or adapter nothing is added; onViewCreated always passes both as
        // non-null.
        if (adapter == null || section == null) return;

        switch (section) {
            case TOP:
                addTopSectionItems(adapter);
                break;
            case TRIPS:
                addTripsSectionItems(adapter);
                break;
        }
    }

    private void addTopSectionItems(SettingsAdapter adapter) {
        // The Trips row holds a TRIPS-section SettingsListFragment created now, which is shown on
        // tap.
        adapter.add(new SettingsAdapter.FragmentItem(SettingsListFragment.newInstance(SettingsSection.TRIPS), R.string.trips_settings_item_title, true));
        vehicleNameItem = new SettingsAdapter.IntentItem(NamingMyCarActivity.getStartingIntent(getActivity()), R.string.name_my_car_settings_item_title, null, true);
        adapter.add(vehicleNameItem);

        // Row order is Trips, vehicle name, FNOL number, then the SMS alert switch.
        addOptionalItems();
    }
    /**
     * Adds the FNOL number and SMS alert rows, kept in fnolNumberItem and smsAlertSwitchItem so the
     * FNOL and SMS alert code can update them.
     */
    protected void addOptionalItems() {
        // The FNOL number row; onResume fills in its subtitle.
        fnolNumberItem = new SettingsAdapter.IntentItem(FnolActivity.getStartingIntent(getActivity()), R.string.fnol_screen_title, null, true);
        adapter.add(fnolNumberItem);
        // The switch starts from the stored SMS alert setting, and its listener calls back into
        // this fragment.
        smsAlertSwitchItem = new SettingsAdapter.SwitchItem(R.string.settings_sms_alert_prompt_header, true, settings.getSmsAlert() == Settings.SmsAlert.On, new SmsAlertSwitchListener(this));
        adapter.add(smsAlertSwitchItem);
    }

    private void addTripsSectionItems(SettingsAdapter adapter) {
        adapter.add(new SettingsAdapter.IntentItem(TripExportActivity.getStartingIntent(getActivity()), R.string.export_trips_settings_item_title, null, true));
        // The tag row's subtitle is the label of the stored default trip tag; onResume refreshes
        // it later.
        String defaultTagName = getActivity().getString(settings.getDefaultTripTag().getLabelResId());
        tagTripsItem = new SettingsAdapter.IntentItem(TagTripsActivity.getStartingIntent(getActivity()), R.string.tag_trips_settings_item_title, defaultTagName, true);
        adapter.add(tagTripsItem);
    }

    /**
     * Shown only when a FNOL number is stored, else FnolActivity opens at once. Confirm enables
     * alerts. Edit opens FnolActivity with request code 1, which onActivityResult handles. The dialog cannot be cancelled, so the
     * user must choose.
     */
    protected void showSmsAlertPrompt() {
        // The builder is created before the UI-thread block, using the activity current at call
        // time.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        getActivity().runOnUiThread(() -> {
            // Clears FLAG_NOT_TOUCHABLE on the activity window so the dialog or the FnolActivity
            // screen can receive touches.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            String fnolNumber = settings.getFnolNumber();
            // Both a null and an empty number take the else branch.
            if (fnolNumber != null && fnolNumber.length() > 0) {

                builder.setTitle(R.string.settings_sms_alert_prompt_header)
                        .setMessage(getString(R.string.settings_sms_alert_prompt_body, settings.getFnolNumber()))
                        .setPositiveButton(R.string.confirm_number_button_text, (dialog, which) -> setSmsAlertEnabled(true))
                        .setNeutralButton(R.string.edit_number_button_text, (dialog, which) -> startActivityForResult(FnolActivity.getStartingIntent(getActivity()), 1))
                        .setCancelable(false)
                        .show();
            } else {
                // No number yet: it is asked for first, and onActivityResult goes on from there.
                startActivityForResult(FnolActivity.getStartingIntent(getActivity()), 1);
            }
        });
    }

    /**
     * Writes the number as the FNOL row's subtitle, using a placeholder string when it is null or
     * empty; it does nothing when the row is absent, as in the TRIPS section.
     */
    private void updateFnolSubtitle(String updatedNumber) {
        if (this.fnolNumberItem != null) {
            updatedNumber = TextUtils.isEmpty(updatedNumber) ? getString(R.string.fnol_settings_item_subtitle) : updatedNumber;
            this.fnolNumberItem.subtitle = updatedNumber;
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Delivered on the main thread and only while registered (from onResume to onPause); only
     * changes confirmed on the server update the row.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFnolNumberChanged(FnolNumberChangedEvent event) {
        if (event.wasUpdatedOnServer()) {
            updateFnolSubtitle(event.getNumber());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVehicleNameChanged(VehicleNameChangedEvent event) {
        // Only server-confirmed names are shown, and only in the TOP section, where
        // vehicleNameItem exists.
        if (event.wasUpdatedOnServer() && vehicleNameItem != null) {
            vehicleNameItem.subtitle = event.getName();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 matches the FnolActivity launches in showSmsAlertPrompt.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Enable SMS alerts after a short delay
                final Handler handler = new Handler();
                // The Handler is bound to the thread running onActivityResult, so
                // setSmsAlertEnabled runs there 500 ms later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSmsAlertEnabled(true);
                    }
                }, 500);
            }
            else {
                // For any result other than OK, the switch returns to the stored setting; for
                // example, with Off stored, a user who toggled it on and then left FnolActivity
                // sees it off again.
                smsAlertSwitchItem.isOn =settings.getSmsAlert() == Settings.SmsAlert.On;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means events sent while paused are lost,
        // which is why the rest of onResume rereads state.
        if (eventBus != null) {
            eventBus.register(this);
        }

        // Fills the vehicle name subtitle asynchronously; on failure the subtitle is left as it
        // was.
        vehicleQuery.getCurrentVehicleIfAny(new ResultCallback2<Vehicle,DataLoadFailureReason>() {

            @Override
            public void handleSuccess(Vehicle vehicle, ResultToken token ) {

                if (vehicleNameItem != null && vehicle != null) {
                    vehicleNameItem.subtitle = vehicle.name;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void handleFailure(DataLoadFailureReason failure, ResultToken token) {}
        });

        // Returning from FnolActivity, whose event came while this list was paused.
        updateFnolSubtitle(settings.getFnolNumber());

        // Rereads the default tag on each resume, so a change made while this list was hidden
        // shows up.
        if (tagTripsItem != null) {
            String defaultTagName = getActivity().getString(settings.getDefaultTripTag().getLabelResId());
            tagTripsItem.subtitle = defaultTagName;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        // Unregisters only when this fragment is actually registered with the bus.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The section comes from newInstance, or from the arguments after recreation, or falls
        // back to TOP.
        if (this.section == null && getArguments() != null) {
            this.section = (SettingsSection) getArguments().getSerializable("section");
        }
        if (this.section == null) {
            this.section = SettingsSection.TOP;
        }

        // Each new view gets a fresh adapter, so the rows are rebuilt and the item fields point to
        // the rows now shown.
        this.adapter = new SettingsAdapter(getActivity());
        setListAdapter(this.adapter);

        addSectionItems(this.section, this.adapter);

        // The navigation title is set only when the host activity is an
        // AbstractRootAppCompatActivity.
        if(getActivity() instanceof AbstractRootAppCompatActivity)
        {
            ((AbstractRootAppCompatActivity)getActivity()).setNavTitleText(getResources().getString(this.section.titleResId));
        }
    }
}
