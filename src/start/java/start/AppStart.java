package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralerix.plugin.manager.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: not a test. Under Robolectric it boots App and the manifest's launcher activity (or the
 * activity named by -Dstart.activity, with -Dstart.extras=key=value,key=value as string extras),
 * on a device that has the apps of -Dstart.installed=pkg,pkg installed; runs the main looper, follows the activities that the app starts as the system would, prints each
 * screen's visible texts and saves its screenshot under target/start/.
 * Run: mvn test -Pstart [-Dstart.installed=PKG,...] [-Dstart.activity=CLASS] [-Dstart.extras=k=v,...] [-Dstart.seconds=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", application = App.class)
public class AppStart {

    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        int seconds = Integer.parseInt(System.getProperty("start.seconds", "4").trim());
        for (String pkg : System.getProperty("start.installed", "").split(",")) {
            if (!pkg.trim().isEmpty()) {
                // The simulated device has this app installed (e.g. the keyboard app).
                PackageInfo info = new PackageInfo();
                info.packageName = pkg.trim();
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = pkg.trim();
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            }
        }
        Intent intent = firstIntent();
        File dir = new File("target/start");
        dir.mkdirs();
        List<Activity> screens = new ArrayList<>();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            Class<? extends Activity> cls = activityClass(intent);
            if (cls == null) {
                System.out.println("[start] outside the app: " + intent);
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                continue;
            }
            System.out.println("[start] screen " + n + ": " + cls.getName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            screens.add(activity);
            Intent next = null;
            for (int i = 0; i < seconds * 10 && next == null; i++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null || activity.isFinishing()) {
                    break;
                }
            }
            show(activity, new File(dir, String.format("%02d-%s.png", n, cls.getSimpleName())));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("[start]   dialog:");
                printTexts(dialog.getWindow().getDecorView(), "[start]     ");
            }
            intent = next;
        }
        System.out.println("[start] screenshots in " + dir.getAbsolutePath());
    }

    private static Intent firstIntent() {
        String name = System.getProperty("start.activity", "").trim();
        Intent intent;
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            intent = main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        String extras = System.getProperty("start.extras", "");
        if (!extras.trim().isEmpty()) {
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1));
                }
            }
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty() || !found.get(0).activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                return null;
            }
            intent.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   texts" + (activity.isFinishing() ? " (finished)" : "") + ":");
        printTexts(root, "[start]     ");
        System.out.println("[start]   screenshot: " + png.getPath());
    }

    private static void printTexts(View view, String prefix) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(prefix + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), prefix);
            }
        }
    }
}
