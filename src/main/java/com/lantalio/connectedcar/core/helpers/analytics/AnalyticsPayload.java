package com.lantalio.connectedcar.core.helpers.analytics;

public final class AnalyticsPayload {
    private final String containerId;
    private final String screenViewEvent;
    private final Integer defaultContainerResId;

    /**
     * Only containerId, screenViewEvent and defaultContainerResId can be read back.
     * defaultContainerResId is a boxed Integer that may be null, so unboxing
     * getDefaultContainerResId() can throw.
     */
    public AnalyticsPayload(String containerId, String driverId,
                            String tripId, String screenViewEvent,
                            String category, String primaryCategory,
                            String category2, Integer defaultContainerResId) {
        this.containerId = containerId;
        this.screenViewEvent = screenViewEvent;
        this.defaultContainerResId = defaultContainerResId;
    }

    public Integer getDefaultContainerResId() {
        return defaultContainerResId;
    }

    public String getContainerId() {
        return containerId;
    }

    public String getScreenViewEvent() {
        return screenViewEvent;
    }
}
