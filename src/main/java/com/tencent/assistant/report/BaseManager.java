/*
 * Abstract base: each subclass supplies a report type byte and a reset step.
 */
package com.tencent.assistant.report;

/**
 * A report source: its reports go to ReportSender under its own type.
 */
public abstract class BaseManager {

    public abstract byte getReportType();

    public abstract void reset();
}
