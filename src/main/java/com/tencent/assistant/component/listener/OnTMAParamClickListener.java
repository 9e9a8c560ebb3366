package com.tencent.assistant.component.listener;

/**
 * Click listener whose report carries the subclass's params (see OnTMAClickListener's hooks).
 */
public abstract class OnTMAParamClickListener extends OnTMAClickListener {
}
