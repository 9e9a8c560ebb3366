/*
 * Declares an empty package-private class with no fields or methods.
 */
package app.tencent.assistant.manager;

class ManagerHelper {
}
