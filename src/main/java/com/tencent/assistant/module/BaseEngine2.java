package com.tencent.assistant.module;

/**
 * Same contract as BaseEngine; the name marks the engines of the second protocol generation.
 */
public abstract class BaseEngine2 extends BaseEngine {
}
