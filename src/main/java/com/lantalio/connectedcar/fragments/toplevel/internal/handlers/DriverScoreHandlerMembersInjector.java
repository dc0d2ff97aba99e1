/*
 * Writes the given ScoreSummaryQuery into the handler's scoreSummaryQuery field; nothing checks it
 * for null, and a repeat call replaces it.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import com.lantalio.connectedcar.data.queries.ScoreSummaryQuery;

public final class DriverScoreHandlerMembersInjector {
  public static void injectDriverScoreQuery(DriverScoreHandler instance,
      ScoreSummaryQuery scoreSummaryQuery) {
    instance.scoreSummaryQuery = scoreSummaryQuery;
  }
}
