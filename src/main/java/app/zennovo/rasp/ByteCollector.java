/*
 * Adds a boxed byte to the list and returns the next index as a running position.
 */
package app.zennovo.rasp;

import java.util.ArrayList;

public final class ByteCollector {
    public static int appendByteAndIncrement(byte value, ArrayList list, int index) {
        list.add(value);
        return index + 1;
    }
}
