/*
 * Shows a swipeable set of "what's new" pages in a ViewPager with dot tabs, plus skip and action
 * buttons that both close the hosting activity. The @BindView fields and @OnClick methods are
 * wired by the matching ViewBinding class, and eventBus is set by the members injector. Page
 * content comes from the nested enum, which the pager adapter reads by position. Tabs are linked
 * to the pager in onViewCreated, and the adapter is attached later in onResume.
 */
package com.lantalio.connectedcar.fragments.whatsnew;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.DeepLinkEvent;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;

public class WhatsNewFragment extends AbstractRootFragment {

    protected EventBus eventBus;

    @BindView(R.id.whatsnew_apps_pager)
    protected ViewPager pager;

    @BindView(R.id.tab_layout)
    protected TabLayout tabLayout;

    @BindView(R.id.whatsnew_apps_button_action_text)
    protected TextView actionButtonText;

    public static WhatsNewFragment newInstance() {
        return new WhatsNewFragment();
    }

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    @OnClick(R.id.whatsnew_apps_button_skip)
    protected void skip(View view) {
        getActivity().finish();
    }

    @OnClick(R.id.whatsnew_apps_buttons_action)
    protected void action(View view) {
        // The Runnable goes to a Handler on the calling thread's looper, so it runs 50 ms after
        // finish() has been called, and it reads the pager's current page at that moment rather
        // than at click time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                eventBus.post(new DeepLinkEvent(pager.getCurrentItem()));
            }
        }, 50);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_whats_new, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh adapter is set on every resume, so the pages are rebuilt each time the fragment
        // returns to the foreground.
        pager.setAdapter(new WhatsNewPagerAdapter(getActivity()));
        // With only the FIRST constant defined, the count is 1, so the tabs are hidden.
        if (pager.getAdapter().getCount() < 2) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing true makes the tabs rebuild whenever the adapter changes, so the adapter set
        // later in onResume still fills them.
        tabLayout.setupWithViewPager(pager, true);
    }

    public enum WhatsNewPageContentEnum {
        /**
         * Each constant is one page, and its ordinal is the pager position the adapter shows it
         * at.
         */
        FIRST(R.string.whatsnew_start_warning_title, R.drawable.notification_preview, R.string.whatsnew_start_warning_body);

        public int titleId;
        public int imageId;
        public int bodyId;

        WhatsNewPageContentEnum(int titleId, int imageId, int bodyId){
            this.titleId = titleId;
            this.imageId = imageId;
            this.bodyId = bodyId;
        }
    }

}
