package com.lanneto.download2;

public interface TaskListener
{
    /**
     * Called on the handler thread once the threads that persist the finished state and rename the
     * file have been started; they may not have finished yet.
     */
    public abstract void onTaskFinished(long vid);
}
