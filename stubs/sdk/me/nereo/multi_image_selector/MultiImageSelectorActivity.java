/*
 * Stand-in for me.nereo multi_image_selector's MultiImageSelectorActivity: lists the device's
 * pictures (MediaStore) and returns the chosen paths under "select_result": in single mode the tapped
 * picture, in multi mode up to max_select_count checked pictures when 完成 is tapped.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private final ArrayList<String> mImages = new ArrayList<>();
    private ListView mListView;
    private Button mCommitButton;
    private int mMode;
    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        mMaxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mImages.add(cursor.getString(0));
            }
            cursor.close();
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(this);
        mListView.setChoiceMode(mMode == MODE_SINGLE ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        // Each row shows the picture's file path as text, unlike the library's grid of thumbnails
        // with its camera tile and folder choice.
        mListView.setAdapter(new ArrayAdapter<>(this, mMode == MODE_SINGLE ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, mImages));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mMode == MODE_SINGLE) {
                    ArrayList<String> result = new ArrayList<>();
                    result.add(mImages.get(position));
                    returnResult(result);
                    return;
                }
                if (mListView.getCheckedItemCount() > mMaxCount) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(MultiImageSelectorActivity.this, "已经达到最高可选数量", Toast.LENGTH_SHORT).show();
                }
                mCommitButton.setText("完成(" + mListView.getCheckedItemCount() + "/" + mMaxCount + ")");
            }
        });
        layout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (mMode == MODE_MULTI) {
            mCommitButton = new Button(this);
            mCommitButton.setText("完成(0/" + mMaxCount + ")");
            mCommitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> result = new ArrayList<>();
                    SparseBooleanArray checked = mListView.getCheckedItemPositions();
                    for (int i = 0; i < mImages.size(); i++) {
                        if (checked.get(i)) {
                            result.add(mImages.get(i));
                        }
                    }
                    returnResult(result);
                }
            });
            layout.addView(mCommitButton);
        }
        setContentView(layout);
    }

    private void returnResult(ArrayList<String> result) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }
}
