/*
 * Builds LoginActivity with native graphics so that drawing yields real pixels. It writes the
 * laid-out decor view to a PNG, prints the file's path and the visible texts collected by texts,
 * and asserts that the login and sign-up buttons are shown.
 */
package com.priveto.priveto;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.priveto.priveto.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as its launcher does (LoginActivity), draws the first screen to
 * target/screen.png and prints the picture's path and the texts shown. The README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends JobTest {

    @Test
    public void firstScreenShowsWelcome() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // settle lets the posted layout pass run; otherwise the decor view could still be 0x0, and
        // createBitmap throws for a zero width.
        settle(100);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist there for
        // the write to succeed.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = texts(root);
        System.out.println("Screen: " + png.getAbsolutePath());
        System.out.println("Texts shown: " + texts);
        assertTrue(activity.findViewById(R.id.login_btn).isShown());
        assertTrue(activity.findViewById(R.id.signup_btn).isShown());
    }
}
