package com.alverex.alverex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alverex.alverex.activity.MusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import server.MusicServer;

/**
 * The start: the server stand-in, then the app launched from its manifest as Android would, the
 * first screen let load, saved as target/start.png, and its texts printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        // The server and the play service come first, so the activity's requests during setup and
        // Host.settle can reach them.
        MusicServer server = Host.startServer();
        Host.bindPlayService();
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        Host.settle();

        // GraphicsMode NATIVE lets Robolectric draw real pixels into this ARGB_8888 bitmap sized
        // to the decor view. The quality 100 is ignored because PNG is lossless.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist there.
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = Host.texts(screen);
        System.out.println("screen saved to " + png.getAbsolutePath());
        System.out.println("it shows: " + String.join(" | ", texts));
        server.stop();
    }
}
