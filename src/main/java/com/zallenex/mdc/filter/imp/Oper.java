/*
 * Singleton that loads the mdc_filter native library and configures it through mdcInit. init hands
 * its work to ThreadManager as a Runnable. Given a param, it calls mdcInit with it and then saves
 * the param to configPath by Java serialization. Without one, it replays the last saved param with
 * seed 0, or uses fixed defaults when no file exists. getTraceInfoProxy wraps the native
 * getTraceInfo and substitutes a random id when that returns null; nothing here orders such calls
 * against the init Runnable.
 */
package com.zallenex.mdc.filter.imp;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.NHEDirectoryUtils;
import com.v2.nhe.common.utils.ThreadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.UUID;

public class Oper {

    static {
        System.loadLibrary("mdc_filter");
    }

    private static final Oper instance = new Oper();

    private Oper() {}

    public static Oper getInstance() {
        return instance;
    }

    native void mdcInit(long seed, boolean open_trace, int filter_type, int period, int value, String extra);

    native TraceResult getTraceInfo();

    native long getTraceInfoHandle();

    /**
     * Built once at class initialization, so it reflects the directory returned at that moment.
     */
    private static final String configPath = NHEDirectoryUtils.getAppFilesDir() + "config_path";

    public void init(final long seed, final ConfigParam param) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File configFile = new File(configPath);
                    // The native call comes before the write, so if writing throws, the exception
                    // is only printed. The native side then keeps the new values, but the previous
                    // file is already deleted.
                    if (param != null) {
                        mdcInit(seed, param.openTrace, param.filterType, param.period, param.value, param.extra);

                        if (configFile.exists()) {
                            configFile.delete();
                        }
                        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(configPath));
                        out.writeObject(param);
                        out.flush();
                        out.close();
                    } else if (configFile.exists()) {
                        ObjectInputStream ois = new ObjectInputStream(new FileInputStream(configPath));
                        ConfigParam p = (ConfigParam) ois.readObject();
                        CLLog.d("TAG", "configParam = " + p.toString());
                        mdcInit(0, p.openTrace, p.filterType, p.period, p.value, p.extra);
                        ois.close();
                    } else {
                        // Fallback when there is neither a param nor a saved file: trace on and
                        // zeros for the numeric settings.
                        mdcInit(0, true, 0, 0, 0, "");
                    }
                } catch (IOException | ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public long getTraceInfoHandleProxy() {
        return getTraceInfoHandle();
    }

    /**
     * A UUID string has 36 characters including four hyphens, so the fallback id is 32 hex
     * characters, marked not ignored.
     */
    public TraceResult getTraceInfoProxy() {
        TraceResult info = getTraceInfo();
        if (info == null) {
            info = new TraceResult();
            info.setTraceId(UUID.randomUUID().toString().replace("-", ""));
            info.setIgnore(false);
        }
        return info;
    }

    /**
     * init serializes this class to configPath. No serialVersionUID is declared, so changing the
     * fields changes the computed one; an older saved file then fails readObject, and init skips
     * mdcInit.
     */
    public static class ConfigParam implements Serializable {

        private boolean openTrace;

        private int filterType;

        private int period;

        private int value;

        private String extra;

        public ConfigParam(boolean openTrace, int filterType, int period, int value, String extra) {
            this.openTrace = openTrace;
            this.filterType = filterType;
            this.period = period;
            this.value = value;
            this.extra = extra;
        }

        public String getExtra() {
            return extra;
        }

        public int getFilterType() {
            return filterType;
        }

        public int getPeriod() {
            return period;
        }

        public int getValue() {
            return value;
        }

        public boolean isOpenTrace() {
            return openTrace;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setFilterType(int filterType) {
            this.filterType = filterType;
        }

        public void setOpenTrace(boolean openTrace) {
            this.openTrace = openTrace;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public void setValue(int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "ConfigParam{" +
                    "openTrace=" + openTrace +
                    ", filterType=" + filterType +
                    ", period=" + period +
                    ", value=" + value +
                    ", extra='" + extra + '\'' +
                    '}';
        }
    }
}
