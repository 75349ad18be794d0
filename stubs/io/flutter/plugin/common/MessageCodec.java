// Stand-in for Flutter's message codec type. No byte codec is kept: the host stand-in
// passes decoded values (Integer, Long, Double, String, HashMap, ArrayList) as they are.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
