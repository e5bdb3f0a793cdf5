/*
 * Displays the two images chosen in WhatsActivity, scaling each according to its quality extra,
 * and overlays a live front-camera preview when "cam" is "1". The images load once in onCreate.
 * The camera is opened and its preview added in onResume, then removed and released in onPause, so
 * every return to the screen reopens it.
 */
package org.garlarix.pro;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class WhatsSecond extends Activity {
    NotificationManager mNotificationManager;
    private Camera mCamera;
    private CameraPreview mCameraPreview;
    ImageView back,front;
    FrameLayout preview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_second);
        Log.d("whatsecond","ac");

        Intent resultIntent = new Intent(WhatsSecond.this,MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(WhatsSecond.this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        back=findViewById(R.id.ivallw);
        front=findViewById(R.id.ivfrontw);


        Intent intent=getIntent();
        Bundle e=intent.getExtras();
        // The extras firsts, seconds, filename1, filename2 and cam must be present. Quality "1"
        // (medium) loads the image at 100x200 px, "2" (low) at 50x100, and any other value ("0",
        // high) at full size.
        if(e.getString("firsts").equals("1")){
            Glide.with(this).load(e.getString("filename1")).override(100, 200).into(front);
            Log.d("a",e.getString("firsts"));
        }else if(e.getString("firsts").equals("2")){
            Glide.with(this).load(e.getString("filename1")).override(50,100).into(front);
            Log.d("a",e.getString("firsts"));
        }else{
            Glide.with(this).load(e.getString("filename1")).into(front);
        }
        // The same quality mapping applies to the back image, using the seconds extra and
        // filename2.
        if(e.getString("seconds").equals("1")){
            Glide.with(this).load(e.getString("filename2")).override(100,200).into(back);
        }else if(e.getString("seconds").equals("2")){
            Glide.with(this).load(e.getString("filename2")).override(50,100).into(back);
        }else{
            Glide.with(this).load(e.getString("filename2")).into(back);
        }

    }
    /**
     * Opens camera id 1 and rotates its preview to portrait; if opening throws, null is returned.
     */
    private Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open(1); // camera id 1: front camera
            c.setDisplayOrientation(90); // rotate the preview to portrait

        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
        }
        return c;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears notification id 3 each time the screen loses focus, as onResume also does.
        mNotificationManager.cancel(3);
        // mCameraPreview is set only when cam is "1". The view is removed before the camera is
        // released, so the next onResume can add it again and reopen the camera.
        if(mCameraPreview!=null){
            preview.removeView(mCameraPreview);
            if(mCamera!=null)mCamera.release();
        }
    }
    @Override
    protected void onResume(){
        super.onResume();
        Intent intent=getIntent();
        Bundle e=intent.getExtras();
        // Runs on every resume, pairing with the removal and release in onPause.
        if(e.getString("cam").equals("1")){
            mCamera=getCameraInstance();
            mCameraPreview = new CameraPreview(WhatsSecond.this, mCamera);
            preview=findViewById(R.id.camera_preview);
            preview.addView(mCameraPreview);
        }

        mNotificationManager.cancel(3);

        Intent resultIntent = new Intent(this, MainActivity.class);


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(WhatsSecond.this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


    }

}
