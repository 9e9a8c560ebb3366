/*
 * Plain mutable holder: removed is false for an addition and true for a removal.
 */
package com.tencent.assistant.collection;

/**
 * Payload of UI events 1091/1092: an app added to or removed from the user's collection.
 */
public class CollectionChangeEvent {
    public long appId;
    public boolean removed;
}
