/*
 * Lets the user pick two images, each with a quality level from a spinner, then passes their
 * paths, the quality indices and a camera flag to WhatsSecond. The first slot can be filled by the
 * gallery picker (request code 1) or by choosing the camera, which sets cameraFlag to "1" and
 * hides the first spinner. The second slot always uses the picker (request code 2).
 * onActivityResult stores the paths and shows the ok view once both chosen flags are 1. processw
 * shows a loaded interstitial first, whose close handler opens WhatsSecond, and otherwise opens it
 * directly.
 */
package org.garlarix.pro;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.nguyenhoanglam.imagepicker.activity.ImagePicker;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;

public class WhatsActivity extends AppCompatActivity {
int mode;
   /**
    * Each is 0 until its slot is filled and then 1; the ok view appears only when both are 1.
    */
   int firstChosen,secondChosen;
    /**
     * "1" after the camera choice and "0" after a gallery pick for the first slot; null if neither
     * has happened yet. It is sent as the "cam" extra.
     */
    String cameraFlag;
    ImageView iv,iv2,ok;
    String filename1,filename2;
    /**
     * Each holds a spinner position as text, with items ordered high, medium, low, so "0" is high,
     * "1" medium and "2" low; the default "0" matches the spinner's first item.
     */
    String firstQuality="0";
    String secondQuality="0";
    /**
     * Set true for two seconds after a back press so that a second press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
  InterstitialAd mInterstitialAd;
    private AdView mAdView;
    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats);


        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.w_interstitial_full_screen));
        // When an interstitial was shown, closing it is the only path to WhatsSecond. The next ad
        // is requested first so a later processw can show one again.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                Intent intent=new Intent(WhatsActivity.this,WhatsSecond.class);
                intent.putExtra("firsts",firstQuality);
                intent.putExtra("seconds",secondQuality);
                intent.putExtra("filename1",filename1);
                intent.putExtra("filename2",filename2);
                intent.putExtra("cam",cameraFlag);
                startActivity(intent);


            }
        });
      // Loads an ad up front so that it may already be loaded by the time processw runs.
      requestNewInterstitial();
        mAdView = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        iv=findViewById(R.id.iv1w);
        iv2=findViewById(R.id.iv2w);
        ok=findViewById(R.id.okw);
        final MaterialSpinner spinner = findViewById(R.id.spinnerw);
        spinner.setItems(getString(R.string.high),getString(R.string.medium),getString(R.string.low));

        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                Log.d("a","s");
                // The position maps straight to a string; for example, picking the low item gives
                // "2", which WhatsSecond loads at the smallest size.
                firstQuality=Integer.toString(position);
            }
        });

        final MaterialSpinner spinner2 = findViewById(R.id.spinner2w);
        spinner2.setItems(getString(R.string.high),getString(R.string.medium),getString(R.string.low));

        spinner2.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                Log.d("a","s");
                secondQuality=Integer.toString(position);
            }
        });

    }



public void firstimagew(View v){

    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
            this);
    // set title
    alertDialogBuilder.setTitle(getString(R.string.choose));

    // set dialog message
    alertDialogBuilder
            .setCancelable(false)
            .setPositiveButton(getString(R.string.cam), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The camera choice has no file, so a camera icon stands in the first slot and
                    // the quality spinner is hidden.
                    iv.setImageResource(R.drawable.camera);
                    cameraFlag="1";
                    firstChosen=1;

                    MaterialSpinner spinner=findViewById(R.id.spinnerw);
                    spinner.setVisibility(View.INVISIBLE);

                    // cameraFlag was just set to "1", so the left side is always true here and the
                    // ok view depends only on the second image having been chosen.
                    if((cameraFlag.equals("1")|firstChosen==1)&secondChosen==1){
                        ok.setVisibility(View.VISIBLE);
                    }


                }
            })
            .setNegativeButton(getString(R.string.im),new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    // The picker returns through onActivityResult with request code 1, which fills
                    // the first slot.
                    ImagePicker.create(WhatsActivity.this)
                            .folderMode(true) // folder mode
                            .folderTitle("Folder") // folder selection title
                            .imageTitle("Tap to select") // image selection title
                            .single() // single mode
                            .limit(10) // max images can be selected
                            .showCamera(false) // show camera or not
                            .imageDirectory("Camera")   // directory name for captured image

                            .start(1); // start image picker activity with request code 1
                }
            });

    // create alert dialog
    AlertDialog alertDialog = alertDialogBuilder.create();

    // show it
    alertDialog.show();

}

public void secondimagew(View v){
    // Request code 2 routes the picker's result to the second slot in onActivityResult.
    ImagePicker.create(WhatsActivity.this)
            .folderMode(true) // folder mode
            .folderTitle("Folder") // folder selection title
            .imageTitle("Tap to select") // image selection title
            .single() // single mode
            .limit(10) // max images can be selected
            .showCamera(false) // show camera or not
            .imageDirectory("Camera")   // directory name for captured image

            .start(2); // start image picker activity with request code 2
}

public void processw(View v){

    // If no ad has loaded yet, the ad is skipped and WhatsSecond opens at once with the same
    // extras the close handler sends.
    if (mInterstitialAd.isLoaded()) {
        mInterstitialAd.show();
    } else {
        Intent intent=new Intent(WhatsActivity.this,WhatsSecond.class);
        intent.putExtra("firsts",firstQuality);
        intent.putExtra("seconds",secondQuality);
        intent.putExtra("filename1",filename1);
        intent.putExtra("filename2",filename2);
        intent.putExtra("cam",cameraFlag);
        startActivity(intent);
    }

}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ImageView imageview =findViewById(R.id.iv1w);
        ImageView imageview2=findViewById(R.id.iv2w);
        // A gallery pick for the first slot overrides an earlier camera choice: cameraFlag goes
        // back to "0" and the hidden spinner is shown again.
        if((requestCode == 1) && (resultCode == RESULT_OK)){
            if (data != null) {
                ArrayList<Image> images = data.getParcelableArrayListExtra("selectedImages");
                // The picker runs in single mode, so index 0 is the image the user chose.
                Image image = images.get(0);
                filename1=image.getPath();
                Glide.with(this).load(image.getPath()).into(imageview);
                firstChosen=1;
                cameraFlag="0";

                MaterialSpinner spinner=findViewById(R.id.spinnerw);
                spinner.setVisibility(View.VISIBLE);

                if(firstChosen==1&secondChosen==1){
                    ok.setVisibility(View.VISIBLE);
                }



            }
        }
        if((requestCode == 2) && (resultCode == RESULT_OK)){
            if (data != null) {
                ArrayList<Image> images = data.getParcelableArrayListExtra("selectedImages");
                Image image = images.get(0);
                filename2=image.getPath();
                Glide.with(this).load(image.getPath()).into(imageview2);
                secondChosen=1;
                // This is the same check as in the first branch, so the ok view appears whichever
                // slot is filled last.
                if(firstChosen==1&secondChosen==1){
                    ok.setVisibility(View.VISIBLE);
                }
            }
        }

    }

@Override
public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.y, menu);
    return true;
}
    @Override
public boolean onOptionsItemSelected(MenuItem item){
     switch(item.getItemId()){
        case R.id.viber:{
             // Writes 0 under key "a" in the default preferences with a synchronous commit, then
             // opens MainActivity.
             SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor edt=sp.edit();
            edt.putInt("a",0);
            edt.commit();
            Log.d("a", Integer.toString(sp.getInt("a",0)));
            Intent intent=new Intent(WhatsActivity.this,MainActivity.class);
            startActivity(intent);
            break;
        }
        case R.id.infov:{
             MyDialog df=new MyDialog();
            df.show(getFragmentManager(),"my_dialog");
            break;

        }
        // finishAffinity closes this activity and every activity below it in the same task.
        case R.id.powerof:{
            finishAffinity();

            break;
        }

    }
    return true;
}




    @Override
    public void onBackPressed() {
        // A second press within the two-second window exits. A first press shows a toast and sets
        // the flag, and the posted runnable clears it after 2000 ms.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            finishAffinity();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.back), Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onPause() {
        // The banner is paused while the activity is not in the foreground and resumed in
        // onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Builds a fresh request each time; it is called once in onCreate and after every ad close, so
     * each processw can find a new ad loaded.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

}
