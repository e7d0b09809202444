/*
 * Runs the app once under Robolectric as a test with no assertions. It prints the main screen's
 * title, its options menu titles and the aflist rows, then draws the window's decor view into a
 * bitmap saved as a PNG. Each printing loop stops at once when the menu or list is missing.
 */
package com.jalvelio.madb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The launcher: starts the app under Robolectric, prints what the main screen shows and saves target/main.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // draws the text too, as the user sees it
public class StartApp {
    @Test
    public void start() throws Exception {
        App app = App.launch();
        Activity a = app.top();
        System.out.println("Title: " + a.getTitle());
        Menu menu = shadowOf(a).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++)
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        ListView list = (ListView) a.findViewById(R.id.aflist);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++)
            System.out.println("Row: " + list.getAdapter().getItem(i));
        View root = a.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, which a root that was never laid out
        // would give, hence the minimum of 1.
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // FileOutputStream needs the target folder to exist already, else it throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/main.png");
    }
}
