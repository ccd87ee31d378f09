package com.nordavik.mp3recorderlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Mp3RecorderTest {
    private static final int SAMPLES = 44100;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** One second of a 440 Hz tone from the "microphone" becomes MPEG-1 Layer III frames that hold it. */
    @Test
    public void recordingWritesMp3FramesHoldingTheSamples() throws Exception {
        CountDownLatch drained = new CountDownLatch(1);
        int[] fed = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offset, int size, boolean isBlocking) {
                int n = Math.min(size, SAMPLES - fed[0]);
                for (int i = 0; i < n; i++, fed[0]++) {
                    audioData[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * fed[0] / 44100.0));
                }
                if (fed[0] == SAMPLES) {
                    drained.countDown();
                }
                return n;
            }
        });
        File file = new File(folder.getRoot(), "take.mp3");
        Mp3Recorder recorder = new Mp3Recorder();
        recorder.start(file.getPath());
        assertTrue(drained.await(20, TimeUnit.SECONDS));
        recorder.stop();
        Field task = Mp3Recorder.class.getDeclaredField("task");
        task.setAccessible(true);
        ((Future<?>) task.get(recorder)).get(20, TimeUnit.SECONDS);

        byte[] mp3 = Files.readAllBytes(file.toPath());
        int frames = 0;
        for (int pos = 0; pos < mp3.length; frames++) {
            int header = ((mp3[pos] & 0xff) << 24) | ((mp3[pos + 1] & 0xff) << 16) | ((mp3[pos + 2] & 0xff) << 8);
            // Frame sync, MPEG-1, Layer III, 32 kbit/s, 44.1 kHz, mono.
            assertEquals("frame " + frames, 0x7ff, header >>> 21);
            assertEquals(3, (header >>> 19) & 3);
            assertEquals(1, (header >>> 17) & 3);
            assertEquals(1, (header >>> 12) & 15);
            assertEquals(0, (header >>> 10) & 3);
            assertEquals(3, (mp3[pos + 3] & 0xff) >>> 6);
            pos += 144 * 32000 / 44100 + ((header >>> 9) & 1);
            assertTrue(pos <= mp3.length);
        }
        // Each frame holds 1152 samples; the encoder adds its delay and one tag frame at most.
        assertTrue(frames * 1152 >= SAMPLES);
        assertTrue(frames * 1152 <= SAMPLES + 1105 + 3 * 1152);
    }
}
