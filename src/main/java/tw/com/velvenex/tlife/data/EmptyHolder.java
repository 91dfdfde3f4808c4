/*
 * Package-private class with no fields; its only constructor does nothing.
 */
package tw.com.velvenex.tlife.data;

class EmptyHolder {
    EmptyHolder() {
    }
}
