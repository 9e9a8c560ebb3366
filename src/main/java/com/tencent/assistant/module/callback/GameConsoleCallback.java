package com.tencent.assistant.module.callback;

public interface GameConsoleCallback extends AppListEngineCallback {
}
