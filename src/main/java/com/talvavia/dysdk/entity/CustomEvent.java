/*
 * An immutable holder of one event id, set at construction and read with getId.
 */
package com.talvavia.dysdk.entity;

/**
 * An Adjust event, named by its event token.
 */
public final class CustomEvent {
    private final String id;

    public CustomEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
