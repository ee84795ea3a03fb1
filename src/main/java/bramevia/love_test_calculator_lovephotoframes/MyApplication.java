package bramevia.love_test_calculator_lovephotoframes;

import s0.b_2;

public class MyApplication extends b_2 {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process start; the new instance is not stored.
        new Openads(this);
    }
}
