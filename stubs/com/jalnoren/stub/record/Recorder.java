// Stand-in for the microphone recorder plugin (Record / RecordNew): keeps states and points.
package com.jalnoren.stub.record;

import com.jalnoren.app.AppPaths;
import com.jalnoren.plugin.api.RecordApi;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Recorder implements RecordApi {
    /** 每个点为 {x, y, time} */
    public final List<float[]> points = new ArrayList<>();
    private boolean recording;
    private boolean playing;

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void addRecordPoint(String unused, float x, float y, float time) {
        points.add(new float[]{x, y, time});
    }

    @Override
    public void stopRecording() {
        recording = false;
    }

    /** 每行一个点 "x,y,time"，写到存储根目录下的 filename */
    @Override
    public void saveRecord(String filename) {
        try (FileWriter writer = new FileWriter(new File(AppPaths.Storage.ROOT_PATH, filename))) {
            for (float[] p : points) {
                writer.write(p[0] + "," + p[1] + "," + p[2] + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearRecord() {
        points.clear();
    }

    /** 最后一个点的时间 */
    @Override
    public float getRecordDuration() {
        return points.isEmpty() ? 0 : points.get(points.size() - 1)[2];
    }

    @Override
    public void startRecording() {
        recording = true;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void playRecord() {
        playing = true;
    }

    @Override
    public void stopPlayback() {
        playing = false;
    }
}
