/*
 * Checks WhatsSecond against the extras WhatsActivity sends: each slot's image is decoded at its
 * chosen quality, "cam" as "1" shows the front camera's preview and pause releases the camera, and
 * notification 3 is cancelled. WhatsActivityTest reuses png and shown to make a real picture and
 * to wait for Glide. A custom shadow makes Camera.open throw, to cover a camera that cannot be
 * opened.
 */
package org.garlarix.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class WhatsSecondTest {
    /** Writes a real 400 x 800 PNG. */
    static File png(File dir, String name) throws Exception {
        // The mkdirs result is ignored, since a folder that already exists serves as well.
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(400, 800, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Runs the main looper until Glide has put a bitmap into the view. */
    static Bitmap shown(ImageView view) throws Exception {
        // Glide decodes on background threads and posts its result to the main looper, so each
        // round sleeps real time for those threads and then runs the looper. After 500 rounds it
        // stops, and the cast or getBitmap fails if no Glide bitmap has arrived.
        for (int i = 0; i < 500 && !(view.getDrawable() instanceof GlideBitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return ((GlideBitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static ActivityController<WhatsSecond> start(String firsts, String seconds, String cam)
            throws Exception {
        // Both filename extras point to the same 400 x 800 PNG. setup() runs the lifecycle through
        // resume, so WhatsSecond has read the extras before it is returned.
        String path = png(RuntimeEnvironment.getApplication().getCacheDir(), "p.png").getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhatsSecond.class)
                .putExtra("firsts", firsts).putExtra("seconds", seconds).putExtra("cam", cam)
                .putExtra("filename1", path).putExtra("filename2", path);
        return Robolectric.buildActivity(WhatsSecond.class, intent).setup();
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void imagesDecodeAtTheChosenQuality() throws Exception {
        // Trace from 400 x 800: "1" gives 100 x 200, a quarter per side, and "2" gives 50 x 100,
        // an eighth. "0" gives a bitmap the size of the view itself.
        WhatsSecond medium = start("1", "2", "0").get();
        assertSize(100, 200, shown(medium.front));
        assertSize(50, 100, shown(medium.back));

        WhatsSecond high = start("0", "0", "0").get();
        assertSize(high.front.getWidth(), high.front.getHeight(), shown(high.front));
        assertSize(high.back.getWidth(), high.back.getHeight(), shown(high.back));
    }

    @Test
    public void cameraChoiceShowsTheFrontCameraPreview() throws Exception {
        ActivityController<WhatsSecond> controller = start("0", "0", "1");
        ViewGroup preview = controller.get().findViewById(R.id.camera_preview);
        // The CameraPreview is the container's second child. Robolectric never makes a real
        // surface, so the test calls surfaceCreated on the registered callbacks itself.
        CameraPreview cameraPreview = (CameraPreview) preview.getChildAt(1);
        SurfaceHolder holder = cameraPreview.getHolder();
        shadowOf(cameraPreview).getFakeSurfaceHolder().getCallbacks()
                .forEach(callback -> callback.surfaceCreated(holder));

        ShadowCamera camera = shadowOf(cameraPreview.mCamera);
        // The front camera is opened with id 1 and turned to 90 degrees. After pause releases it,
        // resume still leaves exactly two children, not three.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(90, camera.getDisplayOrientation());
        assertTrue(camera.isPreviewing());

        controller.pause();
        assertTrue(camera.isReleased());
        controller.resume();
        assertEquals(2, preview.getChildCount());

        ViewGroup noCamera = start("0", "0", "0").get().findViewById(R.id.camera_preview);
        // With "cam" as "0" no CameraPreview is added, leaving one child.
        assertEquals(1, noCamera.getChildCount());
    }

    @Implements(Camera.class)
    public static class ShadowMissingCamera extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("no camera " + cameraId);
        }
    }

    @Test
    @Config(shadows = ShadowMissingCamera.class)
    public void missingCameraLeavesAnEmptyPreview() throws Exception {
        // WhatsSecond still adds a CameraPreview, holding a null camera. Calling surfaceCreated by
        // hand checks that the null guard returns without throwing.
        ViewGroup preview = start("0", "0", "1").get().findViewById(R.id.camera_preview);
        CameraPreview cameraPreview = (CameraPreview) preview.getChildAt(1);
        assertNull(cameraPreview.mCamera);
        cameraPreview.surfaceCreated(cameraPreview.getHolder());
    }

    @Test
    public void notificationThreeIsCancelledOnResumeAndPause() throws Exception {
        // Notification 3 posted before the start is gone after setup, and one posted while the
        // activity is resumed is gone after pause.
        NotificationManager manager = RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class);
        manager.notify(3, new Notification());
        ActivityController<WhatsSecond> controller = start("0", "0", "0");
        assertNull(shadowOf(manager).getNotification(3));

        manager.notify(3, new Notification());
        controller.pause();
        assertNull(shadowOf(manager).getNotification(3));
    }
}
