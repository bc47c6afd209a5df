/*
 * Callback interface whose single finish() method implementers supply for callers to invoke.
 */
package quadalin.hype;

// колбек
interface PayCallback {
    void finish();
}
