/*
 * Launches the app the way a launcher would and follows every screen each activity starts, one
 * after another. The last activity reached is laid out at full display size, its visible texts are
 * printed depth-first, and its decor view is rendered into a PNG under target.
 */
package jp.co.ixvano.docomo_WiFi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command, run on its own with `mvn -B -q test -Dtest=StartApp` (its name keeps it out of the
 * test suite): starts the app as a launcher would, under Robolectric, follows the screens it opens,
 * prints the last screen's title and texts and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setPackage limits resolution to this app's own launcher entry.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Activity activity = open(launcher.activityInfo.name, intent);
        // getNextStartedActivity pops one queued intent from the current activity only; if a
        // screen starts two activities, the first is opened and the second is never followed.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = open(next.getComponent().getClassName(), next);
        }

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View decor = activity.getWindow().getDecorView();
        // Measuring and laying out at the display size with EXACTLY gives the view tree real
        // bounds before texts are read and the screen is drawn.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        System.out.println(activity.getClass().getName() + ": " + activity.getTitle());
        printTexts(decor);

        // NATIVE graphics mode, set on the class, makes draw produce real pixels in this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; writing fails if target does
        // not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static Activity open(String className, Intent intent) throws ClassNotFoundException {
        System.out.println("start " + className);
        // Passing the intent lets the activity read the same extras a real start would deliver;
        // setup runs it through create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent)
                .setup().get();
        // Draining the main looper runs startup tasks that were posted, so activities they start
        // are queued before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Skips invisible or gone subtrees entirely; buttons and edit fields are TextViews, so their
     * non-empty text prints too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
