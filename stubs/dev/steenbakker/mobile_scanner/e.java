// Stand-in for one of the scanner plugin's R8-merged callbacks (no camera): invoke records each
// value it is handed.
package dev.steenbakker.mobile_scanner;

import java.util.ArrayList;
import java.util.List;

public final class e {
    public final List<Object> values = new ArrayList<>();

    public Object invoke(Object value) {
        values.add(value);
        return null;
    }
}
