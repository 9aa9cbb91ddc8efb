/*
 * Non-instantiable holder whose static register method performs no work.
 */
package net.valreren.airdrops.fabric;

final class OldRenderers {
    private OldRenderers() {}

    static void register() {
    }
}
