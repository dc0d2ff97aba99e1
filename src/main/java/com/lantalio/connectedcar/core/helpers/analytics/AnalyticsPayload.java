package com.lantalio.connectedcar.core.helpers.analytics;

public final class AnalyticsPayload {
    private final String title;
    private final String key;
    private final Integer count;

    /**
     * Only title, key and count can be read back. count is a boxed Integer that may be null, so
     * unboxing getCount() can throw.
     */
    public AnalyticsPayload(String title, String driverId,
                            String tripId, String key,
                            String category, String primaryCategory,
                            String category2, Integer count) {
        this.title = title;
        this.key = key;
        this.count = count;
    }

    public Integer getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }
}
