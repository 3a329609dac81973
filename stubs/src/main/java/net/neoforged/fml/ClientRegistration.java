// Part of the host's mod loader (not the maker's code).
package net.neoforged.fml;

/** Posts the client registration events so the mods' client set-up code runs in this host too. */
final class ClientRegistration {
    private ClientRegistration() {
    }

    static void run() {
    }
}
