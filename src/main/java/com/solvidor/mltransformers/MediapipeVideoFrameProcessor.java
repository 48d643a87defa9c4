/*
 * Runs raw pixel frames from native code through a MediaPipe graph and returns the results as I420
 * VideoFrames through a Callback. processFrameBuffer copies the bytes into a Bitmap and passes it
 * to a BitmapConverter whose consumer is frameProcessor. Frames arriving on a Surface backed by a
 * SurfaceTextureHelper reach its sink, which converts them and calls the callback.
 * frameProcessorBusy is set after a submission and cleared in the sink, so input is dropped while
 * a frame is in the pipeline. init must precede the other calls, and close undoes it; both are
 * guarded by initialized.
 */
package com.solvidor.mltransformers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Surface;

import com.google.mediapipe.components.h;
import com.google.mediapipe.framework.AndroidAssetUtil;
import com.google.mediapipe.glutil.EglManager;
import com.solvidor.webrtc.CalledByNative;
import com.solvidor.webrtc.ContextUtils;
import com.solvidor.webrtc.EglBase;
import com.solvidor.webrtc.EglBase14;
import com.solvidor.webrtc.SurfaceTextureHelper;
import com.solvidor.webrtc.VideoFrame;
import com.solvidor.webrtc.VideoSink;
import com.solvidor.webrtc.YuvConverter;

import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;

public class MediapipeVideoFrameProcessor {

  private static final String LOGTAG = MediapipeVideoFrameProcessor.class.getCanonicalName();

  // Flag passed to the frame processor's video output for flipping the processed frames
  // vertically.
  private static final boolean FLIP_FRAMES_VERTICALLY = true;
  private static final String INPUT_STREAM = "input_video";
  private static final String OUTPUT_STREAM = "output_video";
  private static final int NUM_BUFFERS = 2;
  private static final int NUM_PERMITS = 1;

  public interface Callback {
    void onVideoFrameTransformed(VideoFrame videoFrame);
  }

  private boolean initialized = false;
  private Callback callback;
  private Context context;

  private EglBase14 eglBase;
  // the EGLContext that gets passed into the BitmapConverter's OpenGL thread
  private EglManager eglManager;

  private h frameProcessor;

  /**
   * One permit: the sink holds it while converting and delivering a frame, and native code can
   * take it through AcquireTransformedFrame to hold the sink off.
   */
  private Semaphore inFlightVideoFrameSemaphore;

  private BitmapConverter converter;

  private SurfaceTextureHelper videoSurfaceOutputSurfaceTextureHelper;
  private Surface surface;

  private int width = 0;
  private int height = 0;
  /**
   * -1 is not a valid rotation, so the first frame always triggers setFrameRotation.
   */
  private int rotation = -1;

  /**
   * Bitmap last handed to the converter; it is recycled when the next frame is accepted.
   */
  private Bitmap inFlightBitmap;

  /**
   * Written both on the native calling thread and on the sink's thread, hence volatile.
   */
  private volatile boolean frameProcessorBusy = false;

  @CalledByNative
  public static Callback createMediapipeVideoFrameProcessorCallback(
      final long nativeCallback
  ) {
    Log.d(LOGTAG, "MediapipeVideoFrameProcessor.createMediapipeVideoFrameProcessorCallback()");

    // Captures the native pointer so each transformed frame returns to the matching native
    // callback.
    return (videoFrame) -> nativeOnVideoFrameTransformed(nativeCallback, videoFrame);
  }

  public MediapipeVideoFrameProcessor() {
    Log.d(LOGTAG, "MediapipeVideoFrameProcessor()");
  }

