/*
 * Shows the three guide images in a ViewPager. A tap on the last image opens the login screen or
 * the main screen, depending on whether a cached account and token exist, and finishes this
 * activity either way.
 */
package com.sysarel.yxz.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sysarel.yxz.R;
import com.sysarel.yxz.config.preference.Preferences;
import com.sysarel.yxz.main.activity.MainActivity;

public class GuideActivity extends Activity {
    Context mContext;
    private ViewPager pager;
    private GuideAdapter adapter;
    int[] drawables = new int[]{R.drawable.img_guid1, R.drawable.img_guid2, R.drawable.img_guid3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_guid);
        pager = findViewById(R.id.guide_pager);
        //ViewPager缓存界面的数量
        pager.setOffscreenPageLimit(drawables.length);
        adapter = new GuideAdapter();
        pager.setAdapter(adapter);
    }

    public class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return drawables == null ? 0 : drawables.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent and added to the container by hand below, which
            // destroyItem later undoes.
            View view = View.inflate(getApplicationContext(), R.layout.item_guid_img, null);//引导图的布局
            ImageView imageView = view.findViewById(R.id.iv_img);
            imageView.setImageResource(drawables[position]);
            // Only the last page gets a click listener; the earlier pages only scroll.
            if (position == drawables.length - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {//点击最后一页进入应用
                    @Override
                    public void onClick(View v) {
                        //判断缓存中是否有账号和token
                        if (!canAutoLogin()) {
                            //没有就跳转到登陆页面
                            Intent intent = new Intent(mContext, MyLoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            //有缓存就直接主页面
                            Intent intent = new Intent(mContext, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }
    }

    private boolean canAutoLogin() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();

        // Auto-login needs both the account and the token to be non-empty.
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token);
    }

}
