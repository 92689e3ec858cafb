package sg.tellarel.sports;

import android.app.Application;
import android.content.Context;

/**
 * The application; it keeps its context where code without one (fonts, screen size) can reach it.
 */
public class App extends Application {

    /**
     * Stays null until onCreate has run, so code reached earlier gets no context.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
