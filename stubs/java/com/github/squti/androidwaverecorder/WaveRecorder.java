// Stand-in for com.github.squti.androidwaverecorder.WaveRecorder (Android-Wave-Recorder, served only by
// JitPack). There is no microphone here: a recording is silence as long as the time spent recording
// (pauses excluded), written on stop as a 16-bit mono 16 kHz PCM WAV file at the given path.
// Written from the app's calls.
package com.github.squti.androidwaverecorder;

import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records nothing from a microphone. Time is summed from elapsed realtime over each stretch
 * between start or resume and pause or stop, and the noise suppressor flag is only stored, not
 * applied to any input.
 */
public class WaveRecorder {
    private static final int SAMPLE_RATE = 16000;
    private static final int BYTES_PER_SAMPLE = 2;

    private final String filePath;
    private boolean noiseSuppressorActive;
    private boolean recording;
    private boolean paused;
    private long startedAt;
    private long recordedMillis;

    public WaveRecorder(String filePath) {
        this.filePath = filePath;
    }

    public boolean getNoiseSuppressorActive() {
        return noiseSuppressorActive;
    }

    public void setNoiseSuppressorActive(boolean noiseSuppressorActive) {
        this.noiseSuppressorActive = noiseSuppressorActive;
    }

    public void startRecording() {
        recording = true;
        paused = false;
        recordedMillis = 0;
        startedAt = SystemClock.elapsedRealtime();
    }

    public void pauseRecording() {
        if (recording && !paused) {
            recordedMillis += SystemClock.elapsedRealtime() - startedAt;
            paused = true;
        }
    }

    public void resumeRecording() {
        if (recording && paused) {
            startedAt = SystemClock.elapsedRealtime();
            paused = false;
        }
    }

    public void stopRecording() {
        if (!recording) {
            return;
        }
        pauseRecording();
        recording = false;
        // For example, 1500 ms recorded gives 1500 * 16000 / 1000 = 24000 samples, or 48000 data
        // bytes of zeros, so the RIFF size field is 48036.
        int dataSize = (int) (recordedMillis * SAMPLE_RATE / 1000) * BYTES_PER_SAMPLE;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * BYTES_PER_SAMPLE)
                .putShort((short) BYTES_PER_SAMPLE).putShort((short) 16);
        header.put("data".getBytes()).putInt(dataSize);
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            out.write(header.array());
            out.write(new byte[dataSize]);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + filePath, e);
        }
    }
}
