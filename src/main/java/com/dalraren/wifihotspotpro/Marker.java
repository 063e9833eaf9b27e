package com.dalraren.wifihotspotpro;

/** Marks the activities that the widget opens. */
public interface Marker {
}
