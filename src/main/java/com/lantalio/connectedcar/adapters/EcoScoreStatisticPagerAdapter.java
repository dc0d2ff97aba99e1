/*
 * Serves eco score statistic detail pages to a pager, building five page fragments up front and
 * handing out the same instances on each request.
 */
package com.lantalio.connectedcar.adapters;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

import com.lantalio.connectedcar.fragments.ecoscore.EcoScoreStatisticDetailPage;

public class EcoScoreStatisticPagerAdapter extends FragmentPagerAdapter {

  private final EcoScoreStatisticDetailPage[] pages;

  public EcoScoreStatisticPagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
    pages = new EcoScoreStatisticDetailPage[] {
        EcoScoreStatisticDetailPage.newInstance(),
        EcoScoreStatisticDetailPage.newInstance(),
        EcoScoreStatisticDetailPage.newInstance(),
        EcoScoreStatisticDetailPage.newInstance(),
        EcoScoreStatisticDetailPage.newInstance(),
    };
  }

  @Override
  public int getCount() {
    // The page count comes from the ordinal of the MAX entry in PageType, not from the length of
    // the pages array.
    return EcoScoreStatisticDetailPage.PageType.MAX.ordinal();
  }

  @Override
  public Fragment getItem(int position) {
    // A position picks both the PageType with that ordinal and the page at the same index, and the
    // type is set again on every request.
    EcoScoreStatisticDetailPage.PageType type = EcoScoreStatisticDetailPage.PageType.values()[position];
    EcoScoreStatisticDetailPage page = pages[position];
    page.setPageType(type);
    return page;
  }
}
