/*
 * Buffers two kinds of outgoing logs, protobuf relay messages and trace messages, in in-memory
 * blocking queues that two background threads drain into a shared ILogSender. init must run first:
 * it creates both queues, stores the sender and sets the two cache directories under the
 * whole-link directory. start launches the consumer threads, sets running, and reloads files left
 * in those directories back into the queues. A log goes to disk as one file named by the current
 * millisecond when it arrives while not running (and caching is allowed), or when its send fails,
 * so logs move between the queues and the disk cache.
 */
package com.v2.nhe.elk;

import android.content.Context;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.NHEDirectoryUtils;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.model.NHEEdgeFullLinkLogMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ProtoLogQueue {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference that
     * is visible before its construction has finished.
     */
    private static volatile ProtoLogQueue instance = null;
    /**
     * Static and shared by both loopers; each loop checks it before every pass and ends once it is
     * null.
     */
    private static ILogSender logSender;

    /**
     * Replaced on every start; the old looper is only flagged to stop, not joined.
     */
    private static ProtoLooper protoLooper;
    private static final String LOG_TAG = "ProtoLog";
    /**
     * On start, a relay cache folder with 500 or more files is cut down to 499: for 520 files, the
     * first 520 - 499 = 21 entries in listing order are deleted.
     */
    private static final int MAX_SAVED_LOG_FILES = 500;
    /**
     * Created in init, so init must run before enqueueLog or next, which read it directly.
     */
    private BlockingQueue<RelayServerMessage.RelayMessage> logQueue;

    private BlockingQueue<NHEEdgeFullLinkLogMessage> traceLogQueue;

    private static TraceLogLooper traceLogLooper;
    private Context context;
    /**
     * Decides the enqueueLog branch: queue in memory when true, disk (if allowed) when false.
     */
    private volatile boolean running = false;
    /**
     * Directory listing used by the startup tasks for pruning; both startup tasks assign it.
     */
    private volatile File[] cachedFiles;
    private String logCacheDir = null;
    private String traceCacheDir = null;
    private String fileSuffix = ".dat";

    /**
     * Gates disk writes only in the not-running branch of enqueueLog; the loopers write failed
     * sends to disk regardless of this flag.
     */
    private volatile boolean allowSaveLogCacheFile = false;


    public void setAllowSaveLogCacheFile(boolean allowSaveLogCacheFile) {
        this.allowSaveLogCacheFile = allowSaveLogCacheFile;
    }

    public static ProtoLogQueue getInstance() {
        if (instance == null) {
            synchronized (ProtoLogQueue.class) {
                if (instance == null) {
                    instance = new ProtoLogQueue();
                }
            }
        }
        return instance;
    }

    /**
     * When running, the message goes onto the unbounded queue, so put does not wait for space.
     * When not running, a non-null message is written as its protobuf bytes only if caching is
     * allowed; otherwise it is dropped.
     */
    public void enqueueLog(RelayServerMessage.RelayMessage msg) {
        CLLog.d(LOG_TAG, String.format("add log, mLogs size = %s", logQueue.size()));
        if (this.running) {
            try {
                logQueue.put(msg);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            CLLog.d(LOG_TAG, String.format("add log, mLogs size = %s", logQueue.size()));
        } else {
            if(allowSaveLogCacheFile && msg != null){
                writeFile(msg.toByteArray());
                CLLog.d(LOG_TAG, String.format("write log, mLogs size = %s", logQueue.size()));
            }
        }
    }
    /**
     * Trace counterpart of the relay enqueueLog; on the disk path the message is stored with Java
     * object serialization instead of protobuf bytes.
     */
    public void enqueueLog(NHEEdgeFullLinkLogMessage msg) {
        CLLog.d(LOG_TAG, String.format("add log, Trace mLogs size = %s", traceLogQueue.size()));
        if (this.running) {
            try {
                traceLogQueue.put(msg);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            CLLog.d(LOG_TAG, String.format("add log, Trace mLogs size = %s", traceLogQueue.size()));
        } else {
            if(allowSaveLogCacheFile && msg != null){
                writeFile(msg);
                CLLog.d(LOG_TAG, String.format("write log, Trace mLogs size = %s", traceLogQueue.size()));
            }
        }
    }

    /**
     * Fresh queues discard anything queued before. stopLoop only sets a flag that is read at the
     * top of each loop pass, so a looper already waiting in take is not woken by it.
     */
    public void init(Context context, ILogSender logSender) {
        this.context = context;
        logQueue = new LinkedBlockingQueue<>();
        traceLogQueue = new LinkedBlockingQueue<>();
        ProtoLogQueue.logSender = logSender;
        if (protoLooper != null) {
            protoLooper.stopLoop();
        }
        if(traceLogLooper != null){
            traceLogLooper.stopLoop();
        }
        logCacheDir = NHEDirectoryUtils.getWholeLinkDir()+"/work_log";
        traceCacheDir = NHEDirectoryUtils.getWholeLinkDir()+"/trace_log";

    }

    /**
     * Blocks until a relay message is available; returns null only when the waiting thread is
     * interrupted.
     */
    public RelayServerMessage.RelayMessage next() {
        try {
            return logQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public NHEEdgeFullLinkLogMessage nextTraceLog() {
        try {
            return traceLogQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static class ProtoLooper extends Thread {
        private static final String PROTO_LOOPER_TAG = "ProtoLooper";
        private boolean stopped = false;

        public ProtoLooper() {
            super.setName("ProtoLooper");
        }

        /**
         * A sendLog result of 0 counts as success; any other value writes the bytes back to the
         * relay cache folder, which the next start reloads.
         */
        void consumeLogs() {
            while (!this.stopped && ProtoLogQueue.logSender != null) {
                RelayServerMessage.RelayMessage log = ProtoLogQueue.getInstance().next();
                byte[] msg = log.toByteArray();
                int ret = ProtoLogQueue.logSender.sendLog(msg);
                if (ret != 0) {
                    // sending failed: keep the log in the local cache
                    ProtoLogQueue.getInstance().writeFile(msg);
                }
            }
        }

        @Override
        public void run() {
            this.consumeLogs();
        }

        public void stopLoop() {
            stopped = true;
        }
    }


    public static class TraceLogLooper extends Thread {
        private static final String TRACE_LOG_TAG = "TraceLogLooper";
        private boolean stopped = false;

        public TraceLogLooper() {
            super.setName("TraceLogLooper");
        }

        /**
         * Here only a result of 200 counts as success; other results cache the message in the
         * trace folder.
         */
        void consumeTraceLogs(){
            while (!this.stopped && ProtoLogQueue.logSender != null) {
                NHEEdgeFullLinkLogMessage log = ProtoLogQueue.getInstance().nextTraceLog();
                int ret = ProtoLogQueue.logSender.sendTraceLog(log.getTraceId(),log.getTimestamp(),log.getContent());
                if (ret != 200) {
                    // sending failed: keep the log in the local cache
                    ProtoLogQueue.getInstance().writeFile(log);
                }
            }
        }

        @Override
        public void run() {
            this.consumeTraceLogs();
        }

        public void stopLoop() {
            stopped = true;
        }
    }

    /**
     * running is set before the reload tasks are submitted, so the enqueueLog calls inside them
     * put into the queues rather than writing the files straight back to disk.
     */
    public void start() {
        if (protoLooper != null) {
            protoLooper.stopLoop();
        }
        protoLooper = new ProtoLooper();
        protoLooper.start();

        if(traceLogLooper != null){
            traceLogLooper.stopLoop();
        }
        traceLogLooper = new TraceLogLooper();
        traceLogLooper.start();

        running = true;
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File logDir = new File(logCacheDir);
                if(logDir.exists()){
                    cachedFiles = logDir.listFiles();
                    // Pruning happens before the reload, so at most 499 cached relay files are
                    // re-queued.
                    if(cachedFiles.length>=MAX_SAVED_LOG_FILES){
                        // 删掉生成时间比较早的文件
                        for(int i=0;i<cachedFiles.length-(MAX_SAVED_LOG_FILES-1);i++){
                            File f = cachedFiles[i];
                            try {
                                f.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Listed again so files deleted by pruning are not opened.
                    File cachedFile[] = logDir.listFiles();
                    //读出本地缓存的日志文件，把日志读出后加入mLogs，本地文件删除
                    if (cachedFile != null && cachedFile.length > 0) {
                        for (File file : cachedFile) {
                            try {
                                FileInputStream fis = new FileInputStream(file);
                                // Each file is read whole and parsed as a single RelayMessage,
                                // matching writeFile(byte[]), which writes one message's bytes per
                                // file.
                                byte[] contents = new byte[(int) file.length()];
                                fis.read(contents);
                                fis.close();
                                RelayServerMessage.RelayMessage relayMessage = RelayServerMessage.RelayMessage.parseFrom(contents);
                                enqueueLog(relayMessage);
                                file.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A file that fails to read or parse is deleted as well, so it is
                                // not retried on every start.
                                if(file.exists()){
                                    file.delete();
                                }
                            }
                        }
                    }

                }

            }
        });

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File logDir = new File(traceCacheDir);
                // Trace cache cap: with 60 files, 60 - 49 = 11 are deleted, leaving 49.
                int traceLogCacheSize = 50;
                if(logDir.exists()){
                    cachedFiles = logDir.listFiles();
                    if(cachedFiles.length>=traceLogCacheSize){
                        // 删掉生成时间比较早的文件
                        for(int i=0;i<cachedFiles.length-(traceLogCacheSize-1);i++){
                            File f = cachedFiles[i];
                            try {
                                f.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    File cachedFile[] = logDir.listFiles();
                    //读出本地缓存的日志文件，把日志读出后加入队列，本地文件删除
                    if (cachedFile != null && cachedFile.length > 0) {
                        for (File file : cachedFile) {
                            try {
                                FileInputStream fis = new FileInputStream(file);
                                ObjectInputStream ois = new ObjectInputStream(fis);
                                // Reads one serialized object per file, matching
                                // writeFile(NHEEdgeFullLinkLogMessage).
                                NHEEdgeFullLinkLogMessage edgeFullLinkLogMessage = (NHEEdgeFullLinkLogMessage)ois.readObject();
                                enqueueLog(edgeFullLinkLogMessage);
                                ois.close();
                                file.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                                if(file.exists()){
                                    file.delete();
                                }
                            }
                        }
                    }

                }

            }
        });

    }

    /**
     * Only clears the flag; the loopers keep draining what is queued, and later enqueueLog calls
     * take the disk branch.
     */
    public void stop() {
        this.running = false;
    }
    public void writeFile(NHEEdgeFullLinkLogMessage logMessage){
        File logDir = new File(traceCacheDir);
        // Named by the current millisecond and opened in append mode, so writes within the same
        // millisecond go into the same file.
        String filename = System.currentTimeMillis() + fileSuffix;
        File file = new File(traceCacheDir + File.separator + filename);
        if(!logDir.exists()){
            logDir.mkdirs();
        }
        ObjectOutputStream o = null;
        try {
            o = new ObjectOutputStream(new FileOutputStream(file,true));
            o.writeObject(logMessage);
            o.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(o!=null){
                try {
                    o.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public void writeFile(byte[] data) {
        File logDir = new File(logCacheDir);
        // Raw protobuf bytes; the directory is created on demand, since start only reads folders
        // that already exist.
        String filename = System.currentTimeMillis() + fileSuffix;
        File file = new File(logCacheDir + File.separator + filename);
        if(!logDir.exists()){
            logDir.mkdirs();
        }
        FileOutputStream o = null;
        try {
            o = new FileOutputStream(file,true);
            o.write(data);
            o.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(o!=null){
                try {
                    o.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
