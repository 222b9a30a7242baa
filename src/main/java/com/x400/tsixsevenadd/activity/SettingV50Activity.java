/*
 * Shows six setting rows, and each row's index selects its branch in four switches: values,
 * current, label and set. A tap opens a dialog of the values that can be chosen. Picking one calls
 * the helper's setter and rebuilds every row.
 */
package com.x400.tsixsevenadd.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lannotix.sbcapp.Presenter.CameraParamHelper;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.x400.tsixsevenadd.R;
import com.x400.tsixsevenadd.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera settings that CameraParamHelper keeps, one row each with its current value. A row
 * opens a choice of the values the camera supports; the row then shows what the camera accepted.
 */
public class SettingV50Activity extends BaseActivity {
    /**
     * The position of each title is the row index used by every switch: 0 video size, 1 loop
     * recording, 2 and 3 video time-lapse interval and duration, 4 and 5 photo time-lapse interval
     * and duration. A new row needs a case in each switch, or it falls to the default branch.
     */
    private static final int[] TITLES = {R.string.setting_video_size, R.string.setting_loop_recording,
            R.string.setting_video_timelapse_interval, R.string.setting_video_timelapse_duration,
            R.string.setting_photo_timelapse_interval, R.string.setting_photo_timelapse_duration};
    private final CameraParamHelper helper = CameraParamHelper.getInstance();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings);
        ListView listView = new ListView(this);
        // The adapter must exist before showRows runs, which is why it is set up here and not
        // later.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                choose(row);
            }
        });
        setContentView(listView);
        // Fills the rows once on create, reading each current value through the helper.
        showRows();
    }

    private void showRows() {
        // Clearing and re-adding keeps each row's position equal to its index, which the click
        // handler passes to choose.
        adapter.clear();
        for (int row = 0; row < TITLES.length; row++) {
            // Row 0 with a current size of "1920x1080 60" shows the title, then ": 1920x1080 60".
            adapter.add(getString(TITLES[row]) + ": " + label(row, current(row)));
        }
    }

    private void choose(final int row) {
        // The values are fetched at each tap. An empty list gives a dialog with no items.
        final List<?> values = values(row);
        String[] labels = new String[values.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(row, values.get(i));
        }
        // Labels and values share indices, so which picks the value whose label was tapped.
        new AlertDialog.Builder(this).setTitle(TITLES[row]).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                set(row, values.get(which));
                // The rows show whatever the helper reports after set, whether set returned true
                // or false.
                showRows();
            }
        }).show();
    }

    private List<?> values(int row) {
        switch (row) {
            case 0:
                return CameraProperties.getInstance().getSupportedVideoSizes();
            case 1:
                // Row 1 offers every LoopingRecording value, not a list asked from the camera.
                List<Integer> loops = new ArrayList<>();
                for (CameraParamHelper.LoopingRecording loop : CameraParamHelper.LoopingRecording.values()) {
                    loops.add(loop.getVal());
                }
                return loops;
            // Rows 2 and 4 share the interval list; the default branch serves rows 3 and 5 with
            // durations.
            case 2:
            case 4:
                return helper.supportedTimeLapseIntervals();
            default:
                return helper.supportedTimeLapseDurations();
        }
    }

    private Object current(int row) {
        switch (row) {
            case 0:
                return helper.curVideoSize();
            case 1:
                return helper.curVideoLooping();
            case 2:
                return helper.curVideoTimelapseInterval();
            case 3:
                return helper.curVideoTimelapseDuration();
            case 4:
                return helper.curImageTimelapseInterval();
            default:
                return helper.curImageTimelapseDuration();
        }
    }

    /**
     * Labels come from CameraParamHelper's enums and maps; a value they don't name shows as it is.
     */
    private String label(int row, Object value) {
        // resId stays nullable so that a value missing from a map falls back to its plain text.
        Integer resId;
        switch (row) {
            case 0:
                return String.valueOf(value);
            case 1:
                // Row 1 values must be Integers, or the cast throws ClassCastException.
                resId = CameraParamHelper.LoopingRecording.getByVal((Integer) value).getResId();
                break;
            case 2:
            case 4:
                // A value with no entry in the map gives null, so it shows as its number.
                resId = helper.getIntervalsResIdMap().get(value);
                break;
            default:
                resId = helper.getDurationsResIdMap().get(value);
                break;
        }
        return resId == null ? String.valueOf(value) : getString(resId);
    }

    /**
     * The casts follow the list types from values: Strings for row 0, Integers for the rest. Any
     * other type throws ClassCastException.
     */
    private boolean set(int row, Object value) {
        switch (row) {
            case 0:
                return helper.setVideoSize((String) value);
            case 1:
                return helper.setCurVideoLooping((Integer) value);
            case 2:
                return helper.setCurVideoTimelapseInterval((Integer) value);
            case 3:
                return helper.setCurVideoTimelapseDuration((Integer) value);
            case 4:
                return helper.setCurImageTimelapseInterval((Integer) value);
            default:
                return helper.setCurImageTimelapseDuration((Integer) value);
        }
    }
}
