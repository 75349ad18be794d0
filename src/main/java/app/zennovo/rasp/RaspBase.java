package app.zennovo.rasp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

/**
 * The root of the SDK's checks. A check is started through {@link #initialize}; it runs its probes
 * through {@link #timeInvoke} (or {@link #schedule}s them), keeps its findings in {@link #results}
 * ({@link #report}) and {@link #warnings} ({@link #warn}), and hands each outcome to its
 * {@link RaspContext} ({@link #reportResult}, {@link #reportFailure}). The first commit calls these
 * members under other names too: cacheOrSend, runCheck and reportResult; reportFailure,
 * reportIncident and runChecks(String); sendEventWithList, recordEvent, report and storePair.
 */
public abstract class RaspBase implements RaspInitializer {
    public final RaspContext raspContext;

    /** One JsonKeyedList of reported items per category, and the ThreatReports a check adds. */
    public final List<JsonHandler> results = new CopyOnWriteArrayList<>();

    /** The warned items, one JsonKeyedList per category. */
    public final List<JsonHandler> warnings = new CopyOnWriteArrayList<>();

    public RaspBase(RaspContext raspContext) {
        this.raspContext = raspContext;
    }

    /** Runs the task; a task that throws gives an outcome that failed and detected nothing. */
    public static CheckOutcome timeInvoke(CheckTask task) {
        try {
            return task.run();
        } catch (Exception e) {
            return new CheckOutcome(true, false, false);
        }
    }

    /** Runs a probe that answers whether it detected something (see CheckTask.of). */
    public static CheckOutcome timeInvoke(Function0<Boolean> probe) {
        return timeInvoke(CheckTask.of(probe));
    }

    /** Runs the task on the context's executor. */
    public void schedule(CheckTask task) {
        raspContext.executor.execute(() -> timeInvoke(task));
    }

    public void reportResult(String name, CheckOutcome outcome) {
        raspContext.outcomes.put(name, outcome);
    }

    public void reportFailure(String name) {
        raspContext.failed.add(name);
    }

    /** Adds the item to the category's list in {@link #results}. */
    public void report(String category, String item) {
        add(results, category, item);
    }

    /** Adds the item to the category's list in {@link #warnings}. */
    public void warn(String category, String item) {
        add(warnings, category, item);
    }

    private static void add(List<JsonHandler> list, String category, String item) {
        String key = String.valueOf(category);
        synchronized (list) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof JsonKeyedList && ((JsonKeyedList) list.get(i)).getKey().equals(key)) {
                    List<String> items = new ArrayList<>(((JsonKeyedList) list.get(i)).getItems());
                    items.add(String.valueOf(item));
                    list.set(i, new JsonKeyedList(key, items));
                    return;
                }
            }
            list.add(new JsonKeyedList(key, Collections.singletonList(String.valueOf(item))));
        }
    }
}
