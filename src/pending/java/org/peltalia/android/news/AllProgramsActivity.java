/*
 * Shows a list of programs downloaded off the UI thread and opens a program's story list when one
 * is tapped. initializeList starts the progress indicator and a worker thread that runs
 * constructList; that method fills nowPlayingIDs and listAdapter and returns a code, which is
 * posted to handler. Back on the UI thread, handler installs the adapter or shows a connection
 * toast, and stops the indicator in both cases. ProgramListAdapter and onItemClick both read
 * nowPlayingIDs, so on-air programs get an icon in the list and an extra on the launched intent.
 * Header rows show as section titles and ignore taps.
 */
package org.peltalia.android.news;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.peltalia.android.util.DisplayUtils;
import org.peltalia.android.util.GATracker;
import org.peltalia.android.util.Program;
import org.peltalia.api.ApiConstants;

public class AllProgramsActivity extends RootActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = AllProgramsActivity.class.getName();
    private ListView listView;
    /**
     * Guids of programs currently on air, assigned by constructList on the worker thread. Null
     * until the first download, or when that download returns null; in either case no row shows
     * the on-air icon.
     */
    private HashSet<String> nowPlayingIDs;

    /**
     * Renders each Program into the TextView R.id.topic_item inside news_topic_item. Views are
     * recycled through convertView, so both branches reset the enabled state, background, right
     * drawable, text style, height and padding; otherwise a header's look could carry over to an
     * ordinary row.
     */
    private class ProgramListAdapter extends ArrayAdapter<Program> {

        public ProgramListAdapter(List<Program> programList) {
            super(AllProgramsActivity.this, R.layout.news_topic_item,
                  R.id.topic_item, programList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) super.getView(position, convertView, parent);
            Program pm = getItem(position);
            if (pm.isHeader()) {
                // Header rows are drawn disabled, and onItemClick also ignores them by checking
                // isHeader.
                tv.setEnabled(false);
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv.setBackgroundResource(R.drawable.title_background);
                tv.setTextAppearance(AllProgramsActivity.this, R.style.ActivityHeaderText);
                // Header sizes are passed through DisplayUtils.convertToDIP: on large screens 36
                // high with 20 padding on both sides, otherwise 30 high with 8 on the left and 6
                // on the right.
                if (getResources().getBoolean(R.bool.is_large_screen)) {
                    tv.getLayoutParams().height = DisplayUtils.convertToDIP(getContext(), 36);
                    tv.setPadding(DisplayUtils.convertToDIP(getContext(), 20), 0, DisplayUtils.convertToDIP(getContext(), 20), 0);
                } else {
                    tv.getLayoutParams().height = DisplayUtils.convertToDIP(getContext(), 30);
                    tv.setPadding(DisplayUtils.convertToDIP(getContext(), 8), 0, DisplayUtils.convertToDIP(getContext(), 6), 0);
                }
            } else {
                tv.setEnabled(true);
                tv.setBackgroundColor(Color.TRANSPARENT);
                tv.setTextAppearance(AllProgramsActivity.this, R.style.ListItemText);
                // The on_air icon goes on the right only when the guid is in the now-playing set.
                // The else branch clears an icon left by the view's earlier use.
                if (nowPlayingIDs != null
                    && pm.getGuid() != null
                    && nowPlayingIDs.contains(pm.getGuid())) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.on_air, 0);
                } else {
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // Ordinary rows are taller than headers: 86 high with 40 side padding on large
                // screens, otherwise 50 high with 16 on the left and 12 on the right.
                if (getResources().getBoolean(R.bool.is_large_screen)) {
                    tv.getLayoutParams().height = DisplayUtils.convertToDIP(getContext(), 86);
                    tv.setPadding(DisplayUtils.convertToDIP(getContext(), 40), 0, DisplayUtils.convertToDIP(getContext(), 40), 0);
                } else {
                    tv.getLayoutParams().height = DisplayUtils.convertToDIP(getContext(), 50);
                    tv.setPadding(DisplayUtils.convertToDIP(getContext(), 16), 0, DisplayUtils.convertToDIP(getContext(), 12), 0);
                }
            }

            return tv;
        }
    }

    /**
     * Replaced on each constructList run. It is set on listView only when handler receives 0.
     */
    private ListAdapter listAdapter;

    /**
     * Created during activity construction, so messages are handled on the UI thread, where the
     * views may be touched. 0 installs the adapter; any other value shows a connection toast.
     */
    final private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    listView.setAdapter(listAdapter);
                    // Both branches stop the indicator started in initializeList, so a failed load
                    // does not leave it running.
                    stopIndeterminateProgressIndicator();
                    break;
                default:
                    Toast.makeText(AllProgramsActivity.this,
                                   getResources()
                                           .getText(R.string.msg_check_connection),
                                   Toast.LENGTH_LONG).show();
                    stopIndeterminateProgressIndicator();
            }
        }
    };

    // Returns 0 on success, 1 on failure
    int constructList() {
        // Failure means an IOException from either download or a null program list. In both cases
        // handler leaves the adapter already on the list view unchanged.
        try {
            Program.ProgramFactory factory = new Program.ProgramFactory();
            // The now-playing set is stored before the program list is downloaded. If
            // downloadPrograms then fails, the new set is kept anyway.
            nowPlayingIDs = factory.downloadPlayingProgramGuids();
            List<Program> programs = factory.downloadPrograms();
            listAdapter = new ProgramListAdapter(programs);
            if (programs != null) {
                return 0;
            }
        } catch (IOException e) {
            Log.e(TAG, "Error constructing program list", e);
        }
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // TitleContent must already exist after super.onCreate, because this class inflates no
        // layout before looking it up.
        ViewGroup parent = (ViewGroup) findViewById(R.id.TitleContent);
        ViewGroup.inflate(this, R.layout.news_programs, parent);

        listView = (ListView) findViewById(R.id.program_list);
        listView.setOnItemClickListener(this);
        initializeList();
    }

    @Override
    protected void onReload() {
        initializeList();
    }

    private void initializeList() {
        startIndeterminateProgressIndicator();
        // Network work runs off the UI thread. The 0 or 1 result becomes the message's what value
        // for handler.
        Thread listInitThread = new Thread(new Runnable() {
            public void run() {
                int result = constructList();
                AllProgramsActivity.this.handler.sendEmptyMessage(result);
            }
        });
        listInitThread.start();
    }

    /**
     * Reports a page view labelled "All Programs" in "News" through the GATracker instance tied to
     * the application.
     */
    public void trackNow() {
        GATracker.instance(getApplication()).trackPage(new GATracker.ActivityMeasurement("All Programs", "News"));

    }

    /**
     * Builds the intent for ProgramStoryListActivity. It feeds that activity either the program's
     * RSS source or an API query URL, plus its guid and on-air state.
     */
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Program pr = (Program) parent.getItemAtPosition(position);
        if (pr == null) {
            return;
        }
        if (pr.isHeader()) {
            return;
        }

        String formalName;

        Intent intent = new Intent(this, ProgramStoryListActivity.class);
        intent.putExtra("teaser_only", true);
        intent.putExtra("org.peltalia.android.news.selected_section",
                        getIntent().getIntExtra("org.peltalia.android.news.selected_section", 0));
        formalName = pr.getName();
        String id2 = pr.getNprId();

        String rss = pr.getSource();
        // A non-null source wins and no query URL is built. Otherwise the map's id, fields and
        // sort options go to ApiConstants.createUrl under "query".
        if (rss != null) {
            intent.putExtra("podcast_rss_feed_url", rss);
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", id2);
            map.put("fields", "titles,teasers,storyDate,byline,audio,textWithHtml,image,organization,parent,layout");

            // A program that shows its most recent stories sorts by dateDesc. Any other program
            // uses sort=assigned with date=current.
            if (pr.showMostRecentNotCurrent()) {
                map.put("sort", "dateDesc");
            } else {
                map.put("sort", "assigned");
                map.put("date", "current");
            }

            ApiConstants apiConstants = ApiConstants.instance();
            String qurl = apiConstants.createUrl("query", map);
            intent.putExtra("query_url", qurl);
        }
        String pid = pr.getGuid();
        if (pid != null) {
            intent.putExtra("program_guid", pid);
            // program_is_on_air is only ever put as true. Its absence means the program is not in
            // the now-playing set, or the set is null.
            if (nowPlayingIDs != null
                && nowPlayingIDs.contains(pid)) {
                intent.putExtra("program_is_on_air", true);
            }
        }

        intent.putExtra("extra_description", formalName);
        intent.putExtra("extra_size", 10);
        startActivityWithoutAnimation(intent);
    }
}
