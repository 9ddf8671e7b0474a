/*
 * Opens YouTubeActivity under Robolectric against the test server's video list and checks what the
 * screen shows. That is either a text in the android.R.id.empty view for loading, error or no
 * network, or the list view with a number of rows. resetList rewrites the list answer from
 * stubs/data before each test, so one test's FAIL answer does not reach the next. The list is
 * cached in the YOUTUBE_JSON preference: a second screen shows the cache at once, then merges the
 * server's new ids.
 */
package com.jalnoren.plugin.youtube;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoren.ServerTest;
import com.jalnoren.TestServer;
import com.jalnoren.analytics.Analytics;
import com.jalnoren.app.App;
import com.jalnoren.config.network.RetrofitProvider;
import com.jalnoren.market.PreferenceUtils;
import com.jalnoren.plugin.youtube.download.YouTuBeBean;
import com.jalnoren.plugin.youtube.repository.YouTubePresenter;
import com.jalnoren.plugin.youtube.view.YouTubeActivity;
import com.jalnoren.unity3dplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YouTubeTest extends ServerTest {
    private static final String LIST = "api.php/v1/youtube_list.json";
    /**
     * A list answer with status 0, which the screen treats as a failed load.
     */
    private static final String FAIL = "{\"status\":\"0\"}";

    @Before
    public void resetList() throws Exception {
        TestServer.write(LIST, new String(Files.readAllBytes(Paths.get("stubs/data", LIST)), "UTF-8"));
    }

    private static YouTubeActivity open() {
        // Only create() runs here; the load it starts finishes later, so tests wait on the views
        // instead of reading them at once.
        return Robolectric.buildActivity(YouTubeActivity.class).create().get();
    }

    private static String state(YouTubeActivity screen) {
        TextView view = screen.findViewById(android.R.id.empty);
        // Null when the empty view is hidden, so a test can tell a shown list from a status text.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** 显示的条数，列表不可见时为 -1 */
    private static int shown(YouTubeActivity screen) {
        ListView list = screen.findViewById(android.R.id.list);
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getCount() : -1;
    }

    private static List<String> ids(YouTubeActivity screen) throws Exception {
        // Reads the screen's private presenter to get the ids in the order it keeps them.
        Field field = YouTubeActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        List<String> ids = new ArrayList<>();
        for (YouTuBeBean.VideoItem item : ((YouTubePresenter) field.get(screen)).getVideos()) {
            ids.add(item.getId());
        }
        return ids;
    }

    private static long listRequests() {
        // Counts only requests to the list path, whatever query they carry.
        return TestServer.server.getRequests().stream().filter(r -> r.startsWith("api.php/v1/youtube_list")).count();
    }

    @Test
    public void loadsThenCachesAndMergesNewIds() throws Exception {
        YouTubeActivity first = open();
        // The loading text comes first, then the two videos of the shipped list; the test also
        // expects the event kjtj_0002 to be recorded by that load.
        assertEquals(App.get().getString(R.string.bbad_loading), state(first));
        TestServer.waitFor(() -> shown(first) == 2);
        assertTrue(Analytics.EVENTS.contains("kjtj_0002"));

        // The new answer has v2 and v3. The second screen shows the two cached rows at once, then
        // three after merging, keeping the cached v1 first and adding only v3.
        TestServer.write(LIST, "{\"status\":\"1\",\"data\":[{\"id\":\"v2\",\"title\":\"Color Song\"},"
                + "{\"id\":\"v3\",\"title\":\"ABC Song\"}]}");
        YouTubeActivity second = open();
        assertEquals(2, shown(second));
        TestServer.waitFor(() -> shown(second) == 3);
        assertEquals(Arrays.asList("v1", "v2", "v3"), ids(second));
    }

    @Test
    public void failureShowsErrorAndOfflineRefreshRequestsNothing() throws Exception {
        TestServer.write(LIST, FAIL);
        YouTubeActivity screen = open();
        String error = App.get().getString(R.string.bbad_loading_error);
        TestServer.waitFor(() -> error.equals(state(screen)));

        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline after the error: clicking the empty view shows the no-network text and leaves
        // the request count unchanged, so no list request was sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        long asked = listRequests();
        screen.findViewById(android.R.id.empty).performClick();
        assertEquals(App.get().getString(R.string.bb_network_not_available), state(screen));
        assertEquals(asked, listRequests());
    }

    @Test
    public void failureKeepsCachedList() throws Exception {
        TestServer.write(LIST, FAIL);
        // A one-video cache is planted before the screen opens.
        PreferenceUtils.putString("YOUTUBE_JSON", "[{\"id\":\"v1\",\"title\":\"Counting Song\"}]");
        long asked = listRequests();
        YouTubeActivity screen = open();
        assertEquals(1, shown(screen));
        OkHttpClient client = (OkHttpClient) RetrofitProvider.getInstance().callFactory();
        // Waits until the failing request has been sent and OkHttp has no call running, so the
        // check below sees the screen after the failure was handled; the cached row must remain.
        TestServer.waitFor(() -> listRequests() > asked && client.dispatcher().runningCallsCount() == 0);
        assertEquals(1, shown(screen));
    }
}
