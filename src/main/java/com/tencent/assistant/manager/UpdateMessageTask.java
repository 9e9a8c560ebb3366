/*
 * Sends message 1031 carrying the manager's downloadInfo to the manager's handler, reading
 * downloadInfo when the task runs, not when it is built.
 */
package com.tencent.assistant.manager;

class UpdateMessageTask implements Runnable {
    final SelfUpdateManager manager;
    
    UpdateMessageTask(SelfUpdateManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        manager.messageHandler.sendMessage(manager.messageHandler
                .obtainMessage(1031, manager.downloadInfo));
    }
}
