package g.b.a.a;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the base library's screen stack: the live screens, oldest first. */
public class a {
    private static final List<Activity> activities = new ArrayList<>();

    public static List<Activity> a() {
        return activities;
    }
}
