/*
 * Runs a live view. start replaces the decode thread with a new one, which pulls frames from the
 * camera's preview client, feeds each to an H264 MediaCodec that renders onto this view's surface,
 * and reports each frame's time to the listener. The decoder is created on first use and kept in
 * MediaCodecHolder, so later threads reuse it. stop only clears decodeThread; the running thread
 * leaves its loop at its next check.
 */
package com.lannotix.sbcapp.ExtendComponent;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.lannotix.sbcapp.Beans.StreamInfo;
import com.lannotix.sbcapp.DataConvert.StreamInfoConvert;
import com.lannotix.sbcapp.Listener.OnDecodeTimeListener;
import com.lannotix.sbcapp.Log.AppLog;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.Presenter.MediaCodecHolder;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.x400.tsixsevenadd.sdk.global.app.GlobalInfo;
import com.x400.tsixsevenadd.utils.ThreadTool;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Live view: a thread takes the H264 frames of the camera's preview client and decodes them onto
 * this surface with the decoder kept in MediaCodecHolder, telling the listener how long each took.
 */
public class MPreview extends SurfaceView {
    private static final String TAG = "MPreview";
    private static final String MIME_H264 = "video/avc";
    /** The thread that decodes now; a thread that is no longer this one ends. */
    private volatile Thread decodeThread;
    private OnDecodeTimeListener onDecodeTimeListener;

    public MPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDecodeTimeListener(OnDecodeTimeListener onDecodeTimeListener) {
        this.onDecodeTimeListener = onDecodeTimeListener;
    }

    /**
     * Calling stop first means a thread started earlier leaves its loop at its next check.
     * previewLaunchMode only reaches the log line.
     */
    public synchronized void start(final MyCamera camera, int previewLaunchMode) {
        stop();
        AppLog.d(TAG, "start, launch mode " + previewLaunchMode);
        decodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                decode(camera);
            }
        }, TAG);
        decodeThread.start();
    }

    public synchronized void stop() {
        decodeThread = null;
    }

    private void decode(MyCamera camera) {
        // The stream info is read once per thread. Its size only matters if this thread is the one
        // that creates the decoder.
        StreamInfo streamInfo = StreamInfoConvert.convertToStreamInfoBean(CameraProperties.getInstance().getCurrentStreamInfo());
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Any exception ends the loop and so the thread, including a codec error or a missing
        // preview client.
        try {
            while (decodeThread == Thread.currentThread()) {
                byte[] frame = camera.getpreviewStreamClient().getNextVideoFrame();
                if (frame == null) {
                    // With no frame ready it waits one frame period: curFps 30 gives 33 ms. A
                    // curFps of 0 or below becomes 1, giving 1000 ms.
                    ThreadTool.sleep(1000 / Math.max(GlobalInfo.curFps, 1));
                    continue;
                }
                // begin serves both as the start of the timing and, multiplied by 1000, as the
                // presentation time in microseconds.
                long begin = System.currentTimeMillis();
                MediaCodec decoder = decoder(streamInfo);
                // It waits up to 10 ms for an input buffer; if none comes free, this frame is
                // dropped.
                int input = decoder.dequeueInputBuffer(10000);
                if (input >= 0) {
                    ByteBuffer buffer = decoder.getInputBuffer(input);
                    buffer.clear();
                    buffer.put(frame);
                    decoder.queueInputBuffer(input, 0, frame.length, begin * 1000, 0);
                }
                int output = decoder.dequeueOutputBuffer(bufferInfo, 10000);
                // Every output that is ready is rendered to the surface. Only the first dequeue
                // waits 10 ms; the rest return at once.
                while (output >= 0) {
                    decoder.releaseOutputBuffer(output, true);
                    output = decoder.dequeueOutputBuffer(bufferInfo, 0);
                }
                // The time reported includes the buffer waits, not only the decoding.
                if (onDecodeTimeListener != null) {
                    onDecodeTimeListener.decodeTime(System.currentTimeMillis() - begin);
                }
            }
        } catch (Exception e) {
            AppLog.d(TAG, "preview ended: " + e);
        }
    }

    /**
     * A decoder already held is returned as it is, whatever size the current stream info gives. A
     * new one is set up with this stream's width and height and this view's surface.
     */
    private MediaCodec decoder(StreamInfo streamInfo) throws IOException {
        MediaCodec decoder = MediaCodecHolder.getInstance().getDecoder();
        if (decoder == null) {
            decoder = MediaCodec.createDecoderByType(MIME_H264);
            decoder.configure(MediaFormat.createVideoFormat(MIME_H264, streamInfo.width, streamInfo.height),
                    getHolder().getSurface(), null, 0);
            decoder.start();
            MediaCodecHolder.getInstance().setDecoder(decoder);
        }
        return decoder;
    }
}
