/*
 * Only one frame is in flight at a time: before uploading the next bitmap, the render thread
 * blocks until every consumer has released the previous frame. Consumers release a counted
 * PoolTextureFrame, and the last release posts deletion of its texture back onto the GL thread.
 * The outer class starts the thread, waits in its constructor until GL setup succeeds or fails,
 * and then forwards frames and consumer changes to it.
 */
package com.solvidor.mltransformers;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.google.mediapipe.components.TextureFrameConsumer;
import com.google.mediapipe.framework.AppTextureFrame;
import com.google.mediapipe.framework.GlSyncToken;
import com.google.mediapipe.glutil.GlThread;
import com.google.mediapipe.glutil.ShaderUtil;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

/* Converts bitmaps into textures on its own GL thread, and passes the
   textures to the registered consumers.
 */
public class BitmapConverter implements OnFrameAvailableListener {

  private static final String TAG = BitmapConverter.class.getCanonicalName();
  private static final String THREAD_NAME = "BitmapConverter";

  /**
   * Texture creation and deletion happen on this thread's handler. The consumers list doubles as
   * the lock shared by the consumer mutators and renderNext, so the set of consumers cannot change
   * while a frame is being handed out.
   */
  protected static class RenderThread extends GlThread
      implements  OnFrameAvailableListener {

    private final List<TextureFrameConsumer> consumers = new ArrayList<>();
    protected int destinationWidth = 0;
    protected int destinationHeight = 0;
    /**
     * Frame most recently handed to consumers, or null when none is pending; read and replaced by
     * renderNext and releaseGl.
     */
    private PoolTextureFrame inFlightAppTextureFrame = null;

    public RenderThread(EGLContext parentContext, int numBuffers) {
      super(parentContext);
    }

    public void addConsumer(TextureFrameConsumer consumer) {
      synchronized (consumers) {
        consumers.add(consumer);
      }
    }

	  @Override
    public void onFrame(Bitmap bitmap) {
      // Called on the producer's thread; posting moves the upload onto the GL thread. Posted
      // bitmaps run in order, and each one waits for the previous frame's release.
      handler.post(() -> renderNext(bitmap));
    }

    /**
     * Consumers may release from any thread, so deletion is posted here rather than done here;
     * glDeleteTextures needs the GL context that is current on the render thread.
     */
    protected synchronized void poolFrameReleased(PoolTextureFrame frame) {
      // queue GL thread to delete given frame
      handler.post(() -> teardownFrame(frame));
    }

    @Override
    public void prepareGl() {
      super.prepareGl();

      // specify clear values for the color buffers
      GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    }


    /** Prepares GL about to be released. */
    @Override
    public void releaseGl() {
      // Frees the texture of a frame still held at shutdown while the GL context is current,
      // before super.releaseGl runs.
      if (inFlightAppTextureFrame != null) {
        teardownFrame(inFlightAppTextureFrame);
      }

      super.releaseGl();
    }

    public void removeConsumer(TextureFrameConsumer consumer) {
      synchronized (consumers) {
        consumers.remove(consumer);
      }
    }

    protected void renderNext(Bitmap bitmap) {
      if (null == bitmap) {
        Log.w(TAG, "BitmapConverter.RenderThread.renderNext(): bitmap is null");
        return;
      }

      synchronized (consumers) {
        // wait until the consumers have released the previous frame
        if (inFlightAppTextureFrame != null) {
          // Blocks the GL thread until all receivers of the previous frame have released it, so
          // uploads never run ahead of the consumers.
          waitUntilReleased(inFlightAppTextureFrame);
          inFlightAppTextureFrame = null;

          // clean up bitmap
          System.gc();
        }

        // Width and height come from each bitmap, so the frame size may change from one call to
        // the next.
        int texName = ShaderUtil.createRgbaTexture(bitmap);
        destinationWidth = bitmap.getWidth();
        destinationHeight = bitmap.getHeight();

        // Convert the Bitmap into an PoolTextureFrame
        inFlightAppTextureFrame =
            new PoolTextureFrame(
                texName,
                destinationWidth,
                destinationHeight
            );

        // Timestamp is wall-clock milliseconds.
        inFlightAppTextureFrame.setTimestamp(System.currentTimeMillis());

        // Null entries, as left by setConsumer(null), are skipped; each consumer that receives
        // the frame marks it in use once, before any consumer gets it.
        int receivers = 0;
        for (TextureFrameConsumer consumer : consumers) {
          if (consumer != null) {
            inFlightAppTextureFrame.setInUse();
            receivers++;
          }
        }
        // With no non-null consumer, nobody would ever release the frame. Its texture is deleted
        // at once and nothing is left in flight, so the next call does not wait forever.
        if (receivers == 0) {
          teardownFrame(inFlightAppTextureFrame);
          inFlightAppTextureFrame = null;
          return;
        }

	      // send converted frame to all consumers
        for (TextureFrameConsumer consumer : consumers) {
          if (consumer != null) {
	          consumer.onNewFrame(inFlightAppTextureFrame);
          }
        }
      }
    }

    public void setConsumer(TextureFrameConsumer consumer) {
      Log.d(TAG, "BitmapConverter.RenderThread.setConsumer()");

      // replaces any existing consumers with the given one
      synchronized (consumers) {
        consumers.clear();
        consumers.add(consumer);
      }
    }

    /*
     * Deletes the GL texture of the given frame.
     */
    private static void teardownFrame(AppTextureFrame textureFrame) {
      int[] textureNames = new int[1];
      textureNames[0] = textureFrame.getTextureName();
      GLES20.glDeleteTextures(1, textureNames, 0);
    }

    /**
     * Restores the interrupt flag and rethrows unchecked, which aborts the current renderNext.
     */
    private void waitUntilReleased(AppTextureFrame textureFrame) {
      try {
        textureFrame.waitUntilReleasedWithGpuSync();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        Log.e(TAG, "thread was unexpectedly interrupted: " + e.getMessage());
        throw new RuntimeException(e);
      }
    }

    /**
     * Counts outstanding users so the base release happens only after the last consumer is done.
     * With two consumers, setInUse runs twice and the count is 2. The first release drops it to 1
     * and returns. The second drops it to 0, releases the frame and queues texture deletion.
     */
    private class PoolTextureFrame extends AppTextureFrame {

      private int useCount = 0;

      public PoolTextureFrame(int nativeHandle, int width, int height) {
        super(nativeHandle, width, height);
      }

      @Override
      public synchronized void setInUse() {
        super.setInUse();
        useCount++;
      }

      private synchronized boolean releaseOne() {
        useCount--;
        return useCount <= 0;
      }

      @Override
      public void release(GlSyncToken consumerImpl) {
        if (releaseOne()) {
          super.release(consumerImpl);
          poolFrameReleased(this);
        } else if (consumerImpl != null) {
          consumerImpl.waitOnCpu();
          consumerImpl.release();
        }
      }

      @Override
      public void release() {
        if (releaseOne()) {
          super.release();
          poolFrameReleased(this);
        }
      }
    }
  }

