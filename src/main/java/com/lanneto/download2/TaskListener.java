package com.lanneto.download2;

public interface TaskListener
{
    /**
     * Called on the handler thread after the finished state is persisted and the file finalized.
     */
    public abstract void onTaskFinished(long vid);
}
