package com.tencent.assistant.component;

/**
 * 空占位符
 */
class EmptyPlaceholder {
}
