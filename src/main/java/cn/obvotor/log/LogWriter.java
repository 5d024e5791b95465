package cn.obvotor.log;

import java.io.File;

/**
 * Sink for log messages and files.
 */
public interface LogWriter {
    void submit (String message);
    void submitFile(File file, String token);
    void release();
}
