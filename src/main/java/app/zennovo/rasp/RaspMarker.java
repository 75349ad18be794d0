/*
 * Declares a type with no members, so implementing it only tags a class.
 */
package app.zennovo.rasp;

public interface RaspMarker {
}
