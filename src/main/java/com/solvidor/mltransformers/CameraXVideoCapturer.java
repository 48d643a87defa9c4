/*
 * Feeds a camera preview into a VideoCapturer: a SurfaceTexture owned by a SurfaceTextureHelper is
 * given to the preview helper, and the helper's frames come back through onFrame to
 * videoCapturerListener. A small state machine guards the calls. startCamera is refused when the
 * camera is started or disposed, stopCamera acts only when it is started, and dispose stops a
 * started camera before releasing the texture and helper. A null listener turns every callback
 * into a no-op.
 */
package com.solvidor.mltransformers;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.util.Size;

import com.google.mediapipe.components.CameraHelper;
import com.google.mediapipe.components.CameraXPreviewHelper;
import com.solvidor.webrtc.EglBase;
import com.solvidor.webrtc.SurfaceTextureHelper;
import com.solvidor.webrtc.VideoFrame;
import com.solvidor.webrtc.VideoSink;

public class CameraXVideoCapturer extends VideoCapturer implements CameraHelper.OnCameraStartedListener, VideoSink {
  private static final String LOGTAG = CameraXVideoCapturer.class.getCanonicalName();

  private enum State {
    CREATED,
    STARTED,
    STOPPED,
    DISPOSED
  }

  private CameraXPreviewHelper cameraXPreviewHelper;
  private SurfaceTextureHelper surfaceTextureHelper;
  private SurfaceTexture surfaceTexture;
  private EglBase.Context sharedContext;
  private State state;

  public CameraXVideoCapturer(EglBase.Context context) {
    Log.d(LOGTAG, "Ctor");

    sharedContext = context;

    cameraXPreviewHelper = new CameraXPreviewHelper();

    this.surfaceTextureHelper = SurfaceTextureHelper.create(LOGTAG, this.sharedContext);
    surfaceTexture = this.surfaceTextureHelper.getSurfaceTexture();

    state = State.CREATED;
  }

  public void dispose() {
    Log.d(LOGTAG, "dispose");

    // A started camera is stopped first, so the listener hears onCameraStopped before the texture
    // goes. stopCamera sets STOPPED, which lets the disposed check below pass.
    if (state == State.STARTED) {
      stopCamera();
    }
    if (state == State.DISPOSED) {
      Log.e(LOGTAG, "Wrong current state (disposed");
      return;
    }

    // After release the fields are nulled; the DISPOSED checks in startCamera, stopCamera and
    // dispose keep those three from touching them again.
    surfaceTexture.release();
    surfaceTextureHelper.dispose();

    surfaceTexture = null;
    surfaceTextureHelper = null;
    cameraXPreviewHelper = null;

    state = State.DISPOSED;
  }

  public void onCameraStarted(SurfaceTexture surfaceTexture) {
    Log.d(LOGTAG, "onCameraStarted");

    this.surfaceTexture = surfaceTexture;
    if (null == videoCapturerListener) {
      return;
    }
    videoCapturerListener.onCameraStarted();
  }

  @Override
  public void onFrame(VideoFrame videoFrame) {
    if (null == videoCapturerListener) {
      return;
    }
    videoCapturerListener.onFrameCaptured(videoFrame);
  }

  @Override
  public void startCamera(
      Activity activity,
      CameraFacing cameraFacing,
      int width,
      int height,
      int frameRate
  ) {
    Log.d(LOGTAG, "startCamera");

    if (state == State.STARTED || state == State.DISPOSED) {
      Log.e(LOGTAG, "Wrong current state (either started or disposed");
      return;
    }

    // Sizes the texture buffer to the requested resolution, then registers this object as the sink
    // for its frames.
    surfaceTextureHelper.setTextureSize(width, height);
    surfaceTextureHelper.startListening(this);

    // Any value other than FRONT, null included, selects the back camera.
    CameraHelper.CameraFacing facing = cameraFacing == CameraFacing.FRONT
        ? CameraHelper.CameraFacing.FRONT
        : CameraHelper.CameraFacing.BACK;

    cameraXPreviewHelper.setOnCameraStartedListener(this);
    cameraXPreviewHelper.m(
        activity,
        facing,
        surfaceTexture,
        new Size(width, height),
        frameRate
    );

    // The state becomes STARTED as soon as the request is issued, not when onCameraStarted
    // arrives.
    state = State.STARTED;
  }

  @Override
  public void stopCamera() {
    Log.d(LOGTAG, "stopCamera");

    if (state == State.CREATED || state == State.STOPPED || state == State.DISPOSED) {
      Log.e(LOGTAG, "Wrong current state (either created or stopped or disposed");
      return;
    }

    // Frame delivery is stopped first, and only then is the listener notified.
    surfaceTextureHelper.stopListening();
    if (null != videoCapturerListener) {
      videoCapturerListener.onCameraStopped();
    }
    cameraXPreviewHelper.o();

    state = State.STOPPED;
  }
}
