package com.lanneto.download2;

class InitThread extends Thread
{
    final DownloadManager manager;

    InitThread(DownloadManager manager)
    {
        super();
        this.manager = manager;
    }

    /**
     * Loads tasks off the caller's thread, then posts the init message.
     */
    public void run()
    {
        manager.loadTasksFromDatabase();
        // Wait until the handler has been created in start().
        while(manager.handler == null) ;
        manager.sendInitMessage();
    }
}