  @CalledByNative
  public void AcquireTransformedFrame() {
    try {
      // On interruption the stack trace is printed and the method returns without a permit.
      inFlightVideoFrameSemaphore.acquire();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  @CalledByNative
  public void ReleaseTransformedFrame() {
    inFlightVideoFrameSemaphore.release();
  }

  @CalledByNative
  public void close() {
    Log.d(LOGTAG, "close()");

    if (!initialized) {
      Log.w(LOGTAG, "close(): Not initialized");
      return;
    }

    // Shutdown runs from output back to input: the sink stops, the converter thread is joined,
    // frameProcessor.c() runs, and then the surface and EGL base are freed.
    videoSurfaceOutputSurfaceTextureHelper.stopListening();
    videoSurfaceOutputSurfaceTextureHelper.dispose();

    converter.close();
    frameProcessor.c();

    surface.release();
    surface = null;

    eglBase.release();
    videoSurfaceOutputSurfaceTextureHelper = null;
    eglBase = null;

    // Resets size and rotation to their starting values, so after a new init the first frame sizes
    // and rotates the texture again.
    width = 0;
    height = 0;
    rotation = -1;
    frameProcessorBusy = false;
    initialized = false;
  }

  @CalledByNative
  public void init(
      Callback callback,
      String binaryGraphPath
  ) {
    Log.d(LOGTAG, "init()");

    // A second init while initialized is ignored, and the earlier callback stays in place.
    if (initialized) {
      Log.w(LOGTAG, "init(): Already initialized");
      return;
    }

    this.callback = callback;

    context = ContextUtils.getApplicationContext();
    // initialize asset manager so MediaPipe native libraries can access the app assets, e.g.,
    // binary graphs.
    AndroidAssetUtil.initializeNativeAssetManager(context);

    // A plain EGL context is created; its raw context seeds the EglManager whose results go to
    // frameProcessor and the converter.
    eglBase = EglBase.createEgl14(EglBase.CONFIG_PLAIN);
    eglManager = new EglManager(
        ((EglBase14.Context)eglBase.getEglBaseContext()).getRawContext()
    );

    frameProcessor = new h(
        binaryGraphPath,
        context,
        eglManager.h(),
        INPUT_STREAM,
        OUTPUT_STREAM
    );
    Log.d(LOGTAG, "FrameProcessor created for graph:");
    Log.d(LOGTAG, binaryGraphPath);

    // set the frame processor error listener
    frameProcessor.g(runtimeException -> {
      Log.e(LOGTAG, "FrameProcessor.AsynchronousErrorListener.onError(): " +
          runtimeException.toString());
    });
    Log.d(LOGTAG, "FrameProcessor error listener set");

    converter = new BitmapConverter(eglManager.g(), NUM_BUFFERS);
    Log.d(LOGTAG, "TextureFrameProducer created");

    // frameProcessor becomes the converter's only consumer, so every uploaded texture goes to it.
    converter.setConsumer(frameProcessor);
    Log.d(LOGTAG, "TextureFrameProducer sets FrameProcessor as its consumer");

    // The output helper shares eglBase's context; its monitor reacts only when a buffer is
    // destroyed.
    videoSurfaceOutputSurfaceTextureHelper =
        SurfaceTextureHelper.create(
            "SurfaceTextureHelper",
            eglBase.getEglBaseContext(),
            false,
            new YuvConverter(),
            new SurfaceTextureHelper.FrameRefMonitor() {
              @Override
              public void onNewBuffer(
                  final VideoFrame.TextureBuffer textureBuffer) {
              }

              @Override
              public void onRetainBuffer(
                  final VideoFrame.TextureBuffer textureBuffer) {
              }

              @Override
              public void onReleaseBuffer(
                  final VideoFrame.TextureBuffer textureBuffer) {
              }

              @Override
              public void onDestroyBuffer(
                  final VideoFrame.TextureBuffer textureBuffer) {
                System.gc();
              }
            }
        );

    surface = new Surface(videoSurfaceOutputSurfaceTextureHelper.getSurfaceTexture());

    videoSurfaceOutputSurfaceTextureHelper.startListening(new VideoSink() {
      @Override
      public void onFrame(final VideoFrame videoFrame) {
        // limit the rate at which we send frames to the encoder
        AcquireTransformedFrame();

        if (null == MediapipeVideoFrameProcessor.this.callback) {
          return;
        }

        // The frame passed on carries the rotation last recorded by processFrameBuffer and the
        // source frame's timestamp.
        final VideoFrame.Buffer buffer = videoFrame.getBuffer().toI420();

        buffer.retain();
        MediapipeVideoFrameProcessor.this.callback.onVideoFrameTransformed(
            new VideoFrame(
                buffer,
                rotation,
                videoFrame.getTimestampNs()
            )
        );
        buffer.release();

        System.gc();

        // Clearing the flag here reopens processFrameBuffer, so a new frame is accepted only after
        // a processed one has come out.
        frameProcessorBusy = false;

        ReleaseTransformedFrame();
      }
    });

    frameProcessor.d().a(FLIP_FRAMES_VERTICALLY);
    frameProcessor.d().b(surface);

    // allow only one frame (so one incomingFrameBuffer) to be processed at a time, and the
    // one frame will be passed along the ML pipeline or dropped
    inFlightVideoFrameSemaphore = new Semaphore(NUM_PERMITS);

    initialized = true;
  }

  @CalledByNative
  void processFrameBuffer(
      final byte[] incomingFrameBuffer,
          final int length,
          final int frameWidth,
          final int frameHeight,
          final int frameRotation
  ) {
    if (!initialized) {
      Log.w(LOGTAG, "processFrameBuffer(): Not initialized");
      return;
    }

    if (null == incomingFrameBuffer) {
      Log.w(LOGTAG, "processFrameBuffer(): videoFrame is null");
      return;
    }

    // Frames that arrive while the previous one is still in the pipeline are dropped, not queued.
    if (frameProcessorBusy) {
      return;
    }

    // The texture size follows the input. A switch from 640x480 to 1280x720, for example, resizes
    // the output texture before the new bitmap is built.
    if (width != frameWidth || height != frameHeight) {

      width = frameWidth;
      height = frameHeight;

      videoSurfaceOutputSurfaceTextureHelper.setTextureSize(width, height);

      Log.d(LOGTAG, "processFrameBuffer(): texture is " + width + "x" + height);
    }

    if (rotation != frameRotation) {
      rotation = frameRotation;
      videoSurfaceOutputSurfaceTextureHelper.setFrameRotation(rotation);

      Log.d(LOGTAG, "processFrameBuffer(): rotation is " + rotation);
    }

    // The previous bitmap is recycled only once the next frame is accepted, which is after the
    // sink has cleared frameProcessorBusy.
    if (null != inFlightBitmap) {
      inFlightBitmap.recycle();
      inFlightBitmap = null;

      System.gc();
    }

    inFlightBitmap = Bitmap.createBitmap(
        width,
        height,
        Bitmap.Config.ARGB_8888
    );

    // The bytes are wrapped without copying. copyPixelsFromBuffer reads width*height*4 bytes from
    // position 0, so length must cover that; 640x480 needs 1228800 bytes.
    final ByteBuffer buffer = ByteBuffer.wrap(incomingFrameBuffer, 0, length);
    buffer.rewind();

    inFlightBitmap.copyPixelsFromBuffer(buffer);

    converter.onFrame(inFlightBitmap);

    // The sink clears this once the processed frame comes out.
    frameProcessorBusy = true;
  }

  native private static void nativeOnVideoFrameTransformed(long callback, VideoFrame videoFrame);
}
