/*
 * Full-screen image browser that pages through a list of image URLs. start packs a title, a string
 * index and the URL list into an Intent. initView parses that Intent and creates a HackyViewPager,
 * which initListener then adds to pictureView. initListener fills the pager's adapter, jumps to
 * the index and shows "current/total" in the title bar. PageChangeListener keeps position and the
 * title in step with swipes, and the share button shares the URL at position. initView must run
 * before initListener because the pager and images are set there.
 */
package com.velleto.ui.img;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.R;
import com.velleto.adapter.BrowseLargerImageAdapter;
import com.velleto.ui.base.BaseActivity;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.ShareUtils;
import com.velleto.utils.statusbar.StatusBarUtil;
import com.velleto.widget.photoview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ActBrowseLargerImage extends BaseActivity {

    @Bind(R.id.topbar_back)
    TextView topbarBack;
    @Bind(R.id.topbar_title)
    TextView topbarTitle;
    @Bind(R.id.topbor_right_image)
    ImageView topborRightImage;
    @Bind(R.id.picture_view)
    LinearLayout pictureView;
    @Bind(R.id.picture_title)
    TextView pictureTitle;

    private BrowseLargerImageAdapter adapter;
    private ViewPager pager;
    // 当前位置
    private int position = 0;
    // 图片
    private List<String> images = new ArrayList<String>();
    // 大图标题
    private String title;
    // 图片总数量
    private String imageCountText;

    /**
     * The index is passed as a String and later parsed with Integer.parseInt, so it must hold a
     * decimal integer or parsing throws NumberFormatException.
     */
    public static void start(Context context, String title,String index,ArrayList<String> allPictureUrlsFull) {
        Intent intent = new Intent(context, ActBrowseLargerImage.class);
        intent.putExtra("title",title);
        intent.putExtra("index",index);
        intent.putStringArrayListExtra("images",allPictureUrlsFull);
        context.startActivity(intent);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        images = intent.getStringArrayListExtra("images");
        position = Integer.parseInt(intent.getStringExtra("index"));
        title = intent.getStringExtra("title");
        // With a missing or empty list, the screen shows a message and finishes, and
        // imageCountText stays null.
        if (EmptyUtils.isEmpty(images)) {
            showLoading("暂无大图");
            finish();
            return;
        }
        // Total count kept as text for the title. For example, 5 images give "5".
        imageCountText = images.size()+"";
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_browse_larger_image;
    }

    @Override
    public void initView() {

        useStatusBar = false;
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorAccent));
        parseIntent();

        pager = new HackyViewPager(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

        // Without images the pager is never attached, so swipe and share handling are never set
        // up.
        if (EmptyUtils.isEmpty(images)) {
            return;
        }
        pictureView.addView(pager);
        adapter = new BrowseLargerImageAdapter(0);
        pager.setAdapter(adapter);
        adapter.addImages(images);
        pager.setCurrentItem(position);
        // The title is one-based: an index of "2" with 5 images shows "3/5".
        topbarTitle.setText((position + 1) + "/" + imageCountText);
        pager.addOnPageChangeListener(new PageChangeListener());
    }

    @OnClick({R.id.topbar_back, R.id.topbor_right_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.topbor_right_image:
                // Shares the URL at the current position, which onPageSelected keeps up to date.
                ShareUtils.share(context, "all", "", images.get(position), "", "","");
                break;
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            // Updates the title on each page change. It counts from images.size(), which equals
            // imageCountText because the list is not changed after parsing.
            topbarTitle.setText((index + 1) + "/" + images.size());
            position = index;
        }
    }
}
