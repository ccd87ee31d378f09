/*
 * Reads what GPreviewBuilder put in the intent under the keys below: the url list, start index,
 * single-tap flag and indicator type. From these it builds, in code, a black full-screen ViewPager
 * with a page counter over it, and gives each page a PhotoFragment for one url. The counter text
 * is set on every page change and once at start. On destroy, the app's MediaLoader is told to free
 * its memory.
 */
package com.hj.jwidget.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Shows the pictures GPreviewBuilder hands in full screen, one page each, swiping between them,
 * with "2/5" at the top when the Number indicator is chosen.
 */
public class GPreviewActivity extends FragmentActivity {
    /**
     * Package-private, so GPreviewBuilder writes the extras under the same names.
     */
    static final String KEY_URLS = "urls";
    static final String KEY_INDEX = "index";
    static final String KEY_SINGLE_FLING = "singleFling";
    static final String KEY_TYPE = "type";

    private ArrayList<String> urls;
    private TextView numberView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the list is empty and the pager has no pages.
        urls = getIntent().getStringArrayListExtra(KEY_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        boolean singleFling = getIntent().getBooleanExtra(KEY_SINGLE_FLING, false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        // The fragment pages are found again by the pager's id.
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        numberView = new TextView(this);
        numberView.setTextColor(Color.WHITE);
        numberView.setTextSize(16);
        FrameLayout.LayoutParams numberParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        numberParams.topMargin = (int) (32 * getResources().getDisplayMetrics().density);
        root.addView(numberView, numberParams);
        // Enum constants keep their identity through the intent, so == works; with no type given,
        // the counter stays hidden.
        numberView.setVisibility(getIntent().getSerializableExtra(KEY_TYPE) == GPreviewBuilder.IndicatorType.Number ? View.VISIBLE : View.GONE);
        setContentView(root);

        // The state adapter keeps only nearby fragments, and with this behavior only the page on
        // screen is resumed.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public Fragment getItem(int position) {
                return PhotoFragment.newInstance(urls.get(position), singleFling);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumber(position);
            }
        });
        int index = getIntent().getIntExtra(KEY_INDEX, 0);
        pager.setCurrentItem(index, false);
        // Set directly because an index of 0 is already current and fires no onPageSelected. Index
        // 1 of 5 shows "2/5".
        showNumber(index);
    }

    private void showNumber(int position) {
        numberView.setText((position + 1) + "/" + urls.size());
    }

    @Override
    protected void onDestroy() {
        PreviewMediaLoader.getInstance().getLoader().clearMemory(this);
        super.onDestroy();
    }
}
