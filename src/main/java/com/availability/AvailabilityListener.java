/*
 * Callback contract through which AvailabilityChecker reports network availability.
 */
package com.availability;

/**
 * Told whether a network connection is available, once when added and then on every change.
 */
public interface AvailabilityListener {
    void onAvailabilityChanged(boolean isAvailable);
}
