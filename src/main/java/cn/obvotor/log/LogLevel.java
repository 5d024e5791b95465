package cn.obvotor.log;

import android.util.Log;

public enum LogLevel {

    V(Log.VERBOSE),
    D(Log.DEBUG),
    I(Log.INFO),
    W(Log.WARN),
    E(Log.ERROR),
    WTF(Log.ASSERT),
    /**
     * Priorities above ASSERT exist only for filtering here; they are not logcat priorities.
     */
    U(Log.ASSERT+1),
    NONE(Log.ASSERT+2);

    final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }

    /**
     * True when the given level is at least this threshold; NONE as the threshold rejects every
     * defined level.
     */
    boolean accepts(LogLevel level) {
        return level.priority >= priority;
    }
}
