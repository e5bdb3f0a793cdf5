// Stand-in for the image picker library's screen (no registry here serves it). It lists the image
// files under the device's DCIM and Pictures folders; tapping one finishes with RESULT_OK and that
// file under "selectedImages"; back finishes without a result.
package com.nguyenhoanglam.imagepicker.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;

public class ImagePickerActivity extends ListActivity {
    private final ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, files));
    }

    private void collect(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child);
            } else if (child.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                files.add(child);
            }
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(files.get(position).getPath()));
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("selectedImages", images));
        finish();
    }
}
