/*
 * Activity that forwards its create, start, stop and destroy callbacks to registered listeners,
 * calling them in registration order after the matching superclass method. NoOpActivityListener
 * implements every callback as empty, so a subclass can override only the ones it needs.
 */
package bramevia.love_test_calculator_lovephotoframes;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class MonitoredActivity extends Activity{
    private final ArrayList<ActivityListener> listeners =
            new ArrayList<ActivityListener>();

    public static class NoOpActivityListener implements ActivityListener{
        @Override
        public void onDestroy2(MonitoredActivity activity) {

        }

        @Override
        public void onStart2(MonitoredActivity activity) {

        }

        @Override
        public void onCreate2(MonitoredActivity activity) {

        }

        @Override
        public void onStop2(MonitoredActivity activity) {

        }
    }
    public static interface ActivityListener{
        public void onDestroy2(MonitoredActivity activity);
        public void onStart2(MonitoredActivity activity);
        public void onCreate2(MonitoredActivity activity);
        public void onStop2(MonitoredActivity activity);
    }
/**
 * Duplicates, judged by equals, are ignored so that each listener hears each event once.
 */
public  void addListener(ActivityListener listener)
{
    if (listeners.contains(listener))
    {
        return;
    }
    listeners.add(listener);
}
public void removeListener(ActivityListener listener)
{
    listeners.remove(listener);
}
    /**
     * Only listeners added before this runs receive onCreate2.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A listener must not add or remove listeners from inside any of these callbacks: the
        // for-each loop over the ArrayList would then throw ConcurrentModificationException.
        for (ActivityListener listener:listeners
             ) {
            listener.onCreate2(this);
        }
    }
    protected void onDestroy() {
        super.onDestroy();
        for (ActivityListener listener:listeners
        ) {
            listener.onDestroy2(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ActivityListener listener: listeners
             ) {
            listener.onStart2(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ActivityListener listener:listeners
             ) {
            listener.onStop2(this);
        }
    }

}
