package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * A map annotation was tapped. Owners compare the identifier with their own annotation.
 */
public class AnnotationClickedEvent {
    private final String annotationIdentifier;

    public AnnotationClickedEvent(String annotationIdentifier) {
        this.annotationIdentifier = annotationIdentifier;
    }

    public String getAnnotationIdentifier() {
        return annotationIdentifier;
    }
}