  private static final int DEFAULT_NUM_BUFFERS = 2;

  private RenderThread thread;
  private Throwable startupException = null;

  public BitmapConverter(EGLContext parentContext) {
    this(parentContext, DEFAULT_NUM_BUFFERS);
    Log.d(TAG, "BitmapConverter Ctor");
  }

  /**
   * Starts the render thread and blocks until its GL setup finishes. If waitUntilReady reports
   * failure, the temporary handler below delivers the thrown exception through startupLock. The
   * constructor then quits the thread and rethrows the exception wrapped in a RuntimeException.
   */
  public BitmapConverter(EGLContext parentContext, int numBuffers) {
    Log.d(TAG, "BitmapConverter Ctor");

    thread = new RenderThread(parentContext, numBuffers);
    thread.setName(THREAD_NAME);

    // Local lock shared only by this constructor and the temporary uncaught-exception handler.
    final Object startupLock = new Object();
    // handle startup exception
    thread.setUncaughtExceptionHandler(
        (Thread thread, Throwable exception) -> {
          synchronized (startupLock) {
            startupException = exception;
            startupLock.notify();
          }
        });
    thread.start();

    try {
      if (!thread.waitUntilReady()) {
        // handle startup exception
        synchronized (startupLock) {
          // The loop guards against spurious wakeups; the handler sets startupException before it
          // notifies.
          while (startupException == null) {
            startupLock.wait();
          }
        }
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      Log.e(TAG, "thread was unexpectedly interrupted: " + e.getMessage());
      throw new RuntimeException(e);
    }
    // handle startup exception
    thread.setUncaughtExceptionHandler(null);
    if (startupException != null) {
      thread.quitSafely();
      throw new RuntimeException(startupException);
    }
  }

  public void addConsumer(TextureFrameConsumer consumer)
  {
    thread.addConsumer(consumer);
  }

  /** Closes this BitmapConverter and its underlying RenderThread. */
  public void close() {
    if (thread == null) return;

    // quitSafely lets messages already posted, such as queued renders and texture deletions,
    // finish; join then waits for the thread to end.
    thread.quitSafely();
    try {
      thread.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      Log.e(TAG, "thread was unexpectedly interrupted: " + e.getMessage());
      throw new RuntimeException(e);
    }
  }

  @Override
  public void onFrame(Bitmap bitmap) {
    thread.onFrame(bitmap);
  }

  public void removeConsumer(TextureFrameConsumer consumer) {
    thread.removeConsumer(consumer);
  }

  public void setConsumer(TextureFrameConsumer consumer) {
    thread.setConsumer(consumer);
  }

  public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler eh) {
    thread.setUncaughtExceptionHandler(eh);
  }
}
