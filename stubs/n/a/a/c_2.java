package n.a.a;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the event bus library: keeps the registered subscribers. */
public class c_2 {
    private static final c_2 instance = new c_2();
    private final List<Object> subscribers = new ArrayList<>();

    public static c_2 d() {
        return instance;
    }

    public boolean a(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void c(Object subscriber) {
        subscribers.add(subscriber);
    }

    public void e(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
