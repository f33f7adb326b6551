/*
 * Callback contract for handing rendered or decoded frames to a receiver as ImageData. A frame
 * carries either Y, U and V planes in direct ByteBuffers or an EGL display, context and texture,
 * plus any detected faces. Building an ImageData creates an EGL context at once, and
 * releaseContext destroys it again. checkYuvData sizes the plane buffers from the strides and
 * height.
 */
package com.renvovex.MediaPlayer;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.util.Log;

import java.nio.ByteBuffer;

public interface DisplayCallback {

    public class ImageData {
        public int type = 0;/* 0-yuv数据回调 */
        public int width = 0;
        public int height = 0;
        public int strideY = 0;
        public int strideU = 0;
        public int strideV = 0;
        public ByteBuffer bufferY = null;
        public ByteBuffer bufferU = null;
        public ByteBuffer bufferV = null;
        public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
        public EGLContext context = EGL14.EGL_NO_CONTEXT;
        public int texture = 0;
        public NKRFaceInfo[] faceArray = null;

        ImageData() {
            initContext();
        }

        /**
         * Assumes 4:2:0 chroma, where U and V have half the rows of Y. Example: strideY 1920,
         * strideU 960, height 1080 gives countY 2073600 and countU 518400. Buffers are reallocated
         * only when missing or too small, so a larger one is reused and callers should rely on the
         * counts, not on capacity.
         */
        public int checkYuvData() {
            int countY = strideY * height;
            int countU = strideU * height / 2;
            int countV = strideV * height / 2;

            // A zero stride or zero height makes a plane size zero, and the method returns -1
            // before any buffer is touched.
            if((0 == countY) || (0 == countU) || (0 == countV)) {
                Log.e("DisplayCallback", "checkYuvData fail");
                return -1;
            }

            if(null == bufferY || countY > bufferY.capacity()) {
                bufferY = ByteBuffer.allocateDirect(countY);
            }

            if(null == bufferU || countU > bufferU.capacity()) {
                bufferU = ByteBuffer.allocateDirect(countU);
            }

            if(null == bufferV || countV > bufferV.capacity()) {
                bufferV = ByteBuffer.allocateDirect(countV);
            }

            Log.e("DisplayCallback", "checkYuvData success");
            return 0;
        }

        /**
         * Takes the default display, initializes it, picks the first config with 8-bit RGBA, an
         * 8-bit depth buffer and ES2 rendering, then creates an ES2 context that shares with no
         * other. It returns -1 at the first failing step. The constructor discards this result, so
         * a failure shows only as context staying EGL_NO_CONTEXT.
         */
        public int initContext(){
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            if(display == EGL14.EGL_NO_DISPLAY) {
                return -1;
            }

            int[] version = new int[2];
            // The major and minor EGL versions land in version[0] and version[1].
            if(!EGL14.eglInitialize(display, version, 0, version, 1)) {
                return -1;
            }

            int[] attrList = new int[] {
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_DEPTH_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_NONE
            };

            int[] numConfigs = new int[1];
            EGLConfig[] config = new EGLConfig[1];
            if(!EGL14.eglChooseConfig(display, attrList, 0, config, 0, 1, numConfigs, 0)) {
                return -1;
            }

            int[] ctxAttr = new int[] {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE
            };

            context = EGL14.eglCreateContext(display, config[0], EGL14.EGL_NO_CONTEXT, ctxAttr, 0);
            if(context == EGL14.EGL_NO_CONTEXT) {
                return -1;
            }

            Log.e("DisplayCallback", "initContext " + context);
            return 0;
        }

        public int releaseContext() {
            // Destroys the context only when both the display and the context are set. It then
            // resets both, so calling it again does nothing. It returns 0 in every case.
            if(  (display != EGL14.EGL_NO_DISPLAY)
                    && (context != EGL14.EGL_NO_CONTEXT)) {
                EGL14.eglDestroyContext(display, context);
                display = EGL14.EGL_NO_DISPLAY;
                context = EGL14.EGL_NO_CONTEXT;
                Log.e("DisplayCallback", "releaseContext");
            }

            return 0;
        }
    }

    int callback(ImageData data);
}
