/*
 * Declares an empty interface; implementing it adds no members.
 */
package app.zennovo.rasp;

public interface RaspMarker3 {
}
