/*
 * Feeds Mp3Recorder from ShadowAudioRecord sources instead of a microphone. One test checks the
 * written file frame by frame against fixed header values and a frame count; the other checks
 * repeated and interleaved start and stop calls and a stray touch. Both reach the private task
 * Future by reflection and wait on it, so files are read only after the background work has ended.
 */
package com.nordavik.mp3recorderlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Mp3RecorderTest {
    /**
     * One second's worth of samples at 44.1 kHz.
     */
    private static final int SAMPLES = 44100;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** One second of a 440 Hz tone from the "microphone" becomes MPEG-1 Layer III frames that hold it. */
    @Test
    public void recordingWritesMp3FramesHoldingTheSamples() throws Exception {
        CountDownLatch drained = new CountDownLatch(1);
        // A one-element array lets the anonymous source advance a counter it captures.
        int[] fed = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offset, int size, boolean isBlocking) {
                // Hands out only what is left of the second; once all 44100 samples are out, every
                // read returns 0.
                int n = Math.min(size, SAMPLES - fed[0]);
                for (int i = 0; i < n; i++, fed[0]++) {
                    // A 440 Hz sine at amplitude 8000, about a quarter of the 16-bit range.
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
        // Stopping only after the source has run dry puts the whole second into the file.
        assertTrue(drained.await(20, TimeUnit.SECONDS));
        recorder.stop();
        Field task = Mp3Recorder.class.getDeclaredField("task");
        task.setAccessible(true);
        ((Future<?>) task.get(recorder)).get(20, TimeUnit.SECONDS);

        byte[] mp3 = Files.readAllBytes(file.toPath());
        int frames = 0;
        for (int pos = 0; pos < mp3.length; frames++) {
            // The first three header bytes go into the top of an int so the shifts below read the
            // standard header bit positions; the fourth byte is checked separately.
            int header = ((mp3[pos] & 0xff) << 24) | ((mp3[pos + 1] & 0xff) << 16) | ((mp3[pos + 2] & 0xff) << 8);
            // Frame sync, MPEG-1, Layer III, 32 kbit/s, 44.1 kHz, mono.
            assertEquals("frame " + frames, 0x7ff, header >>> 21);
            // Bits 20-19 hold the version, 18-17 the layer, 15-12 the bitrate index, 11-10 the
            // sample-rate index, and the fourth byte's top two bits the channel mode.
            assertEquals(3, (header >>> 19) & 3);
            assertEquals(1, (header >>> 17) & 3);
            assertEquals(1, (header >>> 12) & 15);
            assertEquals(0, (header >>> 10) & 3);
            assertEquals(3, (mp3[pos + 3] & 0xff) >>> 6);
            // A frame is 144 * bitrate / sample rate bytes plus padding bit 9: 4608000 / 44100
            // truncates to 104, so frames are 104 or 105 bytes.
            pos += 144 * 32000 / 44100 + ((header >>> 9) & 1);
            assertTrue(pos <= mp3.length);
        }
        // Each frame holds 1152 samples; the encoder adds its delay and one tag frame at most.
        assertTrue(frames * 1152 >= SAMPLES);
        // These bounds allow 39 to 42 frames: 39 * 1152 = 44928 is the first multiple reaching
        // 44100, and 42 * 1152 = 48384 is the last within 44100 + 1105 + 3456 = 48661.
        assertTrue(frames * 1152 <= SAMPLES + 1105 + 3 * 1152);
    }

    /**
     * A second start while recording leaves the running take alone; a start right after stop (its
     * task still busy) records a new take; lifting a finger that never pressed the button is no crash.
     */
    @Test
    public void startWhileRecordingOrRightAfterStopAndStopBeforeStart() throws Exception {
        // Each read releases a permit, so the test can wait until the recording thread is actually
        // reading.
        Semaphore reads = new Semaphore(0);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offset, int size, boolean isBlocking) {
                try {
                    // Each read takes 20 ms, so a take keeps reading across the test's calls.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                reads.release();
                return size;
            }
        });
        File first = new File(folder.getRoot(), "first.mp3");
        File ignored = new File(folder.getRoot(), "ignored.mp3");
        File second = new File(folder.getRoot(), "second.mp3");
        Mp3Recorder recorder = new Mp3Recorder();
        recorder.start(first.getPath());
        assertTrue(reads.tryAcquire(2, 20, TimeUnit.SECONDS));
        recorder.start(ignored.getPath());
        // A start during a take must not even create its file.
        assertFalse(ignored.exists());

        assertTrue(recorder.stop() >= 0);
        recorder.start(second.getPath());
        // Discards the permits released so far, so the wait below needs two further reads.
        reads.drainPermits();
        assertTrue(reads.tryAcquire(2, 20, TimeUnit.SECONDS));
        assertTrue(recorder.stop() >= 0);
        Field task = Mp3Recorder.class.getDeclaredField("task");
        task.setAccessible(true);
        ((Future<?>) task.get(recorder)).get(20, TimeUnit.SECONDS);
        // Both takes produced data, so the start right after stop was not dropped.
        assertTrue(first.length() > 0);
        assertTrue(second.length() > 0);

        RecorderView view = new RecorderView(RuntimeEnvironment.getApplication());
        // A CANCEL with no DOWN before it, sent to the view's second child, must leave the time
        // text hidden.
        view.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertEquals(View.GONE, view.timeText.getVisibility());
    }
}
