package com.tencent.assistant.utils;

import java.text.SimpleDateFormat;

/**
 * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created on its first
 * get.
 */
final class DateFormatThreadLocal extends ThreadLocal {
	/**
	 * Called if no value has (yet) been set for the current thread.
	 *
	 * @return default value for this ThreadLocal
	 */
	@Override
	protected Object initialValue() {
		return createFormatter();
	}

	/**
	 * Creates a date formatter instance with its default configuration.
	 *
	 * @return a date formatter instance
	 */
	protected SimpleDateFormat createFormatter() {
		// Uses the default locale and time zone of the device.
		return new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
	}
}
