/*
 * Declares an empty interface with no members, usable as a type marker.
 */
package app.zennovo.rasp.security.api;

public interface ZennovoLoggable {
}
