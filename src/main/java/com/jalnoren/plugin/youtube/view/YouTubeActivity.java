/*
 * Shows the video list screen and acts as the presenter's view. onCreate builds a frame with a
 * ListView under a full-size status TextView, then hands itself to a new YouTubePresenter and asks
 * it to load. Each show call switches between the list and a status message on the UI thread. Only
 * the error messages react to a tap, by asking the presenter to refresh.
 */
package com.jalnoren.plugin.youtube.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoren.market.ThreadUtils;
import com.jalnoren.plugin.youtube.download.YouTuBeBean;
import com.jalnoren.plugin.youtube.repository.YouTubePresenter;
import com.jalnoren.unity3dplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表页：列表与状态文字（加载中、加载失败、无网络），点击失败提示刷新
 */
public class YouTubeActivity extends Activity implements YouTubeView {
    private YouTubePresenter presenter;
    private ListView listView;
    private TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        listView = new ListView(this);
        listView.setId(android.R.id.list);
        root.addView(listView);
        stateView = new TextView(this);
        stateView.setId(android.R.id.empty);
        stateView.setGravity(Gravity.CENTER);
        // Fills the whole frame, so when visible it covers the list.
        root.addView(stateView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // The presenter gets this activity before loadVideos, so its first callbacks already have
        // a view to update.
        presenter = new YouTubePresenter(this);
        presenter.loadVideos();
    }

    // 请求的回调在 OkHttp 线程，界面更新都转到主线程
    @Override
    public void showVideos() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<String> titles = new ArrayList<String>();
                // Titles are rebuilt from the presenter's current list on every call, and a new
                // adapter replaces the old one.
                for (YouTuBeBean.VideoItem item : presenter.getVideos()) {
                    titles.add(item.getTitle());
                }
                listView.setAdapter(new ArrayAdapter<String>(YouTubeActivity.this,
                        android.R.layout.simple_list_item_1, titles));
                listView.setVisibility(View.VISIBLE);
                stateView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showLoading() {
        showState(R.string.bbad_loading, false);
    }

    @Override
    public void showError() {
        showState(R.string.bbad_loading_error, true);
    }

    @Override
    public void showNetworkError() {
        showState(R.string.bb_network_not_available, true);
    }

    /**
     * 隐藏列表显示状态文字，refreshable 时点击文字刷新
     */
    private void showState(final int textId, final boolean refreshable) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                stateView.setText(textId);
                // Passing null when not refreshable removes the refresh listener that an earlier
                // error state set, so the loading text ignores taps.
                stateView.setOnClickListener(refreshable ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.refresh();
                    }
                } : null);
            }
        });
    }
}
