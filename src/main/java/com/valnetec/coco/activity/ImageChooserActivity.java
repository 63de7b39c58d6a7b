/*
 * Lists the jpg, jpeg and png files found by walking the public Pictures and DCIM folders and all
 * their subfolders, then hands the user's pick back to the caller that used start. The pick does
 * not travel in the result intent, which has no extras. Instead, pick stores it in
 * LocalImageSource and then finishes with RESULT_OK. The mode extra, read once in onCreate,
 * decides four things: the row layout, the choice mode, whether the confirm button shows, and
 * whether a single tap picks at once.
 */
package com.valnetec.coco.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valnetec.coco.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.LocalImageItem;
import unnamed.LocalImageSource;
import unnamed.ServiceLocator;

/**
 * Local image picker: the images under the device's Pictures and DCIM folders. In "single" mode a
 * tap picks one; otherwise taps mark several and "确定" picks them. The pick is left in
 * LocalImageSource and the result is RESULT_OK with an intent (request 1000).
 */
public class ImageChooserActivity extends BaseFinishActivity implements AdapterView.OnItemClickListener {
    public static final int REQUEST_CHOOSE_IMAGE = 1000;

    private final List<String> paths = new ArrayList<String>();
    private ListView listView;
    private boolean single;

    public static void start(Activity activity, String mode, boolean showCamera) {
        Intent intent = new Intent(activity, ImageChooserActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("show_camera", showCamera);
        activity.startActivityForResult(intent, REQUEST_CHOOSE_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_chooser);
        // Any mode other than "single", including none at all, means multiple choice.
        single = "single".equals(getIntent().getStringExtra("mode"));
        // Pictures are listed before DCIM. paths keeps that order and is the adapter's data, so
        // list positions index paths directly.
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        listView = (ListView) findViewById(R.id.image_list);
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this, single ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, paths));
        listView.setEmptyView(findViewById(R.id.image_empty));
        listView.setOnItemClickListener(this);
        View confirm = findViewById(R.id.image_confirm);
        confirm.setVisibility(single ? View.GONE : View.VISIBLE);
        // This runs only in multiple mode, since the button is hidden in single mode. In multiple
        // mode the list tracks which positions are checked.
        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                List<String> picked = new ArrayList<String>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                // Positions never checked read as false, so the picks come out in list order. With
                // nothing checked, an empty list is still returned as RESULT_OK.
                for (int i = 0; i < paths.size(); i++) {
                    if (checked.get(i)) {
                        picked.add(paths.get(i));
                    }
                }
                pick(picked);
            }
        });
    }

    private void addImages(File dir) {
        // listFiles gives null when the folder does not exist or can't be read; that folder is
        // then skipped.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addImages(file);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In multiple mode a tap only toggles the row's check mark, which the list handles itself.
        if (single) {
            List<String> picked = new ArrayList<String>();
            picked.add(paths.get(position));
            pick(picked);
        }
    }

    private void pick(List<String> picked) {
        List<LocalImageItem> items = new ArrayList<LocalImageItem>();
        for (String path : picked) {
            items.add(new LocalImageItem(path));
        }
        ServiceLocator.get(LocalImageSource.class).setSelectedImages(items);
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
