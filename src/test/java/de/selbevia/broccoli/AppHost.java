package de.selbevia.broccoli;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import de.selbevia.broccoli.testing.AppTestRunner;

/**
 * Starts the app in its host, as the launcher does: the manifest's MAIN/LAUNCHER activity
 * (SplashActivity) under Robolectric, with the Application the manifest names. It follows the
 * screens the app opens by itself (no account: the account system's login screen), then prints
 * what the top screen shows: each visible text, one a line, and a screenshot under
 * app/target/screens/. Not a test (the name matches none of surefire's patterns); run it with
 * {@code mvn -B -pl app -am test -Dtest=AppHost -DfailIfNoTests=false -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity top = start(launch);
        for (int screens = 0; screens < 10; screens++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) break;
            top = start(next);
        }
        shadowOf(Looper.getMainLooper()).idle();

        View root = top.getWindow().getDecorView();
        System.out.println("# " + top.getApplication().getClass().getName() + " > " + top.getClass().getName());
        printTexts(root);
        System.out.println("# screenshot: " + screenshot(root, top.getClass().getSimpleName()));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println(text.toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    private static File screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("basedir", "."), "target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
