/*
 * Plain data holder for the state of a fisheye view: mode, translation, scale, camera angles,
 * per-view arrays, and cruise and roam flags. It has no behaviour of its own. Numbers start at 0
 * and booleans at false. Every array starts null, and its length is set by whoever fills it, so
 * check it before indexing.
 */
package com.renvovex.MediaPlayer;

public class FishEyeStatusInfo {
    public int maxState;

    /**
     * 0:不在最大最小
     * 1:在最大
     * 2:拉回最小
     */
    public int maxMinInit;
    public int mFishEyeMode;

    public float mTransX;

    /**
     * 用于小角度柱面
     */
    public float mTransY;

    public float mScaleRatio;
    public float fxAngle;
    public float fyAngle;
    public float mfZoom;

    public float mCruiseVelocity;

    /**
     * 是否自动循环展开
     */
    public boolean mCruiseState;
    public boolean setFlag;
    public float fAnimalVicTranX;
    public float fAnimalVicTranY;
    public float fCamAngleX;
    public boolean belasticstate;
    /**
     * The per-camera float arrays from here on are sized by the filler; no length is fixed in this
     * class.
     */
    public float[] fCamRotX;

    /**
     * 角度
     */
    public float[] fCamRotZ;
    public float[] fCamZ;

    public int mCurViewIndex;
    public float[] fTz;

    public float[] fCamTranY;
    public float[] fCamTranZ;

    /**
     * -1是不循环展开，其余代表了循环展开球面视角 mViewIndex为0，1，2，3
     */
    public int mViewIndex;

    /**
     * 角度系数
     */
    public float fxMove;

    public float fTriangleCz;

    public int viewBigIndex;

    /**
     * 当前角度系数
     */
    public float[] zAngle;

    /**
     * 不同视角的可视状态
     */
    public boolean[] bIsVisible;

    /**
     * 自动循环展开
     */
    public int[] bIsAutoTouring;
    public float[] fCamAngleZ;
    public int autoCruiseFlag;
    public int nRoamInit;

    /**
     * 是否可以漫游
     */
    public int nRoamState;

    /**
     * 动物可视化平移
     */
    public int animalState;
}
