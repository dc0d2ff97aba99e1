/*
 * Shows a frameless dialog that fetches a score summary and then fills a pager with one page per
 * Page value, with a title that tracks the selected page. The constructor keeps the instance
 * across activity recreation and has the application component inject scoreQuery. onViewCreated
 * binds the views, restores the saved page, wires the adapter and listeners, cancels any pending
 * load and starts a new fetch. On success the callback links the indicator, sets the title and
 * jumps to the page; on failure it closes the dialog. The selected page is saved as its ordinal
 * under "page-oridinal", and onPause and onResume act on the pending load token.
 */
package com.lantalio.connectedcar.fragments.ecoscore;

import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantalio.connectedcar.adapters.EcoScoreStatisticPagerAdapter;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.models.ScoreSummary;
import com.lantalio.connectedcar.data.queries.ScoreSummaryQuery;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

import me.relex.circleindicator.CircleIndicator;

import nl.anwb.android.connectedcar.R;

/**
 * Listens to its own pager so that swipes update both page and the animated title.
 */
public class EcoScoreDetailDialogFragment extends DialogFragment implements ViewPager.OnPageChangeListener {
    /**
     * Ordinals double as pager positions and as the saved value, so reordering constants changes
     * what a stored ordinal restores; ECO is 0 and IDLE is 4.
     */
    public enum Page {
        ECO,
        SPEED,
        ACCEL,
        BRAKE,
        IDLE
    }

    // Loads the score summary
    protected ScoreSummaryQuery scoreQuery;

    // UI controls on the layout
    @BindView(R.id._layout_1)          protected ViewGroup rootLayout;
    @BindView(R.id.eco_score_view_pager)    protected ViewPager viewPager;
    @BindView(R.id.eco_score_page_indicator)protected CircleIndicator pagerIndicator;
    @BindView(R.id.eco_score_dismiss)       protected ImageButton dismiss;
    @BindView(R.id.eco_score_detail_title)  protected TextView titleText;

    /**
     * Replaced on every onViewCreated and built on the child fragment manager.
     */
    EcoScoreStatisticPagerAdapter pagerAdapter;
    /**
     * Starts as ECO and keeps its value across view recreation because the instance is retained.
     */
    Page                          page                = Page.ECO;
    /**
     * Token of the pending fetch, or null when none is pending; both callbacks set it back to null
     * when they run.
     */
    ResultToken loadSubscription;



    public EcoScoreDetailDialogFragment() {
        // A retained instance keeps page and loadSubscription when the activity is recreated,
        // which is why onViewCreated may find a token left over from an earlier view.
        setRetainInstance(true);

        // Fills scoreQuery during construction, before onViewCreated calls fetchScoreSummary.
        ConnectedCarApplication.getInstance().getComponent().inject(this);
    }

    public static EcoScoreDetailDialogFragment newInstance(Page page) {
        EcoScoreDetailDialogFragment fragment = new EcoScoreDetailDialogFragment();
        fragment.page = page;

        Bundle args = new Bundle();
        // Stores the same ordinal in the arguments, for example 3 for Page.BRAKE.
        args.putInt("page-oridinal", page.ordinal());
        fragment.setArguments(args);

        return fragment;
    }

    private void restorePage(Bundle savedInstanceState) {
        // Replaces page with the saved ordinal when one is stored. A stored ordinal outside Page.values() throws.
        if (savedInstanceState!=null && savedInstanceState.containsKey("page-oridinal")) {
            page = Page.values()[savedInstanceState.getInt("page-oridinal")];
        }
    }

    /**
     * position must be a Page ordinal: 2 gives the ACCEL title, and any other out-of-range value
     * throws before the switch.
     */
    String getPageTitle(int position) {
        Page p = Page.values()[position];

        Resources res = getResources();
        switch (p) {
            case ECO    : return res.getString(R.string.eco_score_detail_overall_title);
            case SPEED  : return res.getString(R.string.eco_score_detail_speeding_title);
            case ACCEL  : return res.getString(R.string.eco_score_detail_acceleration_title);
            case BRAKE  : return res.getString(R.string.eco_score_detail_braking_title);
            case IDLE   : return res.getString(R.string.eco_score_detail_idling_title);
        }

        // Every constant has its own case. This return is only there because Java does not treat a
        // switch over an enum as exhaustive.
        return res.getString(R.string.eco_score_detail_overall_title);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before the dialog is created, so it is called in onCreate and not
        // later.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_TransparentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(true);
        // With this set, a tap outside the dialog window cancels it.
        getDialog().setCanceledOnTouchOutside(true);

        // Inflate the content-view
        return inflater.inflate(R.layout.fragment_eco_score_detail, container, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Nothing to do here
    }

    @Override
    public void onPageSelected(int position) {
        String pageTitle = getPageTitle(position);
        // page is updated before the early return, so a swipe to a page whose title matches the
        // current text is still recorded and saved.
        page = Page.values()[position];
        if (pageTitle.contentEquals(titleText.getText())) {
            return;
        }

        // Fades out over 200 ms, swaps the text while it is invisible, then fades back in over 350
        // ms.
        titleText.animate().alpha(0).setDuration(200).withEndAction(() -> {
            titleText.setText(pageTitle);
            titleText.animate().alpha(1).setDuration(350);
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Nothing to do here
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadSubscription!=null) {
            // Leaves the token set so that onResume can call deliver on the same token.
            loadSubscription.detach();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadSubscription!=null) {
            loadSubscription.deliver();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the key that restorePage reads back in onViewCreated and onViewStateRestored.
        outState.putInt("page-oridinal", page.ordinal());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Link butterknife to the fragment layout
        ButterKnife.bind(this, view);

        // Restores page before the fetch starts, so the success callback opens the restored page
        // and not the default.
        restorePage(savedInstanceState);

        pagerAdapter = new EcoScoreStatisticPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        dismiss.setOnClickListener(v->dismiss());
        // Both the dismiss button and a click on the root layout close the dialog.
        rootLayout.setOnClickListener(v->dismiss());


        if (loadSubscription!=null) {
            // Cancels a fetch started by an earlier view of this retained instance, so at most one
            // load is pending.
            loadSubscription.cancel();
            loadSubscription = null;
        }


        ResultCallback2<ScoreSummary, DataLoadFailureReason> loadCallback = new ResultCallback2<ScoreSummary, DataLoadFailureReason>() {
            @Override
            public void handleFailure(DataLoadFailureReason error, ResultToken token) {
                // The load has finished, so the token is cleared; a failed load leaves nothing to
                // show, and the dialog closes.
                loadSubscription = null;
                dismiss();
            }

            @Override
            public void handleSuccess(ScoreSummary result, ResultToken token) {
                loadSubscription = null;

                // The indicator is linked only after the data has arrived, by which point the
                // adapter is already set on the pager.
                pagerIndicator.setViewPager(viewPager);
                int currentPage = page.ordinal();

                String title = getPageTitle(currentPage);
                titleText.setText(title);

                // Jumps without animation. If this changes the pager's position, onPageSelected
                // fires, finds the title already set and returns before animating.
                viewPager.setCurrentItem(currentPage, false);
            }
        };
        loadSubscription = scoreQuery.fetchScoreSummary(false, loadCallback);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Same restore as in onViewCreated. restorePage only acts when an ordinal is saved.
        restorePage(savedInstanceState);
    }
}
