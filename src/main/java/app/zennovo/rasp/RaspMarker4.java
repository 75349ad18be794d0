package app.zennovo.rasp;

/**
 * Marker interface.
 */
public interface RaspMarker4 {}
