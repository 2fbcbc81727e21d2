/*
 * Full-screen pager over the pictures passed in under "photoPath", opened at the index passed
 * under "position". The title shows a one-based counter that is updated on every page change.
 * Tapping a photo toggles the title bar together with the background of the black_line view.
 */
package cn.galvilio.ui.feedback;

import cn.galvilio.ui.R;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.component.selectpicture.adapter.PreviewVpAdapter;
import cn.galvilio.component.selectpicture.widget.zoomview.PhotoViewPager;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

@Route(path = "/ic_common/page/common_feedback_image_preview")
public class ICAFFeedbackImagePreviewActivity extends ICMInitBaseActivity {

    public ICMTitleBar titleBar;
    public PhotoViewPager photoPager;
    public ArrayList photos;


    @Override
    public void initData3(Bundle savedInstanceState) {
        // 图片列表和初始位置由详情页通过路由参数传入。
        photos = getIntent().getParcelableArrayListExtra("photoPath");
        // Defaults to the first picture when no index is passed.
        int position = getIntent().getIntExtra("position", 0);
        PreviewVpAdapter previewVpAdapter = new PreviewVpAdapter(getActivity(), photos);
        photoPager.setAdapter(previewVpAdapter);


        // The pager takes the zero-based index, and only afterwards is the local copy incremented
        // for display, so index 0 of 3 pictures shows "1/3".
        photoPager.setCurrentItem(position);
        if(photos != null){
            titleBar.setTitle(++position + "/" + photos.size());
        }

        // Looked up once and captured by the click lambda, so toggleBars always recolors the same
        // view.
        View blackLine = findViewById(R.id.black_line);
        previewVpAdapter.setOnPhotoClickListener(() -> toggleBars(blackLine));

        photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same one-based counter as the initial title, so selecting index 2 of 5
                // shows "3/5".
                titleBar.setTitle(++position + "/" + photos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 切换标题栏的显隐，并同步调整背景色。
     */
    private void toggleBars(View blackLine) {
        // With the bar hidden the line turns fully black; with the bar shown it uses the 40-alpha
        // black.
        if (titleBar.getVisibility() == View.VISIBLE) {
            titleBar.setVisibility(View.GONE);
            blackLine.setBackgroundColor(getResources().getColor(R.color.colorBlack));
        } else {
            titleBar.setVisibility(View.VISIBLE);
            blackLine.setBackgroundColor(getResources().getColor(R.color.colorBlackAlpha40));
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.view_feedback_image_preview;
    }

    @Override
    public void onInitData() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        photoPager = findViewById(R.id.photo_pager);
    }
}
