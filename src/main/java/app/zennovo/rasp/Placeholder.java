/*
 * Declares an empty final class with no members or behavior.
 */
package app.zennovo.rasp;

public final class Placeholder {}
