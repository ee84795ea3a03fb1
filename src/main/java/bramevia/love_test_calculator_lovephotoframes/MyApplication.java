/*
 * Creates an Openads instance, passing this Application, once per process when the application
 * starts.
 */
package bramevia.love_test_calculator_lovephotoframes;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new Openads(this);
    }
}
