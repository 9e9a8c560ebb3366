/*
 * Runs MainActivity and then each of its four tab activities on its own under Robolectric, with
 * native graphics at a 480x800 dp screen. For each screen it gives worker threads four seconds to
 * get the store server's answers, then lays the window out by hand, draws it into a PNG under
 * target/screens and prints every visible non-empty text. The activities are built one after
 * another and never destroyed, so later screens start with whatever state earlier ones left in the
 * app.
 */
package standin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.assistant.activity.AssistantTabActivity;
import com.tencent.assistant.activity.CompetitiveTabActivity;
import com.tencent.assistant.activity.GameTabActivity;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.activity.SoftwareTabActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): the store stand-in, then MainActivity (its tabs run through the EmbeddedTabs host stand-in)
 * and each of its tab activities on its own under Robolectric; prints the texts each screen shows and writes its
 * picture to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp", shadows = {EmbeddedTabs.RealTabHost.class, EmbeddedTabs.RealTabSpec.class, EmbeddedTabs.RealTabActivity.class,
        EmbeddedTabs.TabActivities.class})
public class StartHarness extends StoreTest {
    @Test
    public void start() throws IOException {
        Class<?>[] screens = {MainActivity.class, CompetitiveTabActivity.class, SoftwareTabActivity.class,
                GameTabActivity.class, AssistantTabActivity.class};
        File dir = new File("target/screens");
        dir.mkdirs();
        for (Class<?> screen : screens) {
            // setup() takes the activity through create, start and resume and makes its window
            // visible; the network answers arrive later, hence the idle below.
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get();
            // Four seconds of wall time with the main looper pumped, so answers from the store
            // reach the views before the picture is taken.
            idle(4000);
            View root = activity.getWindow().getDecorView();
            // Measured and laid out at exactly 480x800 pixels, so the view tree fills the bitmap
            // created below.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            // Runs the pre-draw listeners as a real frame does before drawing, so views that
            // update themselves there draw in their final state.
            root.getViewTreeObserver().dispatchOnPreDraw();
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(dir, screen.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("== " + screen.getSimpleName() + " (" + file + ")\n" + texts);
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees add
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // Any TextView subclass counts, buttons and edit fields included; empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
