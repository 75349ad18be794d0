/*
 * Declares a public interface with no members, so implementing it adds no methods.
 */
package app.zennovo.rasp;

public interface RaspMarker2 {}
